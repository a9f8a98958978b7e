/*
 * Empties the app's internal and external cache folders, counting the deleted files and bytes, and
 * reports the total. Its static deleter and report text are shared with the temporary-file
 * cleaner.
 */
package system.repair.fix.operating.system.problem.Junkcleaner;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import system.repair.fix.operating.system.problem.CustomProgress;

public class JunkCleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomProgress.getInstance().showProgressWhile(this, "Cleaning junk files...", () -> {
            long[] removed = new long[2];
            deleteFiles(getCacheDir(), removed);
            deleteFiles(getExternalCacheDir(), removed);
            return removedText(removed, "No junk files found.");
        });
    }

    /**
     * Deletes the files under dir, in every sub folder, whose names end with one of the suffixes,
     * or all of them when none is given. removed[0] counts the files deleted, removed[1] their
     * bytes.
     */
    public static void deleteFiles(File dir, long[] removed, String... suffixes) {
        // getExternalCacheDir can be null when shared storage is unavailable, and listFiles
        // returns null for a non-folder or a read error. Either case ends the call quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            boolean junk = suffixes.length == 0;
            for (String suffix : suffixes) {
                junk |= file.getName().endsWith(suffix);
            }
            // Folders are walked but never deleted themselves, even when a folder's name matches a
            // suffix, so emptied folders stay behind.
            if (file.isDirectory()) {
                deleteFiles(file, removed, suffixes);
            } else if (junk) {
                // The size is read before deleting, since a deleted file reports 0, and it is
                // counted only if the delete succeeds.
                long size = file.length();
                if (file.delete()) {
                    removed[0]++;
                    removed[1] += size;
                }
            }
        }
    }

    public static String removedText(long[] removed, String nothing) {
        return removed[0] == 0 ? nothing : "Removed " + removed[0] + " files, " + removed[1] + " bytes.";
    }
}

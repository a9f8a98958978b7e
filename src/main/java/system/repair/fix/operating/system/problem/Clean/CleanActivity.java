/*
 * Deletes files ending in .tmp or .log anywhere under the shared external storage root, using
 * JunkCleanActivity's recursive deleter, and reports their count and bytes. For example, files of
 * 5 and 7 bytes give "Removed 2 files, 12 bytes."
 */
package system.repair.fix.operating.system.problem.Clean;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.CustomProgress;
import system.repair.fix.operating.system.problem.Junkcleaner.JunkCleanActivity;

public class CleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomProgress.getInstance().showProgressWhile(this, "Cleaning temporary files...", () -> {
            long[] removed = new long[2];
            JunkCleanActivity.deleteFiles(Environment.getExternalStorageDirectory(), removed, ".tmp", ".log");
            return JunkCleanActivity.removedText(removed, "No temporary files found.");
        });
    }
}

/*
 * Asks the system to stop the background processes of every installed app except this one. Behind
 * a progress dialog, it reports how many apps it asked and the available memory measured before
 * and after. The text the lambda returns is what the screen reports.
 */
package system.repair.fix.operating.system.problem.Boost;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.CustomProgress;

public class BoostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        CustomProgress.getInstance().showProgressWhile(this, "Boosting...", () -> {
            long before = availableMemory(activityManager);
            int apps = 0;
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                // Skips its own package so the app does not stop itself.
                if (!app.packageName.equals(getPackageName())) {
                    activityManager.killBackgroundProcesses(app.packageName);
                    apps++;
                }
            }
            // The + joins bind tighter than ?:, so the memory lines follow only a nonzero count.
            // The count is of requests, not of processes that actually stopped. The after figure
            // is read at this point.
            return apps == 0 ? "No other apps to stop." : "Asked " + apps + " apps to stop."
                    + "\nMemory available before: " + Formatter.formatFileSize(this, before)
                    + "\nMemory available after: " + Formatter.formatFileSize(this, availableMemory(activityManager));
        });
    }

    private long availableMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}

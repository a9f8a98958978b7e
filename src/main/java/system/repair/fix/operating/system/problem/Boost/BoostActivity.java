package system.repair.fix.operating.system.problem.Boost;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.CustomProgress;
import system.repair.fix.operating.system.problem.R;

public class BoostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView result = findViewById(R.id.result_text);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        CustomProgress.getInstance().showProgress(this, "Boosting...", false);
        new Thread(() -> {
            long before = availableMemory(activityManager);
            int apps = 0;
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                if (!app.packageName.equals(getPackageName())) {
                    activityManager.killBackgroundProcesses(app.packageName);
                    apps++;
                }
            }
            String text = apps == 0 ? "No other apps to stop." : "Asked " + apps + " apps to stop."
                    + "\nMemory available before: " + Formatter.formatFileSize(this, before)
                    + "\nMemory available after: " + Formatter.formatFileSize(this, availableMemory(activityManager));
            runOnUiThread(() -> {
                result.setText(text);
                CustomProgress.getInstance().hideProgress();
            });
        }).start();
    }

    private long availableMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}

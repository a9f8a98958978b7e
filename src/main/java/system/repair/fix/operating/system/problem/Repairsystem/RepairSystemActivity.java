/*
 * Checks memory, internal storage and battery in one pass behind a progress dialog, marks each
 * line OK or Problem, and returns the report as the screen's text.
 */
package system.repair.fix.operating.system.problem.Repairsystem;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.Batterysaver.BatterySaverActivity;
import system.repair.fix.operating.system.problem.CustomProgress;

public class RepairSystemActivity extends AppCompatActivity {
    // Indexed by BatteryManager's BATTERY_HEALTH_* values.
    private static final String[] HEALTH = {"Unknown", "Unknown", "Good", "Overheat", "Dead",
            "Over voltage", "Failure", "Cold"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomProgress.getInstance().showProgressWhile(this, "Checking system...", () -> {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
            // Environment.getDataDirectory is on the internal storage partition, so free and total
            // describe that partition.
            StatFs storage = new StatFs(Environment.getDataDirectory().getPath());
            long free = storage.getAvailableBytes(), total = storage.getTotalBytes();
            // With a null receiver, this only reads the last sticky battery broadcast and
            // registers nothing. If no broadcast exists, an empty Intent lets every extra fall
            // back to its default, giving level -1% and health Unknown.
            Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                battery = new Intent();
            }
            int health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            // Storage passes when at least a tenth of it is free: 6 GB free of 64 GB gives 60 >=
            // 64, which is false, so Problem, while 7 GB passes. Health codes past the end of the
            // table read as Unknown.
            return "Memory: " + size(memory.availMem) + " available of " + size(memory.totalMem)
                    + (memory.lowMemory ? ", low - Problem" : ", not low - OK")
                    + "\nInternal storage: " + size(free) + " free of " + size(total)
                    + (free * 10 >= total ? " - OK" : " - Problem")
                    + "\nBattery: " + BatterySaverActivity.levelPercent(battery) + "%, health "
                    + (health < HEALTH.length ? HEALTH[health] : "Unknown")
                    + (health == BatteryManager.BATTERY_HEALTH_GOOD ? " - OK" : " - Problem");
        });
    }

    private String size(long bytes) {
        return Formatter.formatFileSize(this, bytes);
    }
}

/*
 * Shows the battery level, whether the battery is charging and its temperature, and keeps them
 * current through a receiver for the battery broadcast. onCreate registers the receiver and
 * onDestroy unregisters it. A button opens the system battery saver settings. levelPercent is
 * static, so RepairSystemActivity reuses the same percentage sum.
 */
package system.repair.fix.operating.system.problem.Batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.R;

public class BatterySaverActivity extends AppCompatActivity {
    TextView result;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent battery) {
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery that is still plugged in counts as charging, so BATTERY_STATUS_FULL
            // also gives Yes.
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL;
            // The temperature extra is in tenths of a degree, so 315 divided by 10f shows as 31.5.
            result.setText("Battery level: " + levelPercent(battery) + "%"
                    + "\nCharging: " + (charging ? "Yes" : "No")
                    + "\nTemperature: " + battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        // result must be found before the receiver is registered, since every broadcast the
        // receiver gets writes into it.
        result = findViewById(R.id.result_text);
        findViewById(R.id.btn_battery_saver).setOnClickListener(
                view -> startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)));
        // The battery broadcast is sticky: the latest one arrives at once, later ones as they come.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * The sum uses integers and truncates: level 7 of scale 9 gives 700 / 9 = 77. A missing level
     * gives -100 / 100 = -1.
     */
    public static int levelPercent(Intent battery) {
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}

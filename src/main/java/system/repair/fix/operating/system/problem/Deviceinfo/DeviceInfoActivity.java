/*
 * Shows a one-time summary of the device: maker, model, Android release and API level, full screen
 * size and density, and total memory, written into the result text in onCreate and never
 * refreshed.
 */
package system.repair.fix.operating.system.problem.Deviceinfo;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.R;

public class DeviceInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, including areas taken by system bars.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // totalMem is later formatted by Formatter into units such as kB or GB.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memory);
        ((TextView) findViewById(R.id.result_text)).setText("Manufacturer: " + Build.MANUFACTURER
                + "\nModel: " + Build.MODEL
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nAPI level: " + Build.VERSION.SDK_INT
                + "\nScreen: " + metrics.widthPixels + " x " + metrics.heightPixels + " px, " + metrics.densityDpi + " dpi"
                + "\nTotal memory: " + Formatter.formatFileSize(this, memory.totalMem));
    }
}

package system.repair.fix.operating.system.problem.Clean;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.CustomProgress;
import system.repair.fix.operating.system.problem.Junkcleaner.JunkCleanActivity;
import system.repair.fix.operating.system.problem.R;

public class CleanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView result = findViewById(R.id.result_text);
        CustomProgress.getInstance().showProgress(this, "Cleaning temporary files...", false);
        new Thread(() -> {
            long[] removed = new long[2];
            JunkCleanActivity.deleteFiles(Environment.getExternalStorageDirectory(), removed, ".tmp", ".log");
            runOnUiThread(() -> {
                result.setText(JunkCleanActivity.removedText(removed, "No temporary files found."));
                CustomProgress.getInstance().hideProgress();
            });
        }).start();
    }
}

/*
 * Shows the privacy policy from its layout and has no logic beyond inflating that layout.
 */
package system.repair.fix.operating.system.problem.FlameApps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.R;

public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}

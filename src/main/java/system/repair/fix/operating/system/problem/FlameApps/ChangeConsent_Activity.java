/*
 * Lets the user choose personalized or non-personalized ads, stores the choice in shared
 * preferences and closes.
 */
package system.repair.fix.operating.system.problem.FlameApps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import system.repair.fix.operating.system.problem.R;

public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        findViewById(R.id.btn_personalized).setOnClickListener(view -> saveConsent(0));
        findViewById(R.id.btn_non_personalized).setOnClickListener(view -> saveConsent(1));
    }

    // MainActivity reads ads_const from pref_ads: 0 asks for personalized ads, 1 for
    // non-personalized ones.
    private void saveConsent(int ads_const) {
        // apply updates the in-memory preferences at once and writes the file later, so a main
        // screen opened after finish already sees the new value.
        getSharedPreferences("pref_ads", MODE_PRIVATE).edit().putInt("ads_const", ads_const).apply();
        finish();
    }
}

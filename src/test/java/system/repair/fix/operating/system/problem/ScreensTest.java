/*
 * Opens each feature screen the way a user would, from the main screen's tile or menu item, and
 * checks its text against faked system state. The faked state covers memory info, battery
 * broadcasts, installed packages, files on disk and stored preferences. Screens that work behind
 * the progress dialog are polled until their result text appears; then the dialog's message and
 * closing are checked. Helpers build the fake inputs, and each test reads one screen.
 */
package system.repair.fix.operating.system.problem;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric shadows this service, so its memory info and its record of stopped packages can
     * be set and read.
     */
    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    /** Opens the screen that the main screen's tile or menu item starts, as a user would. */
    @SuppressWarnings("unchecked")
    static Activity open(int tileOrItem) throws Exception {
        MainActivity main = MainActivityTest.start();
        // performClick is true only when a click listener ran. A tile id therefore yields the
        // intent its click started, and any other id is treated as a menu item.
        Intent intent = main.findViewById(tileOrItem) != null && main.findViewById(tileOrItem).performClick()
                ? shadowOf(main).getNextStartedActivity() : MainActivityTest.select(main, tileOrItem);
        // Starts the target class by name with the same intent and runs it through setup, so
        // onCreate through onResume have run when it returns.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    static String text(Activity screen) {
        return ((TextView) screen.findViewById(R.id.result_text)).getText().toString();
    }

    /** Waits for the screen's work, and checks that its progress dialog showed and closed. */
    static String result(int tile, String progress) throws Exception {
        Activity screen = open(tile);
        // Waits at most 500 rounds of 10 ms, about 5 s, and idles the main looper each round so
        // that work posted back to it runs. The loop ends as soon as the text is set.
        for (int i = 0; i < 500 && text(screen).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(progress, ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
        assertFalse(dialog.isShowing());
        return text(screen);
    }

    static File write(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        // Creates subfolders such as images/ first. The file holds the given number of zero bytes,
        // so its length is exactly that number.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    void battery(int level, int status, int health) {
        // Sent sticky so that a screen opened later still receives it. No EXTRA_SCALE is set, so
        // levelPercent divides by its default of 100, and temperature 315 shows as 31.5 °C.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
                .putExtra(EXTRA_STATUS, status).putExtra(EXTRA_HEALTH, health).putExtra(EXTRA_TEMPERATURE, 315));
    }

    @Test
    public void repairSystemReportsMemoryStorageAndBattery() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Formatter shows 1000 and 4000 bytes as 1.00 kB and 4.00 kB, which the pattern expects.
        memory.availMem = 1000;
        memory.totalMem = 4000;
        for (boolean broken : new boolean[]{false, true}) {
            memory.lowMemory = broken;
            shadowOf(activityManager).setMemoryInfo(memory);
            // One loop pass is healthy and the other is broken in both memory and battery health,
            // so every marker flips together.
            battery(80, BATTERY_STATUS_FULL, broken ? BATTERY_HEALTH_OVERHEAT : BATTERY_HEALTH_GOOD);
            String text = result(R.id.lin_repairsystem, "Checking system...");
            assertTrue(text, text.matches("Memory: 1.00 kB available of 4.00 kB, " + (broken ? "low - Problem" : "not low - OK")
                    + "\nInternal storage: .+ free of .+ - OK\nBattery: 80%, health " + (broken ? "Overheat - Problem" : "Good - OK")));
        }
    }

    @Test
    public void junkCleanEmptiesBothCacheFolders() throws Exception {
        // One file sits in a subfolder, so the recursive walk is covered: 10 + 20 + 30 = 60 bytes.
        File[] junk = {write(context.getCacheDir(), "a", 10), write(context.getCacheDir(), "images/b.png", 20),
                write(context.getExternalCacheDir(), "c", 30)};
        assertEquals("Removed 3 files, 60 bytes.", result(R.id.lin_junkclean, "Cleaning junk files..."));
        assertFalse(junk[0].exists() || junk[1].exists() || junk[2].exists());
        assertEquals("No junk files found.", result(R.id.lin_junkclean, "Cleaning junk files..."));
    }

    @Test
    public void cleanDeletesOnlyTempAndLogFilesOnSharedStorage() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // c.jpg has neither suffix and must survive, while 5 + 7 = 12 bytes are removed.
        File[] files = {write(storage, "a.tmp", 5), write(storage, "Download/x/b.log", 7), write(storage, "Download/c.jpg", 9)};
        assertEquals("Removed 2 files, 12 bytes.", result(R.id.lin_cleanfiles, "Cleaning temporary files..."));
        assertFalse(files[0].exists() || files[1].exists());
        assertTrue(files[2].exists());
        assertEquals("No temporary files found.", result(R.id.lin_cleanfiles, "Cleaning temporary files..."));
    }

    @Test
    public void batterySaverFollowsTheBroadcastAndOpensTheSettings() throws Exception {
        battery(40, BATTERY_STATUS_CHARGING, BATTERY_HEALTH_GOOD);
        Activity screen = open(R.id.lin_batterysaver);
        assertEquals("Battery level: 40%\nCharging: Yes\nTemperature: 31.5 °C", text(screen));
        battery(35, BATTERY_STATUS_DISCHARGING, BATTERY_HEALTH_GOOD);
        // Idling delivers the new sticky broadcast to the registered receiver, which rewrites the
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Battery level: 35%\nCharging: No\nTemperature: 31.5 °C", text(screen));
        screen.findViewById(R.id.btn_battery_saver).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void boostAsksTheOtherAppsToStop() throws Exception {
        // With no other package installed, no app is asked to stop.
        assertEquals("No other apps to stop.", result(R.id.lin_booster, "Boosting..."));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(context.getPackageManager()).installPackage(other);
        String text = result(R.id.lin_booster, "Boosting...");
        assertTrue(text, text.matches("Asked 1 apps to stop.\nMemory available before: .+\nMemory available after: .+"));
        // The shadow records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.other", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void deviceInfoShowsTheDevice() throws Exception {
        // The expected API level of 35 ties this check to the SDK level that Robolectric runs at.
        assertTrue(text(open(R.id.lin_deviceinfo)).matches("Manufacturer: " + Build.MANUFACTURER + "\nModel: " + Build.MODEL
                + "\nAndroid version: " + Build.VERSION.RELEASE + "\nAPI level: 35\nScreen: \\d+ x \\d+ px, "
                + context.getResources().getDisplayMetrics().densityDpi + " dpi\nTotal memory: .+"));
    }

    @Test
    public void consentChoiceIsSavedAndReadByTheNextMainScreen() throws Exception {
        int[] buttons = {R.id.btn_personalized, R.id.btn_non_personalized};
        // Running 1 before 0 makes each pass change the stored value. buttons is indexed so that
        // ads_const picks the button that saves it.
        for (int ads_const : new int[]{1, 0}) {
            Activity screen = open(R.id.change_consent);
            screen.findViewById(buttons[ads_const]).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(ads_const, context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", -1));
            // A new main screen's ads_const field must hold the value just saved.
            assertEquals(ads_const, MainActivityTest.start().ads_const);
        }
    }

    @Test
    public void privacyPolicyScrollsThroughThePolicy() throws Exception {
        ViewGroup content = open(R.id.privacy).findViewById(android.R.id.content);
        // The policy layout is a ScrollView whose first child is the policy text.
        String text = ((TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("Privacy policy") && text.contains("Change consent"));
    }
}

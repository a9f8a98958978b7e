/*
 * Drives the main screen under Robolectric. It checks the toolbar, tiles, banner and permission
 * request, the tile and menu navigation, and the offline toast. It also checks how the stored ads
 * choice shapes ad requests, and the shared progress dialog. start, select and started are static
 * helpers that ScreensTest also uses to reach the other screens. The shadows record started
 * activities, requested permissions, toasts and dialogs, so the checks read those records.
 */
package system.repair.fix.operating.system.problem;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tile ids, in the order that the label and screen-name checks expect.
     */
    static final int[] TILES = {R.id.lin_repairsystem, R.id.lin_junkclean, R.id.lin_batterysaver,
            R.id.lin_booster, R.id.lin_deviceinfo, R.id.lin_cleanfiles};

    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Clears queued starts first, so the returned intent is the one this item started, or null
     * when it started nothing, as rate and share do when offline.
     */
    static Intent select(MainActivity activity, int item) {
        shadowOf(activity).clearNextStartedActivities();
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    static String started(MainActivity activity, int item) {
        return select(activity, item).getComponent().getShortClassName();
    }

    @Test
    public void startShowsToolbarTilesAndBannerAndAsksForPermissions() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolBar);
        assertNotNull(toolbar.getNavigationIcon());
        assertNotNull(toolbar.getOverflowIcon());
        // Masking with DISPLAY_SHOW_TITLE checks only that the title flag is off.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        String labels = "";
        for (int tile : TILES) {
            labels += ((TextView) ((LinearLayout) activity.findViewById(tile)).getChildAt(0)).getText() + ",";
        }
        assertEquals("Repair system,Junk clean,Battery saver,Booster,Device info,Clean files,", labels);
        assertTrue(((RelativeLayout) activity.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Granting READ_PHONE_STATE alone is enough for a new main screen to request nothing, even
        // though both storage permissions stay ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void tilesOpenTheirScreensThroughTheAdOrAtOnce() {
        MainActivity activity = start();
        String screens = "";
        for (int tile : TILES) {
            activity.findViewById(tile).performClick();
            screens += shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName() + ",";
            // The interstitial must report loaded after every click, so no tile leaves it spent.
            assertTrue(activity.mInterstitialAd1.isLoaded());
        }
        assertEquals(".Repairsystem.RepairSystemActivity,.Junkcleaner.JunkCleanActivity,"
                + ".Batterysaver.BatterySaverActivity,.Boost.BoostActivity,.Deviceinfo.DeviceInfoActivity,"
                + ".Clean.CleanActivity,", screens);
        // A new, never-loaded interstitial takes the other path: the screen must still open at
        // once, without an ad.
        activity.mInterstitialAd1 = new InterstitialAd(activity);
        activity.findViewById(R.id.lin_booster).performClick();
        assertEquals(".Boost.BoostActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void menuOpensMailConsentPrivacyStoreAndShareThenCloses() {
        MainActivity activity = start();
        // Contact starts a wrapper intent whose EXTRA_INTENT holds the mail intent, the layout
        // that Intent.createChooser uses.
        Intent mail = select(activity, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@developer.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(".FlameApps.ChangeConsent_Activity", started(activity, R.id.change_consent));
        assertEquals(".FlameApps.Privacy_Policy_activity", started(activity, R.id.privacy));
        // Rate opens this store link, and the share text must end with the same link.
        String store = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        assertEquals(store, select(activity, R.id.rate).getDataString());
        Intent share = select(activity, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        // android.R.id.home is the toolbar's up arrow, and selecting it finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        // A new screen is needed because the first one is already finishing.
        activity = start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndShareOfflineShowACentredToast() {
        MainActivity activity = start();
        // A null active network makes the screen see no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int item : new int[]{R.id.rate, R.id.share}) {
            // Resetting first makes the latest toast the one this item raised.
            ShadowToast.reset();
            assertNull(select(activity, item));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        }
    }

    @Test
    public void adsConstChoosesPlainOrNonPersonalizedRequests() {
        for (int ads_const : new int[]{0, 1}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("pref_ads", Context.MODE_PRIVATE)
                    .edit().putInt("ads_const", ads_const).commit();
            MainActivity activity = start();
            AdView banner = (AdView) ((RelativeLayout) activity.findViewById(R.id.adView)).getChildAt(0);
            for (AdRequest request : new AdRequest[]{banner.request, activity.mInterstitialAd1.request}) {
                Bundle extras = request.getNetworkExtrasBundle(AdMobAdapter.class);
                // With 0, the requests carry no npa extra at all; with 1, both the banner and the
                // interstitial requests carry npa = "1".
                assertEquals(ads_const == 0 ? null : "1", extras == null ? null : extras.getString("npa"));
            }
        }
    }

    @Test
    public void progressShowsMessageAndSpinnerAndHidesEachDialogOnce() {
        CustomProgress progress = CustomProgress.getInstance();
        for (boolean cancelable : new boolean[]{true, false}) {
            progress.showProgress(start(), "Working...", cancelable);
            // Kept to prove that, after the second show and a single hide, no earlier dialog is
            // left showing.
            Dialog earlier = ShadowDialog.getLatestDialog();
            progress.showProgress(start(), "Working...", cancelable);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Working...", ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
            assertTrue(((android.widget.ProgressBar) dialog.findViewById(R.id.progress_bar)).isIndeterminate());
            assertEquals(cancelable, shadowOf(dialog).isCancelable());
            assertEquals(cancelable, shadowOf(dialog).isCancelableOnTouchOutside());
            progress.hideProgress();
            assertFalse(dialog.isShowing() || earlier.isShowing());
            // A second hide, with nothing showing, must not throw.
            progress.hideProgress();
        }
    }
}

/*
 * Builds the home screen: a toolbar with an options menu, six feature tiles, an anchored banner
 * and one interstitial ad that sits in front of navigation. Each tile stores a code in ad_code. If
 * the interstitial is loaded, the tile shows it and the close listener later starts the activity
 * for that code. Otherwise the tile starts its activity at once. The ads_const preference decides,
 * for both the banner and the interstitial, whether requests carry the non-personalized extras. On
 * API 23 and above, onCreate may first ask for storage and phone-state permissions.
 */
package system.repair.fix.operating.system.problem;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import system.repair.fix.operating.system.problem.Batterysaver.BatterySaverActivity;
import system.repair.fix.operating.system.problem.Boost.BoostActivity;
import system.repair.fix.operating.system.problem.Clean.CleanActivity;
import system.repair.fix.operating.system.problem.Deviceinfo.DeviceInfoActivity;
import system.repair.fix.operating.system.problem.FlameApps.ChangeConsent_Activity;
import system.repair.fix.operating.system.problem.FlameApps.Privacy_Policy_activity;
import system.repair.fix.operating.system.problem.FlameApps.TheFlameApps_Const;
import system.repair.fix.operating.system.problem.Junkcleaner.JunkCleanActivity;
import system.repair.fix.operating.system.problem.Repairsystem.RepairSystemActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * The six tiles looked up in onCreate. Each click listener writes its own code into ad_code
     * before it decides whether to show the interstitial.
     */
    LinearLayout lin_repairsystem, lin_junkclean, lin_batterysaver, lin_booster, lin_cleanfiles, lin_deviceinfo;
    Activity activity;
    Toolbar toolbar;
    SharedPreferences spref;
    /**
     * ads_const is read once in onCreate from the "pref_ads" preferences and is 0 when the key is
     * absent. A value of 0 sends plain ad requests, and any other value adds the non-personalized
     * extras. ad_code stays 0 until a tile is tapped, then holds 1 to 6 so onAdClosed knows which
     * activity to open.
     */
    int ads_const, ad_code;
    Context context;
    RelativeLayout layout;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to pick out the
     * answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One interstitial shared by all six tiles. It is reloaded after every close so that a later
     * tap can show it again.
     */
    InterstitialAd mInterstitialAd1;

    /**
     * The adaptive banner takes its width in density-independent units, so the pixel width is
     * divided by density. For example, 1080 px at density 3.0 gives 360, and the int cast drops
     * any fraction. The library picks the height for the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // checkPermission and requestPermission use these fields, and they run later in this same
        // method, so both must be assigned first.
        context = this;
        activity = this;

        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        // The up arrow is handled as android.R.id.home in onOptionsItemSelected, which finishes
        // this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.toolbar_back_white_icon);
        final Drawable overflowIcon = getDrawable(R.drawable.toolbar_menu_white_icon);
        toolbar.setOverflowIcon(overflowIcon);

        // Runtime permission prompts only exist from API 23. checkPermission returns true when any
        // one of the three is granted, so the request is made only when all three are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermission())
        {
            requestPermission();
        }

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = findViewById(R.id.adView);

        // Created before the tiles get their listeners, so it is non-null whenever a tile can be
        // tapped. When isActive_adMob is false, no ad unit is set and no load is started, so
        // isLoaded stays false and every tap opens its activity directly.
        mInterstitialAd1 = new InterstitialAd(this);

        if (TheFlameApps_Const.isActive_adMob) {

            mInterstitialAd1.setAdUnitId(TheFlameApps_Const.INTRESTITIAL_AD_PUB_ID);
            // When an ad was shown, its close is the only path that continues navigation, so this
            // listener both reloads the ad and dispatches on ad_code. A code outside 1 to 6 starts
            // nothing.
            mInterstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // Reloading before navigating gives the next tap a chance at a ready ad.
                    // loadAd returns at once, so it does not delay the activity start below.
                    requestNewInterstitial1();
                    if (ad_code == 1) {
                        Intent intent = new Intent(MainActivity.this, RepairSystemActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 2){
                        Intent intent = new Intent(MainActivity.this, JunkCleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 3){
                        Intent intent = new Intent(MainActivity.this, BatterySaverActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 4){
                        Intent intent = new Intent(MainActivity.this, BoostActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 5){
                        Intent intent = new Intent(MainActivity.this, DeviceInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    if (ad_code == 6){
                        Intent intent = new Intent(MainActivity.this, CleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
            // Starts the first load. Until it completes, isLoaded is false and taps go straight to
            // their activities.
            requestNewInterstitial1();


            // Both branches build the same banner in the adView container. They differ only in the
            // request, which adds the non-personalized extras when ads_const is nonzero.
            if (ads_const == 0) {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(TheFlameApps_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                AdView adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(TheFlameApps_Const.BANNER_AD_PUB_ID);
                layout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                        .build();
                adView.loadAd(adRequest);
            }
        }

        lin_repairsystem = findViewById(R.id.lin_repairsystem);
        lin_junkclean = findViewById(R.id.lin_junkclean);
        lin_batterysaver = findViewById(R.id.lin_batterysaver);
        lin_booster = findViewById(R.id.lin_booster);
        lin_cleanfiles = findViewById(R.id.lin_cleanfiles);
        lin_deviceinfo = findViewById(R.id.lin_deviceinfo);
        lin_repairsystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Must be set before show(), because onAdClosed reads it afterwards to choose
                // RepairSystemActivity. The other five tiles follow the same pattern with codes 2
                // to 6.
                ad_code = 1;
                if (mInterstitialAd1 == null) {

                    Intent intent = new Intent(MainActivity.this, RepairSystemActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    // If no ad is ready the activity opens immediately, so a slow or failed ad
                    // load never blocks navigation.
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, RepairSystemActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lin_junkclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 2;

                if(mInterstitialAd1 == null){

                    Intent intent = new Intent(MainActivity.this, JunkCleanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if(mInterstitialAd1.isLoaded()){

                        mInterstitialAd1.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, JunkCleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lin_batterysaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 3;

                if(mInterstitialAd1 == null){

                    Intent intent = new Intent(MainActivity.this, BatterySaverActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if(mInterstitialAd1.isLoaded()){

                        mInterstitialAd1.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, BatterySaverActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lin_booster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 4;

                if(mInterstitialAd1 == null){

                    Intent intent = new Intent(MainActivity.this, BoostActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if(mInterstitialAd1.isLoaded()){

                        mInterstitialAd1.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, BoostActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lin_deviceinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 5;

                if(mInterstitialAd1 == null){

                    Intent intent = new Intent(MainActivity.this, DeviceInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if(mInterstitialAd1.isLoaded()){

                        mInterstitialAd1.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, DeviceInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

        lin_cleanfiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ad_code = 6;

                if(mInterstitialAd1 == null){

                    Intent intent = new Intent(MainActivity.this, CleanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {

                    if(mInterstitialAd1.isLoaded()){

                        mInterstitialAd1.show();
                    } else {

                        Intent intent = new Intent(MainActivity.this, CleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Splits the interstitial request on ads_const in the same way as the banner. The ad only
     * becomes showable once isLoaded turns true, which the tile handlers check on each tap.
     */
    private void requestNewInterstitial1() {

        if (ads_const == 0) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd1.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
            mInterstitialAd1.loadAd(adRequest);
        }
    }

    /**
     * The AdMob adapter reads "npa" set to "1" as a request for non-personalized ads. A fresh
     * Bundle is built on every call.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed. Unknown ids fall through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.contact:
                final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The rfc822 type steers the chooser toward mail apps. Subject and body are left
                // empty for the user to fill in.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        "support@developer.example"
                });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.change_consent:
                Intent intent = new Intent(getApplicationContext(), ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), Privacy_Policy_activity.class);
                privacyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(privacyIntent);
                return true;
            case R.id.rate:
                // Rate and share both check connectivity first. When offline they show the same
                // centered short toast instead of starting anything.
                if (isOnline()) {
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    rate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK starts the store page in its own task, separate from this app's
                    // back stack.
                    rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rate);
                } else {
                    Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a System repair for android application. Check it out: " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
                } else {
                    Toast t = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                }
                return true;
            // The toolbar's up arrow closes this screen rather than navigating to a declared
            // parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which yields false. A network
     * that is still connecting already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each permission is checked separately, and the result is true if any one of them is granted.
     * For example, storage write granted with phone state denied still returns true, so onCreate
     * makes no request.
     */
    private boolean checkPermission() {

        int WriteExternalStoragePermissionResult = ContextCompat.checkSelfPermission(context,
                WRITE_EXTERNAL_STORAGE);
        int ReadExternalStoragePermissionResult = ContextCompat.checkSelfPermission(context,
                READ_EXTERNAL_STORAGE);
        int ReadPhoneStatePermissionResult = ContextCompat.checkSelfPermission(context,
                READ_PHONE_STATE);

        if (WriteExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED ||
                ReadExternalStoragePermissionResult == PackageManager.PERMISSION_GRANTED ||
                ReadPhoneStatePermissionResult == PackageManager.PERMISSION_GRANTED  ) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        // Asks for all three permissions in a single system dialog. The answer arrives in
        // onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's request code is matched. The length check guards against an empty
        // results array, which the system delivers when the request is interrupted. No field, view
        // or later request depends on what is read here.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int ReadExternalStoragePermissionResult = grantResults[1];
                }

                break;
        }
    }
}

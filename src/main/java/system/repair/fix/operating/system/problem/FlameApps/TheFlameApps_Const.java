/*
 * Holds a mutable static ads switch and, as shared constants, the banner and interstitial ad unit
 * IDs.
 */
package system.repair.fix.operating.system.problem.FlameApps;

public class TheFlameApps_Const {
    public static boolean isActive_adMob = true;

    // The ad network's public test units.
    public static final String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";
}

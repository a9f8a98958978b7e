// Stand-in for the ad SDK's AdMob adapter, which no registry here serves: only the class key that
// marks the network extras of an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}

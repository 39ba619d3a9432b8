// Stand-in for an ad manager: it takes its configuration and requests and never serves an ad.
package com.ads.manager;

import android.app.Activity;

public class AdsManager {
    public static class AdConfig {
        public AdConfig(int bannerCount, int interstitialCount) {
        }
    }

    public interface AdEventListener {
        void onAdLoaded();

        void onAdFailed();

        void onAdClosed();
    }

    public static void setConfig(AdConfig config) {
    }

    public static void loadBanner(Activity activity) {
    }

    public static void loadInterstitial(Activity activity) {
    }

    public static void setListener(AdEventListener listener) {
    }
}

// Stand-in for the ad service's banner view: it keeps the unit id given in the layout and never
// shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private final String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int res = attrs.getAttributeResourceValue(APP_NAMESPACE, "adUnitId", 0);
        adUnitId = res != 0 ? context.getString(res) : attrs.getAttributeValue(APP_NAMESPACE, "adUnitId");
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Empty here; the real AdView fetches an ad and shows it.
     */
    public void loadAd(AdRequest request) {
        // no ad is ever served
    }
}

/*
 * Keeps static state that the screens and the adapter share, so every reader sees the same list
 * object until init replaces it.
 */
package com.app.media.data;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.app.media.R;

import java.util.ArrayList;

/**
 * State the screens share: the listed clips, the row last tapped, the buttons' click animation
 * and the check of an ad unit id.
 */
public class TrackStore {
    public static ArrayList<Track> tracks = new ArrayList<>();
    /**
     * -1 stands for no row tapped yet; a row tap stores its adapter position here.
     */
    public static int selectedPosition = -1;
    public static Interpolator clickInterpolator = new BounceInterpolator();

    /** Starts the shared state afresh; the adapter is built on the list made here. */
    public static void init() {
        tracks = new ArrayList<>();
        selectedPosition = -1;
    }

    public static Animation createClickAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.click_bounce);
    }

    /** True only for an id of the form "ca-app-pub-DIGITS/DIGITS". */
    public static boolean isValidAdUnit(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }
}

/*
 * CoordinatorLayout behaviour for the bottom navigation bar that slides it below the screen while
 * content scrolls down and back up while it scrolls up. Only vertical nested scrolls are followed.
 * The two-argument constructor lets the behaviour be set from XML.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class abdalraheem_BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public abdalraheem_BottomNavigationBehavior() {
        super();
    }

    public abdalraheem_BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomNavigationView child, View target, int dx, int dy, int[] consumed) {
        // Negative dy scrolls content back toward the top and shows the bar; zero dy leaves it
        // where it is.
        if (dy < 0) {
            showNavigation(child);
        } else if (dy > 0) {
            hideNavigation(child);
        }
    }

    private void hideNavigation(BottomNavigationView view) {
        // Translating by the bar's own height moves it just below its laid-out position, out of
        // view.
        view.animate().translationY(view.getHeight());
    }

    private void showNavigation(BottomNavigationView view) {
        view.animate().translationY(0);
    }
}

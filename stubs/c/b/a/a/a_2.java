// Stand-in for one step of the fluent view-animation chain, built on android.animation: a step
// moves its views along x (j) and y (i), fades them (a(values)) over its duration (a(long)) with
// the interpolator that the no-argument calls pick; a(views) gives the next step, and h() plays
// every step of the chain in turn.
package c.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private final a_2 previous;
    private final View[] views;
    private final Map<Property<View, Float>, float[]> properties = new LinkedHashMap<>();
    private long duration = 500;
    private TimeInterpolator interpolator;

    a_2(a_2 previous, View[] views) {
        this.previous = previous;
        this.views = views;
    }

    public a_2 j(float from, float to) {
        properties.put(View.TRANSLATION_X, new float[]{from, to});
        return this;
    }

    public a_2 i(float from, float to) {
        properties.put(View.TRANSLATION_Y, new float[]{from, to});
        return this;
    }

    public a_2 a(float[] alpha) {
        properties.put(View.ALPHA, alpha);
        return this;
    }

    public a_2 a(long duration) {
        this.duration = duration;
        return this;
    }

    public a_2 a(View[] views) {
        return new a_2(this, views);
    }

    public a_2 b() {
        interpolator = new AccelerateInterpolator();
        return this;
    }

    public a_2 c() {
        interpolator = new DecelerateInterpolator();
        return this;
    }

    public a_2 g() {
        interpolator = new BounceInterpolator();
        return this;
    }

    public a_2 i() {
        interpolator = new OvershootInterpolator();
        return this;
    }

    public a_2 j() {
        interpolator = new LinearInterpolator();
        return this;
    }

    /** Plays the whole chain, from its first step to this one. */
    public void h() {
        List<Animator> steps = new ArrayList<>();
        for (a_2 step = this; step != null; step = step.previous) {
            steps.add(0, step.animator());
        }
        AnimatorSet chain = new AnimatorSet();
        chain.playSequentially(steps);
        chain.start();
    }

    private Animator animator() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            for (Map.Entry<Property<View, Float>, float[]> property : properties.entrySet()) {
                // each view waits at its first values until its step comes
                property.getKey().set(view, property.getValue()[0]);
                animators.add(ObjectAnimator.ofFloat(view, property.getKey(), property.getValue()));
            }
        }
        AnimatorSet step = new AnimatorSet();
        step.playTogether(animators);
        step.setDuration(duration);
        if (interpolator != null) {
            step.setInterpolator(interpolator);
        }
        return step;
    }
}

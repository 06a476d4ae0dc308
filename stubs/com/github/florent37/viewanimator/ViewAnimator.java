// Stand-in for com.github.florent37:viewanimator, written here because no reachable registry
// serves it. It holds only what this app calls, animating through android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the chained properties of one view together. One value animates from the current value to
 * it, two animate from the first to the second.
 */
public class ViewAnimator {

    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private final List<AnimationListener.Stop> stops = new ArrayList<>();
    private AnimationListener.Start startListener;
    /**
     * Unset, each animator keeps the platform default of 300 ms. The library's own default
     * duration is 3000 ms.
     */
    private long duration = -1;
    private long startDelay = 0;
    private boolean ended = false;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    private ViewAnimator property(Property<View, Float> property, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    public ViewAnimator alpha(float... values) {
        return property(View.ALPHA, values);
    }

    public ViewAnimator rotation(float... values) {
        return property(View.ROTATION, values);
    }

    public ViewAnimator translationX(float... values) {
        return property(View.TRANSLATION_X, values);
    }

    public ViewAnimator translationY(float... values) {
        return property(View.TRANSLATION_Y, values);
    }

    public ViewAnimator scale(float... values) {
        property(View.SCALE_X, values);
        return property(View.SCALE_Y, values);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator startDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start start) {
        this.startListener = start;
        return this;
    }

    /** A listener added after the animation has already ended runs at once. */
    public ViewAnimator onStop(AnimationListener.Stop stop) {
        if (ended) {
            stop.onStop();
        } else {
            stops.add(stop);
        }
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        if (duration >= 0) {
            set.setDuration(duration);
        }
        set.setStartDelay(startDelay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ended = true;
                for (AnimationListener.Stop stop : new ArrayList<>(stops)) {
                    stop.onStop();
                }
                stops.clear();
            }
        });
        set.start();
        // A zero duration applies the end values at once instead of on the next frame.
        if (duration == 0 && startDelay == 0) {
            set.end();
        }
        return this;
    }
}

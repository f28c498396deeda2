/*
 * A small builder. with wraps a PulseAnimator, duration stores a time in milliseconds, and playOn
 * creates a fresh Animator for the given view, sets the duration, starts it and returns it, so the
 * caller can add listeners or cancel it. Because each playOn creates its own animator, one helper
 * can animate several views.
 */
package com.seltenex.jianghuaitong.anim;

import android.animation.Animator;
import android.view.View;

/**
 * AnimHelper.with(animator).duration(ms).playOn(view) runs the animator on a view.
 */
public class AnimHelper {
    private final PulseAnimator mAnimator;
    /**
     * Used when duration is never called.
     */
    private long mDuration = 1000;

    private AnimHelper(PulseAnimator animator) {
        this.mAnimator = animator;
    }

    public static AnimHelper with(PulseAnimator animator) {
        return new AnimHelper(animator);
    }

    public AnimHelper duration(long duration) {
        this.mDuration = duration;
        return this;
    }

    public Animator playOn(View target) {
        Animator animator = mAnimator.create(target);
        animator.setDuration(mDuration);
        animator.start();
        return animator;
    }
}

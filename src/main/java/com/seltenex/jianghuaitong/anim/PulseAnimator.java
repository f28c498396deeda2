/*
 * Each call builds a new AnimatorSet that scales the view's X and Y together from 1 to 1.1 and
 * back to 1, so the view ends at its normal size. No duration is set and nothing is started here;
 * AnimHelper does both.
 */
package com.seltenex.jianghuaitong.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Swells a view to 1.1 times its size and back.
 */
public class PulseAnimator {

    Animator create(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f));
        return set;
    }
}

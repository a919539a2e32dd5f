/*
 * Stand-in for an obfuscated animation library (com.d.a): a set of animators played together,
 * over android.animation.AnimatorSet.
 */
package com.d.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class d extends a_2 {

    private final AnimatorSet set = new AnimatorSet();

    @Override
    Animator animator() {
        return set;
    }

    /**
     * Plays the animators together.
     */
    public void a(a_2... animators) {
        Animator[] items = new Animator[animators.length];
        for (int k = 0; k < animators.length; k++) {
            items[k] = animators[k].animator();
        }
        set.playTogether(items);
    }
}

/*
 * Stand-in for an obfuscated animation library (com.d.a, NineOldAndroids-like), which cannot be
 * had under these names: the base of the animators, handing on to android.animation.
 */
package com.d.a;

import android.animation.Animator;

public abstract class a_2 {

    /**
     * Told when an animator starts (a), ends (b), is canceled (c) and repeats (d).
     */
    public interface a_3 {
        void a(a_2 animator);

        void b(a_2 animator);

        void c(a_2 animator);

        void d(a_2 animator);
    }

    /**
     * The platform animator doing the work.
     */
    abstract Animator animator();

    /**
     * Starts the animation.
     */
    public void a() {
        animator().start();
    }

    /**
     * Cancels the animation.
     */
    public void b() {
        animator().cancel();
    }

    /**
     * True while the animation runs (or waits for its start delay).
     */
    public boolean d() {
        return animator().isStarted();
    }

    public void a(final a_3 listener) {
        animator().addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(a_2.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(a_2.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(a_2.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(a_2.this);
            }
        });
    }
}

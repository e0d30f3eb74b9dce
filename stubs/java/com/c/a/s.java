package com.c.a;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Stand-in for NineOldAndroids' ObjectAnimator under the renamed name the code uses; a(target, name, values) is ofFloat, a() is start.
 */
public class s {

    private final ObjectAnimator animator;

    private s(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static s a(Object target, String propertyName, float[] values) {
        return new s(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public void a() {
        animator.start();
    }
}

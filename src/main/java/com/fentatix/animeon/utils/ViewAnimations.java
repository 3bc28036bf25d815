/*
 * Runs entrance animations on views, chosen by a numeric style in animateByStyle: 1 slides up, 2
 * fades, 3 slides in from the left and 4 from the right, while any other value leaves the view
 * unchanged. The index staggers the start delays, so items later in a list appear later. An index
 * of -1 marks a load-more item, which gets its own fixed delay and a longer run. Each method first
 * resets the view to hidden and offset, then starts an AnimatorSet.
 */
package com.fentatix.animeon.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimations {
    private static void slideInVertical(View view, int index) {
        // Example: index 2 gives pos 3, so the view rises 500 px after a 450 ms delay over 150 ms;
        // index -1 rises 800 px with no delay over 450 ms.
        boolean loadMore = index == -1;
        int pos = index + 1;

        view.setTranslationY(loadMore ? 800 : 500);
        view.setAlpha(0);

        ObjectAnimator translateY;
        ObjectAnimator alpha;
        float fromValue = loadMore ? 800 : 500;

        AnimatorSet set = new AnimatorSet();

        translateY = ObjectAnimator.ofFloat(view, "translationY", fromValue, 0);
        int duration = loadMore ? 3 : 1;
        translateY.setStartDelay(loadMore ? 0 : 150 * pos);
        translateY.setDuration(150 * duration);

        // With only an end value given, the animator fades from the alpha of 0 set above, with no
        // start delay and the default 300 ms duration, so the fade runs while the slide is still
        // waiting.
        alpha = ObjectAnimator.ofFloat(view, "alpha", 1);

        set.playTogether(translateY, alpha);
        set.start();
    }

    public static void animateByStyle(View view, int pos, int animStyle) {
        switch (animStyle) {
            case 4:
                slideInFromRight(view, pos);
                break;

            case 3:
                slideInFromLeft(view, pos);
                break;

            case 2:
                fadeIn(view, pos);
                break;

            case 1:
                slideInVertical(view, pos);
                break;

            default:
                break;
        }
    }

    public static void fadeIn(View view, int index) {
        boolean loadMore = index == -1;

        // Set initial state
        view.setAlpha(0);
        // Set animation
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeToOne = ObjectAnimator.ofFloat(view, "alpha", 0, 0.5f, 1);
        ObjectAnimator.ofFloat(view, "alpha", 0).start();

        int pos = index + 1;
        // Uses integer division: index 0 gives pos 1 and waits 166 ms, while index 2 gives pos 3
        // and waits 500 ms.
        fadeToOne.setStartDelay(loadMore ? 250 : 500 * pos / 3);
        fadeToOne.setDuration(500);

        set.play(fadeToOne);
        set.start();
    }

    private static void slideInFromLeft(View view, int index) {
        boolean loadMore = index == -1;
        int pos = index + 1;

        view.setTranslationX(-400);
        view.setAlpha(0);

        ObjectAnimator translateX;
        ObjectAnimator alpha;
        float fromValue = -400;

        AnimatorSet set = new AnimatorSet();

        translateX = ObjectAnimator.ofFloat(view, "translationX", fromValue, 0);
        // A load-more item waits 150 ms and slides 400 px over 300 ms; index 1 gives pos 2, so it
        // waits 300 ms and slides over 150 ms.
        int duration = loadMore ? 2 : 1;
        translateX.setStartDelay(loadMore ? 150 : 150 * pos);
        translateX.setDuration(150 * duration);

        alpha = ObjectAnimator.ofFloat(view, "alpha", 1);

        ObjectAnimator.ofFloat(view, "alpha", 0).start();
        set.playTogether(translateX, alpha);
        set.start();
    }

    private static void slideInFromRight(View view, int index) {
        boolean loadMore = index == -1;
        int pos = index + 1;

        view.setTranslationX(400);
        view.setAlpha(0);

        ObjectAnimator translateX;
        ObjectAnimator alpha;
        float fromValue = 400;

        AnimatorSet set = new AnimatorSet();

        translateX = ObjectAnimator.ofFloat(view, "translationX", fromValue, 0);
        // Uses the same timing as slideInFromLeft, but starts 400 px to the right.
        int duration = loadMore ? 2 : 1;
        translateX.setStartDelay(loadMore ? 150 : 150 * pos);
        translateX.setDuration(150 * duration);

        alpha = ObjectAnimator.ofFloat(view, "alpha", 1);

        ObjectAnimator.ofFloat(view, "alpha", 0).start();
        set.playTogether(translateX, alpha);
        set.start();
    }
}

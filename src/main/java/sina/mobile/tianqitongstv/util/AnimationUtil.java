/*
 * Builds and starts AnimatorSet animations on a view's alpha and translationY. Nothing is
 * returned, so callers cannot cancel or listen to them. Each set uses a DecelerateInterpolator,
 * which applies to all its children. The fade-outs slide a view 720dp away from its rest position
 * while alpha drops from 1 to 0. The fade-ins slide it from 720dp away back to rest while alpha
 * rises from 0 to 1. Fade-outs leave the view at alpha 0 and at its offset rather than hiding it.
 */
package sina.mobile.tianqitongstv.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtil {
    /**
     * Example: on a density-2.0 screen dpToPx(720) is 1440, so after startDelay ms the view moves
     * from 0 to -1440 px over duration ms as it fades.
     */
    public static void fadeOutUp(final View view, int duration, int startDelay) {

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator opacity = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        opacity.setDuration(duration);

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 0, -WeatherUtil.dpToPx(720));
        translate.setDuration(duration);

        // with() makes the translation and the fade run together over the same duration.
        set.play(translate).with(opacity);

        set.setStartDelay(startDelay);

        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes VISIBLE only when the set actually starts, after the delay, so
                // a hidden view appears just as the fade begins.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });

        set.start();
    }

    /**
     * Same as fadeOutUp but moves downward, ending 720dp below rest.
     */
    public static void fadeOutDown(final View view, int duration, int startDelay) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator opacity = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        opacity.setDuration(duration);

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 0, WeatherUtil.dpToPx(720));
        translate.setDuration(duration);

        set.play(translate).with(opacity);

        set.setStartDelay(startDelay);

        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}
        });

        set.start();
    }


    public static void fadeInUp(View view, int duration, int startDelay) {
        // Alpha is zeroed at once, so the view stays invisible during startDelay instead of
        // showing at rest before the slide. Visibility is not touched, so a GONE or INVISIBLE view
        // stays hidden.
        view.setAlpha(0);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator opacity = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        opacity.setDuration(duration);

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", WeatherUtil.dpToPx(720), 0);
        translate.setDuration(duration);

        set.play(opacity).with(translate);

        set.setStartDelay(startDelay);

        set.setInterpolator(new DecelerateInterpolator());

        set.start();
    }

    public static void fadeInDown(View view, int duration, int startDelay) {
        view.setAlpha(0);

        AnimatorSet set = new AnimatorSet();

        ObjectAnimator opacity = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        opacity.setDuration(duration);

        // Starts 720dp above rest, so the view slides down into place.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", -WeatherUtil.dpToPx(720), 0);
        translate.setDuration(duration);

        set.play(opacity).with(translate);

        set.setStartDelay(startDelay);

        set.setInterpolator(new DecelerateInterpolator());

        set.start();
    }

    /**
     * fromY and toY are pixels used as given, and the move starts without delay.
     */
    public static void translateY(View view, float fromY, float toY, int duration) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        translate.setDuration(duration);

        set.play(translate);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
    }

    public static void bounce(View view, int bounceDuration, int fadeDuration) {
        AnimatorSet set = new AnimatorSet();

        // The 54 is in pixels, not dp. With repeat count 2, the translation and the partial
        // fade-in each run three times, restarting from 0 and 0.5.
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 0, 54);
        translate.setDuration(bounceDuration);
        translate.setRepeatCount(2);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
        fadeIn.setDuration(bounceDuration);
        fadeIn.setRepeatCount(2);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        fadeOut.setDuration(fadeDuration);

        // fadeOut starts only after the repeated translation ends, so the total is 3 ×
        // bounceDuration + fadeDuration; for example, 300 and 500 give 1400 ms.
        set.play(translate).with(fadeIn).before(fadeOut);

        set.setInterpolator(new DecelerateInterpolator());

        set.start();
    }
}

/*
 * Provides four shared enter/exit animation pairs for screen changes. Each pair joins a slide-in
 * resource with the matching slide-out in the same direction, so the new and old screens move
 * together.
 */
package es.jm.dolores.tv3.utils;

import es.jm.dolores.tv3.R;

/**
 * Screen transition animations, each an enter/exit pair for overridePendingTransition.
 */
public class Constants {

    public static final AnimationPair ANIM_FROM_BOTTOM_TO_TOP_FAST =
            new AnimationPair(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
    public static final AnimationPair ANIM_FROM_TOP_TO_BOTTOM_FAST =
            new AnimationPair(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    public static final AnimationPair ANIM_FROM_RIGHT_TO_LEFT_FAST =
            new AnimationPair(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    public static final AnimationPair ANIM_FROM_LEFT_TO_RIGHT_FAST =
            new AnimationPair(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

    public static class AnimationPair {
        public final int enter;
        public final int exit;

        /**
         * The constructor is package-private, so code outside this package chooses from the four
         * constants and does not build its own pairs.
         */
        AnimationPair(int enter, int exit) {
            this.enter = enter;
            this.exit = exit;
        }
    }
}

/*
 * Reads display metrics, resource qualifiers, accessibility state and the media route style from a
 * Context. Each method is a stateless lookup, so its result follows the current configuration,
 * including rotation.
 */
package es.jm.dolores.tv3.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.accessibility.AccessibilityManager;

import es.jm.dolores.tv3.R;

/**
 * Screen sizes, density conversion and device kind.
 */
public class ScreenUtils {

    public static float dpToPixels(Context context, float dp) {
        // Scales by the display density: at a density of 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This follows the current orientation, so height and width swap when the device rotates.
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Follows the isTablet resource, true from the sw600dp qualifier on.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public static boolean isTalkBackEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // TalkBack is treated as accessibility being on with touch exploration enabled. A missing
        // service counts as off.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * The cast icon of the media route button's style, mutated so that it can be tinted alone.
     */
    public static Drawable getMediaRouteButtonDrawable(Context context) {
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.MediaRouteButton,
                R.attr.mediaRouteButtonStyle, R.style.Widget_MediaRouter_MediaRouteButton);
        Drawable drawable = a.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
        // The TypedArray is recycled as soon as the drawable is read. The result is null when the
        // style defines no icon.
        a.recycle();
        return drawable != null ? drawable.mutate() : null;
    }
}

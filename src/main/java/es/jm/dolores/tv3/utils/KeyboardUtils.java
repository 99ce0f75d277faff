/*
 * Uses the system input method service to hide or show the on-screen keyboard for a single view.
 */
package es.jm.dolores.tv3.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the view's window, so the view must be attached to a window for the
        // hide to take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
        // keep the keyboard hidden.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}

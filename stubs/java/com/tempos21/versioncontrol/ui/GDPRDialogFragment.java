/*
 * Stand-in for the version-control and consent library, which no registry serves (see README).
 * Only the member the app uses.
 */
package com.tempos21.versioncontrol.ui;

/**
 * Consent dialog options.
 */
public class GDPRDialogFragment {

    /**
     * Show the consent text in the app's own dialog, not in a browser custom tab.
     */
    public static final int NO_CUSTOM_TAB = 0;
}

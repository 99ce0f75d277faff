/*
 * Stand-in for the version-control and consent library, which no registry serves (see README).
 * It really fetches the URL it is given and shows what the answer asks for.
 */
package com.tempos21.versioncontrol.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Version alert and consent (GDPR) step. Both read a JSON answer from the given URL:
 * {@code {"alert": {"visible": true, "title": "...", "message": "..."},
 *         "gdpr": {"version": "1", "title": "...", "text": "..."}}}.
 * Listeners are called on the main thread.
 */
public class AlertMessageService {

    private static final String PREFERENCES = "versioncontrol";
    private static final String KEY_GDPR_ACCEPTED = "gdpr_accepted_version";

    public interface AlertDialogListener {
        void onFailure(Exception e);

        void onAlertDialogDismissed();

        void onSuccess(boolean visible);
    }

    public interface GdprListener {
        void onFailure(Exception e);

        void onGdprAccepted();

        void onGdprDismissed();
    }

    /**
     * Fetches url (with the language added) and shows the alert when the answer marks it visible;
     * onSuccess tells whether it was shown, and onAlertDialogDismissed follows when it closes.
     */
    public static void showMessageDialog(final Activity activity, String url, String language,
                                         final AlertDialogListener listener) {
        String withLanguage = url + (url.contains("?") ? "&" : "?") + "lang=" + language;
        fetch(withLanguage, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONObject alert = answer.optJSONObject("alert");
                boolean visible = alert != null && alert.optBoolean("visible") && !activity.isFinishing();
                if (visible) {
                    new AlertDialog.Builder(activity)
                            .setTitle(alert.optString("title"))
                            .setMessage(alert.optString("message"))
                            .setPositiveButton(android.R.string.ok, null)
                            .setOnDismissListener(dialog -> listener.onAlertDialogDismissed())
                            .show();
                }
                listener.onSuccess(visible);
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Fetches url; when the answer asks for a consent version not yet accepted on this device,
     * shows the consent dialog: accepting stores the version and calls onGdprAccepted, closing
     * it otherwise calls onGdprDismissed. With nothing to ask, onGdprAccepted is called at once.
     */
    public static void startGdpr(final Activity activity, String url, String privacyUrl, int customTab,
                                 final GdprListener listener) {
        fetch(url, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONObject gdpr = answer.optJSONObject("gdpr");
                final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                final String version = gdpr == null ? null : gdpr.optString("version");
                if (gdpr == null || version.equals(preferences.getString(KEY_GDPR_ACCEPTED, null))) {
                    listener.onGdprAccepted();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(gdpr.optString("title"))
                        .setMessage(gdpr.optString("text"))
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            preferences.edit().putString(KEY_GDPR_ACCEPTED, version).apply();
                            listener.onGdprAccepted();
                        })
                        .setOnDismissListener(dialog -> listener.onGdprDismissed())
                        .show();
            }

            @Override
            public void onFailure(Exception e) {
                listener.onFailure(e);
            }
        });
    }

    private interface Answer {
        void onAnswer(JSONObject answer);

        void onFailure(Exception e);
    }

    private static void fetch(final String url, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                final JSONObject json;
                try (InputStream in = connection.getInputStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                main.post(() -> answer.onAnswer(json));
            } catch (final Exception e) {
                main.post(() -> answer.onFailure(e));
            }
        }).start();
    }
}

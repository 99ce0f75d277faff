/*
 * Stores the catalogue under one key of a private preferences file. Gson writes it as JSON and
 * reads it back into an ApiCatalogueModel, and existsApi reports whether the key is present.
 */
package es.jm.dolores.tv3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import es.jm.dolores.tv3.model.apidefinition.ApiCatalogueModel;

/**
 * Keeps the mapped API catalogue as JSON in the app's preferences.
 */
public class SharedPrefsHelper {

    private static final String PREFERENCES = "super3Preferences";
    private static final String KEY_API_CATALOGUE = "api_catalogue";

    public static void saveApiCatalogue(ApiCatalogueModel apiCatalogue, Context context) {
        // commit() writes synchronously on the calling thread, so the catalogue is on disk before
        // this returns.
        getPreferences(context).edit().putString(KEY_API_CATALOGUE, new Gson().toJson(apiCatalogue)).commit();
    }

    /**
     * Returns null when no catalogue is stored.
     */
    public static ApiCatalogueModel getApiCatalogue(Context context) {
        String json = getPreferences(context).getString(KEY_API_CATALOGUE, null);
        return json == null ? null : new Gson().fromJson(json, ApiCatalogueModel.class);
    }

    public static void removeApiCatalogue(Context context) {
        getPreferences(context).edit().remove(KEY_API_CATALOGUE).commit();
    }

    public static boolean existsApi(Context context) {
        // Checks only that the key exists, not whether the stored JSON still parses.
        return getPreferences(context).contains(KEY_API_CATALOGUE);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

/*
 * Saves, loads and clears one signed-in User as Gson JSON under a single key, so each save
 * replaces the one before.
 */
package com.evtario.hotshot.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtario.hotshot.model.User;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user as JSON in the private "USER" preferences.
 */
public class UserPreferences {
    private static final String PREFS = "USER";
    private static final String KEY_USER = "user";

    public static void saveUser(Context context, User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Gson writes the fields under their SerializedName keys, such as user_id, and loadUser
        // reads them back through the same names.
        editor.putString(KEY_USER, new Gson().toJson(user));
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    /**
     * Returns null when no user has been saved.
     */
    public static User loadUser(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void clearPreferences(Context context) {
        // clear removes every key in the file, after which loadUser returns null.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

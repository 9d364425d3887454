/*
 * Wraps SharedPreferences for the signed-in user's values. Each named getter and setter maps to
 * one fixed key through getStringLatest and setStringLatest. Writes use apply, so the in-memory
 * values change at once and reach the disk later. The device token is read and written by static
 * methods that open a second preferences file for each call.
 */
package com.cysavan.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data and app settings. Every getter returns "" when nothing is stored.
 * The device token lives in a file of its own, so clearPreferences (sign out) keeps it.
 */
public class SavePref {

    /**
     * Changing either file name makes the app read a new, empty file, so every stored value would
     * seem to be lost.
     */
    private static final String PREF_NAME = "cysavan_pref";
    private static final String DEVICE_PREF_NAME = "cysavan_device_pref";

    SharedPreferences preferences;

    public SavePref(Context context) {
        // MODE_PRIVATE lets only this app read the file.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getStringLatest(String key) {
        return preferences.getString(key, "");
    }

    public void setStringLatest(String key, String value) {
        // apply updates the in-memory map before it returns, so a getStringLatest straight after
        // this call already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getAuthorization_key() {
        return getStringLatest("authorization_key");
    }

    public void setAuthorization_key(String value) {
        setStringLatest("authorization_key", value);
    }

    public String getID() {
        return getStringLatest("id");
    }

    public void setID(String value) {
        setStringLatest("id", value);
    }

    public String getName() {
        return getStringLatest("name");
    }

    public void setName(String value) {
        setStringLatest("name", value);
    }

    public String getEmail() {
        return getStringLatest("email");
    }

    public void setEmail(String value) {
        setStringLatest("email", value);
    }

    public String getPhone() {
        return getStringLatest("phone");
    }

    public void setPhone(String value) {
        setStringLatest("phone", value);
    }

    public String getImage() {
        return getStringLatest("image");
    }

    public void setImage(String value) {
        setStringLatest("image", value);
    }

    /**
     * Removes the user's data; notification_switch and the device token stay.
     */
    public void clearPreferences() {
        String notificationSwitch = getStringLatest("notification_switch");
        // The switch value is read before the clear and put back in the same editor.
        // SharedPreferences applies clear before the puts of that edit, whatever their call order,
        // so the switch survives.
        preferences.edit().clear().putString("notification_switch", notificationSwitch).apply();
    }

    /**
     * Static and opened through the given context, so it needs no SavePref instance.
     */
    public static void setDeviceToken(Context context, String key, String value) {
        context.getSharedPreferences(DEVICE_PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getDeviceToken(Context context, String key) {
        return context.getSharedPreferences(DEVICE_PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

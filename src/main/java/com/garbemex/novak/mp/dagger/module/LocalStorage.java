/*
 * Wraps one private SharedPreferences file, named by SETTINGS, with typed read and write helpers.
 * Each call fetches the preferences afresh from the stored context and writes with apply(), so the
 * in-memory copy updates at once and a read that follows sees the new value while the disk write
 * finishes in the background. Arbitrary objects are stored as Gson JSON strings.
 */
package com.garbemex.novak.mp.dagger.module;

import android.content.Context;

import com.google.gson.Gson;

public class LocalStorage {

    private static final String SETTINGS = "settings";
    private Context context;

    LocalStorage(Context context) {
        this.context = context;
    }

    public void write(String key, String value) {
        // A null value removes the key, so a later read gets the default instead of a stored null.
        if (value == null) {
            context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().remove(key).apply();
        } else {
            context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public String read(String key) {
        // A missing key yields the default rather than null, so callers need no null check.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * putLong unboxes the argument, so value must not be null; unlike write, there is no path that
     * turns null into a removal. The same rule holds for the other typed writers.
     */
    public void writeLong(String key, Long value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public void removeValue(String key) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public Long readLong(String key) {
        // A missing key reads as 0, which cannot be told apart from a stored 0.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public void writeInteger(String key, Integer value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public Integer readInteger(String key) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void writeFloat(String key, Float value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putFloat(key, value).apply();
    }

    public Float readFloat(String key) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getFloat(key, 0);
    }

    public void writeBoolean(String key, Boolean value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public Boolean readBoolean(String key) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Lets the caller decide what a missing key means, where the other overload always uses false.
     */
    public Boolean readBoolean(String key, boolean defaultValue) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public void writeObject(String key, Object object) {
        String value = new Gson().toJson(object);
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Mirrors writeObject by parsing the stored JSON into classT; a malformed string makes Gson
     * throw JsonSyntaxException.
     */
    public <T> T readObject(String key, Class<T> classT) {
        Gson gson = new Gson();
        String json = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, "");
        return gson.fromJson(json, classT);
    }
}

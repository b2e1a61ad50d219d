/*
 * Thin wrapper over one named SharedPreferences file. Reads go straight to the file, while put,
 * remove and clear queue changes on a single editor created in the constructor, and these take
 * effect only after commit. The three constructors differ only in file name and mode; the
 * one-argument form uses the file named config.
 */
package com.lanberio.doctors.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class KV {
    private SharedPreferences mKV;
    private SharedPreferences.Editor mEditor;

    public KV(Context context, String kvName, int mode) {
        mKV = context.getSharedPreferences(kvName, mode);
        mEditor = mKV.edit();
    }

    public KV(Context context, String kvName) {
        mKV = context.getSharedPreferences(kvName, Context.MODE_PRIVATE);
        mEditor = mKV.edit();
    }

    public KV(Context context) {
        mKV = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        mEditor = mKV.edit();
    }

    public boolean getBoolean(String key, boolean value) {
        return mKV.getBoolean(key, value);
    }

    public int getInt(String key, int value) {
        return mKV.getInt(key, value);
    }

    public long getLong(String key, long value) {
        return mKV.getLong(key, value);
    }

    public float getFloat(String key, float value) {
        return mKV.getFloat(key, value);
    }

    public String getString(String key, String value) {
        return mKV.getString(key, value);
    }

    public Map<String, ?> getAll() {
        return mKV.getAll();
    }

    /**
     * Picks the typed setter from the value's runtime class. A Byte is widened to int, and any
     * other type is stored as its toString text, so put(k, 2.5d) stores the string "2.5". A null
     * value reaches toString and throws NullPointerException.
     */
    public KV put(String key, Object value) {
        if (value instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Byte) {
            mEditor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            mEditor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            mEditor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            mEditor.putString(key, (String) value);
        } else {
            mEditor.putString(key, value.toString());
        }
        // Returns this so that several puts can be chained before commit.
        return this;
    }

    public KV remove(String key) {
        mEditor.remove(key);
        return this;
    }

    public KV clear() {
        mEditor.clear();
        return this;
    }

    public boolean contains(String key) {
        return mKV.contains(key);
    }

    /**
     * Writes the queued changes synchronously and returns whether the write succeeded; the same
     * editor is kept, so the KV can be reused.
     */
    public boolean commit() {
        return mEditor.commit();
    }

}

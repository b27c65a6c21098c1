/*
 * Wraps one named private preferences file, opening it and its editor lazily on first use and
 * reusing both afterwards. Every put writes one value and commits at once, so each setter has
 * persisted before it returns.
 */
package com.elremex.colorfulhealth.c;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsWrapper {

    private Context context;
    private String name;
    private SharedPreferences preferences;
    /**
     * One editor is kept for the wrapper's lifetime and shared by all puts.
     */
    private SharedPreferences.Editor editor;

    public SharedPrefsWrapper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value);
        // commit writes synchronously on the calling thread.
        getEditor().commit();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value);
        getEditor().commit();
    }

    public int getInt(String key, int defaultInt) {
        return getPreferences().getInt(key, defaultInt);
    }

    public String getString(String key, String defaultString) {
        return getPreferences().getString(key, defaultString);
    }


}

/*
 * Persists one ModelThemePath as a JSON string in a private SharedPreferences file, through a
 * lazily created singleton. setThemePath overwrites the stored value, and getThemePath reads it
 * back or falls back to the Constants defaults when nothing is stored. The Context from the first
 * getInstance call is kept in a static field and used by both.
 */
package com.app.manager.painter.Storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.manager.painter.Constants;
import com.google.gson.Gson;

public class SharedPrefThemePath {
    private static final String SHARED_PREF_NAME = "shared_pref_theme_path";
    private static Context mCtx;
    private static SharedPrefThemePath mInstance;

    private SharedPrefThemePath(Context context) {
        mCtx = context;
    }

    /**
     * Later calls ignore their context and return the first instance; synchronized stops two
     * threads from each creating one.
     */
    public static synchronized SharedPrefThemePath getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefThemePath(context);
        }

        return mInstance;
    }

    public void setThemePath(ModelThemePath modelThemePath) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName() + "."
                        + SHARED_PREF_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("theme_custom", new Gson().toJson(modelThemePath, ModelThemePath.class));
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getThemePath already sees the new value.
        editor.apply();
    }

    public ModelThemePath getThemePath(){
        ModelThemePath modelThemePath = new ModelThemePath();

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName() + "."
                        + SHARED_PREF_NAME, Context.MODE_PRIVATE);

        String data = sharedPreferences.getString("theme_custom", null);
        // With nothing stored, data is null and fromJson returns null, which selects the defaults
        // below.
        ModelThemePath customPath = new Gson().fromJson(data, ModelThemePath.class);

        if(customPath != null){
            return customPath;
        }else{
            return getDefaultThemePath();
        }
    }

    public ModelThemePath getDefaultThemePath(){
        ModelThemePath mp = new ModelThemePath();
        mp.setColorBrush(Constants.CONST_DEFAULT_COLOR_BRUSH);
        mp.setSizeBrush(Constants.CONST_DEFAULT_SIZE_BRUSH);
        mp.setSizeEraser(Constants.CONST_DEFAULT_SIZE_ERASER);
        mp.setBrush(Constants.CONST_DEFAULT_BRUSH);
        mp.setSpray(Constants.CONST_DEFAULT_SPRAY);
        mp.setEraser(Constants.CONST_DEFAULT_ERASER);

        return mp;
    }
}

/*
 * Persists a first-launch flag, a device ID and a point total in the app-private preferences file,
 * reading them with defaults and writing each value through one shared editor that commits
 * synchronously.
 */
package com.zallelin.makesomemoney.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private SharedPreferences _pref;
    private SharedPreferences.Editor _editorPref;
    private static final String PREF_FILE = "com.deus";


    /**
     * Creates the single editor reused by every save, and CommitPrefEdits is suppressed because
     * the commits happen in the setters.
     */
    @SuppressLint("CommitPrefEdits")
    public Pref(Context context) {
        _pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        _editorPref = _pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        _editorPref.putBoolean("IS_FIRST_TIME_LAUNCH", isFirstTime);
        _editorPref.commit();
    }

    public boolean isFirstTimeLaunch() {
        // A missing key reads as true, so a new install counts as a first launch.
        return _pref.getBoolean("IS_FIRST_TIME_LAUNCH", true);
    }

    public String getDeviceID() {
        return _pref.getString("id", "");
    }

    public void saveDeviceID(String id) {
        _editorPref.putString("id", id);
        _editorPref.commit();
    }

    public long getPoint() {
        return _pref.getLong("point", 0);
    }

    public void savePoint(long point) {
        _editorPref.putLong("point", point);
        _editorPref.commit();
    }
}

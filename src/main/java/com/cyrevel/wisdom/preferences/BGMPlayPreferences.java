/*
 * Persists one flag, whether background music plays, in the private BGMPlay preferences file.
 * Writes go through catchBGMState and reads go through getBGMState.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class BGMPlayPreferences {
    public static final String preferencesName = "BGMPlay";
    public static final String isPlay = "isPlayBGM";

    public static void catchBGMState(Context context, boolean isPlayBGM) {
        try {
            // commit writes synchronously, so the flag is on disk before the method returns.
            SharedPreferences.Editor edit = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
            edit.putBoolean(isPlay, isPlayBGM);
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBGMState(Context context) {
        try {
            // A flag that was never saved reads as true; only a thrown exception yields the false
            // below.
            return Boolean.valueOf(context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getBoolean(isPlay, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

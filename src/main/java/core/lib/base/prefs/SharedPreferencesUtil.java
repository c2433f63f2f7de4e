/*
 * Static helpers that open the private "config" preferences on each call and read or write one
 * int. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package core.lib.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values in the app's "config" preferences.
 */
public class SharedPreferencesUtil {
    private static final String NAME = "config";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key has not been stored.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }
}

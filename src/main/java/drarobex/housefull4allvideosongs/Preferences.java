/*
 * Reads and writes String, int and boolean settings in the SharedPreferences file that PrefsUtils
 * opens, so a key written through either class can be read through the other.
 */
package drarobex.housefull4allvideosongs;

import android.content.Context;

/**
 * The app's settings: "" for an unset String, 0 for an unset int, false for an unset boolean.
 */
public class Preferences {

    public static String getPreference(Context context, String key) {
        return PrefsUtils.getPrefs(context).getString(key, "");
    }

    public static void setPreference(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk later, so a following get
        // sees the new value.
        PrefsUtils.getPrefs(context).edit().putString(key, value).apply();
    }

    public static int getPreference_int(Context context, String key) {
        // Delegates with default 0; PrefsUtils.getInt lets other callers pick their own default,
        // as AdUtilsTest does with -1.
        return PrefsUtils.getInt(context, key, 0);
    }

    public static void setPreference_int(Context context, String key, int value) {
        PrefsUtils.putInt(context, key, value);
    }

    public static boolean getPreference_boolean(Context context, String key) {
        return PrefsUtils.getPrefs(context).getBoolean(key, false);
    }

    public static void setPreference_boolean(Context context, String key, boolean value) {
        PrefsUtils.getPrefs(context).edit().putBoolean(key, value).apply();
    }
}

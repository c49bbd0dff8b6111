/*
 * Opens the app-private SharedPreferences file named after the package, and reads or writes int
 * values in it.
 */
package drarobex.housefull4allvideosongs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int values with the caller's default, kept in the app's SharedPreferences.
 */
public class PrefsUtils {

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory now and disk in the background.
        getPrefs(context).edit().putInt(key, value).apply();
    }
}

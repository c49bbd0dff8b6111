package drarobex.housefull4allvideosongs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * Daily check: the first launch of a day sets "callApi" false, so VideoActivity fetches the list.
     * Later launches that day set it true, so the list is rebuilt from the cached "response".
     */
    public static void getCurrentdateForcheckUpdate(Context context) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (today.equals(Preferences.getPreference(context, "checkDate"))) {
            Preferences.setPreference_boolean(context, "callApi", true);
        } else {
            Preferences.setPreference(context, "checkDate", today);
            Preferences.setPreference_boolean(context, "callApi", false);
        }
    }

    /**
     * Shows a dialog that says so when there is no network.
     */
    public static boolean isNetworkAvailableWithDialog(Activity activity) {
        boolean available = CommonUtilities.isNetworkAvailable(activity);
        if (!available) {
            new AlertDialog.Builder(activity)
                    .setTitle("No Internet")
                    .setMessage("Please check your internet connection and try again.")
                    .setPositiveButton("OK", null)
                    .show();
        }
        return available;
    }

    /**
     * Shows a non-cancelable loading spinner. The caller dismisses it.
     */
    public static ProgressDialog createDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

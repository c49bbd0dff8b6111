/*
 * Broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package drarobex.housefull4allvideosongs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}

/*
 * Checks that the manifest declares MyReceiver as a broadcast receiver. The package manager must
 * resolve its component and report its class name, and getReceiverInfo throws
 * NameNotFoundException if the receiver is not declared.
 */
package drarobex.housefull4allvideosongs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void isRegisteredInTheManifest() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MyReceiver.class.getName(),
                app.getPackageManager().getReceiverInfo(new ComponentName(app, MyReceiver.class), 0).name);
    }
}

package drarobex.housefull4allvideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void launchCountsThenOpensTheList() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Preferences start empty for each test, so the first launch counts 1.
        assertEquals(1, Preferences.getPreference_int(splash, "count"));

        // waitFor runs the main looper until the splash finishes; the intent it started must then
        // name VideoActivity.
        waitFor(splash::isFinishing);
        assertEquals(VideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheSplashOpensNothing() throws Exception {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        splash.onBackPressed();

        // Waits on the loading task instead of on finishing, because after back the task completes
        // without opening anything.
        waitFor(() -> splash.mLoadingTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theListIsFetchedOnTheFirstLaunchOfADayOnly() {
        // The first call of the day stores today's date and clears callApi; a second call the same
        // day finds that date and sets callApi.
        CommonUtils.getCurrentdateForcheckUpdate(context);
        assertFalse(Preferences.getPreference_boolean(context, "callApi"));

        CommonUtils.getCurrentdateForcheckUpdate(context);
        assertTrue(Preferences.getPreference_boolean(context, "callApi"));
    }
}

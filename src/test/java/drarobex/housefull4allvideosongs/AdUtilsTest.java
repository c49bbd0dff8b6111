/*
 * Drives AdUtils under Robolectric with an interstitial whose load always fails, and that failure
 * is posted on the main looper. The tests check the counter AdUtils keeps in preferences under
 * TAG_SHOW_INTERSTITIAL_AD_COUNT, how often the close listener runs, and whether the loading
 * spinner shows. Idling the main looper delivers the posted failure, and that is what ends a
 * pending ad attempt.
 */
package drarobex.housefull4allvideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    int closes;
    /**
     * Counts close callbacks; JUnit makes a new instance for each test, so it starts at zero.
     */
    final AdCloseListener listener = () -> closes++;

    AdUtils newAdUtils() {
        AdUtils adUtils = new AdUtils(activity);
        // The constructor's own load has failed, unheard, long before the first call.
        shadowOf(Looper.getMainLooper()).idle();
        return adUtils;
    }

    int counter() {
        // Reads with default -1, so -1 means the counter was never written.
        return PrefsUtils.getInt(activity, AdUtils.TAG_SHOW_INTERSTITIAL_AD_COUNT, -1);
    }

    @Test
    public void everySecondCallTriesAnAdFirst() {
        AdUtils adUtils = newAdUtils();
        // First call: the counter goes from unset to 0 and the listener runs at once, with no ad
        // tried.
        adUtils.showInterstitialAd(listener);
        assertEquals(1, closes);
        assertEquals(0, counter());

        // Second call tries an ad, so the listener waits and the spinner shows until the failure
        // is delivered; the counter then reads 1.
        adUtils.showInterstitialAd(listener);
        assertEquals(1, closes);
        assertTrue(adUtils.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, closes);
        assertFalse(adUtils.dialog.isShowing());
        assertEquals(1, counter());

        // Third call acts like the first and puts the counter back to 0.
        adUtils.showInterstitialAd(listener);
        assertEquals(3, closes);
        assertEquals(0, counter());
    }

    @Test
    public void withoutANetworkTheAdTurnWaits() {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A counter of 0 would make the next call try an ad; with no network the listener runs at
        // once and the counter stays 0.
        PrefsUtils.putInt(activity, AdUtils.TAG_SHOW_INTERSTITIAL_AD_COUNT, 0);

        newAdUtils().showInterstitialAd(listener);
        assertEquals(1, closes);
        assertEquals(0, counter());
    }

    @Test
    public void everytimeTriesAnAdAndLeavesTheCounter() {
        AdUtils adUtils = newAdUtils();
        adUtils.showInterstitialAdEverytime(listener);
        assertEquals(0, closes);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closes);
        // -1 shows the every-time path never writes the counter.
        assertEquals(-1, counter());
    }

    @Test
    public void decreaseCountStopsAtZero() {
        AdUtils adUtils = newAdUtils();
        // Two decreases from unset leave 0, never a negative value.
        adUtils.decreaseCount();
        adUtils.decreaseCount();
        assertEquals(0, counter());
    }

    @Test
    public void onDestroyDismissesTheSpinner() {
        AdUtils adUtils = newAdUtils();
        adUtils.showInterstitialAdEverytime(listener);
        // Called while the spinner still shows, before the failure is delivered.
        adUtils.onDestroy();
        assertFalse(adUtils.dialog.isShowing());
    }
}

/*
 * Exercises VideoActivity under Robolectric against the HTTPS list server. The tests cover
 * fetching and storing the list, rebuilding it from the cached response, the failure and
 * no-network paths, sharing, opening a video, and the back-press rating dialog. startCached sets
 * callApi true with a stored response, so the activity builds its list from that text instead of
 * fetching. Rows are built straight from the adapter with getView, so they exist whether or not
 * the ListView has laid them out.
 */
package drarobex.housefull4allvideosongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listserver.ListServer;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends AppTestBase {

    /**
     * One video plus both ad unit ids; cachedListIsRebuiltWithItsBanner expects interid to end up
     * in INSTID and adid to produce the top banner.
     */
    static final String CACHED = "{\"videos\":[{\"title\":\"Cached Song\",\"id\":\"cached01\"}],"
            + "\"ads\":{\"adid\":\"banner-unit\",\"interid\":\"inter-unit\"}}";

    /**
     * setup runs the lifecycle through resume, so the choice between fetching and using the cache
     * is made during this call.
     */
    VideoActivity start() {
        return Robolectric.buildActivity(VideoActivity.class).setup().get();
    }

    VideoActivity startCached(String response) {
        // callApi true sends the activity down the cached path, where it reads the response
        // preference set next.
        Preferences.setPreference_boolean(context, "callApi", true);
        Preferences.setPreference(context, "response", response);
        return start();
    }

    static View row(VideoActivity activity, int position) {
        // A null convertView makes the adapter inflate a fresh row.
        return activity.listvideo.getAdapter().getView(position, null, activity.listvideo);
    }

    static List<String> titles(VideoActivity activity) {
        List<String> titles = new ArrayList<>();
        // Walks the adapter count rather than the child count, so rows that are not laid out are
        // included too.
        for (int i = 0; i < activity.listvideo.getAdapter().getCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    static boolean thumbnailLoaded(String id) {
        // This is the URL the test expects a row to load for the id; a non-empty result from the
        // image loader's memory cache means that image was downloaded and decoded.
        String url = "https://img.youtube.com/vi/" + id + "/0.jpg";
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    @Test
    public void freshListShowsTheServersVideos() throws Exception {
        VideoActivity activity = start();
        // The adapter appears only after the fetch, and titles then reads all three rows.
        waitFor(() -> activity.listvideo.getAdapter() != null);

        assertEquals(Arrays.asList("Sample Song One", "Sample Song Two", "Sample Song Three"), titles(activity));
        waitFor(() -> thumbnailLoaded("sample0001") && thumbnailLoaded("sample0002") && thumbnailLoaded("sample0003"));
        // The fetched ad ids are stored as ADID and INSTID, and the raw answer is stored as
        // response for a later same-day launch to rebuild from.
        assertEquals("sample-banner-unit", Preferences.getPreference(activity, "ADID"));
        assertEquals("sample-interstitial-unit", Preferences.getPreference(activity, "INSTID"));
        LinearLayout banner = activity.findViewById(R.id.main_adTopBanner);
        // The banner AdView becomes the first child of the top banner layout.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(Preferences.getPreference(activity, "response").contains("\"sample0003\""));
        // The loading spinner is gone once the list shows.
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void cachedListIsRebuiltWithItsBanner() {
        VideoActivity activity = startCached(CACHED);

        assertEquals(Arrays.asList("Cached Song"), titles(activity));
        assertEquals("inter-unit", Preferences.getPreference(activity, "INSTID"));
        // The banner's parent is the top banner layout, so it was attached there.
        assertEquals(activity.findViewById(R.id.main_adTopBanner), activity.AD_TOP_BANNER.getParent());
    }

    @Test
    public void cachedListWithoutABannerIdAddsNoBanner() {
        // The ads object is empty, so with no adid no banner view is made and AD_TOP_BANNER stays
        // null.
        VideoActivity activity = startCached("{\"videos\":[{\"title\":\"Cached Song\",\"id\":\"cached01\"}],\"ads\":{}}");

        assertEquals(Arrays.asList("Cached Song"), titles(activity));
        assertNull(activity.AD_TOP_BANNER);
    }

    @Test
    public void missingOrEmptyAnswerClosesTheScreen() throws Exception {
        // Swaps the static served root for an empty temp folder, so the list file answers 404;
        // finally restores the root for later tests.
        Path served = ListServer.root;
        ListServer.root = Files.createTempDirectory("list");
        try {
            VideoActivity missing = start();
            waitFor(missing::isFinishing);
            // A failed fetch shows this toast and finishes the screen.
            assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());

            Files.createDirectories(ListServer.root.resolve("res"));
            // Now the file exists but is empty, so the server answers 200 with no body; that must
            // also close the screen and dismiss the spinner.
            Files.createFile(ListServer.root.resolve("res/housefull4.txt"));
            // Reset so the next check sees this launch's toast and not the first one.
            ShadowToast.reset();
            VideoActivity empty = start();
            waitFor(empty::isFinishing);
            assertEquals("Try after some time", ShadowToast.getTextOfLatestToast());
            assertFalse(empty.dialog.isShowing());
        } finally {
            ListServer.root = served;
        }
    }

    @Test
    public void httpRequestThrowsOnAMissingFile() {
        // The server answers 404 for a file it lacks, which makes getInputStream throw, and
        // sendAndReadString lets that IOException out.
        assertThrows(IOException.class, () -> new HttpRequest("https://videoapps.example/res/none.txt")
                .prepare(HttpRequest.Method.GET).sendAndReadString());
    }

    @Test
    public void withoutANetworkItSaysSoAndFetchesNothing() {
        // A null active network makes CommonUtilities.isNetworkAvailable return false.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        VideoActivity activity = start();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AlertDialog && shown.isShowing());
        // No spinner was made and no adapter was set, so nothing was fetched.
        assertNull(activity.dialog);
        assertNull(activity.listvideo.getAdapter());
    }

    @Test
    public void shareOpensAChooser() {
        // An empty cached response is enough, since only the share button is used.
        VideoActivity activity = startCached("");
        activity.ivpopup.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text carries the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=drarobex.housefull4allvideosongs"));
    }

    @Test
    public void thumbnailOpensTheVideoEverySecondTapAfterAnAd() {
        VideoActivity activity = startCached(CACHED);
        // Per the AdUtils counter, the first tap opens the video at once and the second waits for
        // an ad attempt.
        View thumbnail = row(activity, 0).findViewById(R.id.imageViewphotogridview);

        thumbnail.performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("cached01", first.getStringExtra("videoid"));
        assertEquals("Cached Song", first.getStringExtra("videoname"));

        // Second tap: the spinner shows and nothing starts until idling delivers the failed ad
        // load.
        thumbnail.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("cached01", shadowOf(activity).getNextStartedActivity().getStringExtra("videoid"));
        // Exactly one start follows each tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void videoScreenShowsTheNameAndPlaysTheVideo() {
        VideoActivity activity = startCached(CACHED);
        // The click's intent passes videoid and videoname to VideoDetailActivity.
        row(activity, 0).findViewById(R.id.imageViewphotogridview).performClick();

        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Cached Song", ((TextView) video.findViewById(R.id.tvvideoname)).getText().toString());
        assertEquals("https://www.youtube.com/embed/cached01",
                shadowOf((WebView) video.findViewById(R.id.webvideo)).getLastLoadedUrl());
    }

    /**
     * The title check confirms that back opened the rating dialog before the button is clicked;
     * idling then runs any work the click posted.
     */
    static void pressRateButton(VideoActivity activity, int which) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Rate App", title.getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAtTheFirstLaunchAsksForARating() {
        // A count of 1 marks the first launch, when back asks for a rating.
        Preferences.setPreference_int(context, "count", 1);
        VideoActivity activity = startCached("");

        // Neutral opens a share chooser and leaves the screen open.
        pressRateButton(activity, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        // Positive opens the store page and finishes the screen.
        pressRateButton(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=drarobex.housefull4allvideosongs",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // A new screen with the same count asks again; negative only finishes and starts nothing.
        VideoActivity later = startCached("");
        pressRateButton(later, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(later).getNextStartedActivity());
        assertTrue(later.isFinishing());
    }

    @Test
    public void backAtOtherLaunchesJustCloses() {
        // With a count of 2, back finishes at once and shows no dialog.
        Preferences.setPreference_int(context, "count", 2);
        VideoActivity activity = startCached("");

        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}

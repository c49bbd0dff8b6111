/*
 * Starts the app the way the launcher icon does: it resolves the package's launch intent to its
 * activity class and builds that activity under Robolectric. It waits for the splash to finish,
 * then builds VideoActivity from the intent the splash started. It waits again until every list
 * row is laid out with its downloaded thumbnail. Finally it prints each row's title and thumbnail
 * address and draws both screens to PNG files.
 */
package drarobex.housefull4allvideosongs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start: runs the app under Robolectric as a user starts it from the launcher icon, with the list
 * server up. Prints what each screen shows and saves target/splash.png and target/videos.png.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Looking the class up from the launch intent follows whichever activity the manifest
        // marks as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Prints the launch count preference as it stands after setup.
        System.out.println(splash.getLocalClassName() + ": launch " + Preferences.getPreference_int(splash, "count"));
        screenshot(splash, "splash");

        waitFor(splash::isFinishing);
        // Robolectric records the started intent without running it, so that intent is replayed
        // into a new activity here.
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Child count must equal the data size so that every item has a laid-out row before
        // thumbnailsShown inspects each one.
        waitFor(() -> videos.listvideo.getAdapter() != null && videos.listvideo.getChildCount() == videos.videoDetails.size() && thumbnailsShown(videos));
        System.out.println("VideoActivity: " + videos.videoDetails.size() + " videos");
        for (int i = 0; i < videos.listvideo.getChildCount(); i++) {
            TextView title = videos.listvideo.getChildAt(i).findViewById(R.id.textView);
            // The printed address is built from two string resources placed around the video id.
            System.out.println("  " + title.getText() + "  thumbnail " + videos.getString(R.string.agadnotag)
                    + videos.videoDetails.get(i).getVideoid() + videos.getString(R.string.pachdtag));
        }
        screenshot(videos, "videos");
    }

    /** Each row's image is the downloaded 120 x 90 thumbnail, not the 48 x 48 no_image. */
    static boolean thumbnailsShown(VideoActivity videos) {
        for (int i = 0; i < videos.listvideo.getChildCount(); i++) {
            ImageView image = videos.listvideo.getChildAt(i).findViewById(R.id.imageViewphotogridview);
            // A width of 48 means the placeholder still shows; the cast expects each row image to
            // hold a BitmapDrawable.
            if (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48) {
                return false;
            }
        }
        return true;
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // The class-level native graphics mode is what makes draw produce real pixels in this
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: target/" + name + ".png");
    }
}

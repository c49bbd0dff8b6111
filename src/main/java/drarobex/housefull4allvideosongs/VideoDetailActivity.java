/*
 * Reads a name and a video id from its starting intent, shows the name in a text view, and loads
 * the embed page for that id in a WebView.
 */
package drarobex.housefull4allvideosongs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the name from "videoname" and plays the video "videoid" in its embed page.
 */
public class VideoDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videodetailactivity);

        ((TextView) findViewById(R.id.tvvideoname)).setText(getIntent().getStringExtra("videoname"));

        WebView webView = findViewById(R.id.webvideo);
        // JavaScript is switched on before loadUrl so that the loaded page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoid"));
    }
}

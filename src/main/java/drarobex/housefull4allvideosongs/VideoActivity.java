/*
 * Lists video songs and opens VideoDetailActivity for a tapped video after an interstitial ad
 * flow. The list comes from a network JSON fetch, or, when the callApi preference is set, from the
 * response cached by an earlier fetch. Each path parses a videos array of titles and ids and an
 * ads object whose ids are stored in preferences and used for a banner. Back press may show a rate
 * or share prompt based on the launch count kept by Splash_Activity.
 */
package drarobex.housefull4allvideosongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoActivity extends Activity {


    ImageView ivpopup;
    ListView listvideo;
    /**
     * Banner built by LoadAds on the cached-data path. The network path adds its banner through
     * adUtils instead.
     */
    public AdView AD_TOP_BANNER;
    AdUtils adUtils;
    /**
     * Loading dialog of getVideoData, shown from onPreExecute until the fetch result is handled.
     */
    Dialog dialog;


    /**
     * Filled by whichever load path runs and handed to the adapter, which reads it by position.
     */
    ArrayList<videoDetail> videoDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoactivity);


        ivpopup = findViewById(R.id.ivpopup);
        listvideo = findViewById(R.id.listvideo);
        // Built before either load path stores ad ids, so it uses the ids kept from an earlier
        // run.
        adUtils = new AdUtils(this);


        if (!Preferences.getPreference_boolean(VideoActivity.this, "callApi")) {

            /* check call when internet available */
            if (CommonUtils.isNetworkAvailableWithDialog(VideoActivity.this)) {
                // If the network check fails nothing is loaded and the list stays empty.
                getVideoData();
            }
        } else {

            /* check if we have data available from previous API call */
            if (!Preferences.getPreference(VideoActivity.this, "response").isEmpty()) {

                try {
                    // The cached text is what getVideoData stored after a fetch that produced at
                    // least one video.
                    JSONObject jsonObject = new JSONObject(Preferences.getPreference(VideoActivity.this, "response"));


                    JSONArray videos_array = jsonObject.getJSONArray("videos");


                    for (int z = 0; z < videos_array.length(); z++) {
                        JSONObject myObj = videos_array.getJSONObject(z);
                        // Only the title and id are read, and the middle videoDetail argument is
                        // left empty.
                        videoDetails.add(new videoDetail(myObj.optString("title"), "", myObj.optString("id")));

                    }

                    // getJSONObject throws when ads is missing, so the adapter below is not set
                    // and the exception is only logged.
                    JSONObject adobject = jsonObject.getJSONObject("ads");
                    if (adobject != null) {
                        Preferences.setPreference(VideoActivity.this, "ADID", adobject.optString("adid"));
                        Preferences.setPreference(VideoActivity.this, "INSTID", adobject.optString("interid"));
                        LoadAds(Preferences.getPreference(VideoActivity.this, "ADID"));
                    }


                    // An empty videos array leaves the list with no adapter.
                    if (videoDetails.size() > 0) {

                        listvideo.setAdapter(new CustomListviewPhotosAdapter(VideoActivity.this, R.layout.listitems, videoDetails));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Opens the system share chooser with a fixed promotional text.
        ivpopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Please check this application which Housefull 4 video songs. Download the app from playstore https://play.google.com/store/apps/details?id=drarobex.housefull4allvideosongs");

                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share with"));

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Launch counts 1, 6, 11 and so on leave remainder 1 and show the prompt. Example: count 6
        // gives 6 % 5 = 1. Any other count takes the normal back path.
        if (Preferences.getPreference_int(this, "count") > 0 && Preferences.getPreference_int(this, "count") % 5 == 1) {
            AlertDialog.Builder builder;
            // Both branches build the same dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            builder.setTitle("Rate App")
                    .setMessage("Please Share or Rate the app. ")
                    .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the store listing through a market URI and closes this screen.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=drarobex.housefull4allvideosongs")));
                            finish();
                        }
                    })

                    .setNeutralButton("Share", new DialogInterface.OnClickListener() {
                        // Share keeps this screen open. Only Rate Us and Later finish it.
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Please check this application which Housefull 4 video songs. Download the app from playstore https://play.google.com/store/apps/details?id=drarobex.housefull4allvideosongs");

                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share with"));
                        }
                    })

                    .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Sets the destroy flag so pending interstitial loads stop acting, dismisses the ad
        // spinner and destroys the adUtils banner. The cached-path banner is destroyed on the next
        // line.
        adUtils.onDestroy();
        if (AD_TOP_BANNER != null)
            AD_TOP_BANNER.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fetches the video JSON on a background thread and fills the list on the main thread.
     */
    public void getVideoData() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = CommonUtils.createDialog(VideoActivity.this);

            }

            @Override
            protected String doInBackground(Void[] params) {
                String response = "";
                try {

                    response = new HttpRequest("https://videoapps.example/res/housefull4.txt")
                            .prepare(HttpRequest.Method.GET)
                            .sendAndReadString();
                } catch (Exception e) {
                    // onPostExecute treats the exception message like a response. A null message
                    // takes the empty branch, and text that is not JSON with a videos array ends
                    // in the catch block.
                    response = e.getMessage();
                }

                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                Log.i("respone", "value" + result);

                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        JSONArray videos_array = jsonObject.getJSONArray("videos");


                        for (int i = 0; i < videos_array.length(); i++) {
                            JSONObject myObj = videos_array.getJSONObject(i);
                            videoDetails.add(new videoDetail(myObj.optString("title"), "", myObj.optString("id")));

                        }

                        JSONObject adobject = jsonObject.getJSONObject("ads");


                        if (adobject != null) {
                            Preferences.setPreference(VideoActivity.this, "ADID", adobject.optString("adid"));
                            Preferences.setPreference(VideoActivity.this, "INSTID", adobject.optString("interid"));
                            // addBannerAd uses the banner id read when adUtils was built, not the
                            // one just stored.
                            adUtils.addBannerAd(findViewById(R.id.main_adTopBanner));
                        }

                        if ((dialog != null) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Caching happens only when parsing reached this point and found at least
                        // one video, so the cached text holds both a videos array and an ads
                        // object.
                        if (videoDetails.size() > 0) {
                            listvideo.setAdapter(new CustomListviewPhotosAdapter(VideoActivity.this, R.layout.listitems, videoDetails));
                            Preferences.setPreference(VideoActivity.this, "response", result);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        if ((dialog != null) && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Toast.makeText(VideoActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                        // Any parse error closes the list screen after the toast.
                        finish();
                    }
                } else {
                    if ((dialog != null) && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(VideoActivity.this, "Try after some time", Toast.LENGTH_LONG).show();
                    finish();

                }
            }

        }.execute();
    }

    /**
     * Array adapter over the activity's videoDetails list. Each row shows a thumbnail fetched by
     * the image loader and the video name.
     */
    public class CustomListviewPhotosAdapter extends ArrayAdapter {

        private Context context;
        private int layoutResourceId;
        private ArrayList<videoDetail> data;

        ImageLoader imageLoader;
        DisplayImageOptions options;


        public CustomListviewPhotosAdapter(Context context, int layoutResourceId, ArrayList<videoDetail> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
            imageLoader = ImageLoader.getInstance();
            // The image loader is a process-wide singleton, so it is configured only on first use.
            if (!imageLoader.isInited()) imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // The no_image drawable shows while loading, for an empty URI and on failure. Images
            // are cached in memory and on disk.
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_image)
                    .showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).cacheInMemory(true)
                    .cacheOnDisc(true).build();

        }

        /**
         * Reads the list passed in, which is the activity's videoDetails.
         */
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolder holder = null;

            final videoDetail entity = data.get(position);
            // Recycled rows reuse the holder stored in the row tag, so views are looked up only
            // when a row is first inflated.
            if (row == null) {

                // The cast needs an Activity context, which both call sites pass.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new ViewHolder();
                holder.imagethumbnail = row.findViewById(R.id.imageViewphotogridview);
                holder.textviewvideoname = row.findViewById(R.id.textView);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }


            // The thumbnail address is two string resources with the video id between them.
            imageLoader.displayImage(getResources().getString(R.string.agadnotag) + entity.getVideoid() + getResources().getString(R.string.pachdtag), holder.imagethumbnail, options);
            holder.textviewvideoname.setText(entity.getVideoname());

            // The listener is set on every bind, so a recycled row opens the entry now at this
            // position, not the one it first showed.
            holder.imagethumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The detail screen opens only when the ad flow calls back. That may happen at
                    // once, or after an ad is shown and closed.
                    adUtils.showInterstitialAd(new AdCloseListener() {
                        @Override
                        public void onAdClose() {
                            Intent i = new Intent(VideoActivity.this, VideoDetailActivity.class);
                            i.putExtra("videoid", entity.getVideoid());
                            i.putExtra("videoname", entity.getVideoname());
                            // Request code 122. onActivityResult does nothing with the result
                            // beyond the base call.
                            startActivityForResult(i, 122);
                        }
                    });

                }
            });
            return row;
        }
    }

    public static class ViewHolder {
        ImageView imagethumbnail;
        TextView textviewvideoname;
    }

    /**
     * Builds the cached-path banner. The check reads the stored id, while the unit id comes from
     * the argument. The one call site passes that same stored value.
     */
    public void LoadAds(String adid) {

        if (!Preferences.getPreference(VideoActivity.this, "ADID").isEmpty()) {
            AD_TOP_BANNER = new AdView(this);
            AD_TOP_BANNER.setAdUnitId(adid);
            AD_TOP_BANNER.setAdSize(AdSize.BANNER);


            // Shares the main_adTopBanner container with AdUtils.addBannerAd.
            LinearLayout layout = findViewById(R.id.main_adTopBanner);
            layout.addView(AD_TOP_BANNER);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            AD_TOP_BANNER.loadAd(adRequest);
        }
    }



}

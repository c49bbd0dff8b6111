/*
 * Manages one banner and one interstitial ad for a host screen, taking the ad unit ids from stored
 * preferences. The constructor starts loading an interstitial. showInterstitialAd shows it only
 * when a counter kept in preferences allows, while showInterstitialAdEverytime ignores the
 * counter. Both show a spinner the user cannot cancel while an ad loads. Callers go on only
 * through AdCloseListener, which runs when the ad closes, fails to load, or is skipped. The host
 * must forward onResume, onPause and onDestroy, and onDestroy keeps pending load callbacks from
 * showing ads.
 */
package drarobex.housefull4allvideosongs;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtils {

    /*******************************/
    /*Banner and Interstitial ads*/

    AdView bannerAd;
    /**
     * Rebuilt by initInterstitialAd. The show methods attach their listener to whichever instance
     * is current when they are called.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Built by each initInterstitialAd call and reused by the show methods when the current
     * interstitial has not loaded yet.
     */
    AdRequest adRequest;
    Context context;
    /**
     * Spinner of the most recent show call. The ad callbacks and onDestroy dismiss it.
     */
    ProgressDialog dialog;
    /**
     * Set by onDestroy so that a late onAdLoaded or onAdFailedToLoad shows or loads no ad and does
     * not call the close listener.
     */
    boolean isDestroy = false;
    /**
     * Number of time you want to show interstitial ad of admob
     */
    public static final int SHOW_INTERSTITIAL_AD_COUNT = 1;

    /*
     * Tag for Store count in preferences, Do not change it
     * */
    public static final String TAG_SHOW_INTERSTITIAL_AD_COUNT = "ShowInterstitialAd";


    /**
     * Both ids are read from preferences once, in the constructor. Values stored later reach only
     * a new AdUtils.
     */
    public String ADMOB_BANNER_AD_ID = null;
    public String ADMOB_INTERSTITIAL_AD_ID = null;

    public AdUtils(Context context) {
        this.context = context;

        ADMOB_BANNER_AD_ID = Preferences.getPreference(context, "ADID");
        ADMOB_INTERSTITIAL_AD_ID = Preferences.getPreference(context, "INSTID");

        // Starts the first load at once, so by the time a show call reaches its ad branch the ad
        // may already be loaded and shown without waiting.
        initInterstitialAd();
    }

    /**
     * Each call creates a new banner and appends it to the given layout, so two calls add two
     * banners. bannerAd keeps only the latest one for resume, pause and destroy.
     */
    public void addBannerAd(LinearLayout llBottomBanner) {

        /*
         * Load the banner only when the network is connected.
         * */
        if (CommonUtilities.isNetworkAvailable(context)) {
            bannerAd = new AdView(context);
            bannerAd.setAdUnitId(ADMOB_BANNER_AD_ID);
            bannerAd.setAdSize(AdSize.BANNER);
            llBottomBanner.addView(bannerAd);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            bannerAd.loadAd(adRequest);

        }
    }

    /**
     * The host calls this and onPause from its own lifecycle. Both do nothing when no banner was
     * added.
     */
    public void onResume() {
        if (bannerAd != null)
            bannerAd.resume();
    }

    public void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
    }

    public void onDestroy() {
        // Pending ad callbacks check this flag. The spinner is dismissed so it does not outlive
        // the closing window, and the banner is destroyed with its host.
        isDestroy = true;
        if (bannerAd != null)
            bannerAd.destroy();
        if (context != null)
            if (dialog != null)
                if (dialog.isShowing())
                    dialog.dismiss();
    }

    /**
     * Drops the current interstitial and its listener, builds a new one for the stored
     * interstitial id and starts loading it.
     */
    public void initInterstitialAd() {

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(ADMOB_INTERSTITIAL_AD_ID);

        adRequest = new AdRequest.Builder()
                .build();

        if (!mInterstitialAd.isLoaded())
            mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Takes one step off the stored counter without showing anything. Example: a stored 1 becomes
     * 0, and a stored 0 gives -1, which is not written, so the counter stays at 0.
     */
    public void decreaseCount() {
        int count = PrefsUtils.getInt(context, TAG_SHOW_INTERSTITIAL_AD_COUNT, SHOW_INTERSTITIAL_AD_COUNT);


        /* if count of interstitial ad more then 0 decreast count */
        if (--count >= 0) {
            PrefsUtils.putInt(context, TAG_SHOW_INTERSTITIAL_AD_COUNT, count);
        }
    }

    /**
     * With SHOW_INTERSTITIAL_AD_COUNT at 1 this tries an ad on every other call. Trace: the first
     * call reads the default 1, stores 0 and goes on at once. The second call reads 0, resets the
     * counter to 1 and tries the ad. The third call goes on at once again.
     */
    public void showInterstitialAd(final AdCloseListener adCloseListener) {

        int count = PrefsUtils.getInt(context, TAG_SHOW_INTERSTITIAL_AD_COUNT, SHOW_INTERSTITIAL_AD_COUNT);


        /* if count of interstitial ad more then 0 decreast count and
         * Show interstitial ad if count will be 0 Then show ad and reset
          * counter with this SHOW_INTERSTITIAL_AD_COUNT constant
          * */
        if (count == 0) {
            // With no network or no interstitial the counter stays at 0, so the next call tries
            // again.
            if (mInterstitialAd != null && CommonUtilities.isNetworkAvailable(context)) {

                // The reset happens before the ad is known to load, so a failed load still starts
                // a new cycle.
                PrefsUtils.putInt(context, TAG_SHOW_INTERSTITIAL_AD_COUNT, SHOW_INTERSTITIAL_AD_COUNT);


                // Blocks the screen until the ad is shown at once, a load result arrives, or
                // onDestroy runs.
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("Showing ads");
                dialog.setCancelable(false);
                dialog.show();

                // A preloaded ad shows at once. Otherwise the request is sent again and onAdLoaded
                // below shows the ad when it arrives.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                } else {
                    mInterstitialAd.loadAd(adRequest);
                }

                // Replaces any listener from an earlier call, so the callbacks below use this
                // call's adCloseListener.
                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (context != null && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // After onDestroy a late load neither shows the ad nor calls the listener,
                        // so the closing screen does not go on.
                        if (!isDestroy) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                // If the loaded callback finds no ready ad, the caller goes on
                                // instead of waiting.
                                adCloseListener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (context != null && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Creates a fresh InterstitialAd without a listener. The next show call
                        // attaches one. After onDestroy neither happens.
                        if (!isDestroy) {
                            initInterstitialAd();
                            adCloseListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Loads a fresh interstitial for the next show call, then lets the caller
                        // go on.
                        initInterstitialAd();
                        adCloseListener.onAdClose();
                    }
                });

            } else {
                adCloseListener.onAdClose();
            }
        } else {
            // With the counter above 0, one step is taken off and the caller goes on with no ad.
            if (--count >= 0) {
                PrefsUtils.putInt(context, TAG_SHOW_INTERSTITIAL_AD_COUNT, count);
            }

            adCloseListener.onAdClose();
        }
    }

    /**
     * Same flow as the ad branch of showInterstitialAd but with no counter, so each call made
     * while the network is up tries to show an ad.
     */
    public void showInterstitialAdEverytime(final AdCloseListener adCloseListener) {

            if (mInterstitialAd != null && CommonUtilities.isNetworkAvailable(context)) {
                dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("Showing ads");
                dialog.setCancelable(false);
                dialog.show();

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    if (dialog.isShowing()) {

                        dialog.dismiss();
                    }
                } else {
                    mInterstitialAd.loadAd(adRequest);
                }

                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (context != null && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!isDestroy) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                adCloseListener.onAdClose();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if (context != null && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (!isDestroy) {
                            initInterstitialAd();
                            adCloseListener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        initInterstitialAd();
                        adCloseListener.onAdClose();
                    }
                });

            } else {
                adCloseListener.onAdClose();
            }

    }

}

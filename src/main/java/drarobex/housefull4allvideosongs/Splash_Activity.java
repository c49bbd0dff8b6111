/*
 * Launch screen that starts crash reporting, counts app launches in preferences, then waits about
 * two seconds on a background task before it opens VideoActivity. VideoActivity's back handling
 * reads the launch count to decide when to show its rate prompt. Pressing back or destroying this
 * screen cancels the task, and a cancelled task never opens the video list.
 */
package drarobex.housefull4allvideosongs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class Splash_Activity extends Activity {

	LoadingTask mLoadingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		// Must run before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity);

		CommonUtils.getCurrentdateForcheckUpdate(this);

		// Raises the launch counter read by VideoActivity.onBackPressed. Launches 1, 6, 11 and so
		// on trigger its rate prompt.
		Preferences.setPreference_int(this,"count", Preferences.getPreference_int(this,"count") +1 );
		getWidthHeight();

		mLoadingTask = new LoadingTask();
		// doInBackground never reads the string argument.
		mLoadingTask.execute("");

	}

	private void getWidthHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

	}

	public class LoadingTask extends AsyncTask<String, Integer, Integer> {

		boolean isProgress = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			if (isProgress) {
				LoadProgress();
			}
			return 1;

		}

		/**
		 * Publishes 0 to 99 over 100 steps of 20 ms each, about two seconds in all. Example: step
		 * 37 publishes (37 / 100) * 100 = 37.
		 */
		private void LoadProgress() {
			final int total = 100;
			int progress;

			for (int i = 0; i < total; i++) {
				progress = (int) (((float) i / total) * 100);

				publishProgress(progress);
				try {
					// cancel(true) interrupts this sleep. The exception is caught and the loop
					// goes on, but a cancelled task skips onPostExecute.
					Thread.sleep(20);
				} catch (InterruptedException ignore) {
					ignore.printStackTrace();
				}
			}
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			Intent i = new Intent(Splash_Activity.this, VideoActivity.class);
			startActivity(i);
			// Finishing takes the splash off the back stack, so back from the video list does not
			// return here.
			finish();
		}

	}

	/**
	 * Override onBackPressed for Backbutton Pressed
	 * */
	public void onBackPressed() {

		if (mLoadingTask != null) {
			if (mLoadingTask.getStatus() != AsyncTask.Status.FINISHED)
				mLoadingTask.cancel(true);
		}
		super.onBackPressed();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Method onDestroy: if the asynctask is not null and its status is not
	 * finished then cancel it
	 * */
	@Override
	protected void onDestroy() {

		if (mLoadingTask != null) {
			if (mLoadingTask.getStatus() != AsyncTask.Status.FINISHED)
				mLoadingTask.cancel(true);
		}
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}

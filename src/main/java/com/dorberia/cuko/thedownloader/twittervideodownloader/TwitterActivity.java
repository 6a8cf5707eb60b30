/*
 * Turns a tweet link into a media download. startDownload validates the text, reads the numeric
 * tweet id from the input field and hands it to requestTweet, which checks connectivity and sends
 * the id through the shared TwitterLoader. responseCallback then closes the progress dialog and
 * saves into the Twitter download folder either the first entry, if it is an image, or else the
 * last listed entry as mp4. The activity shares state through static fields of TwitterLoader,
 * TwitterClient and DownloadHelper, which onCreate sets and onDestroy clears when they still point
 * here. onResume refills the input from the launching intent or the clipboard.
 */
package com.dorberia.cuko.thedownloader.twittervideodownloader;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import ads.splash.AdConfig;
import app.twitter.BackButtonListener;
import app.twitter.DownloadButtonListener;
import app.twitter.DownloadHelper;
import app.twitter.PasteButtonListener;
import app.twitter.TwitterAdInitListener;
import app.twitter.TwitterClient;
import app.twitter.TwitterLoader;
import app.twitter.TwitterResponse;
import io.reactivex.observers.DisposableObserver;

@SuppressLint({"WrongConstant"})
public class TwitterActivity extends AppCompatActivity {
	public String mediaUrl;
	public ImageView backButton;
	// Each callback first closes the progress dialog opened before the request, so the dialog does
	// not outlive the response or an error.
	public DisposableObserver<TwitterResponse> responseCallback = new DisposableObserver<TwitterResponse>() {
		@Override
		public void onComplete() {
			DownloadHelper.hideProgressDialog(TwitterActivity.this.activity);
		}

		@Override
		public void onError(Throwable th) {
			DownloadHelper.hideProgressDialog(TwitterActivity.this.activity);
			th.printStackTrace();
		}

		@Override
		public void onNext(TwitterResponse twitterResponse) {
			DownloadHelper.hideProgressDialog(TwitterActivity.this.activity);
			try {
				// An empty videos list makes get(0) throw, which ends in the catch below and shows
				// the no-media toast instead of a download.
				mediaUrl = twitterResponse.videos.get(0).url;
				if (twitterResponse.videos.get(0).type.equals("image")) {
					DownloadHelper.downloadVideo(mediaUrl, "/Dorberia Downloader/Twitter/", TwitterActivity.this.activity, buildFileName(TwitterActivity.this.mediaUrl, "image"));
					// The field is cleared only after a download has been started.
					urlInput.setText("");
					return;
				}
				// For anything that is not an image, the last entry of the list is downloaded, not
				// the first.
				mediaUrl = twitterResponse.videos.get(twitterResponse.videos.size() - 1).url;
				DownloadHelper.downloadVideo(mediaUrl, "/Dorberia Downloader/Twitter/", TwitterActivity.this.activity, buildFileName(TwitterActivity.this.mediaUrl, "mp4"));
				urlInput.setText("");
			} catch (Exception e) {
				e.printStackTrace();
				DownloadHelper.showToast(TwitterActivity.this.activity, TwitterActivity.this.getResources().getString(R.string.no_media_on_tweet));
			}
		}
	};
	// Set in onCreate and again in onResume. The callback and helpers use it as their context, so
	// it is null until onCreate runs.
	public TwitterActivity activity;
	public EditText urlInput;
	public ClipboardManager clipboardManager;
	// Points at the shared TwitterLoader.instance; when it is null, requestTweet skips the
	// request.
	public TwitterLoader downloader;
	public AdView adView;
	public FrameLayout adContainer;

	public TextView pasteButton;
	public TextView loginButton;




	// The "CopyIntent" extra takes priority. The clipboard is read only when the extra is missing
	// or empty.
	public final void pasteUrlFromClipboard() {
		try {
			urlInput.setText("");
			String stringExtra = getIntent().getStringExtra("CopyIntent");
			if (TextUtils.isEmpty(stringExtra)) {
				if (clipboardManager.hasPrimaryClip()) {
					if (clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
						ClipData.Item itemAt = clipboardManager.getPrimaryClip().getItemAt(0);
						// Only text containing twitter.com is copied, otherwise the field stays
						// empty after the clear above; a copied link to another site, for example,
						// leaves nothing pasted.
						if (itemAt.getText().toString().contains("twitter.com")) {
							urlInput.setText(itemAt.getText().toString());
						}
					}
					else {
						// Clips not described as plain text are still read through their first
						// item; if that item has no text, the call throws and the catch absorbs
						// it.
						if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains("twitter.com")) {
							urlInput.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
						}
					}
				}
			} else if (stringExtra.contains("twitter.com")) {
				urlInput.setText(stringExtra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	// tweetId is the numeric id. With no active network the dialog is closed and a toast appears.
	// With a null downloader nothing happens.
	public final void requestTweet(String tweetId) {
		try {
			// The new helper object is not kept; afterwards only DownloadHelper's static fields,
			// such as appContext, are read.
			new DownloadHelper(activity);
			// A null active network, as in airplane mode, counts as offline.
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) DownloadHelper.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
				DownloadHelper.hideProgressDialog(activity);
				DownloadHelper.showToast(activity, getResources().getString(R.string.no_net_conn));
			} else if (downloader != null) {
				DownloadHelper.showProgressDialog(activity);
				// The reply reaches responseCallback, which closes the dialog opened just before.
				downloader.loadVideos(responseCallback, "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php", tweetId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Checks run in order: empty, then the WEB_URL pattern, then the host. Host and id are read
	// from the input field, not from url.
	public void startDownload(String url) {
		if (url.equals("")) {
			DownloadHelper.showToast(activity, getResources().getString(R.string.enter_url));
		} else if (!Patterns.WEB_URL.matcher(url).matches()) {
			DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
		} else {
			DownloadHelper.showProgressDialog(activity);
			try {
				// The folder is created before the request so the later save has a target
				// directory.
				if (!DownloadHelper.downloadDir.exists()) {
					DownloadHelper.downloadDir.mkdirs();
				}
				if (new URL(urlInput.getText().toString()).getHost().contains("twitter.com")) {
					Long l = null;
					String link = urlInput.getText().toString();
					try {
						l = Long.parseLong(link.split("\\/")[5].split("\\?")[0]);
					} catch (Exception e) {
						e.getLocalizedMessage();
					}
					if (l != null) {
						requestTweet(String.valueOf(l));
						return;
					}
					// No tweet id in the link: the dialog shown above is dismissed here too.
					DownloadHelper.hideProgressDialog(activity);
					DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
					return;
				}
				// A valid URL on another host gets a toast, and the progress dialog is dismissed
				// directly.
				Toast.makeText(activity, R.string.enter_valid_url, Toast.LENGTH_SHORT).show();
				DownloadHelper.progressDialog.dismiss();
			} catch (Exception e2) {
				// A link the URL class refuses (no scheme) closes the dialog as well.
				e2.printStackTrace();
				DownloadHelper.hideProgressDialog(activity);
				DownloadHelper.showToast(activity, getResources().getString(R.string.enter_valid_url));
			}
		}
	}

	// Returns the last path segment of the URL, with the query excluded by getPath. type only
	// selects the fallback, "<millis>.jpg" or "<millis>.mp4", used when the URL is malformed.
	public String buildFileName(String url, String type) {
		if (type.equals("image")) {
			try {
				return new File(new URL(url).getPath()).getName();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return System.currentTimeMillis() + ".jpg";
			}
		} else {
			try {
				return new File(new URL(url).getPath()).getName();
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
				return System.currentTimeMillis() + ".mp4";
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView((int) R.layout.twitter_activity_main);

		activity = this;


		pasteButton =  findViewById(R.id.tv_paste);
		loginButton =  findViewById(R.id.login_btn1);
		urlInput =  findViewById(R.id.et_text);
		backButton =  findViewById(R.id.imBack);

		// Only the first AdConfig counts: its checkAdTwitter value, admob or fb, chooses one
		// banner type. Any other value or an empty list shows no banner, and failures while
		// loading are ignored.
		ArrayList<AdConfig> ads = T2S_Splash.adList;
		if (ads != null && ads.size() > 0)
		{
			if (T2S_Splash.adList.get(0).checkAdTwitter.equals("admob"))
			{
				try
				{

					MobileAds.initialize(TwitterActivity.this, new TwitterAdInitListener(this));

					adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
					adView = new com.google.android.gms.ads.AdView(TwitterActivity.this);
					adView.setAdUnitId(T2S_Splash.adList.get(0).admobBannerId);adContainer.addView(adView);
					final String TEST_ID = "YOUR_TEST_DEVICE_ID";final AdRequest adRequest = new  AdRequest.Builder().addTestDevice(TEST_ID).build();
					adView.setAdSize(AdSize.FULL_BANNER);
					adView.loadAd(adRequest);

				}
				catch (Exception e)
				{

				}

			}
			else if (T2S_Splash.adList.get(0).checkAdTwitter.equals("fb"))
			{
				try
				{

					RelativeLayout adContainer = findViewById(R.id.adViewContainer);

					// Create an ad view in your Activity
					com.facebook.ads.AdView adView = new com.facebook.ads.AdView(TwitterActivity.this, T2S_Splash.adList.get(0).fbBanner3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

					// Add the ad view to your activity layout
					adContainer.addView(adView);

					// Request an ad
					adView.loadAd();

				}catch (Exception e)
				{

				}


			}

		}
        // The loader is created once and reused by later instances. Its static activity field is
        // pointed at this instance and cleared in onDestroy.
        if (TwitterLoader.instance == null) {
            TwitterLoader.instance = new TwitterLoader();
        }

		TwitterLoader.activity = this;
        this.downloader = TwitterLoader.instance;
        if (!DownloadHelper.downloadDir.exists()) {
            DownloadHelper.downloadDir.mkdirs();
        }
		// The clipboard service is fetched here and again in onResume, which runs after onCreate
		// and reads it.
		clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		backButton.setOnClickListener(new  BackButtonListener(this));
		loginButton.setOnClickListener(new  DownloadButtonListener(this));
		pasteButton.setOnClickListener(new  PasteButtonListener(this));


	}
	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen replaces whatever was typed with the intent extra or a fresh
		// clipboard link.
		activity = this;
		clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		pasteUrlFromClipboard();
	}

	@Override
	protected void onDestroy() {
		// Each static is cleared only if it still refers to this instance, so a newer instance
		// that has already replaced it keeps its reference.
		if (TwitterLoader.activity == this) {
			TwitterLoader.activity = null;
		}
		if (TwitterClient.activity == this) {
			TwitterClient.activity = null;
		}
		if (DownloadHelper.appContext == this) {
			DownloadHelper.appContext = null;
		}
		// Only a dialog owned by this activity is dismissed and dropped, so no such dialog stays
		// attached to a destroyed window.
		if (DownloadHelper.progressDialog != null && DownloadHelper.progressDialog.getOwnerActivity() == this) {
			DownloadHelper.progressDialog.dismiss();
			DownloadHelper.progressDialog = null;
		}
		super.onDestroy();
	}
}

/*
 * When the button is tapped, takes the trimmed link from the text field, checks it is an http or
 * https URL, picks a file name and hands the download to DownloadHelper with the TikTok folder.
 * The field is cleared once the request is handed off.
 */
package app.tiktok;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorberia.cuko.R;

import app.twitter.DownloadHelper;

/**
 * The TikTok Download tab: a video link typed or pasted in the field is saved by the download
 * manager into Download/Dorberia Downloader/TiktokVideo, which the Gallery tab lists.
 */
public final class DownloadFragment extends Fragment {

    public static final String FOLDER = "/Dorberia Downloader/TiktokVideo/";
    public EditText urlInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tiktok_fragment_download, container, false);
        urlInput = view.findViewById(R.id.et_text);
        view.findViewById(R.id.login_btn1).setOnClickListener(v -> download(urlInput.getText().toString().trim()));
        return view;
    }

    public void download(String url) {
        if (!URLUtil.isNetworkUrl(url)) {
            DownloadHelper.showToast(requireContext(), getString(R.string.enter_valid_url));
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".mp4")) {
            name = System.currentTimeMillis() + ".mp4";
        }
        DownloadHelper.downloadVideo(url, FOLDER, requireContext(), name);
        urlInput.setText("");
    }
}

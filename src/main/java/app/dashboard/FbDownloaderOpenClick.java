/*
 * Click listener that starts FB_MainActivity, building the intent from the fragment's context
 * field and launching it through the fragment itself.
 */
package app.dashboard;

import com.dorberia.cuko.thedownloader.fbdownloader.FB_MainActivity;
import android.content.Intent;
import android.view.View;


public class FbDownloaderOpenClick implements android.view.View.OnClickListener {
    public final DownloaderFragment fragment;

    public FbDownloaderOpenClick(DownloaderFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, FB_MainActivity.class);
        fragment.startActivity(intent);
    }
}

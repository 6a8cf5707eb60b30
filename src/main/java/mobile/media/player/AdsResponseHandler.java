package mobile.media.player;

import com.dorberia.cuko.App;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Handles the local-ads list for App: refills App.items with one entry per app in "data" and then
 * tells App's listener that the ads are loaded.
 */
public class AdsResponseHandler extends JsonHttpResponseHandler {

    public final App app;

    public AdsResponseHandler(App app) {
        this.app = app;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            if (response.getInt("success") == 1) {
                JSONArray data = response.getJSONArray("data");
                App.items.clear();
                for (int i = 0; i < data.length(); i++) {
                    App.items.add(new App.Item());
                }
                if (app.listener != null) {
                    app.listener.onAdsLoaded();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

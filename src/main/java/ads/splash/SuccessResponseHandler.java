/*
 * Copies the integer "success" from a JSON HTTP reply into T2S_Start_Act.retryCount and does
 * nothing else. Unlike AppListResponseHandler, it never reads "data". A missing key only prints a
 * stack trace, and an HTTP failure is ignored, so retryCount stays unchanged in both cases.
 */
package ads.splash;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessResponseHandler extends JsonHttpResponseHandler {
    public final T2S_Start_Act activity;

    public SuccessResponseHandler(T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        response.toString();
        try {
            JSONObject reader = new JSONObject(String.valueOf(response));
            activity.retryCount = reader.getInt("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) { }
}

/*
 * Turns the JSON reply of an async HTTP request into T2S_Start_Act's shared app list. The integer
 * at "success" is written to the activity's retryCount. Only when that value is 1 is the "data"
 * array read, with each element appended as an ItemHolder holding name, package and icon strings
 * to the static T2S_Start_Act.entries. HTTP failures are ignored, and parse errors only print a
 * stack trace.
 */
package ads.splash;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Start_Act;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponseHandler extends JsonHttpResponseHandler {

    public final T2S_Start_Act activity;

    public AppListResponseHandler(T2S_Start_Act activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        response.toString();
        try {
            // Parses the response again from its string form. A missing "success" key throws
            // before retryCount is written, so the old value stays.
            JSONObject reader = new JSONObject(String.valueOf(response));
            activity.retryCount = reader.getInt("success");
            // Example: {"success":1,"data":[{...},{...}]} appends two items, while {"success":0}
            // sets retryCount to 0 and adds nothing.
            if (activity.retryCount == 1) {
                JSONArray sys = reader.getJSONArray("data");
                for (int i = 0; i < sys.length(); i++) {
                    JSONObject jObject = sys.getJSONObject(i);
                    T2S_Start_Act.ItemHolder item = new T2S_Start_Act.ItemHolder();
                    // A missing key throws JSONException and ends the loop. Entries added before
                    // that remain.
                    item.appName = jObject.getString("app_name");
                    item.packageName = jObject.getString("package_name");
                    item.appIcon = jObject.getString("app_icon");

                    // Appends one ItemHolder per array element to the static list. An empty
                    // array adds none.
                    T2S_Start_Act.entries.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) { }
}

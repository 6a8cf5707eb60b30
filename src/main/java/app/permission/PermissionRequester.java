/*
 * Abstract helper that checks, requests and reports one Android runtime permission for an
 * activity, and routes the outcome to four subclass callbacks. requestPermission does one of three
 * things: it reports an existing grant at once, asks the system, or calls showRationale without
 * asking. Results arrive through onRequestPermissionsResult only if the activity passes its own
 * result callback on to this object. The public fields hold the state of the latest request.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorberia.cuko.thedownloader.browserdownloader.MainActivityBrowser;

public abstract class PermissionRequester implements ActivityCompat.OnRequestPermissionsResultCallback {

    public Activity activity;
    public boolean granted;
    public int requestCode;
    public String[] permissions;

    public PermissionRequester(Activity activity) {
        // Passing any activity that is not a MainActivityBrowser throws ClassCastException here.
        this.activity = (MainActivityBrowser) activity;
    }

    public void requestPermission(String permission, int requestCode) {
        permissions = new String[]{permission};
        this.requestCode = requestCode;
        granted = false;

        // The array holds a single permission. The break means each call makes at most one system
        // request or one rationale call.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                continue;
            }
            // When no rationale is needed, the system dialog is requested directly. Otherwise only
            // showRationale runs in this call.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                ActivityCompat.requestPermissions(activity, permissions, this.requestCode);
            } else {
                showRationale();
            }
            break;
        }

        if (granted) {
            onPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stops at the first denied entry. A denial for which no rationale should be shown is
        // reported as permanent; any other denial is reported as ordinary.
        for (int i = 0; i < permissions.length; i++) {
            granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    onPermissionDeniedPermanently();
                } else {
                    onPermissionDenied();
                }
                break;
            }
        }
        // If the result arrays are empty, granted keeps the false set by requestPermission, so no
        // callback fires.
        if (granted) onPermissionGranted();
    }

    public abstract void onPermissionDenied();

    public abstract void onPermissionGranted();

    public abstract void onPermissionDeniedPermanently();

    public abstract void showRationale();
}

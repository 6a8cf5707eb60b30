/*
 * Turns raw sensor angles into screen orientation requests on the playback control view, but only
 * while the control view has an activity and system auto-rotate is on. It snaps readings to 0, 90
 * or 180 and remembers the result in the control view's lastOrientation. On a change it calls
 * setScreenOrientation with 0 or 1, and it calls it with -1 for an unknown angle or a repeated
 * reading.
 */
package app.player.listener;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoPlaybackControlView;

public class RotationListener extends OrientationEventListener {
    public final ExoVideoPlaybackControlView controlView;

    public RotationListener(final ExoVideoPlaybackControlView controlView, Context context) {
		super(context);
		
        this.controlView = controlView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (controlView.activity != null) {
			boolean enabled = false;
			boolean isChecked;
			// If the setting cannot be read, enabled stays false and the sensor reading is
			// ignored.
			try {
                enabled = (1 == Settings.System.getInt(controlView.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
                isChecked = enabled;
            } catch (Exception exception) {
                isChecked = enabled;
            }

            // Follow the sensor only while system auto-rotate is on
            if (isChecked) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    controlView.setScreenOrientation(-1);
                    return;
                }
                // Trace: 355 and 5 become 0, 85 becomes 90, 175 becomes 180, 270 passes as read,
                // and 45 or 300 return with no call at all.
                if (orientation <= 350 && orientation >= 10) {
                    if (orientation > 80 && orientation < 100) {
                        orientation = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        orientation = 180;
                    } else if (orientation <= 260 || orientation >= 280) {
                        return;
                    }
                } else {
                    orientation = 0;
                }
                if (controlView.lastOrientation == orientation) {
                    controlView.setScreenOrientation(-1);
                    return;
                }
                controlView.lastOrientation = orientation;
                // 0 and 180 map to 0, and every other angle that gets this far maps to 1.
                if (orientation == 0 || orientation == 180) {
                    this.controlView.setScreenOrientation(0);
                } else {
                    this.controlView.setScreenOrientation(1);
                }
            }
        }
    }
}

/*
 * Relays each check change in the video list's sort dialog to VideoListActivity.bindSortRadios. It
 * passes the six radio buttons captured at construction together with the group and the checked id
 * it received. The buttons are final, so every change passes the same six references, and the
 * listener keeps no other state.
 */
package app.ui.callbacks;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorberia.cuko.ui.activities.VideoListActivity;

public final class VideoListSortListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The listener holds a strong reference to this activity for as long as the radio group keeps
     * the listener.
     */
    public final VideoListActivity activity;
    public final RadioButton ascendingButton;
    public final RadioButton descendingButton;
    public final AppCompatRadioButton dateButton;
    public final RadioButton lengthButton;
    public final RadioButton nameButton;
    public final RadioButton sizeButton;

    /**
     * No argument is checked, so a null button reaches bindSortRadios unchanged.
     */
    public VideoListSortListener(VideoListActivity activity, RadioButton ascendingButton,
                                 RadioButton descendingButton, AppCompatRadioButton dateButton,
                                 RadioButton lengthButton, RadioButton nameButton,
                                 RadioButton sizeButton) {
        this.activity = activity;
        this.ascendingButton = ascendingButton;
        this.descendingButton = descendingButton;
        this.dateButton = dateButton;
        this.lengthButton = lengthButton;
        this.nameButton = nameButton;
        this.sizeButton = sizeButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup buttonRule, int checkedId) {
        // The argument order matches the constructor. The date button is typed
        // AppCompatRadioButton, so bindSortRadios must take that type in the same position.
        activity.bindSortRadios(ascendingButton, descendingButton, dateButton, lengthButton,
                nameButton, sizeButton, buttonRule, checkedId);
    }
}

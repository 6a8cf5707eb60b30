package app.ui.callbacks;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorberia.cuko.ui.activities.VideoListActivity;

/**
 * Forwards each change in the sort dialog to VideoListActivity.bindSortRadios, along with all six
 * buttons, so the activity can read or update every option on each change.
 */
public final class VideoListSortListener implements RadioGroup.OnCheckedChangeListener {
    public final VideoListActivity activity;
    public final RadioButton sortNameButton;
    public final RadioButton sortDateButton;
    public final AppCompatRadioButton sortSizeButton;
    public final RadioButton sortTypeButton;
    public final RadioButton sortOrderAscButton;
    public final RadioButton sortOrderDescButton;

    public VideoListSortListener(VideoListActivity activity, RadioButton sortNameButton,
                                 RadioButton sortDateButton, AppCompatRadioButton sortSizeButton,
                                 RadioButton sortTypeButton, RadioButton sortOrderAscButton,
                                 RadioButton sortOrderDescButton) {
        this.activity = activity;
        this.sortNameButton = sortNameButton;
        this.sortDateButton = sortDateButton;
        this.sortSizeButton = sortSizeButton;
        this.sortTypeButton = sortTypeButton;
        this.sortOrderAscButton = sortOrderAscButton;
        this.sortOrderDescButton = sortOrderDescButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup buttonRule, int checkedId) {
        // The argument order matches the constructor. The size button is typed
        // AppCompatRadioButton, so bindSortRadios must take that type in the same position.
        activity.bindSortRadios(sortNameButton, sortDateButton, sortSizeButton, sortTypeButton,
                sortOrderAscButton, sortOrderDescButton, buttonRule, checkedId);
    }
}

package app.home;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Passes each sort-dialog radio change to HomeFragment.onSortRuleChanged with all six buttons, so
 * the fragment can update every option at once.
 */
public final class HomeSortRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final HomeFragment activity;
    public final RadioButton sortNameButton;
    public final RadioButton sortDateButton;
    public final AppCompatRadioButton sortSizeButton;
    public final RadioButton sortTypeButton;
    public final RadioButton sortOrderAscButton;
    public final RadioButton sortOrderDescButton;

    public HomeSortRadioListener(HomeFragment activity, RadioButton sortNameButton, RadioButton sortDateButton, AppCompatRadioButton sortSizeButton, RadioButton sortTypeButton, RadioButton sortOrderAscButton, RadioButton sortOrderDescButton) {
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
        // Argument order must match onSortRuleChanged, including the AppCompatRadioButton in the
        // size position.
        activity.onSortRuleChanged(sortNameButton, sortDateButton, sortSizeButton, sortTypeButton, sortOrderAscButton, sortOrderDescButton, buttonRule, checkedId);
    }
}

package app.home;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Passes each sort-dialog radio change to HomeFragment.onSortRuleChanged with all six buttons, so
 * the fragment can update every option at once.
 */
public final class HomeSortRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final HomeFragment fragment;
    public final RadioButton ascendingButton;
    public final RadioButton descendingButton;
    public final AppCompatRadioButton dateButton;
    public final RadioButton lengthButton;
    public final RadioButton nameButton;
    public final RadioButton sizeButton;

    public HomeSortRadioListener(HomeFragment fragment, RadioButton ascendingButton, RadioButton descendingButton, AppCompatRadioButton dateButton, RadioButton lengthButton, RadioButton nameButton, RadioButton sizeButton) {
        this.fragment = fragment;
        this.ascendingButton = ascendingButton;
        this.descendingButton = descendingButton;
        this.dateButton = dateButton;
        this.lengthButton = lengthButton;
        this.nameButton = nameButton;
        this.sizeButton = sizeButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup buttonRule, int checkedId) {
        // Argument order must match onSortRuleChanged, including the AppCompatRadioButton in the
        // date position.
        fragment.onSortRuleChanged(ascendingButton, descendingButton, dateButton, lengthButton, nameButton, sizeButton, buttonRule, checkedId);
    }
}

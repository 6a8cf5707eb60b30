/*
 * Builds the options screen: it inflates a layout with two switches and a toolbar, loads each
 * switch's state from the private "settings" preferences, and writes every toggle straight back to
 * the same file. Both preferences default to true when nothing has been stored, so a fresh install
 * shows both switches on. The toolbar gets a back icon and a title whose start margin scales with
 * screen density.
 */
package app.options;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dorberia.cuko.R;

public final class OptionsFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.options, container, false);

        Switch adblockSwitch = view.findViewById(R.id.options_block_ads);
        Switch autoDetectSwitch = view.findViewById(R.id.options_auto_video_detection);


        // The keys are read from string resources, so changing a resource string's text makes
        // earlier stored values unreachable and the default of true applies again.
        SharedPreferences settings = inflater.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean isAdblockEnabled = settings.getBoolean(getString(R.string.adBlockON), true);
        boolean isAutoDetectEnabled = settings.getBoolean(getString(R.string.autoVideoDetect), true);

        // The switches are set before the listeners are attached, so restoring the saved state
        // does not trigger a write back.
        adblockSwitch.setChecked(isAdblockEnabled);
        autoDetectSwitch.setChecked(isAutoDetectEnabled);

        adblockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply() updates the in-memory preferences at once and saves them to disk
                // asynchronously.
                settings.edit().putBoolean(getString(R.string.adBlockON), isChecked).apply();
            }
        });

        autoDetectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                settings.edit().putBoolean(getString(R.string.autoVideoDetect), isChecked).apply();

            }
        });
        Toolbar toolbar = view.findViewById(R.id.options_toolbar);
        toolbar.setNavigationIcon(R.drawable.browser_ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Density is truncated to an int. On a 2.75 density screen this gives 2, so the title
        // start margin becomes 16 × 2 = 32 px rather than 44.
        int MARGIN = (int) getResources().getDisplayMetrics().density;
        toolbar.setTitle("Options");
        toolbar.setTitleMarginStart(16 * MARGIN);
        toolbar.setTitleTextAppearance(inflater.getContext(), android.R.style.TextAppearance_Medium);

        return view;
    }
}

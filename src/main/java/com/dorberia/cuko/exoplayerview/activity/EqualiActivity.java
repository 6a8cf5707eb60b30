/*
 * Builds the equalizer controls at runtime from ExoVideoView's static effects. A switch enables or
 * disables the equalizer, bass boost and reverb together. For each band, a label and a SeekBar are
 * added to the bands layout, and moving a bar sets that band's level directly on the shared
 * Equalizer. When no equalizer exists, the screen only shows a message.
 */
package com.dorberia.cuko.exoplayerview.activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

/**
 * The equalizer screen: one bar per band of the player's Equalizer, the bass boost strength, and a
 * switch for all effects. It works on the effects ExoVideoView built for the playing session.
 */
public class EqualiActivity extends AppCompatActivity {

    public interface EqualizerListener {
    }

    public static EqualizerListener equalizerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        LinearLayout bands = findViewById(R.id.equalizerBands);
        Switch enable = findViewById(R.id.equalizerSwitch);
        // Null until the player has built its effects. In that case the screen disables the switch
        // and returns before adding any band.
        final Equalizer equalizer = ExoVideoView.equalizer;
        if (equalizer == null) {
            enable.setEnabled(false);
            ((TextView) findViewById(R.id.equalizerMessage)).setText(R.string.player_equalizer_unavailable);
            return;
        }
        enable.setChecked(equalizer.getEnabled());
        enable.setOnCheckedChangeListener((CompoundButton b, boolean on) -> {
            equalizer.setEnabled(on);
            // The other two effects may be missing, so each is checked before it follows the
            // switch.
            if (ExoVideoView.bassBoost != null) ExoVideoView.bassBoost.setEnabled(on);
            if (ExoVideoView.presetReverb != null) ExoVideoView.presetReverb.setEnabled(on);
        });
        // The band level range is in millibels. A SeekBar starts at 0, so every level is shifted
        // by min.
        final short min = equalizer.getBandLevelRange()[0];
        short max = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short b = band;
            TextView label = new TextView(this);
            // getCenterFreq reports milliHertz, so 60000 becomes "60 Hz".
            label.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            SeekBar bar = new SeekBar(this);
            // For example, a range of -1500..1500 gives a bar of 0..3000, where progress 1500 is
            // level 0 and progress 1600 maps back to 100.
            bar.setMax(max - min);
            bar.setProgress(equalizer.getBandLevel(band) - min);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags are applied. The (short) cast fits because progress never
                    // exceeds max - min.
                    if (fromUser) equalizer.setBandLevel(b, (short) (progress + min));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(label);
            bands.addView(bar);
        }
    }
}

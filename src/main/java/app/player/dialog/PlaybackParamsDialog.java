/*
 * Builds and shows the speed and pitch dialog. show inflates the layout, positions both bars
 * through progressScale, attaches the seek and reset listeners and opens an AlertDialog. Those
 * listeners write back into speed and pitch through the static setters and refresh the labels. The
 * view fields stay null until show runs, so setSpeed and updateValueTexts need show first.
 */
package app.player.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorberia.cuko.R;

import java.util.Locale;

import m.app.player.ui.scale.ProgressScale;

/**
 * The speed and pitch dialog: two bars from 0.25x to 3x, a reset to 1x, and skip silence. OK hands
 * the chosen values to the ParamsListener.
 */
public class PlaybackParamsDialog {

    public interface ParamsListener {
        void onParamsSet(float speed, float pitch, boolean skipSilence);
    }

    /**
     * One scale serves both bars, mapping between a value from 0.25 to 3.0 and a bar step. The
     * bars' max of 275 set in show matches its step count.
     */
    public final ProgressScale progressScale = new ProgressScale.LinearProgressScale(0.25, 3.0, 275);
    public final Context context;
    public final ParamsListener listener;
    /**
     * These are held as double while editing and narrowed to float only when OK reports them.
     */
    public double speed, pitch;
    public boolean skipSilence;
    public SeekBar speedBar, pitchBar;
    public TextView speedText, pitchText;
    public CheckBox skipSilenceBox;
    public AlertDialog dialog;

    public PlaybackParamsDialog(float speed, float pitch, boolean skipSilence, Context context, ParamsListener listener) {
        this.speed = speed;
        this.pitch = pitch;
        this.skipSilence = skipSilence;
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.player_playback_params_dialog, null);
        speedBar = view.findViewById(R.id.speedSeekBar);
        pitchBar = view.findViewById(R.id.pitchSeekBar);
        speedText = view.findViewById(R.id.speedText);
        pitchText = view.findViewById(R.id.pitchText);
        skipSilenceBox = view.findViewById(R.id.skipSilence);
        speedBar.setMax(275);
        pitchBar.setMax(275);
        speedBar.setProgress(progressScale.toProgress(speed));
        pitchBar.setProgress(progressScale.toProgress(pitch));
        skipSilenceBox.setChecked(skipSilence);
        speedBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        pitchBar.setOnSeekBarChangeListener(new PitchSeekListener(this));
        view.findViewById(R.id.resetSpeed).setOnClickListener(new ResetSpeedClickListener(this));
        updateValueTexts(this);
        // The OK lambda reads speed and pitch when it is tapped, so drags made after show are
        // included. Skip silence comes from the check box, not from the skipSilence field. Cancel
        // only dismisses the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.player_playback_params)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) ->
                        listener.onParamsSet((float) speed, (float) pitch, skipSilenceBox.isChecked()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void setSpeedValue(PlaybackParamsDialog control, double value) {
        control.speed = value;
    }

    public static void setPitchValue(PlaybackParamsDialog control, double value) {
        control.pitch = value;
    }

    public static void updateValueTexts(PlaybackParamsDialog control) {
        // Locale.US keeps a decimal point on every device; 1.0 prints as "1.00x" and 0.25 as
        // "0.25x".
        control.speedText.setText(String.format(Locale.US, "%.2fx", control.speed));
        control.pitchText.setText(String.format(Locale.US, "%.2fx", control.pitch));
    }

    public void setSpeed(double value) {
        speed = value;
        // Setting the progress from code reaches SpeedSeekListener with fromUser false, so the
        // exact value set here is not replaced by the bar's step value.
        speedBar.setProgress(progressScale.toProgress(value));
        updateValueTexts(this);
    }
}

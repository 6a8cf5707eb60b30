// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (library not served): shows its
// steps one after another; once it has run to the end or was skipped, a sequence with the same id
// stays quiet until MaterialShowcaseView.resetSingleUse.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

public class MaterialShowcaseSequence {
    final Activity activity;
    final String id;
    final ArrayDeque<MaterialShowcaseView> steps = new ArrayDeque<>();
    ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView step) {
        step.sequence = this;
        steps.add(step);
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.prefs(activity).getBoolean(id, false)) {
            showNext();
        }
    }

    void showNext() {
        final MaterialShowcaseView step = steps.poll();
        if (step == null) {
            finish();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                step.show(activity);
            }
        }, config.delay);
    }

    void finish() {
        steps.clear();
        MaterialShowcaseView.prefs(activity).edit().putBoolean(id, true).apply();
    }
}

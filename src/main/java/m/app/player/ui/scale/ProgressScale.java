package m.app.player.ui.scale;

/**
 * Maps a seek bar's integer progress onto a value range and back.
 */
public interface ProgressScale {

    double toValue(int progress);

    int toProgress(double value);

    /** Evenly spread: progress 0..steps covers min..max. */
    class LinearProgressScale implements ProgressScale {
        public final double min, max;
        public final int steps;

        public LinearProgressScale(double min, double max, int steps) {
            this.min = min;
            this.max = max;
            this.steps = steps;
        }

        @Override
        public double toValue(int progress) {
            return min + (max - min) * progress / steps;
        }

        @Override
        public int toProgress(double value) {
            return (int) Math.round((value - min) * steps / (max - min));
        }
    }
}

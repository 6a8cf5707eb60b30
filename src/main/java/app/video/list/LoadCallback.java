/*
 * Two outcomes of a VideoLoader load: onCursorExhausted after the lists are filled, onComplete
 * when reading fails.
 */
package app.video.list;

public interface LoadCallback {
    void onCursorExhausted();

    void onComplete();
}

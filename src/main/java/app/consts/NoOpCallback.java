/*
 * ActionCallback whose onComplete does nothing, for callers that need no completion step.
 */
package app.consts;

public final class NoOpCallback implements ActionCallback {

    @Override
    public void onComplete() {
    }
}

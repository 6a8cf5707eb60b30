/*
 * Single-method callback that SingleFileScanner invokes once a media scan has finished.
 */
package app.consts;

public interface ActionCallback {
    void onComplete();
}

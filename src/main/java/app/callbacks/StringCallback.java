/*
 * Single-method callback that hands one string result, named path, to its receiver.
 */
package app.callbacks;

public interface StringCallback {

    void onResult(String path);
}

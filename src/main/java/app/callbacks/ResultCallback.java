/*
 * Callback pair reporting an operation's success or failure, each with an untyped result.
 */
package app.callbacks;

public interface ResultCallback {

    void onSuccess(Object str);

    void onFailure(Object str);
}

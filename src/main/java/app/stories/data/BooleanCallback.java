/*
 * Single-method callback through which code hands a Boolean outcome back to whoever registered it.
 */
package app.stories.data;

/**
 * Boolean callback
 */

public interface BooleanCallback {

    void onResult(Boolean result);

}

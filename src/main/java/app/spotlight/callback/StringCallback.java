package app.spotlight.callback;

/**
 * Implementations receive one string for each deliver call made.
 */
public interface StringCallback {
    /**
     * Receives a string value.
     *
     * @param name The delivered value.
     */
    void deliver(String name);

}

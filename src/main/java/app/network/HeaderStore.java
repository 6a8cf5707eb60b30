/*
 * Holds the one header map shared by HeaderRequest and both listeners.
 */
package app.network;

import java.util.Map;

public class HeaderStore {
    public static Map<String, String> headers;
}

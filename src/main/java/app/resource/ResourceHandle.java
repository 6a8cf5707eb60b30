/*
 * Marks closeable resources; adds no methods beyond Closeable, so try-with-resources can release
 * them.
 */
package app.resource;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}

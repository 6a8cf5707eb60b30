/*
 * Empty marker type; the listeners only check that an instance is non-null.
 */
package app.network;

public interface OwnerCallback {
}

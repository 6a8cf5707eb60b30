package app.spotlight.target;

/**
 * Marker interface for something the spotlight can point at.
 */
public interface Target {

}

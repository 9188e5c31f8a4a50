/*
 * Single method reporting whether something is active.
 */
package app.counting;

public interface Flag {
    boolean isActive();
}

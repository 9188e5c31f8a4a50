/*
 * Single callback that hands a link's URL to the implementing screen.
 */
package callbacks;

/** Check screen that takes a link opened from outside the app. */
public interface SurfaceProvider {
    void onDeepLinkReceived(String deepLinkUrl);
}

/*
 * Callback a gallery adapter uses to report a thumbnail tap.
 */
package app.listeners;

/** Receives the position of a tapped gallery thumbnail. */
public interface GalleryCallback {
    void onThumbnailSelected(int position);
}

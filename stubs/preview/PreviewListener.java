// Stand-in for BlinkID's preview size listener (not served).
package preview;

public interface PreviewListener {
    void onPreviewSizeChanged(int width, int height);
}

// Stand-in for BlinkID's metadata reset callback (not served): drops what an overlay shows.
package metadata;

public interface MetadataListener {
    void onMetadataCleared();
}

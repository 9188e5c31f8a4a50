package callbacks;

/** Scan overlay callback that clears what it shows when the scan starts over. */
public interface ResettableCallback {
    void reset();
}

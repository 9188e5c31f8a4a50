package app.callbacks;

/** Screen that the document check refreshes as its sections change. */
public interface FragmentCallback {
}

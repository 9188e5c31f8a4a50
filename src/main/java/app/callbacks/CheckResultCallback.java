package app.callbacks;

/** Screen that shows the errors of the document check. */
public interface CheckResultCallback {
}

package app.callbacks;

/** Screen that takes the document check's address results and loading state. */
public interface ResultHolder {
}

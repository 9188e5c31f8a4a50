// Stand-in for CameraX's exception for a camera operation that could not be done (not served).
package errors;

public class OperationError extends Exception {
    public OperationError(String message) {
        super(message);
    }
}

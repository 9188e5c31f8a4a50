package app.util.result;

/**
 * It extends NullPointerException, so any catch of NullPointerException also catches it.
 */
public class NullValueException extends NullPointerException{

	/**
	 * Constructs a {@code NullValueException} with no detail
	 * message.
	 */
	public NullValueException() {super(); }

	/**
	 * Constructs a {@code NullValueException} with the
	 * specified detail message.
	 *
	 * @param message the detail message.
	 */
	public NullValueException(String message) {
		super(message);
	}
}

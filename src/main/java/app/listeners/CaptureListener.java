package app.listeners;

/** Card that a declaration row enables the continue button of. */
public interface CaptureListener {
}

package app.listeners;

/** Host of the editable document field rows. */
public interface DocumentFieldCallback {
}

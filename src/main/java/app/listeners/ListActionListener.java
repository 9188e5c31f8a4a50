package app.listeners;

/** Host that the address form reports a saved address to. */
public interface ListActionListener {
}

package app.contracts;

/** Screen that is refreshed when the user fields are confirmed. */
public interface UserFieldsListener {
}

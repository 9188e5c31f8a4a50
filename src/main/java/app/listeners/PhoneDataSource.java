package app.listeners;

/** Host that the e-mail and phone dialogs hand the entered value to. */
public interface PhoneDataSource {
}

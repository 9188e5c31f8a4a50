package app.listeners;

/** Host of the nationality rows. */
public interface NationalityCallback {
}

package app.listeners;

/** Host of the address list, reached through the section adapter. */
public interface AddressSelectListener {
}

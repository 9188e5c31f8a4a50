/*
 * Called with the business line, service, website default and category of the chosen service.
 */
package app.listeners;

/** Receives the service chosen in the service-pack lists. */
public interface BusinessCallback {
    void onServiceSelected(String lineOfBusiness, String service, boolean defaultToWebsite, String category);
}

/*
 * Offers one eagerly built shared handler and a static field starting null.
 */
package app.device;

public class DefaultHandler implements DeviceHandler {
    public static final DefaultHandler INSTANCE = new DefaultHandler();
    public static DefaultHandler lazyInstance;
}

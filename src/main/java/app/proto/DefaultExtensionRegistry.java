/*
 * Builder for ConfigMessage: both constructors start from its default instance, and the location
 * argument is ignored.
 */
package app.proto;

public final class DefaultExtensionRegistry extends MessageBuilder {

    public DefaultExtensionRegistry() {
        super(ConfigMessage.getDefaultInstanceForType());
    }

    public DefaultExtensionRegistry(je.u_2 location) {
        super(ConfigMessage.getDefaultInstanceForType());
    }
}

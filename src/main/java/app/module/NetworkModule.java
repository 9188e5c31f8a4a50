package app.module;

/**
 * The module of the network bindings; the factories take their settings from their ids.
 */
public final class NetworkModule {
}

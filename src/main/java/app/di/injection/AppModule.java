package app.di.injection;

/**
 * The module that the factories of the graph belong to; it holds no state.
 */
public final class AppModule {
}

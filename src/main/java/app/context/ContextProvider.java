/*
 * Hands out the context stored in the context module, reading it again on each get. A null context
 * fails at once with a NullPointerException that carries the given message.
 */
package app.context;

import android.content.Context;

import app.di.injection.ContextModule;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Supplies the application context held by the context module.
 */
public final class ContextProvider implements Provider<Context> {
    public final ContextModule module;

    public ContextProvider(ContextModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Objects.requireNonNull(module.context, "Cannot return null from a non-@Nullable @Provides method");
    }
}

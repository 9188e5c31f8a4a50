/*
 * Holds the context given at construction for the providers to read; the field is final, so it is
 * never replaced.
 */
package app.di.injection;

import android.content.Context;

/**
 * Hands the application context to the graph.
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}

/*
 * Read-only view over another holder: getValue delegates to the source, and the Job argument is
 * not kept.
 */
package app.state;

import kotlinx.coroutines.Job;

public final class ReadOnlyHolder<T> implements Holder<T> {
    public final Holder<T> source;

    public ReadOnlyHolder(Holder<? extends T> holder, Job owner) {
        source = (Holder<T>) holder;
    }

    @Override
    public T getValue() {
        return source.getValue();
    }
}

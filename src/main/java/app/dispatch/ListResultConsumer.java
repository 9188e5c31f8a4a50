/*
 * Appends each received value to the list it was given, so the caller's own list fills as results
 * arrive.
 */
package app.dispatch;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Collects each result of a request into a list; kind picks the branch.
 */
public final class ListResultConsumer implements Consumer<Object> {
    public final Object owner;
    public final List list;
    public final int kind;

    public ListResultConsumer(Object owner, List list, int kind) {
        this.owner = owner;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            // Every kind takes this branch; owner is not read.
            default:
                list.add(value);
        }
    }
}

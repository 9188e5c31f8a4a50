/*
 * Callable whose call drops the throws clause, so callers need not catch checked exceptions.
 */
package app.collection;

import java.util.concurrent.Callable;

public interface Task<T> extends Callable<T>{
    @Override
    T call();
}

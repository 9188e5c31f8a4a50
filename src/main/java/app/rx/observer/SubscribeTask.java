/*
 * A Runnable that subscribes the held observer to the held source when run, so the subscription
 * happens on whichever thread runs it. The source is kept in the field named scheduler.
 */
package app.rx.observer;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

/**
 * Subscribes the observer to the source when run.
 */
public final class SubscribeTask<T> implements Runnable {
	public final Observer<? super T> observer;
	public final ObservableSource scheduler;

	public SubscribeTask(final Observer<? super T> observer, final ObservableSource scheduler) {
		this.observer = observer;
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		scheduler.subscribe(observer);
	}
}

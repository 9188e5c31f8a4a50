package app.rx.observer;

import reactive.ValueObserver;
import reactive.ValueSource;

/**
 * Subscribes the observer to the source when run.
 */
public final class SubscribeTask<T> implements Runnable {
	public final ValueObserver<? super T> observer;
	/**
	 * This field holds the source, not a scheduler. The subscription happens on whichever thread
	 * runs this task.
	 */
	public final ValueSource scheduler;

	public SubscribeTask(final ValueObserver<? super T> observer, final ValueSource scheduler) {
		this.observer = observer;
		this.scheduler = scheduler;
	}

	@Override
	public void run() {
		scheduler.subscribe(observer);
	}
}

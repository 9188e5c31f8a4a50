package app.rx.observer;

import disposables.Disposable;
import helpers.DisposableSupport;
import reactive.TaskScheduler;
import reactive.ValueObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that calls its downstream asynchronously, from a task
 * run by the given scheduler.
 *
 */
public final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements ValueObserver<T>, Disposable, Runnable {


	public final ValueObserver<? super T> downstream;
	public final TaskScheduler scheduler;

	public T value;
	public Throwable error;

	public ObserveOnObserver(ValueObserver<? super T> downstream, TaskScheduler scheduler) {
		this.downstream = downstream;
		this.scheduler = scheduler;
	}

	@Override
	public void onSubscribe(Disposable d) {
		// The downstream is subscribed only when this first Disposable is accepted.
		if (DisposableSupport.setOnce(this, d)) {
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T value) {
		this.value = value;
		// Each signal schedules this observer as a task. The task's Disposable is stored as the
		// current one.
		DisposableSupport.replace(this, scheduler.schedule(this));
	}

	@Override
	public void onError(Throwable e) {
		error = e;
		DisposableSupport.replace(this, scheduler.schedule(this));
	}

	@Override
	public void onComplete() {
		DisposableSupport.replace(this, scheduler.schedule(this));
	}

	@Override
	public void dispose() {
		DisposableSupport.dispose(this);
	}

	@Override
	public void run() {
		// An error wins over a stored value. A null value is delivered as completion.
		Throwable ex = error;
		if (ex != null) {
			// Fields are cleared before delivery, so a later run does not deliver the same signal
			// again.
			error = null;
			downstream.onError(ex);
		} else {
			T v = value;
			if (v != null) {
				value = null;
				downstream.onNext(v);
			} else {
				downstream.onComplete();
			}
		}
	}
}

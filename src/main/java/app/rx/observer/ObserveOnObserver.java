/*
 * Moves delivery of upstream signals onto a Scheduler. Each onNext, onError or onComplete stores
 * what it carries and schedules this object as a task, and run then hands one signal to the
 * downstream. Values wait in a concurrent queue and the error in a plain field. The Disposable of
 * the latest scheduled task replaces the upstream Disposable held in this reference.
 */
package app.rx.observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;
import io.reactivex.Observer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Observer that calls its downstream asynchronously, from a task
 * run by the given scheduler.
 *
 */
public final class ObserveOnObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable, Runnable {


	public final Observer<? super T> downstream;
	public final Scheduler scheduler;

	public final Queue<T> values = new ConcurrentLinkedQueue<>();
	public Throwable error;

	public ObserveOnObserver(Observer<? super T> downstream, Scheduler scheduler) {
		this.downstream = downstream;
		this.scheduler = scheduler;
	}

	@Override
	public void onSubscribe(Disposable d) {
		// setOnce refuses a second upstream, so the downstream receives onSubscribe at most once,
		// with this object as its Disposable.
		if (DisposableHelper.setOnce(this, d)) {
			downstream.onSubscribe(this);
		}
	}

	@Override
	public void onNext(T value) {
		values.offer(value);
		DisposableHelper.replace(this, scheduler.scheduleDirect(this));
	}

	@Override
	public void onError(Throwable e) {
		error = e;
		DisposableHelper.replace(this, scheduler.scheduleDirect(this));
	}

	@Override
	public void onComplete() {
		DisposableHelper.replace(this, scheduler.scheduleDirect(this));
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		return DisposableHelper.isDisposed(get());
	}

	@Override
	public void run() {
		// An error wins over a queued value. Each task delivers one value in order; with none left it
		// delivers completion.
		Throwable ex = error;
		if (ex != null) {
			error = null;
			downstream.onError(ex);
		} else {
			T v = values.poll();
			// ConcurrentLinkedQueue rejects nulls, so a null from poll only means the queue is
			// empty, and that is delivered as completion.
			if (v != null) {
				downstream.onNext(v);
			} else {
				downstream.onComplete();
			}
		}
	}
}

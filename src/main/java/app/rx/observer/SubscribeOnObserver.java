package app.rx.observer;

import disposables.Disposable;
import helpers.DisposableSupport;
import helpers.ReplaceableDisposable;
import reactive.ValueObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards all signals to the downstream observer; disposing it
 * also disposes the held resources.
 *
 */
public final class SubscribeOnObserver<T>
		extends AtomicReference<Disposable>
		implements ValueObserver<T>, Disposable {
	/**
	 * Every signal is forwarded to the downstream unchanged.
	 */
	public final ValueObserver<? super T> downstream;

	public final ReplaceableDisposable resources;

	public SubscribeOnObserver(final ValueObserver<? super T> downstream) {
		this.downstream = downstream;
		this.resources = new ReplaceableDisposable();
	}

	@Override
	public void onSubscribe(Disposable d) {
		DisposableSupport.setOnce(this, d);
	}

	@Override
	public void onNext(T value) {
		downstream.onNext(value);
	}

	@Override
	public void onError(Throwable e) {
		downstream.onError(e);
	}

	@Override
	public void onComplete() {
		downstream.onComplete();
	}

	@Override
	public void dispose() {
		// Disposing releases both the upstream Disposable held here and the separate resources.
		DisposableSupport.dispose(this);
		resources.dispose();
	}
}

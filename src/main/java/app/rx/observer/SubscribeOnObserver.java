/*
 * Relays each upstream signal unchanged to the downstream observer. It holds the upstream
 * Disposable in this reference and further disposables in a SequentialDisposable. Disposing this
 * object releases both.
 */
package app.rx.observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards all signals to the downstream observer; disposing it
 * also disposes the held resources.
 *
 */
public final class SubscribeOnObserver<T>
		extends AtomicReference<Disposable>
		implements Observer<T>, Disposable {
	public final Observer<? super T> downstream;

	public final SequentialDisposable resources;

	public SubscribeOnObserver(final Observer<? super T> downstream) {
		this.downstream = downstream;
		this.resources = new SequentialDisposable();
	}

	@Override
	public void onSubscribe(Disposable d) {
		// The upstream is only stored here and is not passed downstream; setOnce refuses a second
		// upstream.
		DisposableHelper.setOnce(this, d);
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
		DisposableHelper.dispose(this);
		// The upstream is disposed first, then whatever is currently held in resources.
		resources.dispose();
	}

	@Override
	public boolean isDisposed() {
		return DisposableHelper.isDisposed(get());
	}
}

package app.rx.observer;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes the signals of an {@link Observer} to callbacks.
 * <p>
 * It holds its upstream {@link Disposable} and marks itself disposed on any terminal signal.
 */
public final class ConsumerObserver<T> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

	/**
	 * The observer's callback consumes the signal value.
	 */
	public final Consumer<? super T> onNextConsumer;
	/**
	 * The observer's callback invoked once upon termination of the upstream with an error.
	 */
	public final Consumer<? super Throwable> onErrorConsumer;
	/**
	 * The observer's callback invoked once upon successful termination
	 * of the upstream.
	 */
	public final Action onCompleteAction;

	/**
	 * Constructs an observer with the given consumers.
	 *
	 * @param onNextConsumer      The callback invoked for the value.
	 * @param onErrorConsumer     The callback invoked once upon termination of the upstream with an error.
	 * @param onCompleteAction The callback invoked once upon successful termination of the upstream.
	 */
	public ConsumerObserver(Consumer<? super T> onNextConsumer,
	                        Consumer<? super Throwable> onErrorConsumer,
	                        Action onCompleteAction) {

		this.onNextConsumer = onNextConsumer;
		this.onErrorConsumer = onErrorConsumer;
		this.onCompleteAction = onCompleteAction;
	}

	@Override
	public void onNext(T element) {
		try {
			onNextConsumer.accept(element);
		} catch (Throwable throwable) {
			// Fatal errors are rethrown. Any other error from the callback goes to RxJavaPlugins
			// and is not passed upstream.
			Exceptions.throwIfFatal(throwable);
			RxJavaPlugins.onError(throwable);
		}
	}

	@Override
	public void onError(Throwable exception) {
		lazySet(DisposableHelper.DISPOSED);

		try {
			onErrorConsumer.accept(exception);
		} catch (Throwable throwable) {
			Exceptions.throwIfFatal(throwable);
			// Both the original error and the callback's own error are reported together.
			RxJavaPlugins.onError(new CompositeException(exception, throwable));
		}
	}

	@Override
	public void onComplete() {
		// Completion is terminal, so the observer is marked disposed before the action runs.
		lazySet(DisposableHelper.DISPOSED);

		try {
			onCompleteAction.run();
		} catch (Throwable throwable) {
			Exceptions.throwIfFatal(throwable);
			RxJavaPlugins.onError(throwable);
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		DisposableHelper.setOnce(this, d);
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		return DisposableHelper.isDisposed(get());
	}
}

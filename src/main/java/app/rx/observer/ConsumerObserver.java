package app.rx.observer;

import callbacks.CompletionAction;
import callbacks.ValueConsumer;
import disposables.Disposable;
import exceptions.CombinedException;
import helpers.DisposableSupport;
import plugins.ErrorPlugins;
import reactive.ValueObserver;
import app.camera.RxPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Passes the signals of a {@link ValueObserver} to callbacks.
 * <p>
 * It holds its upstream {@link Disposable} and marks itself disposed on any terminal signal.
 */
public final class ConsumerObserver<T> extends AtomicReference<Disposable> implements ValueObserver<T>, Disposable {

	/**
	 * The observer's callback consumes the signal value.
	 */
	public final ValueConsumer<? super T> onNextConsumer;
	/**
	 * The observer's callback invoked once upon termination of the upstream with an error.
	 */
	public final ValueConsumer<? super Throwable> onErrorConsumer;
	/**
	 * The observer's callback invoked once upon successful termination
	 * of the upstream.
	 */
	public final CompletionAction onCompleteAction;

	/**
	 * Constructs an observer with the given consumers.
	 *
	 * @param onNextConsumer      The callback invoked for the value.
	 * @param onErrorConsumer     The callback invoked once upon termination of the upstream with an error.
	 * @param onCompleteAction The callback invoked once upon successful termination of the upstream.
	 */
	public ConsumerObserver(ValueConsumer<? super T> onNextConsumer,
	                        ValueConsumer<? super Throwable> onErrorConsumer,
	                        CompletionAction onCompleteAction) {

		this.onNextConsumer = onNextConsumer;
		this.onErrorConsumer = onErrorConsumer;
		this.onCompleteAction = onCompleteAction;
	}

	@Override
	public void onNext(T element) {
		// lazySet only overwrites the stored upstream Disposable without disposing it. After the
		// first value this observer reports itself disposed.
		lazySet(DisposableSupport.DISPOSED);

		try {
			onNextConsumer.accept(element);
		} catch (Throwable throwable) {
			// Fatal errors are rethrown. Any other error from the callback goes to ErrorPlugins
			// and is not passed upstream.
			RxPlugins.throwIfFatal(throwable);
			ErrorPlugins.onError(throwable);
		}
	}

	@Override
	public void onError(Throwable exception) {
		lazySet(DisposableSupport.DISPOSED);

		try {
			onErrorConsumer.accept(exception);
		} catch (Throwable throwable) {
			RxPlugins.throwIfFatal(throwable);
			// Both the original error and the callback's own error are reported together.
			ErrorPlugins.onError(new CombinedException(exception, throwable));
		}
	}

	@Override
	public void onComplete() {
		// Completion is terminal, so the observer is marked disposed before the action runs.
		lazySet(DisposableSupport.DISPOSED);

		try {
			onCompleteAction.run();
		} catch (Throwable throwable) {
			RxPlugins.throwIfFatal(throwable);
			ErrorPlugins.onError(throwable);
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		DisposableSupport.setOnce(this, d);
	}

	@Override
	public void dispose() {
		DisposableSupport.dispose(this);
	}
}

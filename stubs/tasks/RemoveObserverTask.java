// Stand-in for CameraX's LiveDataObservable removal task (not served): kind 1 takes an observer adapter off the LiveData.
package tasks;

import cameraimpl.LiveObservable;

public final class RemoveObserverTask implements Runnable {
    public final LiveObservable observable;
    public final LiveObservable.ObserverAdapter adapter;
    public final int kind;

    public RemoveObserverTask(LiveObservable observable, LiveObservable.ObserverAdapter adapter, int kind) {
        this.observable = observable;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        observable.a.removeObserver(adapter);
    }
}

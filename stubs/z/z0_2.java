// Stand-in for CameraX's LiveDataObservable (not served): a camera state held in LiveData (a) and the observer adapter put on it.
package z;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class z0_2 {
    public final MutableLiveData<Object> a = new MutableLiveData<>();

    public static class a_2 implements Observer<Object> {
        public final AtomicBoolean active = new AtomicBoolean(true);
        public final Observer<Object> observer;

        public a_2(Observer<Object> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(Object value) {
            if (active.get()) {
                observer.onChanged(value);
            }
        }
    }
}

// Stand-in for CameraX's LiveDataObservable under the name the capture copies use (not served): the observers adapted to its LiveData.
package cameraimpl;

import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

import z.z0_2;

public class LiveObservable extends z0_2 {
    public final Map<Object, ObserverAdapter> observers = new HashMap<>();

    public static final class ObserverAdapter extends z0_2.a_2 {
        public ObserverAdapter(Observer<Object> observer) {
            super(observer);
        }
    }
}

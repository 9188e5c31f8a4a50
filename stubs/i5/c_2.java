// Stand-in for datatransport's Event (transport-api is served only as an AAR): a payload with an optional code and a priority.
package i5;

public abstract class c_2<T> {
    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();

    public static <T> c_2<T> d(T payload) {
        return new a_2<>(null, payload, Priority.DEFAULT);
    }
}

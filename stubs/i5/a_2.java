// Stand-in for datatransport's Event value class (transport-api is served only as an AAR).
package i5;

public final class a_2<T> extends c_2<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    public a_2(Integer code, T payload, Priority priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public Integer code() {
        return code;
    }

    @Override
    public T payload() {
        return payload;
    }

    @Override
    public Priority priority() {
        return priority;
    }
}

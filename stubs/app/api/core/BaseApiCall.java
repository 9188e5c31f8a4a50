// Stand-in for Play services' base API call (not served): the constructor that takes its state.
package app.api.core;

public abstract class BaseApiCall {
    public final int state;

    public BaseApiCall(int state) {
        this.state = state;
    }
}

// Stand-in for BlinkID's yes/no callback (not served).
package callback;

public interface BooleanCallback {
    void onResult(boolean value);
}

// Stand-in for Play services' Task API (not served): told the result of a task that succeeded.
package z6;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

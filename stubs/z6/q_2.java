// Stand-in for Play services' Task API (not served): a listener entry run when its task completes.
package z6;

public interface q_2<T> {
    void a(r_2<T> task);
}

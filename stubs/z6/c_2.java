// Stand-in for Play services' Task API (not served): told the exception of a task that failed.
package z6;

public interface c_2 {
    void g(Exception exception);
}

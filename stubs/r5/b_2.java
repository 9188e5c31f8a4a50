// Stand-in for datatransport's SynchronizationGuard (not served): runs a critical section.
package r5;

public interface b_2 {
    void a(Runnable criticalSection);
}

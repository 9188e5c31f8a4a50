// Stand-in for datatransport's Clock (not served): the clock the work scheduler is built with.
package s5;

public interface a_2 {
}

// Stand-in for datatransport's EventInternal (not served): an event as the runtime stores it.
package l5;

public class f_2 {
}

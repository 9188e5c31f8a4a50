// Stand-in for datatransport's SchedulerConfig (not served): the upload schedule settings.
package p5;

public final class f_2 {
}

// Stand-in for the Play services handle a Mobile Vision detector may be built with (not served); unused.
package app.core;

public final class DetectorToken {
}

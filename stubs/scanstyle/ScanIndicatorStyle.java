// Stand-in for BlinkID's scan activity indicator style (not served).
package scanstyle;

public enum ScanIndicatorStyle {
    ANIMATED_DOTS,
    STATIC_CHARS,
    NOTHING
}

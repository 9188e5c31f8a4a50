package capture;

/**
 * What the face cut-out overlay draws with.
 */
public interface CutOutDrawable {
}

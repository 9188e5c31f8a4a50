// Stand-in for Mobile Vision's access marker of the frame constructor (not served); carries nothing.
package app.analysis;

public final class AnalysisResult {
}

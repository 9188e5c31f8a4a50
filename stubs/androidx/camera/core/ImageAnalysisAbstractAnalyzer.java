// Stand-in for CameraX's ImageAnalysisAbstractAnalyzer (not served): the analyzer and the executor it runs on.
package androidx.camera.core;

import java.util.concurrent.Executor;

public class ImageAnalysisAbstractAnalyzer {
    public final Object E = new Object();
    public ImageAnalysis.Analyzer a;
    public Executor j;

    public void analyze(ImageProxy image) {
        ImageAnalysis.Analyzer analyzer;
        Executor executor;
        synchronized (E) {
            analyzer = a;
            executor = j;
        }
        if (analyzer == null || executor == null) {
            image.close();
            return;
        }
        executor.execute(() -> analyzer.analyze(image));
    }
}

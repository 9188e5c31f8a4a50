// Stand-in for CameraX's analyzer wrapper in ImageAnalysis.setAnalyzer (not served): kind 0 hands each image to the app's analyzer.
package app.dispatch;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public final class z_2 implements ImageAnalysis.Analyzer {
    public final ImageAnalysis.Analyzer analyzer;
    public final int kind;

    public z_2(ImageAnalysis.Analyzer analyzer, int kind) {
        this.analyzer = analyzer;
        this.kind = kind;
    }

    @Override
    public void analyze(ImageProxy image) {
        analyzer.analyze(image);
    }
}

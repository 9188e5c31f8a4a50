// Stand-in for CameraX's CaptureStage (not served): one stage of a capture bundle, its id and its capture config.
package z;

public interface g0_2 {
    e0_2 a();

    int getId();
}

// Stand-in for CameraX's MeteringPointFactory (not served): turns view points into camera metering points.
package camera;

public abstract class PointFactory {
}

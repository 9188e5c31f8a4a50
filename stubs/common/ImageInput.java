// Stand-in for ML Kit's vision-common telemetry (not served): the interface ML Kit's InputImage implements.
package common;

public interface ImageInput {
}

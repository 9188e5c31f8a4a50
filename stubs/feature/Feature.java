// Stand-in for Play services' Feature (not served): used only as a type.
package feature;

public class Feature {
}

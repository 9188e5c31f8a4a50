// Stand-in for Play services' call source type (not served): used only as a field type.
package common;

public class CallSource {
}

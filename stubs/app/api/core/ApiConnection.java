// Stand-in for Play services' API client connection (not served): used only as a type.
package app.api.core;

public class ApiConnection<T> {
}

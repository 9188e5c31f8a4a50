// Stand-in for Glide's mediastore ThumbnailQuery (package-private, so not reachable): used only as a type.
package app.decode;

public interface ResourcePool {
}

// Stand-in for Glide's mediastore FileService (package-private, so not reachable): only its constructor is used.
package helpers;

public class ColorResolver {
}

/*
 * Exposes one Microblink Image held by the implementing object.
 */
package app.image.model;

import com.microblink.image.Image;

public interface ImageHolder {
	Image getImage();
}

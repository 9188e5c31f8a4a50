/*
 * Supplies two Microblink Images, a full one and a cropped one.
 */
package app.image.model;

import com.microblink.image.Image;

public interface ImageSource {

	Image getFullImage();
	Image getCroppedImage();
}

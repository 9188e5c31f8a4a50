/*
 * Exposes one Microblink Image through a getPreviewImage accessor.
 */
package app.image.model;

import com.microblink.image.Image;

public interface PreviewImageSource {
	Image getPreviewImage();
}

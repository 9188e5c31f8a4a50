/*
 * Supplies encoded image data and an encoded thumbnail as byte arrays.
 */
package app.image.model;

public interface ByteSource {
	byte[] getEncodedData();
	byte[] getEncodedThumbnail();
}

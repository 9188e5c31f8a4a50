/*
 * Supplies a payload to callers as a raw byte array.
 */
package app.image.model;

public interface PayloadSource {
	byte[] getPayload();
}

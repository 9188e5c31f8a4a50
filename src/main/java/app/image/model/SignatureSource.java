/*
 * Supplies a signature to callers as a raw byte array.
 */
package app.image.model;

public interface SignatureSource {
	byte[] getSignature();
}

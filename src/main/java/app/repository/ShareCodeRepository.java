/*
 * Holds the single API that share-code and licence-code checks use.
 */
package app.repository;

import app.network.ShareCodeApi;

/**
 * Share-code and driving-licence code validation.
 */
public class ShareCodeRepository {
    public final ShareCodeApi api;

    public ShareCodeRepository(ShareCodeApi api) {
        this.api = api;
    }
}

package app.repository;

import app.network.ShareCodeApi;

/**
 * Share-code and driving-licence code validation.
 */
public class DocumentRepository2 {
    public final ShareCodeApi api;

    public DocumentRepository2(ShareCodeApi api) {
        this.api = api;
    }
}

package app.repository;

import app.network.SubmitApi;
import app.remote.CacheStore;

/**
 * Address extraction from a document image on the live supplier service (primaryApi) and the test
 * one (secondaryApi).
 */
public class DocumentRepository {
    public final SubmitApi primaryApi;
    public final CacheStore secondaryApi;

    public DocumentRepository(SubmitApi primaryApi, CacheStore secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}

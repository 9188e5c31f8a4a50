/*
 * Keeps both supplier APIs without choosing between them, so callers pick the live or the test one
 * for each extraction.
 */
package app.repository;

import app.network.SubmitApi;

/**
 * Address extraction from a document image on the live supplier service (primaryApi) and the test
 * one (secondaryApi).
 */
public class DocumentRepository {
    public final SubmitApi primaryApi;
    public final SubmitApi secondaryApi;

    public DocumentRepository(SubmitApi primaryApi, SubmitApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}

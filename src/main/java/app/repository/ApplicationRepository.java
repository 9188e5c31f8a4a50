/*
 * Keeps both application APIs without choosing between them, so callers pick the live or the test
 * one for each submission.
 */
package app.repository;

import app.network.ApplicationApi;

/**
 * Application submission on the live service (primaryApi) and the test service (secondaryApi).
 */
public class ApplicationRepository {
    public final ApplicationApi primaryApi;
    public final ApplicationApi secondaryApi;

    public ApplicationRepository(ApplicationApi primaryApi, ApplicationApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}

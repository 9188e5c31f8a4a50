/*
 * Base call whose subclasses report, for a given connection, whether it is supported and which
 * features it requires.
 */
package app.api.core;

import feature.Feature;

public abstract class FeatureApiCall extends BaseApiCall {
    public FeatureApiCall(int state) {
        super(state);
    }

    public abstract boolean isSupported(ApiConnection<?> apiCall);
    public abstract Feature[] getRequiredFeatures(ApiConnection<?> apiCall);
}

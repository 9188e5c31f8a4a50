/*
 * Immutable lookup key made of a service API, its options and a tag. Two keys are equal when all
 * three are equal, and the hash is computed once, at construction.
 */
package app.api.core;

import common.EqualityUtils;
import service.ServiceApi;

import java.util.Arrays;

public final class ApiKey<O extends ServiceApi.Options> {
    public final int hash;
    public final ServiceApi<O> api;
    public final O options;
    public final String tag;

    public ApiKey(ServiceApi<O> api, O options, String tag) {
        this.api = api;
        this.options = options;
        this.tag = tag;
        // The hash is fixed here, and its three inputs are final fields, so the key stays
        // consistent with equals when used in hash-based collections.
        this.hash = Arrays.hashCode(new Object[] {api, options, tag});
    }

    @Override
    public final boolean equals(Object other) {
      if (other == null) {
        return false;
      }
    if (other == this) {
        return true;
      }
    if (!(other instanceof ApiKey)) {
        return false;
      }
    ApiKey<?> key = (ApiKey<?>) other;
    return EqualityUtils.equal(this.api, key.api) && EqualityUtils.equal(this.options, key.options) && EqualityUtils.equal(this.tag, key.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}

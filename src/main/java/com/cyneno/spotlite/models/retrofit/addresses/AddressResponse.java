/*
 * Gson-mapped page of address search results, with count and totalMatches defaulting to 0 when the
 * JSON omits them. count has no getter.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AddressResponse {

    @SerializedName("count")
    private int count;

    @SerializedName("totalMatches")
    private int totalMatches;

    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public int getTotalMatches() {
        return totalMatches;
    }
}

/*
 * Holds the one address API that searches and formatting go through.
 */
package app.repository;

import app.network.AddressApi;

/**
 * Address search and formatting.
 */
public class AddressRepository {
    public final AddressApi api;

    public AddressRepository(AddressApi api) {
        this.api = api;
    }
}

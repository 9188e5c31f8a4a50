/*
 * One instance, created on first use, holds the address list, the pending address and the period,
 * and every caller shares it.
 */
package app.form;

import com.cyneno.spotlite.models.retrofit.application.Addresses;

import java.util.ArrayList;
import java.util.List;

/**
 * The applicant's address history, the address being edited and the number of years the service
 * asks to be covered; one shared instance.
 */
public class AddressPeriodStore {
    private static AddressPeriodStore instance;

    public List<Addresses> addresses = new ArrayList<>();
    public Object pendingAddress;
    public int addressPeriod;

    /**
     * The instance is created on the first call and reused on every later call.
     */
    public static AddressPeriodStore getInstance() {
        if (instance == null) {
            instance = new AddressPeriodStore();
        }
        return instance;
    }

    /**
     * Returns the stored list itself, so changes made through it change the shared state.
     */
    public List<Addresses> getAddresses() {
        return addresses;
    }
}

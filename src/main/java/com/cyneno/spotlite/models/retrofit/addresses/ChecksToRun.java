/*
 * Process-wide holder that turns DocumentFormFiller checks into string maps. Each map is keyed
 * Category, Desc, ProviderName, ProviderWebsite, ExternalCode, InternalCode, UnitCost and Name,
 * which is the list-of-maps shape Application.setChecksToPerform takes.
 */
package com.cyneno.spotlite.models.retrofit.addresses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.form.DocumentFormFiller;

public class ChecksToRun {

    private List<Map<String,String>> maps;

    /**
     * Each call replaces the list rather than appending to it. The fee is stored as
     * Double.toString text, so 12.5 becomes "12.5" and 10 becomes "10.0".
     */
    public void setChecksToPerform(List<DocumentFormFiller> checks) {
        maps = new ArrayList<>();
        for (int i = 0; i < checks.size(); i++) {
            HashMap<String, String> items = new HashMap<>();
            items.put("Category", checks.get(i).checkType);
            items.put("Desc", checks.get(i).description);
            items.put("ProviderName", checks.get(i).providerName);
            items.put("ProviderWebsite", checks.get(i).providerWebsite);
            items.put("ExternalCode", checks.get(i).externalCode);
            items.put("InternalCode", checks.get(i).internalCode);
            items.put("UnitCost", Double.toString(checks.get(i).fee));
            items.put("Name", checks.get(i).name);
            maps.add(items);
        }
    }

    private static ChecksToRun checksToRunInstance;

    private ChecksToRun() {
    }

    public static ChecksToRun getInstance() {
        if (checksToRunInstance == null) {
            checksToRunInstance = new ChecksToRun();
        }
        return checksToRunInstance;
    }

    public List<Map<String,String>> getMaps() {
        // Creates an empty list on demand, so this never returns null, even before
        // setChecksToPerform runs.
        if (maps == null) {
            maps = new ArrayList<>();
        }
        return maps;
    }
}

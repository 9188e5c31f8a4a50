/*
 * Extra field record holding name, value, friendly name, source name and code, and document source
 * ids, serialised under these exact field names.
 */
package com.cyneno.spotlite.models.retrofit.application;

import java.util.List;

public class ExtraFields {

    public String Name;
    public String Value;
    public String FriendlyName;
    public List<Integer> DocSources;

    public String SourceName;
    public String SourceCode;
}

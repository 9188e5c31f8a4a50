/*
 * Holds two lazily created string-keyed maps in one shared object, one for result values and one
 * for UI values. Callers get the object from newInstance, write with setResult or setUIResult, and
 * read back single keys, the key set, or a subset picked by a tag list. clearUserFields drops the
 * shared reference, so the next newInstance call starts with empty maps.
 */
package com.cyneno.spotlite.models.retrofit.servicepackrefactor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserFieldMemorySource {

    /**
     * The shared object that newInstance returns. It is null until the first call and becomes null
     * again after clearUserFields.
     */
    private static UserFieldMemorySource instance;
    /**
     * Created on the first setResult call. Until then every reader treats the map as empty.
     */
    private Map<String, Object> resultsMap;
    private Map<String, Object> uiMap;

    public static UserFieldMemorySource newInstance(){
        if(instance == null){
            instance = new UserFieldMemorySource();
        }
        return instance;
    }

    public void clearUserFields(){
        // Only the static reference is dropped. An object a caller already holds keeps its maps
        // and values.
        instance = null;
    }

    /**
     * Keeps only the tags that are keys of resultsMap. For example, tags [a, c] against keys {a,
     * b} give {a: value of a}. Because containsKey is used, a tag mapped to null is still copied.
     */
    public Map<String, Object> getModifiedResultsMap(List<String> addons){
        Map<String, Object> toReturn = new HashMap<>();
        for(String tag : addons){
            if(resultsMap !=null){
                if(resultsMap.containsKey(tag)){
                    toReturn.put(tag, resultsMap.get(tag));
                }
            }
        }
        return toReturn;
    }

    public Object getResult(String key){
        if(resultsMap!=null){
            return resultsMap.get(key);
        }
        return null;
    }

    public Set<String> getResultList(){
        if(resultsMap == null){
            return new HashSet<>();
        }
        // The key set is backed by the map, so removing a key from it removes that result too.
        return resultsMap.keySet();
    }

    public Object getUIResult(String key){
        if(uiMap!=null){
            return uiMap.get(key);
        }
        return null;
    }

    public void removeResult(String key){
        if(resultsMap!=null) {
            resultsMap.remove(key);
        }
    }

    public void setResult(String key, Object result){
        if(resultsMap == null){
            resultsMap = new HashMap<>();
        }
        resultsMap.put(key, result);
    }
    public void setUIResult(String key, Object ui){
        if(uiMap == null){
            uiMap = new HashMap<>();
        }
        uiMap.put(key, ui);
    }

}

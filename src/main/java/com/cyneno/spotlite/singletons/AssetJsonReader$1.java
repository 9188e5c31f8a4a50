/*
 * Captures Map<String, String> as a TypeToken so Gson can target that generic type.
 */
package com.cyneno.spotlite.singletons;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

  class AssetJsonReader$1 extends TypeToken<Map<String, String>> {}

package app.whitelist;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import prefs.Prefs;

import runtime.Checks;

import serialization.FieldFilter;

import text.StringHelpers;

public final class WhiteListStore {
    public static ArrayList cache = new ArrayList();
    public static final WhiteListStore instance = new WhiteListStore();

    /**
     * Parses the stored JSON list on the first call and caches it. Callers get the cached list
     * itself, so their changes alter the cache. An empty list marks the cache as unloaded, so it
     * is reparsed on every call.
     */
    public final synchronized List<String> loadWhiteList() {
        ArrayList list;
        if (cache.isEmpty()) {
            Gson gson = new Gson(FieldFilter.standard, FieldNamingPolicy.IDENTITY, Collections.emptyMap(), true, true, LongSerializationPolicy.DEFAULT, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), ToNumberPolicy.DOUBLE, ToNumberPolicy.LAZILY_PARSED_NUMBER, Collections.emptyList());
            String json = Prefs.getString("whiteList", "");
            if (json == null) {
                json = "";
            }
            // A blank or whitespace-only value gives an empty list without parsing.
            if (StringHelpers.trim(json).toString().length() > 0) {
                Object parsed = gson.fromJson(json, new StringListToken().type);
                Checks.checkNotNullExpressionValue(parsed, "{\n            gson.fromJ…<T>>() {}.type)\n        }");
                list = (ArrayList) parsed;
            } else {
                list = new ArrayList();
            }
            cache = list;
        } else {
            list = cache;
        }
        return list;
    }
}

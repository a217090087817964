/*
 * Loads the whitelist, a JSON array of strings stored under the "whiteList" preference, and keeps
 * it in a static cache. Later calls return the cached list without rereading, for as long as it is
 * non-empty.
 */
package app.whitelist;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import prefs.Prefs;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class WhiteListStore {
    public static ArrayList cache = new ArrayList();
    public static final WhiteListStore instance = new WhiteListStore();

    public final synchronized List<String> loadWhiteList() {
        ArrayList list;
        // An empty cache triggers a reread on every call, so a stored empty list is parsed each
        // time.
        if (cache.isEmpty()) {
            Gson gson = new Gson();
            String json = Prefs.getString("whiteList", "");
            if (json == null) {
                json = "";
            }
            // A missing, empty or whitespace-only value gives a new empty list without calling
            // Gson.
            if (StringsKt.trim((CharSequence) json).toString().length() > 0) {
                Object parsed = gson.fromJson(json, new StringListToken().getType());
                // Throws if Gson returns null, as it does for the JSON text null.
                Intrinsics.checkNotNullExpressionValue(parsed, "{\n            gson.fromJ…<T>>() {}.type)\n        }");
                list = (ArrayList) parsed;
            } else {
                list = new ArrayList();
            }
            cache = list;
        } else {
            list = cache;
        }
        // Returns the cached list itself, so a caller's changes show up in later calls.
        return list;
    }
}

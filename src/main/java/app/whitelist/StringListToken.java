/*
 * Captures the generic type ArrayList<String> so that Gson can deserialize a JSON array into it.
 */
package app.whitelist;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListToken extends TypeToken<ArrayList<String>> {
}

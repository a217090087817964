package app.whitelist;

import java.util.ArrayList;

import reflection.TypeHolder;

/**
 * Keeps the ArrayList<String> type for Gson despite generic erasure.
 */
public final class StringListToken extends TypeHolder<ArrayList<String>> {
}

/*
 * Holds one shared coroutine Symbol whose debug name is NULL.
 */
package flow;

import kotlinx.coroutines.internal.Symbol;

public final class ChannelTokens {
    public static final Symbol NULL_TOKEN = new Symbol("NULL");
}

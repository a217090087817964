/*
 * Holds one shared Locale whose language and country are both empty.
 */
package app.parse;

import java.util.Locale;

public final class LocaleConstants {
    public static final Locale emptyLocale = new Locale("", "");
}

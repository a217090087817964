// Stand-in for Google datatransport's SQLite event store: runs a function over a cursor and closes it.
package store;

import android.database.Cursor;

public final class EventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public static <T> T withCursor(Cursor cursor, Function<? super Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}

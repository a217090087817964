// Stand-in for Room's SupportSQLiteDatabase, which the query-interceptor stubs implement.
package database;

public interface SqlDatabase {}

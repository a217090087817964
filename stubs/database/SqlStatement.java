// Stand-in for Room's SupportSQLiteStatement, which the query-interceptor stubs implement.
package database;

public interface SqlStatement {}

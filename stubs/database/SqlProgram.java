// Stand-in for Room's SupportSQLiteProgram, which the query-interceptor stubs implement.
package database;

public interface SqlProgram {}

/*
 * Declares QueryInterceptorStatement, a final SqlStatement implementation with no members.
 */
package app.work;

import database.SqlStatement;

public final class QueryInterceptorStatement implements SqlStatement {}

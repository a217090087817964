/*
 * Declares QueryInterceptorProgram, a final SqlProgram implementation with no members.
 */
package app.work;

import database.SqlProgram;

public final class QueryInterceptorProgram implements SqlProgram {}

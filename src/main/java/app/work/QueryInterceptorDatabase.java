/*
 * Declares QueryInterceptorDatabase, a final SqlDatabase implementation with an empty body.
 */
package app.work;

import database.SqlDatabase;

public final class QueryInterceptorDatabase implements SqlDatabase {}

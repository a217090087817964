// Stand-in for the Facebook SDK's LoggingBehavior.
package app.reporting;

public enum LoggingBehavior { APP_EVENTS, DEVELOPER_ERRORS }

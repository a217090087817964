// Stand-in for the Facebook SDK's HttpMethod.
package app.reporting;

public enum HttpMethod { GET, POST }

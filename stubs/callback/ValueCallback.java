// Stand-in for an SDK value-callback marker type that CallbackAdapter declares.
package callback;

public interface ValueCallback {}

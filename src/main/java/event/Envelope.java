package event;

/** An event to send: an optional code, the payload and its priority. */
public abstract class Envelope<T> {
  public abstract Integer getCode();

  public abstract T getPayload();

  public abstract Priority getPriority();
}

/*
 * Immutable Envelope holding a required payload and a priority, with no code. Equality compares
 * code, payload and priority through the Envelope getters, so it can match other Envelope types.
 */
package event;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Event<T> extends Envelope<T> {
  public Event(Object payload, Priority priority) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    // The unchecked cast lets any non-null object become the payload; a wrong type shows up only
    // when the caller reads it as T.
    this.payload = (T) payload;
    this.priority = priority;
  }

  // Always null, so getCode returns null and equals only matches envelopes whose code is also
  // null.
  public final Integer code = null;
  public final T payload;
  public final Priority priority;

  @Override
  public final Integer getCode() {
    return code;
  }

  @Override
  public final T getPayload() {
    return payload;
  }

  @Override
  public final Priority getPriority() {
    return priority;
  }

  @Override
  public final String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through getters rather than fields, so any Envelope with a null code and equal
    // payload and priority counts as equal.
    if (o instanceof Envelope) {
      Envelope that = (Envelope) o;
      return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
          && (this.payload.equals(that.getPayload()))
          && (this.priority.equals(that.getPriority()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn, with a null code adding 0, so equal
    // events hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ((code == null) ? 0 : code.hashCode());
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }
}

package transport;

/** Sends events under one name, as made by event.EventFactory. */
public interface Transport {
}

package event;

/** Turns an event's payload into what a transport sends; EventFactory takes one per transport. */
public interface Delivery {
}

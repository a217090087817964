package event;

import transport.Transport;

public interface EventFactory {

    Transport create(String cls, Encoding encoder, Delivery transformer);
}

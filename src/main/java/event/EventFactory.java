/*
 * Builds a Transport from a name, an Encoding and a Delivery.
 */
package event;

import transport.Transport;

public interface EventFactory {

    Transport create(String name, Encoding encoding, Delivery transformer);
}

/*
 * Checks that Event and Encoding compare, hash and print by value: an Event by payload and
 * priority, an Encoding by its name.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EventTest {
    @Test
    public void eventsAndEncodingsAreEqualByValue() {
        Event<String> event = new Event<>("p", Priority.HIGHEST);
        assertEquals(event, new Event<>("p", Priority.HIGHEST));
        assertEquals(event.hashCode(), new Event<>("p", Priority.HIGHEST).hashCode());
        assertNotEquals(event, new Event<>("p", Priority.DEFAULT));
        assertNotEquals(event, new Event<>("q", Priority.HIGHEST));
        // This constructor sets no code, so it prints as null.
        assertEquals("Event{code=null, payload=p, priority=HIGHEST}", event.toString());

        assertEquals(new Encoding("json"), new Encoding("json"));
        assertNotEquals(new Encoding("json"), new Encoding("proto"));
        assertEquals(new Encoding("json").hashCode(), new Encoding("json").hashCode());
        assertEquals("Encoding{name=\"json\"}", new Encoding("json").toString());
    }
}

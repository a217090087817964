// Stand-in for Google datatransport's TransportContext: backend name, priority and extras.
package runtime;

import priority.PriorityMapping;

/**
 * Holds backend name, priority and extras; unlike the library's value class, it lacks equals and
 * hashCode, so contexts compare by identity.
 */
public final class TransportContext {
    public final String backendName;
    public final PriorityMapping.Priority priority;
    public final byte[] extras;

    TransportContext(String backendName, PriorityMapping.Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String backendName;
        public PriorityMapping.Priority priority = PriorityMapping.Priority.DEFAULT;
        public byte[] extras;

        public Builder setBackendName(String name) {
            backendName = name;
            return this;
        }

        public Builder setPriority(PriorityMapping.Priority value) {
            priority = value;
            return this;
        }

        public TransportContext build() {
            if (backendName == null) {
                throw new IllegalStateException("Missing required properties: backendName");
            }
            return new TransportContext(backendName, priority, extras);
        }
    }
}

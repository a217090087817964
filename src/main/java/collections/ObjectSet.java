package collections;

public final class ObjectSet<T> {
    public T[] table;

    public int size;

    public int mask;

    public int threshold;

    public ObjectSet() {
        // 32 - numberOfLeadingZeros(15) = 4, so the table starts at 16 slots, mask 15 and
        // threshold 12.
        int tableSize = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = tableSize- 1;
        this.threshold = (int) (tableSize * 0.75f);
        this.table = (T[]) new Object[tableSize];

    }

    public final void add(Object key) {
        int place;int index;T[] m = this.table;
        int i = this.mask;
        // Multiplying by 0x9E3779B9 and folding the high half into the low bits spreads clustered
        // hash codes. A null key throws here.
        int h = key.hashCode() * 0x9E3779B9;
        index = (h ^ h >>> 16) & i;
        T other = m[index];
        if (other != null) {
            // Linear probing. An equal key already present returns early, so duplicates never
            // raise size.
            do {
                if (other.equals(key)) {
                    return;
                }
            } while ((other = m[index = (index + 1) & i]) != null);
        }

        m[index] = (T) key;
        place = ++this.size;
        // Grows at 75% load, for example the 12th key in 16 slots doubles the table to 32.
        if (place >= this.threshold) {
            T[] oldKeyTable = this.table;
            int oldCapacity = oldKeyTable.length;
            int newCapacity = oldCapacity << 1;
            int mask = newCapacity - 1;
            T[] newKeyTable = (T[]) new Object[newCapacity];

            // Walks the old table from the end and moves exactly size keys, skipping empty slots.
            // Keys are already unique, so no equality check is needed.
            for(; place-- > 0;) {
                do {
                } while((other = oldKeyTable[--oldCapacity]) == null);

                h = other.hashCode() * 0x9E3779B9;
                index = (h ^ h >>> 16) & mask;
                if (newKeyTable[index] != null) {
                    do {
                        index = (index + 1) & mask;
                    } while(newKeyTable[index] != null);
                }

                newKeyTable[index] = oldKeyTable[oldCapacity];
            }

            this.mask = mask;
            this.threshold = (int) (newCapacity * 0.75f);
            this.table = newKeyTable;
        }
    }

    /**
     * Removes the entry at slot by shifting later probe-chain keys back. The mask and table given
     * must match each other, and size drops before the shift.
     */
    public final void shiftKeys(int slot, int mask, Object[] table) {
        this.size--;
        while(true) {
            int next = slot + 1;
            while(true) {
                next &= mask;
                Object key = table[next];
                if (key == null) {
                    table[slot] = null;
                    return;
                }
                int ideal = key.hashCode() * 0x9E3779B9;
                ideal = (ideal ^ ideal >>> 16) & mask;
                // Move the key back into the freed slot when its ideal position allows it
                if (slot <= next ? slot >= ideal || ideal > next : slot >= ideal && ideal > next) {
                    table[slot] = key;
                    slot = next;
                    break;
                }
                next++;
            }
        }
    }

}

/*
 * An open-addressing hash set with linear probing over a power-of-two table. add mixes each key's
 * hash, masks it to a slot, and probes forward past taken slots, returning early on an equal key.
 * When size reaches three quarters of capacity, add doubles the table and reinserts every key.
 * shiftKeys removes a key without tombstones by pulling later keys of the same probe chain back
 * into the gap. Its caller supplies the slot, mask and table, and shiftKeys lowers size itself.
 */
package collections;

public final class ObjectSet<T> {
    public T[] table;

    public int size;

    public int mask;

    public int threshold;

    public ObjectSet() {
        // 32 - numberOfLeadingZeros(15) is 4, so the first table has 16 slots, mask 15 and
        // threshold 12.
        int tableSize = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = tableSize- 1;
        this.threshold = (int) (tableSize * 0.75f);
        this.table = (T[]) new Object[tableSize];

    }

    public final void add(Object key) {
        int count;int index;T[] keys = this.table;
        int mask = this.mask;
        // Multiplying by 0x9E3779B9 spreads the bits, and the XOR with hash >>> 16 folds high bits
        // into the low bits the mask keeps. A null key throws here.
        int hash = key.hashCode() * 0x9E3779B9;
        index = (hash ^ hash >>> 16) & mask;
        T other = keys[index];
        if (other != null) {
            do {
                if (other.equals(key)) {
                    return;
                }
            } while ((other = keys[index = (index + 1) & mask]) != null);
        }

        keys[index] = (T) key;
        count = ++this.size;
        // Growth comes after the insert. With 16 slots, the 12th key doubles the table to 32 slots
        // with threshold 24.
        if (count >= this.threshold) {
            T[] oldKeyTable = this.table;
            int oldCapacity = oldKeyTable.length;
            int newCapacity = oldCapacity << 1;
            int newMask = newCapacity - 1;
            T[] newKeyTable = (T[]) new Object[newCapacity];

            // Counts down the stored keys while walking the old table from its end, skipping empty
            // slots. Each key found is rehashed with the new mask and probed into the new table.
            for(; count-- > 0;) {
                do {
                } while((other = oldKeyTable[--oldCapacity]) == null);

                hash = other.hashCode() * 0x9E3779B9;
                index = (hash ^ hash >>> 16) & newMask;
                if (newKeyTable[index] != null) {
                    do {
                        index = (index + 1) & newMask;
                    } while(newKeyTable[index] != null);
                }

                newKeyTable[index] = oldKeyTable[oldCapacity];
            }

            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75f);
            this.table = newKeyTable;
        }
    }

    public final void shiftKeys(int slot, int mask, Object[] table) {
        this.size--;
        while(true) {
            int next = slot + 1;
            while(true) {
                next &= mask;
                Object key = table[next];
                if (key == null) {
                    // An empty slot ends the chain, so the last vacated slot is cleared.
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

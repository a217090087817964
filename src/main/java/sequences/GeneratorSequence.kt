/*
 * Each iterator computes elements on demand, at most one ahead, and every call to iterator()
 * restarts from the seed.
 */
package sequences

/**
 * A sequence whose first element comes from [getInitialValue] and each next element from [getNextValue] applied
 * to the previous one; it ends at the first null.
 */
class GeneratorSequence<T : Any>(private val getInitialValue: () -> T?, private val getNextValue: (T) -> T?) :
    Sequence<T> {
    /**
     * Values below RUNNING_KNOWN_NEXT mean the next element is not computed yet, so repeated
     * hasNext calls never advance twice; RUNNING_KNOWN_NEXT marks the end.
     */
    private object State {
        const val INITIAL: Int = -2
        const val INITIALIZING: Int = -1
        const val RUNNING_KNOWN_NEXT: Int = 0
        const val RUNNING_UNKNOWN_NEXT: Int = 1
    }
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private var nextItem: T? = null
        private var state = State.INITIAL
        private fun calcNext() {
            // Steps from the element just returned, which is still held in nextItem.
            nextItem = if (state == State.INITIAL) getInitialValue() else getNextValue(nextItem!!)
            state = if (nextItem == null) State.RUNNING_KNOWN_NEXT else State.RUNNING_UNKNOWN_NEXT
        }
        override fun hasNext(): Boolean {
            if (state < State.RUNNING_KNOWN_NEXT) {
                calcNext()
            }
            return state == State.RUNNING_UNKNOWN_NEXT
        }
        override fun next(): T {
            if (state < State.RUNNING_KNOWN_NEXT) {
                calcNext()
            }
            if (state == State.RUNNING_KNOWN_NEXT) {
                throw NoSuchElementException()
            }
            val result = nextItem
            // Marks the held element as used; for example, seed 1 and step {if (it < 3) it + 1
            // else null} give 1, 2, 3, and then hasNext is false.
            state = State.INITIALIZING
            return result as T
        }
    }
}

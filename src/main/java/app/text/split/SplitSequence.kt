/*
 * Lazily splits input into index ranges of the pieces between delimiters, asking nextMatch for the
 * start and length of the next delimiter at or after an index, or null when there is none. The
 * iterator works out one item ahead, tracked by a three-state flag, so hasNext may be called any
 * number of times before next. A positive limit caps the number of pieces, and the last piece
 * always runs to the end of the input.
 */
package app.text.split

class SplitSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> {
        return object : Iterator<IntRange> {
            // -1: next item not computed yet, 0: no more items, 1: next item ready
            private var nextState = -1
            /**
             * A start outside the input is clamped, for example -5 becomes 0 and 100 on a
             * 10-character input becomes 10.
             */
            private var currentStartIndex = startIndex.coerceIn(0, input.length)
            private var nextSearchIndex = currentStartIndex
            private var nextItem: IntRange? = null
            private var counter = 0

            /**
             * For "a,b" split on a comma, the first call gets the match (1,1) and yields 0..0,
             * with both indices moving to 2. The second call finds no match and yields 2..2, and
             * the third sets state 0. An empty input yields one empty range, 0..-1.
             */
            private fun calcNext() {
                if (nextSearchIndex < 0) {
                    nextState = 0
                    nextItem = null
                } else {
                    val limit = this@SplitSequence.limit
                    // With limit 2, counter is 1 on the first call, so matching goes ahead, and 2
                    // on the second call, so the rest is returned; a limit of 0 or less means no
                    // cap.
                    if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                        nextItem = IntRange(currentStartIndex, input.lastIndex)
                        nextSearchIndex = -1
                    } else {
                        val result = nextMatch(input, nextSearchIndex)
                        if (result == null) {
                            nextItem = IntRange(currentStartIndex, input.lastIndex)
                            nextSearchIndex = -1
                        } else {
                            val delimStart = result.first
                            val delimLength = result.second
                            nextItem = currentStartIndex until delimStart
                            currentStartIndex = delimStart + delimLength
                            // An empty delimiter must still advance the search
                            nextSearchIndex = currentStartIndex + (if (delimLength == 0) 1 else 0)
                        }
                    }
                    nextState = 1
                }
            }

            /**
             * Repeated calls do not advance, because calcNext only runs while the state is -1.
             */
            override fun hasNext(): Boolean {
                if (nextState == -1) calcNext()
                return nextState == 1
            }

            override fun next(): IntRange {
                if (nextState == -1) calcNext()
                if (nextState == 0) throw NoSuchElementException()
                val result = nextItem as IntRange
                nextItem = null
                // Resetting to -1 makes the following hasNext or next compute a fresh item.
                nextState = -1
                return result
            }
        }
    }
}

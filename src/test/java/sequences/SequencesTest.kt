/*
 * Checks the lazy sequences. SplitSequence is driven by a finder that returns a match's index and
 * length, and GeneratorSequence computes its items from a seed.
 */
package sequences

import app.text.split.SplitSequence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SequencesTest {
    /**
     * The finder gives the next delimiter's index and length, or null when none is left; each item
     * is a range, turned back into text by substring.
     */
    private fun split(input: String, limit: Int = 0, start: Int = 0, delimiter: String = ","): List<String> =
        SplitSequence(input, start, limit) { s, from ->
            s.indexOf(delimiter, from).takeIf { it >= 0 }?.let { it to delimiter.length }
        }.map { input.substring(it) }.toList()

    @Test
    fun splitHonoursTheLimitTheTailAndEmptyDelimiters() {
        assertEquals(listOf("a", "b", "c"), split("a,b,c"))
        // With limit 2, the second item is the whole rest, "b,c".
        assertEquals(listOf("a", "b,c"), split("a,b,c", limit = 2))
        assertEquals(listOf("a", ""), split("a,"))
        assertEquals(listOf("b", "c"), split("a,b,c", start = 2))
        // A start past the end still yields one empty item.
        assertEquals(listOf(""), split("a,b", start = 9))
        // An empty delimiter matches at 0, 1 and 2 in "ab", giving "", "a", "b", "".
        assertEquals(listOf("", "a", "b", ""), split("ab", delimiter = ""))
    }

    @Test
    fun generatorStopsAtTheFirstNullAndComputesEachItemOnce() {
        var calls = 0
        val sequence = GeneratorSequence({ 1 }) { calls++; if (it < 3) it + 1 else null }
        val iterator = sequence.iterator()
        assertEquals(1, iterator.next())
        assertEquals(0, calls)
        assertEquals(listOf(2, 3), iterator.asSequence().toList())
        // Three calls: from 1 to 2, from 2 to 3, and from 3 to the null that ends the sequence.
        assertEquals(3, calls)
        assertFalse(GeneratorSequence<Int>({ null }) { it }.iterator().hasNext())
    }
}

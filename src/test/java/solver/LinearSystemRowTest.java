/*
 * Exercises the solver's equation rows. Terms are kept sorted by variable id, and each row records
 * itself in its variables' rows. Terms can be put, added until they cancel, substituted from a
 * defining row, scaled and cleared. Another test checks that storage grows past eight slots.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinearSystemRowTest {
    private final SolverCache cache = new SolverCache();

    /**
     * Registers the variable under its id in cache.indexedVariables, where the second test looks
     * id 4 up again.
     */
    private Variable variable(int id) {
        Variable v = new Variable();
        v.id = id;
        cache.indexedVariables[id] = v;
        return v;
    }

    @Test
    public void rowPutsAddsSubstitutesAndScalesItsTerms() {
        Variable x = variable(1), y = variable(2), z = variable(3);
        EquationRow row = new EquationRow(cache);
        EquationRow.Variables terms = row.variables;
        terms.putVariable(y, 2f);
        terms.putVariable(x, 3f);
        // kept in id order whatever the order of insertion
        assertEquals(" -> 3.0 : 1 -> 2.0 : 2", terms.toString());
        assertTrue(y.rows.contains(row));

        // Adding -3 to x's 3 leaves 0, so the term is dropped and, with the flag true, the row
        // leaves x.rows.
        terms.addVariable(x, -3f, true);
        assertEquals(0f, terms.getVariableCoefficient(x), 0f);
        assertFalse(terms.hasVariable(x));
        assertFalse(x.rows.contains(row));

        // y = 4z, substituted into 2y: 8z
        EquationRow definition = new EquationRow(cache);
        definition.variable = y;
        definition.variables.putVariable(z, 4f);
        // Returns y's coefficient 2 and replaces 2y with 2 × 4z, that is 8z.
        assertEquals(2f, terms.substitute(definition, true), 0f);
        assertEquals(1, terms.size());
        assertSame(z, terms.getVariable(0));
        assertEquals(8f, terms.getCoefficient(0), 0f);

        terms.invertSigns();
        // 8 negated is -8, and divided by 2 is -4.
        terms.divideAll(2f);
        assertEquals(-4f, terms.getVariableCoefficient(z), 0f);
        assertEquals(-4f, terms.removeVariable(z, true), 0f);
        // z is left in the definition row only
        assertEquals(1, z.usageCount);

        terms.putVariable(x, 1f);
        terms.clear();
        assertEquals(0, terms.size());
        assertFalse(x.rows.contains(row));
    }

    @Test
    public void rowGrowsPastEightSlotsAndKeepsIdOrder() {
        EquationRow row = new EquationRow(cache);
        LinearSystemRow terms = (LinearSystemRow) row.variables;
        // Inserts ids 9 down to 0 with coefficients id + 1, so every insert goes in front of the
        // terms already held.
        for (int id = 9; id >= 0; id--) {
            terms.addVariable(variable(id), id + 1, false);
        }
        // Ten terms overflow the eight starting slots, and the capacity becomes 16.
        assertEquals(16, terms.capacity);
        terms.removeVariable(cache.indexedVariables[4], false);
        terms.putVariable(variable(20), 7f);
        terms.addVariable(variable(21), 8f, false);
        assertEquals(11, terms.size());
        // Ids 0 to 9 without id 4 give 1, 2, 3, 4, 6, 7, 8, 9, 10; then ids 20 and 21 give 7 and
        // 8.
        float[] expected = {1, 2, 3, 4, 6, 7, 8, 9, 10, 7, 8};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], terms.getCoefficient(i), 0f);
        }
    }
}

/*
 * Stores one equation row's coefficients so the solver can add, overwrite, remove, scale and
 * substitute terms while each Variable's row links and usageCount follow. Entries occupy slots of
 * three parallel arrays linked through nextIndices from head; removeVariable marks a freed slot
 * with id -1 and tail tracks the highest slot handed out. addVariable and putVariable walk the
 * list, then take a slot after tail, a freed slot, or grow the arrays. Every walk also stops after
 * size steps.
 */
package solver;

import java.util.Arrays;

// Coefficients of a row, kept as a singly linked list sorted by variable id and stored in parallel arrays.
public final class LinearSystemRow implements EquationRow.Variables {
    public final EquationRow row;
    public final SolverCache cache;
    public int[] nextIndices = new int[8];
    public float[] coefficients = new float[8];
    public int[] variableIds = new int[8];
    public int size = 0;
    /**
     * Slot of the first entry in list order, or -1 when the row is empty.
     */
    public int head = -1;
    public int capacity = 8;
    /**
     * Advances as new slots are used; when it passes the array end full is set, and from then on
     * it points at slots freed by removals.
     */
    public int tail = -1;
    public boolean full = false;

    public LinearSystemRow(EquationRow row, SolverCache cache) {
        this.row = row;
        this.cache = cache;
    }

    @Override
    public final float substitute(EquationRow row, boolean updateRows) {
        // Replaces row.variable here with row's terms scaled by its coefficient here, returning
        // that coefficient. E.g. with 2 for row.variable and row.variables holding y 3 and z -1, y
        // gains 6 and z gains -2. When row.variable is absent the factor is 0, so every scaled
        // term falls under addVariable's 0.001 threshold and nothing is added.
        float coeff = getVariableCoefficient(row.variable);
        removeVariable(row.variable, updateRows);
        EquationRow.Variables rowVars = row.variables;
        int rowSize = rowVars.size();
        for (int index = 0; index < rowSize; ++index) {
            Variable var = rowVars.getVariable(index);
            float rowCoeff = rowVars.getVariableCoefficient(var);
            addVariable(var, rowCoeff * coeff, updateRows);
        }
        return coeff;
    }

    @Override
    public final boolean hasVariable(Variable variable) {
        if (this.head == -1) {
            return false;
        }
        for (int index = this.head, count = 0; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            if (this.variableIds[index] != variable.id) continue;
            return true;
        }
        return false;
    }

    @Override
    public final void clear() {
        // Detaches this row from every listed variable through the cache, then empties the list by
        // resetting head, tail, full and size; old array contents stay until tail hands the slots
        // out again from 0.
        for (int index = this.head, count = 0; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            Variable var = this.cache.indexedVariables[this.variableIds[index]];
            if (var != null) {
                var.removeFromRow(this.row);
            }
        }
        this.head = -1;
        this.tail = -1;
        this.full = false;
        this.size = 0;
    }

    @Override
    public final Variable getVariable(int n) {
        // Walks to the n-th entry in ascending id order, so cost grows with n; an n outside
        // 0..size-1 gives null.
        int index = this.head;
        int count = 0;
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            if (count != n) continue;
            return this.cache.indexedVariables[this.variableIds[index]];
        }
        return null;
    }

    @Override
    public final void invertSigns() {
        int index = this.head;
        int count = 0;
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            float[] coffs = this.coefficients;
            float coff = coffs[index];
            coffs[index] = coff * -1.0E0f;
        }
    }

    @Override
    public final float getCoefficient(int n) {
        // Same walk as getVariable; an index outside the list gives 0.
        int index = this.head;
        int count = 0;
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            if (count != n) continue;
            return this.coefficients[index];
        }
        return 0.0f;
    }

    @Override
    public final float removeVariable(Variable variable, boolean updateRows) {
        // Returns the removed coefficient, or 0 when the row is empty or lacks the variable;
        // usageCount drops whether or not updateRows is set.
        if (this.head == -1) {
            return 0.0f;
        }
        int previous = 0;
        // previous trails one slot behind so the link around the removed slot can be repaired.
        for (int index = this.head, count = 0; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            if (this.variableIds[index] == variable.id) {
                if (index == this.head) {
                    this.head = this.nextIndices[index];
                } else {
                    this.nextIndices[previous] = this.nextIndices[index];
                }
                if (updateRows) {
                    variable.removeFromRow(this.row);
                }
                --variable.usageCount;
                --this.size;
                // The -1 lets the slot-choice checks in addVariable and putVariable reuse this
                // slot.
                this.variableIds[index] = -1;
                if (this.full) {
                    // With every slot handed out, the next insertion tries this freed slot first.
                    this.tail = index;
                }
                return this.coefficients[index];
            }
            previous = index;
        }

        return 0.0f;
    }

    @Override
    public final void addVariable(Variable variable, float coeff, boolean updateRows) {
        // Contributions with magnitude under 0.001 are ignored; e.g. coeff 0.0005 leaves the row
        // unchanged.
        if (coeff <= -0.001f || coeff >= 0.001f) {
            // An empty list always starts again at slot 0.
            if (this.head == -1) {
                this.head = 0;
                this.coefficients[this.head] = coeff;
                this.variableIds[this.head] = variable.id;
                this.nextIndices[this.head] = -1;
                ++variable.usageCount;
                variable.addToRow(this.row);
                ++this.size;
                if (!this.full) {
                    ++this.tail;
                    if (this.tail >= this.variableIds.length) {
                        this.full = true;
                        this.tail = this.variableIds.length - 1;
                    }
                }
                return;
            }
            int previous = -1;
            int index = this.head;
            int count = 0;
            while (index != -1 && count < this.size) {
                if (this.variableIds[index] == variable.id) {
                    float sum = this.coefficients[index];
                    sum += coeff;
                    // Sums inside plus or minus 0.001 snap to zero and unlink the entry; e.g. 0.5
                    // plus -0.4995 gives 0.0005, so the term is removed.
                    if (sum > -0.001f&& sum < 0.001f) {
                        sum = 0.0f;
                    }
                    this.coefficients[index] = sum;
                    if (sum == 0.0f) {
                        if (index == this.head) {
                            this.head = this.nextIndices[index];
                        } else {
                            this.nextIndices[previous] = this.nextIndices[index];
                        }
                        if (updateRows) {
                            variable.removeFromRow(this.row);
                        }
                        if (this.full) {
                            this.tail = index;
                        }
                        --variable.usageCount;
                        --this.size;
                    }
                    return;
                }
                // The list is kept ascending by id, so previous ends as the last smaller id, the
                // insertion predecessor.
                if (this.variableIds[index] < variable.id) {
                    previous = index;
                }
                index = this.nextIndices[index];
                ++count;
            }
            // Uses the slot after tail until full; then the tail slot if it holds -1; otherwise
            // the first -1 slot while size is below the length; failing all of these, the arrays
            // grow.
            int slot = this.tail + 1;
            if (this.full) {
                slot = this.tail;
                if (this.variableIds[slot] != -1) {
                    slot = this.variableIds.length;
                }
            }
            if (slot >= this.variableIds.length && this.size < this.variableIds.length) {
                for (slot = 0; slot < this.variableIds.length; ++slot) {
                    if (this.variableIds[slot] != -1) continue;
                    break;
                }
            }
            // E.g. with 8 slots taken, the arrays become 16 long, the entry lands at slot 8 and
            // tail ends at 8.
            if (slot >= this.variableIds.length) {
                slot = this.variableIds.length;
                this.capacity *= 2;
                this.full = false;
                this.tail = slot - 1;
                this.coefficients = Arrays.copyOf(this.coefficients, this.capacity);
                this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
                this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
            }
            this.variableIds[slot] = variable.id;
            this.coefficients[slot] = coeff;
            // Links after the last smaller id, or at head when none is smaller, keeping ascending
            // order.
            if (previous != -1) {
                this.nextIndices[slot] = this.nextIndices[previous];
                this.nextIndices[previous] = slot;
            } else {
                this.nextIndices[slot] = this.head;
                this.head = slot;
            }
            ++variable.usageCount;
            variable.addToRow(this.row);
            ++this.size;
            if (!this.full) {
                ++this.tail;
            }
            // E.g. tail moving from 7 to 8 with 8 slots sets full and pulls tail back to 7.
            if (this.tail >= this.variableIds.length) {
                this.full = true;
                this.tail = this.variableIds.length - 1;
            }
        }
    }

    @Override
    public final float getVariableCoefficient(Variable variable) {
        // Returns 0 for an absent variable, the factor substitute then uses.
        int index = this.head;
        int count = 0;
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            if (this.variableIds[index] != variable.id) continue;
            return this.coefficients[index];
        }
        return 0.0f;
    }

    @Override
    public final void putVariable(Variable variable, float value) {
        // Sets rather than adds: exactly 0 removes the entry with updateRows true, and any other
        // value, however small, is stored as given.
        if (value == 0.0f) {
            removeVariable(variable, true);
            return;
        }
        int index;
        if (this.head == -1) {
            this.head = 0;
            this.coefficients[this.head] = value;
            this.variableIds[this.head] = variable.id;
            this.nextIndices[this.head] = -1;
            ++variable.usageCount;
            variable.addToRow(this.row);
            ++this.size;
            if (!this.full) {
                ++this.tail;
                if ((index = this.tail) >= this.variableIds.length) {
                    this.full = true;
                    this.tail = this.variableIds.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        index = this.head;
        int count = 0;
        while (index != -1 && count < this.size) {
            if (this.variableIds[index] == variable.id) {
                // Overwriting keeps usageCount and row links as they are.
                this.coefficients[index] = value;
                return;
            }
            if (this.variableIds[index] < variable.id) {
                previous = index;
            }
            index = this.nextIndices[index];
            ++count;
        }
        // Slot choice and growth match addVariable step for step.
        int slot = this.tail + 1;
        if (this.full) {
            slot = this.tail;
            if (this.variableIds[slot] != -1) {
                slot = this.variableIds.length;
            }
        }
        if (slot >= this.variableIds.length && this.size < this.variableIds.length) {
            for (slot = 0; slot < this.variableIds.length; ++slot) {
                if (this.variableIds[slot] != -1) continue;
                break;
            }
        }
        if (slot >= this.variableIds.length) {
            slot = this.variableIds.length;
            this.capacity *= 2;
            this.full = false;
            this.tail = slot - 1;
            this.coefficients = Arrays.copyOf(this.coefficients, this.capacity);
            this.variableIds = Arrays.copyOf(this.variableIds, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.variableIds[slot] = variable.id;
        this.coefficients[slot] = value;
        if (previous != -1) {
            this.nextIndices[slot] = this.nextIndices[previous];
            this.nextIndices[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        ++variable.usageCount;
        variable.addToRow(this.row);
        ++this.size;
        if (!this.full) {
            ++this.tail;
        }
        // Unlike addVariable, full is also set as soon as size reaches the array length.
        if (this.size >= this.variableIds.length) {
            this.full = true;
        }
        if (this.tail >= this.variableIds.length) {
            this.full = true;
            this.tail = this.variableIds.length - 1;
        }
    }

    @Override
    public final void divideAll(float divisor) {
        // Divides in place; with float arithmetic a divisor of 0 yields infinities or NaN rather
        // than an exception.
        int index = this.head;
        int count = 0;
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            float[] coffs = this.coefficients;
            float coff = coffs[index];
            coffs[index] = coff / divisor;
        }
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        // Appends " -> coefficient : variable" per entry in list order, looking each variable up
        // in the cache; an empty row yields "".
        int index = this.head;
        int count = 0;
        String str = "";
        for (; index != -1 && count < this.size; index = this.nextIndices[index], ++count) {
            str = new StringBuilder(new StringBuilder(str + " -> ").append(this.coefficients[index]).append(" : ").toString()).append(this.cache.indexedVariables[this.variableIds[index]]).toString();
        }
        return str;
    }
}

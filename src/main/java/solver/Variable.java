package solver;

import java.util.ArrayList;

/**
 * A variable of the linear system, with the rows it appears in.
 */
public class Variable {
    public int id = -1;
    public int usageCount;
    public final ArrayList<EquationRow> rows = new ArrayList<>();

    public final void addToRow(EquationRow row) {
        // A row is listed once however often the variable is added to it.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFromRow(EquationRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}

package solver;

/**
 * A row of the linear system: the variable it defines and the coefficients of its terms.
 */
public class EquationRow {
    public Variable variable;
    public final Variables variables;

    public EquationRow(SolverCache cache) {
        this.variables = new LinearSystemRow(this, cache);
    }

    /**
     * The terms of a row, each a variable with its coefficient.
     */
    public interface Variables {
        float substitute(EquationRow row, boolean updateRows);

        boolean hasVariable(Variable variable);

        void clear();

        Variable getVariable(int n);

        void invertSigns();

        float getCoefficient(int n);

        float removeVariable(Variable variable, boolean updateRows);

        void addVariable(Variable variable, float coeff, boolean updateRows);

        float getVariableCoefficient(Variable variable);

        void putVariable(Variable variable, float value);

        void divideAll(float divisor);

        int size();
    }
}

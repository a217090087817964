package solver;

/**
 * Shared by the rows of one system: each variable stored at the index of its id.
 */
public class SolverCache {
    public Variable[] indexedVariables = new Variable[32];
}

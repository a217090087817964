// Stand-in for an unidentified library check (the name cannot be told): a null target fails it.
package checks;

public final class Checks {
    public static void verify(Object target) {
        if (target == null) {
            throw new NullPointerException();
        }
    }
}

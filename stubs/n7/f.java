// Stand-in for an unidentified library class (the name cannot be told): only the member called.
package n7;

public class f {
    public void t(boolean value) {}
}

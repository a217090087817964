// Stand-in for an unidentified library class (the name cannot be told) that the dispatcher switches on: only the
// member called.
package unidentified;

public class LibraryToggle {
    public void set(boolean value) {}
}

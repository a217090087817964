// Stand-in for an unidentified library check (the name cannot be told); its only caller throws right after it.
package unidentified;

public final class LibraryCheck {
    public static void check(Object target) {}
}

// Stand-in for an unidentified library helper (the name cannot be told); its only caller throws right after it.
package a6;

public final class g_2 {
    public static void q(Object target) {}
}

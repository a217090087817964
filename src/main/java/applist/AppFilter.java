package applist;

/**
 * Told the package of a row the user tapped in an AppCheckAdapter list.
 */
public interface AppFilter {
    void filter(String data);
}

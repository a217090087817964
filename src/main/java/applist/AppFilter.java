package applist;

/**
 * Told the package of a row the user tapped in an AppCheckAdapter list.
 */
public interface AppFilter {
    void onDataReceived(String data);
}

package applist;

/**
 * Told when an AppCheckAdapter row tap has been handed on.
 */
public interface AppSorter {
    void onReady();
}

package selection;

/** One row of the file chooser: a directory to open or a file to select. */
public final class SelectableItem {
    public final String path;
    public final String name;
    public final boolean directory;

    public SelectableItem(String path, String name, boolean directory) {
        this.path = path;
        this.name = name;
        this.directory = directory;
    }
}

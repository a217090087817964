package app.duplicate;

/**
 * One file found by the duplicate scan; selected marks it for deletion.
 */
public final class DuplicateFile {
    public String name;
    public String path;
    public long size;
    public boolean selected = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

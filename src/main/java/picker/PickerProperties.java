package picker;

import java.io.File;

/** What ChooserDialog lists: it starts in offsetDir, goes no higher than rootDir, falls back to errorDir, and shows files with these extensions. */
public final class PickerProperties {
    public File rootDir;
    public File errorDir;
    public File offsetDir;
    public String[] extensions;
}

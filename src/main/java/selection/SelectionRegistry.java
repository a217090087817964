package selection;

import java.util.HashMap;

/** The files checked in the file chooser, by path. */
public final class SelectionRegistry {
    public static HashMap<String, SelectableItem> selected = new HashMap<>();
}

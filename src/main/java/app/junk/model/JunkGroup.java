/*
 * Data holder for a named group with a size and child junk items.
 */
package app.junk.model;

import java.util.ArrayList;

public final class JunkGroup {
    public String name;
    public long size;
    public ArrayList<JunkItem> children;
}

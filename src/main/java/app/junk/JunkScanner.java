/*
 * Walks a directory tree and sorts files by name ending into three groups: .apk, .log, and .tmp or
 * .temp. Each match becomes a child item, its length is added to the group size, and it is
 * reported at once through the listener's onItemProgress. Groups are never cleared, so repeated
 * scans on one instance add to earlier totals.
 */
package app.junk;

import app.junk.callback.JunkListener;
import app.junk.screen.JunkFileScanListener;
import app.junk.model.JunkItem;
import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class JunkScanner {
  public final JunkListener listener;
  public final JunkItem apkJunk;
  public final JunkItem logJunk;
  public final JunkItem tempJunk;
  
  public JunkScanner(JunkFileScanListener listener) {
    this.listener = listener;
    this.apkJunk = new JunkItem();
    this.logJunk = new JunkItem();
    this.tempJunk = new JunkItem();
  }

  /** Collects .apk, .log and temporary files, descending into subdirectories while depth is below 4. */
  public final void scanDirectory(File file, int depth) {
    if (!file.exists()) return;
    // From a start at depth 0, files down to depth 4 are read, but directories found at depth 4
    // are not entered.
    if (depth > 4) return;
    File[]files = file.listFiles();
    // listFiles gives null when the path is not a readable directory, which ends this call.
    if (files == null) return;
    for (File fileItem : files) {
        String name;
        JunkItem result;
      boolean nameMatch;
      // Any entry that is not a regular file is treated as a directory to descend into.
      if (!fileItem.isFile()) {
        if (depth < 4) {
          scanDirectory(fileItem, depth + 1);
        }
        continue;
      }
      name = fileItem.getName();
      Intrinsics.checkNotNullExpressionValue(name, "name");
      result = null;
      // Matching is case-sensitive, so a file named A.APK is skipped.
      nameMatch = name.endsWith(".apk");
      if (nameMatch) {
         result = new JunkItem();
        result.size= fileItem.length();
        result.name =  name;
        // parentName holds the file's own absolute path, not its parent folder.
        result.parentName = fileItem.getAbsolutePath();
        result.selected = false;
        apkJunk.children.add(result);
        apkJunk.size = apkJunk.size + result.size;
      } else {
        nameMatch = name.endsWith(".log");
        if (nameMatch) {
           result = new JunkItem();
          result.size = fileItem.length();
          result.name  = name;
          result.parentName = fileItem.getAbsolutePath();
          result.selected = false;
          logJunk.children.add(result);
          logJunk.size = logJunk.size + result.size;
        } else {
          nameMatch = name.endsWith(".tmp");
          if (!nameMatch) {
            nameMatch = name.endsWith(".temp");
        }
          if (nameMatch) {
            result = new JunkItem();
            result.size= fileItem.length();
            result.name  = name;
            result.parentName = (fileItem.getAbsolutePath());
            result.selected = false;
            tempJunk.children.add(result);
            tempJunk.size = tempJunk.size + result.size;
          }
        }
      }
      // result stays null for files with no matching ending, so only matches are reported.
      if (result != null) { listener.onItemProgress(result);}
      }
  }
}

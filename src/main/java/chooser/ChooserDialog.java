/*
 * A file picker dialog. onCreate wires the layout once; onStart resets the shared selection and
 * opens the start directory; open rebuilds the adapter's rows for each directory visited. Taps on
 * directory rows, the parent row included, call open again, while the select and cancel buttons go
 * to ClickDispatcher and ClickHandler with this dialog. Checked items are kept in the static
 * SelectionRegistry.selected.
 */
package chooser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import adapters.SelectableItemAdapter;
import midalix.phone.cleaner.R;
import picker.PickerProperties;
import selection.SelectableItem;
import selection.SelectionRegistry;
import ui.actions.ClickHandler;
import ui.listener.ClickDispatcher;

/**
 * Lists the directories and the files with the chosen extensions under properties' root. Tapping a
 * directory opens it; the select button (ClickDispatcher 8) hands the checked paths to callback, and
 * cancel (ClickHandler's default) closes it.
 */
public final class ChooserDialog extends Dialog {
    public static int requestCode = 0;
    public final Context context;
    public final PickerProperties properties;
    public final SelectableItemAdapter adapter;
    public SelectionListener callback;
    public String positiveLabel;
    public Button selectButton;
    public TextView pathView;
    public File currentDir;

    /** Receives the chosen files' paths. */
    public interface SelectionListener {
        void onSelectedFilePaths(String[] paths);
    }

    public ChooserDialog(Context context, PickerProperties properties) {
        super(context);
        this.context = context;
        this.properties = properties;
        this.adapter = new SelectableItemAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chooser);
        pathView = findViewById(R.id.dir_path);
        selectButton = findViewById(R.id.select);
        // Kind 8 of ClickDispatcher and kind 0 of ClickHandler decide what these taps do, so the
        // numbers must stay in step with those classes.
        selectButton.setOnClickListener(new ClickDispatcher(this, 8));
        findViewById(R.id.cancel).setOnClickListener(new ClickHandler(this, 0));
        ListView list = findViewById(R.id.fileList);
        list.setAdapter(adapter);
        // Only directory rows react to a row tap here; tapping a file row does nothing in this
        // listener.
        list.setOnItemClickListener((parent, view, position, id) -> {
            SelectableItem item = adapter.getItem(position);
            if (item.directory) {
                open(new File(item.path));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh map on each start, so checks from an earlier showing do not carry over.
        SelectionRegistry.selected = new HashMap<>();
        positiveLabel = context.getString(R.string.choose_button_label);
        selectButton.setText(positiveLabel);
        // The label and the disabled state are set again on every start, so whatever an earlier
        // showing left on the button is reset.
        selectButton.setEnabled(false);
        File start = properties.offsetDir;
        // Falls back to errorDir when offsetDir is null or not an existing directory. open
        // dereferences its argument at once, so errorDir must be non-null in that case.
        open(start != null && start.isDirectory() ? start : properties.errorDir);
    }

    /** Lists dir: a ".." row unless it is the root, then its directories, then its matching files, each by name. */
    public void open(File dir) {
        currentDir = dir;
        pathView.setText(dir.getPath());
        // Rows are cleared first, so a failed listing leaves at most the parent row.
        adapter.items.clear();
        // The parent row is skipped at properties.rootDir, which keeps navigation inside the root,
        // and at a filesystem root, which has no parent. File.equals compares path strings, so the
        // same directory written another way is not treated as the root.
        if (!dir.equals(properties.rootDir) && dir.getParentFile() != null) {
            adapter.items.add(new SelectableItem(dir.getParent(), "..", true));
        }
        // listFiles returns null when dir is not a readable directory, so the list then shows only
        // the parent row.
        File[] files = dir.listFiles();
        if (files != null) {
            // Directories sort before files, then names compare ignoring case; for example, A/,
            // c/, a.txt and B.txt come out in that order.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                if (file.isDirectory() || matches(file.getName())) {
                    adapter.items.add(new SelectableItem(file.getPath(), file.getName(), file.isDirectory()));
                }
            }
        }
        // Tells the ListView to redraw from the rebuilt rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * A null extensions array accepts every file; otherwise each entry is a case-insensitive
     * suffix test, so "Scan.PDF" passes for ".pdf". An empty array rejects every file, leaving
     * only directories listed.
     */
    private boolean matches(String name) {
        if (properties.extensions == null) {
            return true;
        }
        for (String extension : properties.extensions) {
            if (name.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}

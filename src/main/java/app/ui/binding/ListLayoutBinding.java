/*
 * Stores eight views of a list screen exactly as passed in: a LinearLayoutCompat root, header and
 * list containers, a floating action button, a RecyclerView, title and subtitle text, and a plain
 * View for the empty state. No inflation or lookup happens here, so the caller locates the views.
 * All fields are final.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListLayoutBinding {

    public final LinearLayoutCompat rootLayout;
    public final FloatingActionButton fab;
    public final LinearLayoutCompat headerLayout;
    public final LinearLayoutCompat listContainer;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final View emptyView;

    /**
     * Each argument maps one-to-one onto the field of the same name.
     */
    public ListLayoutBinding(LinearLayoutCompat rootLayout, FloatingActionButton fab, LinearLayoutCompat headerLayout, LinearLayoutCompat listContainer, RecyclerView recyclerView, AppCompatTextView titleText, AppCompatTextView subtitleText, View emptyView) {
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.headerLayout = headerLayout;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyView = emptyView;
    }
}

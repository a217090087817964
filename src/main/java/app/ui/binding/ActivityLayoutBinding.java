/*
 * Holds the eight views of one list screen exactly as passed to the constructor: root and header
 * containers, a floating action button, a RecyclerView with its container, two text views and a
 * plain empty-state view. Nothing here inflates or looks up views, so the caller must supply them.
 * All fields are final and set once.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityLayoutBinding {

    public final LinearLayoutCompat rootLayout;
    public final FloatingActionButton fab;
    public final LinearLayoutCompat headerLayout;
    public final LinearLayoutCompat listContainer;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    /**
     * Typed as a plain View, so any kind of view can serve as the empty state.
     */
    public final View emptyView;

    public ActivityLayoutBinding(LinearLayoutCompat rootLayout, FloatingActionButton fab, LinearLayoutCompat headerLayout, LinearLayoutCompat listContainer, RecyclerView recyclerView, AppCompatTextView titleText, AppCompatTextView subtitleText, View emptyView) {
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

/*
 * Inflates the activity_result_load layout and collects its search, list and empty-state views
 * into one immutable holder. inflate checks the required child ids one after another and stops at
 * the first one that is absent, throwing a NullPointerException that names it. Several ids are
 * only checked for presence and are not kept. The root view must be a RelativeLayout or the cast
 * fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import midalix.phone.cleaner.R;

import androidx.viewbinding.ViewBindings;

public final class AppListBinding {

    public final RelativeLayout root;
    public final RelativeLayout noResultView;
    public final TextInputEditText searchEdit;
    public final LinearLayoutCompat searchButton;
    public final View headerLayout;
    public final RecyclerView recyclerView;
    public final AppCompatTextView emptyLayout;

    public AppListBinding(RelativeLayout root, RelativeLayout noResultView, TextInputEditText searchEdit, LinearLayoutCompat searchButton, View headerLayout, RecyclerView recyclerView, AppCompatTextView emptyLayout) {
        this.root = root;
        this.noResultView = noResultView;
        this.searchEdit = searchEdit;
        this.searchButton = searchButton;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Returns a binding with no parent attached; the caller must set the root as content or add it
     * to a container.
     */
    public static AppListBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, the root's own layout_ attributes have no
        // container to resolve against.
        View rootView = layoutInflater.inflate(R.layout.activity_result_load, null, false);
        RelativeLayout root = (RelativeLayout) rootView;
        // id always holds the id under test, so when a lookup fails the code falls through to the
        // throw with the missing id. Example: idnoappssush and idsearch are found but
        // idsearchbutton is absent, so id is R.id.idsearchbutton and the message names that
        // resource.
        int id = R.id.idnoappssush;
        RelativeLayout idnoappssush = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.idnoappssush);
        if (idnoappssush != null) {
            id = R.id.idsearch;
            TextInputEditText idsearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.idsearch);
            if (idsearch != null) {
                id = R.id.idsearchbutton;
                LinearLayoutCompat idsearchbutton = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.idsearchbutton);
                if (idsearchbutton != null) {
                    id = R.id.idtit1;
                    // idtit1 through idtit5, and later manageline, must exist but are not stored
                    // in the binding.
                    if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtit1)) != null) {
                        id = R.id.idtit2;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtit2)) != null) {
                            id = R.id.idtit3;
                            if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtit3)) != null) {
                                id = R.id.idtit4;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.idtit4)) != null) {
                                    id = R.id.idtit5;
                                    if (((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.idtit5)) != null) {
                                        id = R.id.idtttv;
                                        // idtttv is looked up as a plain View and stored as
                                        // headerLayout.
                                        View idtttv = ViewBindings.findChildViewById(rootView, R.id.idtttv);
                                        if (idtttv != null) {
                                            id = R.id.manageline;
                                            if (((LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.manageline)) != null) {
                                                id = R.id.recyclerapps;
                                                RecyclerView recyclerapps = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerapps);
                                                if (recyclerapps != null) {
                                                    id = R.id.txtnoapps;
                                                    AppCompatTextView txtnoapps = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.txtnoapps);
                                                    if (txtnoapps != null) {
                                                        // Reached only when all twelve lookups have
                                                        // succeeded.
                                                        return new AppListBinding(root, idnoappssush, idsearch, idsearchbutton, idtttv, recyclerapps, txtnoapps);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the id's full resource name, which makes the message readable
        // rather than a bare integer.
        String str = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}

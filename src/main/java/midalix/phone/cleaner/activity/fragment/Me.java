/*
 * Builds a fragment screen by inflating a scrolling layout, checking that its required child views
 * exist, and wrapping them in a MeBinding. It then wires up to four rows to actions: notification
 * policy settings, a ClickDispatcher, a share intent and a device-info export. onCreateView must
 * run before onResume, because onResume writes the threat count and last-scan text into views
 * reached through the binding field that onCreateView sets. Those two labels are re-read from
 * stored preferences on every resume rather than once at creation, so values stored after the view
 * was built appear when the fragment comes back.
 */
package midalix.phone.cleaner.activity.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import app.deviceinfo.DeviceInfoExporter;
import app.startup.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import midalix.phone.cleaner.R;

import prefs.Prefs;

import layouts.MeBinding;

import storage.AppPrefs;

import ui.listener.ClickDispatcher;

import actions.ShareClickListener;

/**
 * Fragment whose view and listeners are all set up in onCreateView; it keeps no state besides the
 * binding.
 */
public final class Me extends BaseFragment {
    /**
     * Set only by onCreateView once every required view is found; onResume reads it and throws an
     * uninitialized-property exception if it is still null.
     */
    public MeBinding binding;

    /**
     * Returns the inflated root scroll view, or throws NullPointerException naming the first
     * required view the layout lacks. The checks run in nesting order: icon, empty-settings row,
     * header, last-scan text, share row, to-top card, export row, threat text.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater fails immediately here instead of at the inflate call below.
        Intrinsics.checkNotNullParameter(inflater, "inflater");


        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; attaching here as well would give the view a parent twice.
        View inflate = inflater.inflate(R.layout.fragment_me, container, false);
        // viewId starts at idIcon so that a missing icon is the view reported. Each failing check below
        // overwrites it with its own ID.
        int viewId = R.id.idIcon;
        AppCompatImageView idIcon = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.idIcon);
        if (idIcon != null) {
            // Optional view: only checked where it is used below
            LinearLayoutCompat idDoNotDisturb = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.iddonotdisturb);
            LinearLayoutCompat emptysettings = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.idemptysettings);
            if (emptysettings != null) {
                LinearLayoutCompat headetop = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.idheadetop);
                if (headetop != null) {
                    AppCompatTextView idLastscan = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.idlastScan);
                    if (idLastscan != null) {
                        LinearLayoutCompat idsharapp = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.idsharapp);
                        if (idsharapp != null) {
                            CardView idtotop = (CardView) ViewBindings.findChildViewById(inflate, R.id.idtotop);
                            if (idtotop != null) {
                                // The layout's root itself must be a NestedScrollView; any other
                                // root type fails this cast with ClassCastException rather than
                                // the missing-view error.
                                NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                LinearLayoutCompat rel_export = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.rel_export);
                                if (rel_export != null) {
                                    AppCompatTextView textFoundMe = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.textfoundMe);
                                    if (textFoundMe != null) {
                                        // The same scroll view fills two constructor slots; the
                                        // binding field is assigned only after all required
                                        // lookups have succeeded.
                                        binding = new MeBinding(nestedScrollView, idIcon, idDoNotDisturb, emptysettings,
                                            idLastscan, idsharapp, nestedScrollView, rel_export, textFoundMe);


                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // On API 26 and above the do-not-disturb row becomes
                                            // required: if the layout lacks it, this check throws
                                            // instead of leaving the row without a listener. Below
                                            // API 26 the row gets no listener, so taps on it do
                                            // nothing.
                                            Intrinsics.checkNotNull(idDoNotDisturb);
                                            idDoNotDisturb.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)));
                                        }


                                        MeBinding bindingForSettings = this.binding;
                                        if (bindingForSettings == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        // Taps on the empty-settings row are handled by
                                        // ClickDispatcher, which is handed this fragment and the
                                        // selector 5.
                                        bindingForSettings.idemptysettings.setOnClickListener(new ClickDispatcher(this, 5));


                                        // The share intent is built once per view creation and the
                                        // same instance is handed to the listener, so every tap
                                        // shares the same plain-text message.
                                        final Intent sharingIntent = new Intent();
                                        sharingIntent.setAction(Intent.ACTION_SEND);
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check this app at: https://play.google.com/store/apps/details?id=midalix.phone.cleaner");
                                        sharingIntent.setType("text/plain");

                                        MeBinding bindingForShare = this.binding;
                                        if (bindingForShare == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // ShareClickListener receives the prepared intent together
                                        // with this fragment and the selector 1.
                                        bindingForShare.idsharapp.setOnClickListener(new ShareClickListener(1, this, sharingIntent));


                                        MeBinding bindingForExport = this.binding;
                                        if (bindingForExport == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // Each tap creates a fresh DeviceInfoExporter for the
                                        // current context and the root scroll view and starts it.
                                        // requireContext throws IllegalStateException if the
                                        // fragment is no longer attached when the tap arrives.
                                        bindingForExport.rel_export.setOnClickListener(v -> new DeviceInfoExporter(requireContext(), nestedScrollView).start());


                                        MeBinding bindingForRoot = this.binding;
                                        if (bindingForRoot == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }


                                        // subMainRoot holds the inflated scroll view, so the
                                        // method returns the same view that was inflated above.
                                        NestedScrollView mainRoot = bindingForRoot.subMainRoot;
                                        Intrinsics.checkNotNullExpressionValue(mainRoot, "binding.root");

                                        return mainRoot;
                                    }

                                    viewId = R.id.textfoundMe;

                                } else {
                                    viewId = R.id.rel_export;
                                }
                            } else {
                                viewId = R.id.idtotop;
                            }
                        } else {
                            viewId = R.id.idsharapp;
                        }
                    } else {
                        viewId = R.id.idlastScan;
                    }
                } else {
                    viewId = R.id.idheadetop;
                }
            } else {
                viewId = R.id.idemptysettings;
            }
        }
        // Reached only when a required lookup returned null. getResourceName gives the full
        // package:type/name form of the ID chosen above; for example, a missing export row is
        // reported by its rel_export name.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Refreshes the two status labels from stored values on every resume. It needs the binding
     * from onCreateView; otherwise the checks below throw.
     */
    @Override
    public final void onResume() {
        super.onResume();


        String threatsLabel = requireContext().getString(R.string.threats_found);

        String notFoundText = requireContext().getString(R.string.notreaf);
        Intrinsics.checkNotNullExpressionValue(notFoundText, "requireContext().getString(R.string.notreaf)");


        // When no threat count is stored under number_found, the notreaf string is shown after the
        // label. Either way the text is the label, a space, a colon, a space, then the value.
        String foundText = threatsLabel + " : " + Prefs.getString("number_found", notFoundText);

        MeBinding bindingForFound = this.binding;
        if (bindingForFound == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        bindingForFound.textfoundMe.setText(foundText);
        StringBuilder combined = new StringBuilder()
                .append(requireContext().getString(R.string.lastscan)).append(" : ");

        String neverText = getString(R.string.never);
        Intrinsics.checkNotNullExpressionValue(neverText, "getString(R.string.never)");


        // The last-scan text comes from AppPrefs' SharedPreferences, a different store from the
        // Prefs helper used for the threat count. When lastScan is absent, the never string is
        // shown.
        SharedPreferences preferences = AppPrefs.preferences;
        String lastScanText = combined.append(preferences.getString("lastScan", neverText)).toString();

        MeBinding bindingForLastScan = this.binding;

        if (bindingForLastScan == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        bindingForLastScan.idLastscan.setText(lastScanText);


    }
}

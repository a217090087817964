/*
 * Builds and runs the tools screen. onCreateView inflates the layout, checks every required child
 * view by id, and assembles the nested bindings into one SummaryBinding held in binding. It then
 * fills the header with root status, device maker and model, and Android release and SDK level. It
 * subscribes BatteryStateListener to the battery view model and wires click handlers on five
 * header and list views. Each onResume launches ResumeRefresh to reload the last APK scan label
 * and the empty-folder summary from preferences. binding exists only between onCreateView and
 * onDestroyView, and each read of it here is asserted non-null.
 */
package midalix.phone.cleaner.activity.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;

import ui.actions.ClickHandler;

import app.startup.BaseFragment;

import app.ui.binding.ButtonLabelBinding;
import app.ui.binding.SummaryBinding;
import binding.ToolsHeadBinding;

import com.google.android.material.button.MaterialButton;

import app.dashboard.ToolsClickListener;

import feedback.FeedbackSettingsViewModel;

import androidx.viewbinding.ViewBindings;

import info.BuildInfo;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;
import midalix.phone.cleaner.activity.empty.activity.Empty;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import layouts.ToolFunctionBinding;

import ui.listener.ClickDispatcher;

import storage.AppPrefs;

import appstate.GlobalState;

import prefs.Prefs;

public final class Tools extends BaseFragment {
    /**
     * Non-null only from a successful onCreateView until onDestroyView; the loader, listener and
     * refresh coroutines all read it and assert it non-null, so they must run while the view
     * exists.
     */
    public SummaryBinding binding;
    /**
     * Scope on the main dispatcher that is separate from the fragment's lifecycle scope; the APK
     * chooser callback launches ApkInfoLoaderCoroutine in it.
     */
    public final CoroutineScope scope;

    /**
     * Index handed to ToolsClickListener for functionBatterySaver; the saver layout uses 1 with
     * the same listener class.
     */
    public static final int defaultIndex = 0;

    public Tools() {
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // CoroutineScope adds its own Job when the context has none, so every coroutine in this
        // scope shares one parent.
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int functionChildId;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with the fragment's own inflater and no parent; the container argument plays no
        // part, and this root is what the method finally returns.
        View contentView = getLayoutInflater().inflate(R.layout.fragment_tools, null, false);
        // Each id variable is set to the id about to be looked up, so the NullPointerException
        // thrown after a failed lookup names exactly the missing view.
        int antiApkId = R.id.idantiapk;
        View antiApkView = ViewBindings.findChildViewById(contentView, R.id.idantiapk);
        if (antiApkView != null) {
            LinearLayoutCompat toolsAntiApk = (LinearLayoutCompat) antiApkView;
            int antiApkChildId = R.id.idIcon;
            // Some children, like this icon, must exist but are not kept in any binding.
            if (((AppCompatImageView) ViewBindings.findChildViewById(antiApkView, R.id.idIcon)) != null) {
                antiApkChildId = R.id.idapkcheck;
                MaterialButton idapkcheck = (MaterialButton) ViewBindings.findChildViewById(antiApkView, R.id.idapkcheck);
                if (idapkcheck != null) {
                    antiApkChildId = R.id.idapkscan;
                    AppCompatTextView idapkscan = (AppCompatTextView) ViewBindings.findChildViewById(antiApkView, R.id.idapkscan);
                    if (idapkscan != null) {
                        antiApkChildId = R.id.idtitlesecurityapk;
                        if (((AppCompatTextView) ViewBindings.findChildViewById(antiApkView, R.id.idtitlesecurityapk)) != null) {
                            // headerView later gives access to this pair: the click handler goes
                            // on actionButton, and ResumeRefresh writes the last APK label through
                            // labelText.
                            ButtonLabelBinding buttonLabelBinding = new ButtonLabelBinding(idapkcheck, idapkscan);
                            // The layout root must be a NestedScrollView; the cast throws
                            // ClassCastException otherwise.
                            NestedScrollView summaryView = (NestedScrollView) contentView;
                            // sectionId starts as the tool function id and is reassigned to the
                            // head section id only when that section is missing.
                            int sectionId = R.id.toolfunction;
                            View toolFunctionView = ViewBindings.findChildViewById(contentView, R.id.toolfunction);
                            if (toolFunctionView != null) {
                                functionChildId = R.id.idIcon1;
                                ImageFilterView idIcon1 = (ImageFilterView) ViewBindings.findChildViewById(toolFunctionView, R.id.idIcon1);
                                if (idIcon1 != null) {
                                    functionChildId = R.id.idemptydsg;
                                    AppCompatTextView idemptydsg = (AppCompatTextView) ViewBindings.findChildViewById(toolFunctionView, R.id.idemptydsg);
                                    if (idemptydsg != null) {
                                        functionChildId = R.id.idemptyfolder;
                                        LinearLayoutCompat idemptyfolder = (LinearLayoutCompat) ViewBindings.findChildViewById(toolFunctionView, R.id.idemptyfolder);
                                        if (idemptyfolder != null) {
                                            functionChildId = R.id.idtitleempty;
                                            AppCompatTextView idtitleempty = (AppCompatTextView) ViewBindings.findChildViewById(toolFunctionView, R.id.idtitleempty);
                                            if (idtitleempty != null) {
                                                // Groups the empty-folder row: emptyFolder receives
                                                // the click listener and emptyDsg shows the stored
                                                // folder summary on each resume.
                                                ToolFunctionBinding listView = new ToolFunctionBinding((LinearLayoutCompat) toolFunctionView, idIcon1, idemptydsg, idemptyfolder, idtitleempty);
                                                View toolsHeadView = ViewBindings.findChildViewById(contentView, R.id.toolshead);
                                                if (toolsHeadView != null) {
                                                    // Header children are checked in a fixed order, and
                                                    // the first missing one ends the build with its id
                                                    // in the exception message.
                                                    int headChildId = R.id.batteryMeter;
                                                    BatteryMeterView batteryMeter = (BatteryMeterView) ViewBindings.findChildViewById(toolsHeadView, R.id.batteryMeter);
                                                    if (batteryMeter != null) {
                                                        headChildId = R.id.function_battery_saver;
                                                        MaterialButton function_battery_saver = (MaterialButton) ViewBindings.findChildViewById(toolsHeadView, R.id.function_battery_saver);
                                                        if (function_battery_saver != null) {
                                                            headChildId = R.id.guideline3;
                                                            // Guidelines, the two RelativeLayouts and the
                                                            // CardView must be present but are not stored in
                                                            // ToolsHeadBinding.
                                                            if (((Guideline) ViewBindings.findChildViewById(toolsHeadView, R.id.guideline3)) != null) {
                                                                headChildId = R.id.guideline366;
                                                                if (((Guideline) ViewBindings.findChildViewById(toolsHeadView, R.id.guideline366)) != null) {
                                                                    headChildId = R.id.headPersonal;
                                                                    AppCompatTextView headPersonal = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.headPersonal);
                                                                    if (headPersonal != null) {
                                                                        headChildId = R.id.idRootCheck;
                                                                        MaterialButton idRootCheck = (MaterialButton) ViewBindings.findChildViewById(toolsHeadView, R.id.idRootCheck);
                                                                        if (idRootCheck != null) {
                                                                            headChildId = R.id.idbatteryinfo;
                                                                            if (((RelativeLayout) ViewBindings.findChildViewById(toolsHeadView, R.id.idbatteryinfo)) != null) {
                                                                                headChildId = R.id.idid1;
                                                                                if (((RelativeLayout) ViewBindings.findChildViewById(toolsHeadView, R.id.idid1)) != null) {
                                                                                    headChildId = R.id.idlevelbattery;
                                                                                    AppCompatTextView idlevelbattery = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.idlevelbattery);
                                                                                    if (idlevelbattery != null) {
                                                                                        headChildId = R.id.idlinerp;
                                                                                        View idlinerp = ViewBindings.findChildViewById(toolsHeadView, R.id.idlinerp);
                                                                                        if (idlinerp != null) {
                                                                                            headChildId = R.id.idrelative1;
                                                                                            if (((CardView) ViewBindings.findChildViewById(toolsHeadView, R.id.idrelative1)) != null) {
                                                                                                headChildId = R.id.idsvaer;
                                                                                                LinearLayoutCompat idsvaer = (LinearLayoutCompat) ViewBindings.findChildViewById(toolsHeadView, R.id.idsvaer);
                                                                                                if (idsvaer != null) {
                                                                                                    headChildId = R.id.idtexttitlerepair;
                                                                                                    AppCompatTextView idtexttitlerepair = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.idtexttitlerepair);
                                                                                                    if (idtexttitlerepair != null) {
                                                                                                        headChildId = R.id.lastrepair;
                                                                                                        AppCompatTextView lastrepair = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.lastrepair);
                                                                                                        if (lastrepair != null) {
                                                                                                            headChildId = R.id.rootText;
                                                                                                            AppCompatTextView rootText = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.rootText);
                                                                                                            if (rootText != null) {
                                                                                                                headChildId = R.id.titleModel;
                                                                                                                AppCompatTextView titleModel = (AppCompatTextView) ViewBindings.findChildViewById(toolsHeadView, R.id.titleModel);
                                                                                                                if (titleModel != null) {
                                                                                                                    headChildId = R.id.view;
                                                                                                                    View view = ViewBindings.findChildViewById(toolsHeadView, R.id.view);
                                                                                                                    if (view != null) {
                                                                                                                        ConstraintLayout toolsHeadLayout = (ConstraintLayout) toolsHeadView;
                                                                                                                        // Holds the header views that BatteryStateListener,
                                                                                                                        // the root and device texts below and the click
                                                                                                                        // wiring all write to.
                                                                                                                        ToolsHeadBinding toolsHead = new ToolsHeadBinding(batteryMeter, function_battery_saver, headPersonal, idRootCheck, idlevelbattery, idlinerp, idsvaer, idtexttitlerepair, lastrepair, rootText, titleModel, view);
                                                                                                                        // summaryView is passed twice; later reads go
                                                                                                                        // through rootView, summaryView, headerView,
                                                                                                                        // listView and actionButton, each cast back to the
                                                                                                                        // binding built above.
                                                                                                                        this.binding = new SummaryBinding(summaryView, buttonLabelBinding, summaryView, listView, toolsHead, 4);
                                                                                                                        // Root status text is chosen once per view creation
                                                                                                                        // and is not refreshed on resume.
                                                                                                                        if (BuildInfo.isRooted()) {
                                                                                                                            SummaryBinding rootedBinding = this.binding;
                                                                                                                            Intrinsics.checkNotNull(rootedBinding);
                                                                                                                            // With no context the text is set to null, which
                                                                                                                            // leaves the view empty.
                                                                                                                            Context context = getContext();
                                                                                                                            ((ToolsHeadBinding) rootedBinding.actionButton).rootText.setText(context != null ? context.getString(R.string.yourRooted) : null);
                                                                                                                        } else {
                                                                                                                            SummaryBinding notRootedBinding = this.binding;
                                                                                                                            Intrinsics.checkNotNull(notRootedBinding);
                                                                                                                            Context context = getContext();
                                                                                                                            ((ToolsHeadBinding) notRootedBinding.actionButton).rootText.setText(context != null ? context.getString(R.string.your_device_is_not_rooted) : null);
                                                                                                                        }
                                                                                                                        // Manufacturer and model joined by one space, shown
                                                                                                                        // in headPersonal.
                                                                                                                        String deviceVersion = Build.MANUFACTURER + " " + Build.MODEL;
                                                                                                                        SummaryBinding modelBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(modelBinding);
                                                                                                                        ((ToolsHeadBinding) modelBinding.actionButton).headPersonal.setText(deviceVersion);
                                                                                                                        StringBuilder versionBuilder = new StringBuilder();
                                                                                                                        Context context = getContext();
                                                                                                                        // Builds a line of the form android-label : RELEASE
                                                                                                                        // - sdkversion-label ( SDK_INT ), with tab
                                                                                                                        // characters around the SDK number; a missing
                                                                                                                        // context makes StringBuilder insert the word null
                                                                                                                        // where a label would go.
                                                                                                                        StringBuilder releaseBuilder = versionBuilder.append(context != null ? context.getString(R.string.android) : null).append(" : ").append(Build.VERSION.RELEASE).append(" - ");
                                                                                                                        Context sdkContext = getContext();
                                                                                                                        String sdkDeviceVersion = releaseBuilder.append(sdkContext != null ? sdkContext.getString(R.string.sdkversion) : null).append(" (\t").append(Build.VERSION.SDK_INT).append("\t)").toString();
                                                                                                                        SummaryBinding versionBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(versionBinding);
                                                                                                                        ((ToolsHeadBinding) versionBinding.actionButton).titleModel.setText(sdkDeviceVersion);
                                                                                                                        FeedbackSettingsViewModel feedbackSettingsViewModel = GlobalState.batteryViewModel;
                                                                                                                        // The shared battery view model must be set before
                                                                                                                        // this view is built; otherwise this throws
                                                                                                                        // UninitializedPropertyAccessException and no view
                                                                                                                        // is returned.
                                                                                                                        if (feedbackSettingsViewModel == null) {
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("batteryViewModel");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        LiveData uiState = feedbackSettingsViewModel.uiState;
                                                                                                                        // Observing with the view lifecycle owner detaches
                                                                                                                        // the listener when the view is destroyed, in step
                                                                                                                        // with binding being cleared, and a recreated view
                                                                                                                        // subscribes again with a new listener.
                                                                                                                        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                                                                                                                        BatteryStateListener batteryStateListener = new BatteryStateListener(this);
                                                                                                                        uiState.observe(viewLifecycleOwner, new ObserverWrapper(batteryStateListener));
                                                                                                                        // functionBatterySaver and saver share
                                                                                                                        // ToolsClickListener and are told apart only by the
                                                                                                                        // index, defaultIndex (0) and 1.
                                                                                                                        SummaryBinding saverBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(saverBinding);
                                                                                                                        ((ToolsHeadBinding) saverBinding.actionButton).functionBatterySaver.setOnClickListener(new ToolsClickListener(this, defaultIndex));
                                                                                                                        SummaryBinding rootCheckBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(rootCheckBinding);
                                                                                                                        ((ToolsHeadBinding) rootCheckBinding.actionButton).rootCheck.setOnClickListener(new ClickDispatcher(this, 6));
                                                                                                                        // The APK check button is reached through
                                                                                                                        // headerView, the ButtonLabelBinding built from
                                                                                                                        // idapkcheck and idapkscan.
                                                                                                                        SummaryBinding antiApkBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(antiApkBinding);
                                                                                                                        ((ButtonLabelBinding) antiApkBinding.headerView).actionButton.setOnClickListener(new ClickHandler(this, 8));
                                                                                                                        // The empty-folder row opens Empty through the
                                                                                                                        // inherited openActivity, passing the key
                                                                                                                        // EMPTY_FOLDER.
                                                                                                                        SummaryBinding emptyFolderBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(emptyFolderBinding);
                                                                                                                        ((ToolFunctionBinding) emptyFolderBinding.listView).emptyFolder.setOnClickListener(v -> openActivity(Empty.class, "EMPTY_FOLDER"));
                                                                                                                        SummaryBinding saverLayoutBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(saverLayoutBinding);
                                                                                                                        ((ToolsHeadBinding) saverLayoutBinding.actionButton).saver.setOnClickListener(new ToolsClickListener(this, 1));
                                                                                                                        SummaryBinding rootBinding = this.binding;
                                                                                                                        Intrinsics.checkNotNull(rootBinding);
                                                                                                                        // The same scroll view that was inflated, now
                                                                                                                        // reached through the binding, becomes the
                                                                                                                        // fragment's view.
                                                                                                                        NestedScrollView toolslayout = (NestedScrollView) rootBinding.rootView;
                                                                                                                        Intrinsics.checkNotNullExpressionValue(toolslayout, "binding.root");
                                                                                                                        return toolslayout;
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
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Reached only after a header child lookup failed;
                                                    // headChildId then holds that child's id.
                                                    throw new NullPointerException("Missing required view with ID: ".concat(toolsHeadView.getResources().getResourceName(headChildId)));
                                                }
                                                // The head section itself is missing, so the message
                                                // switches to its id.
                                                sectionId = R.id.toolshead;
                                                throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(sectionId)));
                                            }
                                        }
                                    }
                                }
                                // A tool function child was missing; functionChildId holds its id.
                                throw new NullPointerException("Missing required view with ID: ".concat(toolFunctionView.getResources().getResourceName(functionChildId)));
                            }
                            // sectionId still holds the tool function id on this path, since only
                            // the head section branch reassigns it.
                            throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(sectionId)));
                        }
                    }
                }
            }
            // An anti-APK child was missing; antiApkChildId holds the id of the first one not
            // found.
            throw new NullPointerException("Missing required view with ID: ".concat(antiApkView.getResources().getResourceName(antiApkChildId)));
        }
        // The anti-APK section itself is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(antiApkId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed views are not held; any later read of binding in
        // these classes fails its non-null check instead of touching dead views.
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, so the labels pick up
        // preference changes made while the fragment was paused.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeRefresh(null));
    }

    /** Refreshes the last APK scan label and the empty-folder summary. */
    @DebugMetadata(c = "midalix.phone.cleaner.activity.fragment.Tools$onResume$1", f = "Tools.kt", l = {}, m = "invokeSuspend")
    public final class ResumeRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
        // The null completion from onResume marks this instance as the template that launch copies
        // through create.
        public ResumeRefresh(Continuation<? super ResumeRefresh> completion) {
            super(2, (Continuation) completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // A fresh refresh bound to the given completion and to the same outer fragment.
            return (Continuation<Unit>) (Continuation) new ResumeRefresh((Continuation) completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            // create builds the bound copy, and its body runs at once with Unit, since nothing in
            // it suspends.
            return ((ResumeRefresh) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            Tools tools = Tools.this;
            // Stops before touching context or binding when the fragment is no longer added to its
            // activity.
            if (!tools.isAdded()) {
                return Unit.INSTANCE;
            }
            // Default label shown when no APK name has been stored yet.
            String neverText = tools.requireContext().getString(R.string.apknever);
            Intrinsics.checkNotNullExpressionValue(neverText, "requireContext().getString(R.string.apknever)");
            SharedPreferences sharedPreferences = AppPrefs.preferences;
            // Dereferences the shared preferences, so an unset AppPrefs.preferences fails here
            // with a NullPointerException.
            sharedPreferences.getClass();
            // String.valueOf turns a null result into the text null rather than passing null to
            // setText.
            String apkLabel = String.valueOf(sharedPreferences.getString("apkInfoName", neverText));
            SummaryBinding labelBinding = tools.binding;
            Intrinsics.checkNotNull(labelBinding);
            ((ButtonLabelBinding) labelBinding.headerView).labelText.setText(apkLabel);
            // An empty stored value counts as unset: "" shows the emptydsg string, while any
            // non-empty summary is shown as stored.
            CharSequence emptyFolderValue = Prefs.getString("VALUE_EMPTY_FOLDER", "");
            Intrinsics.checkNotNull(emptyFolderValue);
            if (emptyFolderValue.length() > 0) {
                // The preference is read a second time for the text, with the same key and default
                // as the check above.
                SummaryBinding folderBinding = tools.binding;
                Intrinsics.checkNotNull(folderBinding);
                ((ToolFunctionBinding) folderBinding.listView).emptyDsg.setText(Prefs.getString("VALUE_EMPTY_FOLDER", ""));
            } else {
                SummaryBinding emptyBinding = tools.binding;
                Intrinsics.checkNotNull(emptyBinding);
                AppCompatTextView emptyDsg = ((ToolFunctionBinding) emptyBinding.listView).emptyDsg;
                Context context = tools.getContext();
                // Without a context the summary text is set to null and the view shows nothing.
                emptyDsg.setText(context != null ? context.getString(R.string.emptydsg) : null);
            }
            return Unit.INSTANCE;
        }
    }
}

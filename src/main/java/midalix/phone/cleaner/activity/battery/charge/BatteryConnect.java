/*
 * Builds a battery status screen from the activity_battery_connect layout and keeps it updated
 * from the shared battery view model. onCreate inflates the layout and looks up the battery meter,
 * heading, function panel and charge-time views, then wraps them in an ImagesBinding. It fails
 * with a NullPointerException naming the first view that is missing. It then subscribes a
 * BatteryStateHandler, wrapped in a FunctionObserver, to the view model's uiState with this
 * activity as owner. It also sets click listeners on two views of the function panel.
 */
package midalix.phone.cleaner.activity.battery.charge;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import ui.actions.ClickHandler;

import androidx.appcompat.app.ActionBar;

import app.ui.binding.DashboardBinding;

import feedback.FeedbackSettingsViewModel;

import midalix.phone.cleaner.R;
import midalix.phone.cleaner.activity.battery.matter.BatteryMeterView;

import ui.listener.ClickDispatcher;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import app.startup.BaseActivity;

import appstate.GlobalState;

import views.ImagesBinding;

public final class BatteryConnect extends BaseActivity {
    public static final int MODE_DEFAULT = 0;

    /**
     * Assigned only after all four views are found; BatteryStateHandler reads it through this
     * activity on every state update.
     */
    public ImagesBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        {
            View inflate = getLayoutInflater().inflate(R.layout.activity_battery_connect, null, false);
            // viewId always holds the ID being looked up, so when a lookup fails it still names
            // that view for the error below; a missing heading, for example, leaves it at
            // R.id.headPersonal.
            int viewId = R.id.batteryMeter;
            BatteryMeterView batteryMeterView = (BatteryMeterView) ViewBindings.findChildViewById(inflate, viewId);
            if (batteryMeterView != null) {
                viewId = R.id.headPersonal;
                AppCompatTextView headView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                if (headView != null) {
                    viewId = R.id.idbatteryfunction;
                    View functionRoot = ViewBindings.findChildViewById(inflate, viewId);
                    if (functionRoot != null) {
                        // The function panel is bound as its own DashboardBinding, whose content
                        // and extra views receive the click listeners below.
                        DashboardBinding bind = DashboardBinding.bind(functionRoot);
                        viewId = R.id.idtimecharge;
                        AppCompatTextView timeView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                        if (timeView != null) {
                            // The layout root is cast to LinearLayoutCompat and serves as both the
                            // binding root and the content view.
                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) inflate;
                            this.binding = new ImagesBinding(linearLayoutCompat, batteryMeterView, headView, bind, timeView, 2);
                            setContentView(linearLayoutCompat);
                            // No title is set on this screen; elevation 0 drops the shadow and the
                            // up button is shown.
                            if (!(getSupportActionBar() == null)) {
                                ActionBar elevationBar = getSupportActionBar();
                                Intrinsics.checkNotNull(elevationBar);
                                elevationBar.setElevation(0.0f);
                                ActionBar homeBar = getSupportActionBar();
                                Intrinsics.checkNotNull(homeBar);
                                homeBar.setDisplayHomeAsUpEnabled(true);
                                ActionBar showBar = getSupportActionBar();
                                Intrinsics.checkNotNull(showBar);
                                showBar.show();
                            }
                            // GlobalState.batteryViewModel must be set before this screen opens;
                            // if it is null, the method throws an exception naming
                            // batteryViewModel.
                            FeedbackSettingsViewModel feedbackSettingsViewModel = GlobalState.batteryViewModel;
                            if (feedbackSettingsViewModel != null) {
                                // Each new BatteryState goes to BatteryStateHandler, which writes
                                // into binding, so binding must already be assigned, as it is
                                // above; this activity is passed as the lifecycle owner.
                                feedbackSettingsViewModel.uiState.observe(this, new FunctionObserver(new BatteryStateHandler(this)));
                                // The panel's content view gets a ClickDispatcher and its extra
                                // view a ClickHandler, both holding this activity.
                                ImagesBinding actionBinding = this.binding;
                                if (actionBinding != null) {
                                    ((RelativeLayout) ((DashboardBinding) actionBinding.functionView).contentView).setOnClickListener(new ClickDispatcher(this, 0));
                                    ImagesBinding secondActionBinding = this.binding;
                                    if (secondActionBinding != null) {
                                        ((RelativeLayout) ((DashboardBinding) secondActionBinding.functionView).extraView).setOnClickListener(new ClickHandler(this, 3));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("batteryViewModel");
                            throw null;
                        }
                    }
                }
            }
            // Reached whenever any lookup returns null; getResourceName turns the stored ID into
            // its resource name for the message.
            String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId));
            throw new NullPointerException(message);
        }
    }
}

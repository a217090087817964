package apps.check;

import android.view.View;

/**
 * A row tap: hands the row's package to the adapter's listeners.
 */
public final class AppClickListener implements View.OnClickListener {
    public final AppCheckAdapter adapter;
    public final int position;

    public AppClickListener(AppCheckAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.dataListener.onDataReceived((String) adapter.getCurrentList().get(position));
        adapter.readyListener.onReady();
    }
}

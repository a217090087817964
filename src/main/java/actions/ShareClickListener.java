package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.deviceinfo.DeviceInfoExporter;

/**
 * Share buttons. Type 1 shares the text intent (second) from the fragment (first); any other type
 * shares the written file's content uri (first) from the exporter's screen (second).
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ShareClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        if (type == 1) {
            ((Fragment) first).startActivity(Intent.createChooser((Intent) second, null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_STREAM, (Uri) first);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((DeviceInfoExporter) second).getContext().startActivity(Intent.createChooser(intent, null));
    }
}

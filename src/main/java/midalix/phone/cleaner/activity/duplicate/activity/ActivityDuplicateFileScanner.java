package midalix.phone.cleaner.activity.duplicate.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import allfiles.AllFilesFragment;
import allfiles.AudioDuplicateFragment;
import allfiles.DocumentsDuplicateFragment;
import allfiles.DuplicateVideosFragment;
import allfiles.ImagesDuplicateFragment;

import app.clean.ScanCallback;
import app.duplicate.DuplicateFile;
import app.scan.MediaScanner;
import app.scan.ScanThread;
import app.startup.BaseFragment;
import app.startup.BaseActivity;

import midalix.phone.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the MediaStore for duplicate files of the DATA_TYPE the Dashboard tile gave (ALL_SCAN,
 * IMAGES, VIDEOS, DOCUMENTS or AUDIOS), shows the progress, then shows that type's result list.
 */
public final class ActivityDuplicateFileScanner extends BaseActivity implements ScanCallback {
    /** The groups of the last scan, each holding two or more files of equal content. */
    public static List<ArrayList<DuplicateFile>> duplicateGroups;
    public String dataType;
    public ScanThread scanThread;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicate_file_scanner);
        dataType = getIntent().getStringExtra("DATA_TYPE");
        scanThread = new ScanThread(new MediaScanner(this, this, dataType));
        scanThread.start();
    }

    /** Gets the scan progress as {file number, total}. */
    @Override
    public void onScanProgress(String... progress) {
        ProgressBar bar = findViewById(R.id.scanProgressBar);
        bar.setMax(Integer.parseInt(progress[1]));
        bar.setProgress(Integer.parseInt(progress[0]));
        ((TextView) findViewById(R.id.scanProgressText)).setText(progress[0] + " / " + progress[1]);
    }

    @Override
    public void onDuplicatesFound(List<? extends ArrayList<DuplicateFile>> list) {
        duplicateGroups = new ArrayList<>(list);
        findViewById(R.id.scanProgressLayout).setVisibility(android.view.View.GONE);
        BaseFragment fragment;
        if ("IMAGES".equals(dataType)) {
            fragment = new ImagesDuplicateFragment();
        } else if ("VIDEOS".equals(dataType)) {
            fragment = new DuplicateVideosFragment();
        } else if ("AUDIOS".equals(dataType)) {
            fragment = new AudioDuplicateFragment();
        } else if ("DOCUMENTS".equals(dataType)) {
            fragment = new DocumentsDuplicateFragment();
        } else {
            fragment = new AllFilesFragment();
        }
        showFragment(fragment);
    }

    @Override
    public void onScanFinished() {
        scanThread.quit();
    }
}

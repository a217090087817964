/*
 * Each hardware test runs in three steps. The Start button posts DispatchTask 21 to the main
 * handler, and startTest begins the stimulus or reading that tag names. The Passed or Failed
 * button then stores 1 or 2 under tag and finishes. The sensor, tone and torch that startTest
 * takes are kept in fields, so onDestroy can release whichever one the test used. Touch and key
 * tests need no setup: onTouchEvent and onKeyDown report what they see only when the tag matches.
 */
package midalix.phone.cleaner.activity.fragment.hardware;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import tasks.DispatchTask;

import app.startup.BaseActivity;

import midalix.phone.cleaner.R;

import prefs.Prefs;

/**
 * Runs the hardware test that the "tag" extra names (one of the keys Prefs.initDefaults seeds) and
 * stores the user's verdict under that key: 1 passed, 2 failed. Start posts DispatchTask case 21, which
 * calls startTest(600) and then testRunnable.
 */
public final class TestActivity extends BaseActivity implements SensorEventListener {
    /**
     * Bound to the main looper, so the posted DispatchTask runs on the UI thread where it may
     * touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Offers the verdict buttons once the test has started. */
    public final Runnable testRunnable = () -> {
        findViewById(R.id.testPassed).setVisibility(View.VISIBLE);
        findViewById(R.id.testFailed).setVisibility(View.VISIBLE);
    };
    public String tag;
    private TextView status;
    private SensorManager sensorManager;
    private ToneGenerator toneGenerator;
    private CameraManager cameraManager;
    private String torchId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        tag = getIntent().getStringExtra("tag");
        setTitle(getIntent().getStringExtra("name"));
        status = findViewById(R.id.testStatus);
        findViewById(R.id.testStart).setOnClickListener(v -> handler.post(new DispatchTask(this, 21)));
        findViewById(R.id.testPassed).setOnClickListener(v -> storeResult(1));
        findViewById(R.id.testFailed).setOnClickListener(v -> storeResult(2));
    }

    /** Starts the stimulus or the reading the tag names; timed outputs last durationMs. */
    public void startTest(int durationMs) {
        status.setText(R.string.test_running);
        // Needs the "tag" extra, because a switch on a null String throws NullPointerException.
        switch (tag) {
            case "display":
                startActivity(new Intent(this, Display.class));
                break;
            case "flashlight":
                cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
                try {
                    // The first camera id is taken as the torch. An empty id list or an access
                    // failure lands in the catch, which clears torchId so onDestroy does not try
                    // to turn off a torch that was never lit.
                    torchId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(torchId, true);
                } catch (Exception e) {
                    torchId = null;
                    status.setText(e.toString());
                }
                break;
            case "loudspeaker":
            case "earspeaker":
                // Volume 100 is ToneGenerator's maximum. The loudspeaker test plays on the music
                // stream and the earspeaker test on the voice-call stream.
                toneGenerator = new ToneGenerator(tag.equals("loudspeaker") ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL, 100);
                // Case 21 passes 600, so the tone lasts 0.6 s; the vibration case below uses the
                // same length.
                toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, durationMs);
                break;
            case "vibration":
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(durationMs);
                break;
            case "earproximity":
            case "lightsensor":
            case "accel":
                // The tag picks the sensor: earproximity maps to proximity, lightsensor to light,
                // and anything else reaching here (accel) to the accelerometer.
                int type = tag.equals("earproximity") ? Sensor.TYPE_PROXIMITY : tag.equals("lightsensor") ? Sensor.TYPE_LIGHT : Sensor.TYPE_ACCELEROMETER;
                sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                Sensor sensor = sensorManager.getDefaultSensor(type);
                // On a device without that sensor nothing is registered, so onSensorChanged never
                // fires and the message stays.
                if (sensor == null) {
                    status.setText(R.string.test_no_sensor);
                } else {
                    // Each reading at UI rate replaces the status text.
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                }
                break;
            default:
                // multitouch, volumeup and volumedown answer the user's touches and keys below.
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Shows every value of the reading, for example three axes for the accelerometer or one
        // value for light.
        status.setText(Arrays.toString(event.values));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For every other test, touches go to the default handling.
        if (!"multitouch".equals(tag)) return super.onTouchEvent(event);
        // The count is the number of fingers down in this event, so lifting fingers lowers it
        // again.
        status.setText(getString(R.string.test_touches, event.getPointerCount()));
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key the tag names is consumed. Other keys, including the opposite volume key,
        // go to the default handling.
        if (("volumeup".equals(tag) && keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || ("volumedown".equals(tag) && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            status.setText(KeyEvent.keyCodeToString(keyCode));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void storeResult(int result) {
        Prefs.putInt(result, tag);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded by its own field, because only the test that ran has set one.
        if (sensorManager != null) sensorManager.unregisterListener(this);
        if (toneGenerator != null) toneGenerator.release();
        try {
            // A failure to switch the torch off is ignored, so the rest of destroy still
            // completes.
            if (torchId != null) cameraManager.setTorchMode(torchId, false);
        } catch (Exception ignored) {
        }
    }
}

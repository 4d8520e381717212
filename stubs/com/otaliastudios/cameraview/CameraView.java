// Stand-in for CameraView's com.otaliastudios.cameraview.CameraView (an AAR; the camera is a device
// that is not rebuilt). A plain view with no preview: takePictureSnapshot() takes the image file
// named by the system property "cameraview.snapshot" (its bytes as they are) or, without it, a blank
// white JPEG frame of the view's size, and hands it to the listeners' onPictureTaken on the main
// thread. Flash and facing are kept as set.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.markers.AutoFocusMarker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {
    private static final String SNAPSHOT_PROPERTY = "cameraview.snapshot";

    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private LifecycleOwner lifecycleOwner;
    private AutoFocusMarker autoFocusMarker;
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private boolean takingPicture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The owner is only stored: CameraView opens and closes the camera with the owner's lifecycle,
     * while this stub has no camera to open.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    public void addCameraListener(CameraListener cameraListener) {
        listeners.add(cameraListener);
    }

    public void setAutoFocusMarker(AutoFocusMarker autoFocusMarker) {
        this.autoFocusMarker = autoFocusMarker;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    /**
     * Always false: this stub records no video, while CameraView reports whether a video is being
     * taken.
     */
    public boolean isTakingVideo() {
        return false;
    }

    public void takePictureSnapshot() {
        if (takingPicture) return;
        takingPicture = true;
        final int width = getWidth() > 0 ? getWidth() : 640;
        final int height = getHeight() > 0 ? getHeight() : 480;
        new Thread(() -> {
            byte[] data = snapshot(width, height);
            uiHandler.post(() -> {
                takingPicture = false;
                PictureResult result = new PictureResult(data);
                for (CameraListener listener : listeners) listener.onPictureTaken(result);
            });
        }, "CameraView:snapshot").start();
    }

    private static byte[] snapshot(int width, int height) {
        String file = System.getProperty(SNAPSHOT_PROPERTY);
        if (file != null && !file.isEmpty()) {
            try {
                return Files.readAllBytes(Paths.get(file));
            } catch (IOException e) {
                Log.w("CameraView", "Cannot read the snapshot " + file + ", taking a blank frame", e);
            }
        }
        Bitmap blank = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}

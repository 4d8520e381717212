// Stand-in for CameraView's com.otaliastudios.cameraview.CameraListener: the camera events a
// CameraView reports on the main thread (here only the taken picture).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }
}

// Stand-in for CameraView's com.otaliastudios.cameraview.markers.AutoFocusMarker: what a CameraView
// shows while focusing (the stand-in camera never focuses, so nothing is called on it).
package com.otaliastudios.cameraview.markers;

public interface AutoFocusMarker {
}

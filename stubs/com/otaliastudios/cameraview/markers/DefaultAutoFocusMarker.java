// Stand-in for CameraView's com.otaliastudios.cameraview.markers.DefaultAutoFocusMarker.
package com.otaliastudios.cameraview.markers;

public class DefaultAutoFocusMarker implements AutoFocusMarker {
}

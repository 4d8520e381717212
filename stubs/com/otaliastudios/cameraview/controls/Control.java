// Stand-in for CameraView's Control (an AAR that Maven cannot put on a class path): the marker of
// the camera control enums.
package com.otaliastudios.cameraview.controls;

public interface Control {
}

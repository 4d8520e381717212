// Stand-in for CameraView's Hdr control.
package com.otaliastudios.cameraview.controls;

public enum Hdr implements Control {
    OFF, ON
}

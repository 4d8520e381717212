// Stand-in for CameraView's WhiteBalance control.
package com.otaliastudios.cameraview.controls;

public enum WhiteBalance implements Control {
    AUTO, INCANDESCENT, FLUORESCENT, DAYLIGHT, CLOUDY
}

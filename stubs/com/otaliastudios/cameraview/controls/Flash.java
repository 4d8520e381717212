// Stand-in for CameraView's Flash control.
package com.otaliastudios.cameraview.controls;

public enum Flash implements Control {
    OFF, ON, AUTO, TORCH
}

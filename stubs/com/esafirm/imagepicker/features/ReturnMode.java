// Stand-in for esafirm's image picker com.esafirm.imagepicker.features.ReturnMode: when the picker
// returns (NONE: only with its done button).
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE,
    ALL,
    CAMERA_ONLY,
    GALLERY_ONLY
}

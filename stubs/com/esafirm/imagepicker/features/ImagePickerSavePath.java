// Stand-in for esafirm's image picker com.esafirm.imagepicker.features.ImagePickerSavePath: where
// camera captures would be saved (this stand-in's picker takes no pictures).
package com.esafirm.imagepicker.features;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePickerSavePath implements Parcelable {
    public static final ImagePickerSavePath DEFAULT = new ImagePickerSavePath("Camera", false);

    private final String path;
    private final boolean isFullPath;

    public ImagePickerSavePath(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (isFullPath ? 1 : 0));
    }

    public static final Creator<ImagePickerSavePath> CREATOR = new Creator<ImagePickerSavePath>() {
        @Override
        public ImagePickerSavePath createFromParcel(Parcel in) {
            return new ImagePickerSavePath(in.readString(), in.readByte() != 0);
        }

        @Override
        public ImagePickerSavePath[] newArray(int size) {
            return new ImagePickerSavePath[size];
        }
    };
}

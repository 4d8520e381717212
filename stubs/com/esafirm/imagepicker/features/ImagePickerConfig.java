// Stand-in for esafirm's image picker com.esafirm.imagepicker.features.ImagePickerConfig: the
// picker's settings, handed to ImagePickerActivity under the extra "ImagePickerConfig".
package com.esafirm.imagepicker.features;

import android.os.Parcel;
import android.os.Parcelable;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;

public class ImagePickerConfig implements Parcelable {
    public static final int NO_COLOR = -1;

    private ImagePickerSavePath savePath;
    private ReturnMode returnMode;
    private boolean saveImage = true;
    private ArrayList<Image> selectedImages;
    private String folderTitle;
    private String imageTitle;
    private String doneButtonText;
    private int arrowColor = NO_COLOR;
    private int mode;
    private int limit;
    private int theme;
    private boolean folderMode;
    private boolean includeVideo;
    private boolean onlyVideo;
    private boolean showCamera;
    private String language;

    public ImagePickerConfig() {
    }

    public void setSavePath(ImagePickerSavePath savePath) { this.savePath = savePath; }
    public void setReturnMode(ReturnMode returnMode) { this.returnMode = returnMode; }
    public ReturnMode getReturnMode() { return returnMode; }
    public void setSaveImage(boolean saveImage) { this.saveImage = saveImage; }
    public void setSelectedImages(ArrayList<Image> selectedImages) { this.selectedImages = selectedImages; }
    public void setFolderTitle(String folderTitle) { this.folderTitle = folderTitle; }
    public void setImageTitle(String imageTitle) { this.imageTitle = imageTitle; }
    public String getImageTitle() { return imageTitle; }
    public void setDoneButtonText(String doneButtonText) { this.doneButtonText = doneButtonText; }
    public String getDoneButtonText() { return doneButtonText; }
    public void setArrowColor(int arrowColor) { this.arrowColor = arrowColor; }
    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
    public void setLimit(int limit) { this.limit = limit; }
    public int getLimit() { return limit; }
    public void setTheme(int theme) { this.theme = theme; }
    public void setFolderMode(boolean folderMode) { this.folderMode = folderMode; }
    public void setIncludeVideo(boolean includeVideo) { this.includeVideo = includeVideo; }
    public void setOnlyVideo(boolean onlyVideo) { this.onlyVideo = onlyVideo; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public void setLanguage(String language) { this.language = language; }
    public String getLanguage() { return language; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(savePath, flags);
        dest.writeInt(returnMode == null ? -1 : returnMode.ordinal());
        dest.writeTypedList(selectedImages);
        dest.writeString(folderTitle);
        dest.writeString(imageTitle);
        dest.writeString(doneButtonText);
        dest.writeString(language);
        dest.writeIntArray(new int[]{arrowColor, mode, limit, theme});
        dest.writeBooleanArray(new boolean[]{saveImage, folderMode, includeVideo, onlyVideo, showCamera});
    }

    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel in) {
            ImagePickerConfig c = new ImagePickerConfig();
            c.savePath = in.readParcelable(ImagePickerSavePath.class.getClassLoader());
            int returnMode = in.readInt();
            c.returnMode = returnMode == -1 ? null : ReturnMode.values()[returnMode];
            c.selectedImages = in.createTypedArrayList(Image.CREATOR);
            c.folderTitle = in.readString();
            c.imageTitle = in.readString();
            c.doneButtonText = in.readString();
            c.language = in.readString();
            int[] ints = in.createIntArray();
            c.arrowColor = ints[0];
            c.mode = ints[1];
            c.limit = ints[2];
            c.theme = ints[3];
            boolean[] flags = in.createBooleanArray();
            c.saveImage = flags[0];
            c.folderMode = flags[1];
            c.includeVideo = flags[2];
            c.onlyVideo = flags[3];
            c.showCamera = flags[4];
            return c;
        }

        @Override
        public ImagePickerConfig[] newArray(int size) {
            return new ImagePickerConfig[size];
        }
    };
}

/*
 * Holds one image: its path, its selection and upload flags, an uploaded address and an optional
 * preloaded bitmap. As a Parcelable it can be passed between components.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张图片:本地路径或网络地址 path,是否选中,是否已上传,上传后的地址 httpUrl,
 * 以及录屏时给网络图片预先加载好的 bitmap
 */
public class PathBean implements Parcelable {
    private String path;
    private boolean selected;
    private boolean uplaoded;
    private String httpUrl;
    /**
     * Parceled along with the other fields, so a bitmap that has been set travels inside the
     * parcel.
     */
    private Bitmap bitmap;

    public PathBean() {
    }

    public PathBean(String path) {
        this.path = path;
    }

    public PathBean(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: path, selected, uplaoded,
     * httpUrl, bitmap. Changing one side without the other misreads every later field.
     */
    protected PathBean(Parcel in) {
        path = in.readString();
        // Booleans are stored as one byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
        uplaoded = in.readByte() != 0;
        httpUrl = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Used by the Android framework to rebuild PathBean objects and arrays from a parcel.
     */
    public static final Creator<PathBean> CREATOR = new Creator<PathBean>() {
        @Override
        public PathBean createFromParcel(Parcel in) {
            return new PathBean(in);
        }

        @Override
        public PathBean[] newArray(int size) {
            return new PathBean[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUplaoded() {
        return uplaoded;
    }

    public void setUplaoded(boolean uplaoded) {
        this.uplaoded = uplaoded;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the Parcel constructor.
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (uplaoded ? 1 : 0));
        dest.writeString(httpUrl);
        dest.writeParcelable(bitmap, flags);
    }
}

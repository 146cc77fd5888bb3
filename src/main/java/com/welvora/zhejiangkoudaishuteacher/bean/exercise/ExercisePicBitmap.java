/*
 * Wraps a list of PathBean so it can travel in an Android Parcel. writeToParcel writes the list as
 * a typed list, and CREATOR rebuilds the object through the Parcel constructor, which reads the
 * list back with PathBean.CREATOR.
 */
package com.welvora.zhejiangkoudaishuteacher.bean.exercise;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvora.zhejiangkoudaishuteacher.ui.photo.PathBean;

import java.util.List;

public class ExercisePicBitmap implements Parcelable {
    public List<PathBean> data;

    public ExercisePicBitmap(Parcel in) {
        // This read must mirror writeTypedList in writeToParcel, so both sides change together.
        data = in.createTypedArrayList(PathBean.CREATOR);
    }

    public ExercisePicBitmap() {

    }

    public static final Creator<ExercisePicBitmap> CREATOR = new Creator<ExercisePicBitmap>() {
        @Override
        public ExercisePicBitmap createFromParcel(Parcel in) {
            return new ExercisePicBitmap(in);
        }

        @Override
        public ExercisePicBitmap[] newArray(int size) {
            return new ExercisePicBitmap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
    }
}

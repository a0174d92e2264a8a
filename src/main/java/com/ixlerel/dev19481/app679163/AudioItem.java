/*
 * A Parcelable with no state: writeToParcel writes nothing and createFromParcel reads nothing. A
 * parcelled item therefore comes back as a fresh, separate AudioItem instance.
 */
package com.ixlerel.dev19481.app679163;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item an audio broadcast carries.
 */
public class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

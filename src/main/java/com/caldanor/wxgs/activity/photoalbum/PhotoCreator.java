/*
 * Supplies Photo's Parcelable.Creator. Photo(Parcel) must therefore read fields in the same order
 * they were written.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Photo through its Parcel constructor.
 */
class PhotoCreator implements Parcelable.Creator<Photo> {

	@Override
	public Photo createFromParcel(Parcel source) {
		return new Photo(source);
	}

	@Override
	public Photo[] newArray(int size) {
		return new Photo[size];
	}
}

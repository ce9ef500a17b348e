/*
 * Rebuilds SharePicEntry objects from a Parcel for Android's Parcelable machinery by delegating to
 * SharePicEntry's Parcel constructor.
 */
package com.caldanor.wxgs.activity.workgroup;

import android.os.Parcel;
import android.os.Parcelable;

class SharePicEntryCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return this.createEntry(source);
	}

	@Override
	public Object[] newArray(int size) {
		return this.newEntryArray(size);
	}

	public SharePicEntry createEntry(Parcel in) {
		return new SharePicEntry(in);
	}

	/**
	 * Returns an array of nulls for the framework to fill.
	 */
	public SharePicEntry[] newEntryArray(int size) {
		return new SharePicEntry[size];
	}

}

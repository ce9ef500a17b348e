/*
 * Parcelable record of one picture in a share draft, carrying its file paths, upload outcome,
 * position and three flags. The Parcel constructor and writeToParcel must stay in step field for
 * field, with the booleans packed into a single array. CREATOR is the SharePicEntryCreator the
 * platform uses to rebuild entries.
 */
package com.caldanor.wxgs.activity.workgroup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture to share: the local file to upload, the path shown, and the upload's result.
 */
public class SharePicEntry implements Parcelable {
	public String filePath;
	public String path;
	/** The id the upload answered; empty until the upload succeeds. */
	public String uploadedPath;
	public String webUrl;
	public String intId;
	public int position;
	public boolean uploaded;
	public boolean uploadFailed;
	public boolean original;

	public static final Parcelable.Creator CREATOR = new SharePicEntryCreator();

	public SharePicEntry(String filePath, String path, String uploadedPath) {
		this.filePath = filePath;
		this.path = path;
		this.uploadedPath = uploadedPath;
	}

	SharePicEntry(Parcel in) {
		filePath = in.readString();
		path = in.readString();
		uploadedPath = in.readString();
		webUrl = in.readString();
		intId = in.readString();
		position = in.readInt();
		// The array length must equal the three written by writeToParcel, because
		// Parcel.readBooleanArray rejects a length mismatch.
		boolean[] flags = new boolean[3];
		in.readBooleanArray(flags);
		uploaded = flags[0];
		uploadFailed = flags[1];
		original = flags[2];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
		dest.writeString(path);
		dest.writeString(uploadedPath);
		dest.writeString(webUrl);
		dest.writeString(intId);
		dest.writeInt(position);
		// The write order here is the read order in the Parcel constructor, so a new field must go
		// into both at the same place.
		dest.writeBooleanArray(new boolean[] { uploaded, uploadFailed, original });
	}
}

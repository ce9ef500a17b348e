/*
 * Parcelable record of one image: media store id, display name, file path, and a content or file
 * URI derived from them. Equality and hashing use only path, so list lookups also match copies
 * that came through a Parcel.
 */
package com.caldanor.wxgs.activity.photoalbum;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 图片实体类
 */
public class Photo implements Parcelable {
    public String mediaId;
    public String displayName;
    public String path;
    public Uri uri;

    public Photo() {
    }

    public Photo(String mediaId, String displayName, String path) {
        this(mediaId, displayName, path, null);
    }

    public Photo(String mediaId, String displayName, String path, Uri uri) {
        this.mediaId = mediaId;
        this.displayName = displayName;
        this.path = path;
        if (null != uri) {
            this.uri = uri;
        } else if (!TextUtils.isEmpty(this.mediaId)) {
            this.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.mediaId);
        } else if (!TextUtils.isEmpty(this.path)) {
            this.uri = Uri.parse("file://" + this.path);
        }
    }

    /**
     * Builds the URI lazily with the same priority, for instances made by the no-arg constructor
     * or with fields set later, and caches it in uri.
     */
    public Uri getUri() {
        if (null == uri) {
            if (!TextUtils.isEmpty(mediaId)) {
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
            } else if (!TextUtils.isEmpty(path)) {
                uri = Uri.parse("file://" + path);
            }
        }
        return uri;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null || getClass() != object.getClass())
            return false;
        Photo photo = (Photo) object;
        // path must be non-null here; mediaId, displayName and uri play no part in equality.
        return path.equals(photo.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(displayName);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<Photo> CREATOR = new PhotoCreator();

    public Photo(Parcel p) {
        mediaId = p.readString();
        displayName = p.readString();
        path = p.readString();
        uri = p.readParcelable(Uri.class.getClassLoader());
    }

}

/*
 * Holds one photo folder's id, name and photo count, plus a cover image's id and path. All fields
 * are public and are set directly or through the five-argument constructor.
 */
package com.caldanor.wxgs.activity.photoalbum;

class PhotoFolder {
    public String imageId;
    public String imagePath;
    public String folderId;
    public String folderName;
    public int count;

    public PhotoFolder() {
    }

    public PhotoFolder(String folderId, String folderName, int count, String imageId, String imagePath) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.count = count;
        this.imageId = imageId;
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        return "PhotoFolder [folderId=" + folderId + ", folder=" + folderName + ", count=" + count
                + ", imageId=" + imageId + ", imagePath=" + imagePath + "]";
    }

    @Override
    public int hashCode() {
        // The hash depends only on folderId, matching equals: it is 31 plus the id's hash, or 31
        // when the id is null.
        final int PRIME = 31;
        int result = 0;
        result += PRIME + ((folderId == null) ? 0 : folderId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PhotoFolder other = (PhotoFolder) obj;
        if (folderId == null) {
            if (other.folderId != null) {
                return false;
            }
        } else if (!folderId.equals(other.folderId)) {
            return false;
        }
        return true;
    }
}

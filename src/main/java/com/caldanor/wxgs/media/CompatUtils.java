package com.caldanor.wxgs.media;

import android.hardware.Camera;
import android.os.Build;

import java.util.Comparator;
import java.util.List;

/**
 * API-level checks and camera helpers shared by the media classes.
 */
public class CompatUtils{

	/**
	 * Check if OS version has Android 3.0 (API level 11) or later
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * Check if OS version has Android 3.1 (API level 12) or later
	 */
	public static boolean hasHoneycombMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}

	/**
	 * Check if OS version has Android 4.1 (API level 16) or later
	 */
	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Returns the sizes in the order the camera reports them. Sort with SizeComparator when the
	 * order matters.
	 */
	public static List<Camera.Size> getSupportedPreviewSizes2(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		return parameters.getSupportedPreviewSizes();
	}

	/**
	 * Orders sizes ascending by height, then by width.
	 */
	public static class SizeComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			return compareSizes(lhs, rhs);
		}

		public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.height != rhs.height) {
				// Only the sign matters. Heights 480 and 720 give -240, so 480 sorts first.
				return lhs.height - rhs.height;
			} else {
				return lhs.width - rhs.width;
			}
		}
	}
}

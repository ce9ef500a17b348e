/*
 * Drives the multiple-pick gallery against the test media store, with three pictures and a limit
 * of two. It ticks grid cells until a third pick is refused, then opens the preview screen and
 * confirms there. The test builds the preview activity itself and hands its result back to the
 * gallery by hand. It then checks the photos and content uris the gallery returns, in the order
 * they were picked.
 */
package com.caldanor.wxgs.activity.photoalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caldanor.wxgs.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	@Test
	public void multiplePickReturnsTheChosenPhotosAndRefusesOnePastTheMaximum() throws Exception {
		List<String> paths = MediaStoreDevice.install(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dcim"), 3);
		Intent pick = new Intent("com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK").putExtra("max_count", 2);
		CustomGalleryActivity a = Robolectric.buildActivity(CustomGalleryActivity.class, pick).setup().get();
		// the camera tile, then the pictures, newest first
		for (int i = 0; i < 500 && a.photoAdapter.getCount() < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(4, a.photoAdapter.getCount());
		GridView grid = (GridView) a.findViewById(R.id.gridGallery);

		// Position 0 is the camera tile, so positions 1 and 2 are IMG_3 and IMG_2, the two newest
		// pictures.
		check(a, grid, 1);
		check(a, grid, 2);
		assertEquals("完成(2/2)", ((TextView) a.findViewById(R.id.preview)).getText().toString());
		// Two pictures are already ticked and the limit is 2, so this third tick is refused with a
		// toast.
		check(a, grid, 3);
		assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

		// preview the two and confirm there
		a.findViewById(R.id.right_image).performClick();
		ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
		// The recorded intent is copied so the preview activity gets its own instance with the
		// same extras.
		PhotoPreviewActivity p = Robolectric.buildActivity(PhotoPreviewActivity.class, new Intent(preview.intent)).setup().get();
		assertEquals("1/2", ((TextView) p.findViewById(R.id.middle_name)).getText().toString());
		p.findViewById(R.id.finish).performClick();
		// Robolectric does not route a result between activities built separately, so the
		// preview's result code and intent are delivered to the gallery by hand, keyed by the
		// request intent.
		shadowOf(a).receiveResult(preview.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		ArrayList<Photo> photos = result.getParcelableArrayListExtra("photo_data");
		assertEquals(2, photos.size());
		assertEquals(paths.get(2), photos.get(0).path);
		assertEquals(paths.get(1), photos.get(1).path);
		ArrayList<Uri> uris = result.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The test provider gives IMG_i the _id i, so the first pick, IMG_3, maps to media id 3.
		assertEquals("content://media/external/images/media/3", uris.get(0).toString());
	}

	/** Taps the check mark of the grid's cell at position. */
	private static void check(CustomGalleryActivity a, GridView grid, int position) {
		// A fresh cell is built with no convertView, so the click works even if the grid has never
		// laid out its children.
		View cell = a.photoAdapter.getView(position, null, grid);
		cell.findViewById(R.id.img_checked).performClick();
	}
}

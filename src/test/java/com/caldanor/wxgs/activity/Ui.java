/*
 * Shared Robolectric steps for the screen tests: waiting while the main looper is idled, reading
 * and typing text, opening screens with setup(), popping started intents and confirming prompts.
 */
package com.caldanor.wxgs.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanor.wxgs.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account screens' tests share. */
final class Ui {
	private Ui() {
	}

	/** Idles the main looper while background work runs, until done holds (10 s at most). */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of idle plus a 20 ms sleep, about 10 s. The sleep lets background
		// threads progress, and the idle runs what they post back. The final assertTrue fails the
		// test if done still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static void waitToast(String text) throws InterruptedException {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next screen that from started (waiting for it), checked by class. */
	static Intent started(Activity from, Class<?> screen) throws InterruptedException {
		// Waiting lets a start posted from background work arrive; the test fails if the next
		// started screen is of another class.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen that from started for a result last. */
	static ShadowActivity.IntentForResult forResult(Activity from) {
		// Pops the plain started queue first, so this same start is not found later by started()
		// or getNextStartedActivity.
		shadowOf(from).getNextStartedActivity();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Both text and type cast the view to TextView, so a view of another type, or an id that is
	 * not on the screen, throws.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view showing text under root. */
	static View withText(View root, String text) {
		// Searches depth-first in child order and returns the first view whose text is exactly
		// equal, or null if there is none.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Confirms the prompt dialog on screen. */
	static void confirmPrompt() {
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.prompt_confirm).performClick();
		// Idles so the work that the confirm click posts runs before the caller checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Checks that Utils.isNeedupdate is true only when its first version is newer than its second.
 */
package com.caldanor.wxgs.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/** UpdateManager passes (server version, local version). */
	@Test
	public void updateIsNeededOnlyWhenTheServerVersionIsGreater() {
		// 1.10 beats 1.9, so the parts compare as numbers, not as text.
		assertTrue(Utils.isNeedupdate("1.10", "1.9"));
		// An extra trailing part counts as newer.
		assertTrue(Utils.isNeedupdate("2.0.1", "2.0"));
		assertFalse(Utils.isNeedupdate("1.2.0", "1.2.0"));
		assertFalse(Utils.isNeedupdate("1.2", "1.3"));
		// An empty server version never asks for an update.
		assertFalse(Utils.isNeedupdate("", "1.0"));
	}
}

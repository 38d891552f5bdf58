/*
 * Checks the two-player ready screen. Each player toggles a NON/OUI button, and the screen ends
 * with RESULT_OK once both are on. Its back button ends it with RESULT_CANCELED.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w533dp-h320dp-land")
public class NewGame2pActivityTest {

	@Test
	public void bothPlayersOnOuiEndItWithOk() {
		NewGame2pActivity ready = Drive.open(Robolectric.buildActivity(NewGame2pActivity.class));
		Button readyP1 = ready.findViewById(R.id.ready_p1);
		Button readyP2 = ready.findViewById(R.id.ready_p2);
		assertEquals("NON", readyP1.getText().toString());
		// Two clicks bring player one back to NON, so player two's OUI, shown in word_ok, does not
		// end the screen alone. A third click on player one ends it.
		readyP1.performClick();
		readyP1.performClick();
		readyP2.performClick();
		assertEquals(R.drawable.word_ok, backgroundOf(readyP2));
		assertFalse(ready.isFinishing());
		readyP1.performClick();
		assertTrue(ready.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ready).getResultCode());
	}

	@Test
	public void backEndsItCancelledAndATouchHints() {
		NewGame2pActivity ready = Drive.open(Robolectric.buildActivity(NewGame2pActivity.class));
		// A touch down at (1, 1), away from the buttons, shows one hint toast.
		Drive.touch(ready, MotionEvent.ACTION_DOWN, new int[] { 1, 1 });
		assertEquals(1, ShadowToast.shownToastCount());
		ready.findViewById(R.id.button_back_p2).performClick();
		assertTrue(ready.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ready).getResultCode());
	}
}

/*
 * Checks the one-player pause screen, whose nine letter buttons spell RETOURNER. Dragging them in
 * order turns them word_ok and finishes the activity 150 ms later. A wrong chain or the back key
 * only shows the HINT toast.
 */
package com.tordalin.woggle.fr.free;

import static com.tordalin.woggle.fr.free.Drive.backgroundOf;
import static com.tordalin.woggle.fr.free.Drive.drag;
import static com.tordalin.woggle.fr.free.Drive.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PauseActivityTest {

	private static final String HINT = "Sélectionne RETOURNER pour quitter la pause.";

	@Test
	public void draggingRetournerClosesThePause() {
		PauseActivity pause = Drive.open(Robolectric.buildActivity(PauseActivity.class));
		drag(pause, pause.buttons);
		assertEquals(R.drawable.word_ok_small, backgroundOf(pause.buttons[8]));
		assertFalse(pause.isFinishing());
		idle(150);
		assertTrue(pause.isFinishing());
	}

	@Test
	public void aWrongChainAndTheBackKeyOnlyHint() {
		PauseActivity pause = Drive.open(Robolectric.buildActivity(PauseActivity.class));
		// Dragging from the last letter backwards is a wrong chain. It is red at once and back to
		// default after 150 ms.
		drag(pause, pause.buttons[8], pause.buttons[7], pause.buttons[6]);
		assertEquals(R.drawable.word_invalid_small, backgroundOf(pause.buttons[7]));
		assertEquals(HINT, ShadowToast.getTextOfLatestToast());
		idle(150);
		assertEquals(R.drawable.button_default_small, backgroundOf(pause.buttons[7]));

		ShadowToast.reset();
		pause.onBackPressed();
		assertEquals(HINT, ShadowToast.getTextOfLatestToast());
		// Even after the delay, back has not finished the screen.
		idle(150);
		assertFalse(pause.isFinishing());
	}
}

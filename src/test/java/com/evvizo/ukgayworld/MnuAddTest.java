/*
 * Drives the MnuAdd form through Robolectric. form() sets up the activity and fills its name and
 * url EditTexts, then each test clicks R.id.btn and checks the outcome: either a mail Intent
 * followed by finishing, or a toast with the form left open.
 */
package com.evvizo.ukgayworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MnuAddTest {

	private MnuAdd form(String nombre, String url) {
		MnuAdd form = Robolectric.buildActivity(MnuAdd.class).setup().get();
		((EditText) form.findViewById(R.id.nombre)).setText(nombre);
		((EditText) form.findViewById(R.id.url)).setText(url);
		return form;
	}

	@Test
	public void oneFilledFieldMailsTheEditorAndCloses() {
		MnuAdd form = form("", "http://www.example.co.uk");
		// Clicking the url field itself must start nothing; only the button at R.id.btn sends.
		form.findViewById(R.id.url).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());

		form.findViewById(R.id.btn).performClick();
		Intent mail = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		assertArrayEquals(new String[] {"editor@magazine.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Url:http://www.example.co.uk"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void blankFieldsAndMissingMailAppOnlyToast() {
		// The test expects a lone space in the name to count as unfilled, so this form takes the
		// toast path.
		MnuAdd blank = form(" ", "");
		blank.findViewById(R.id.btn).performClick();
		assertEquals("You must fill at least one of the fields", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(blank).getNextStartedActivity());
		assertFalse(blank.isFinishing());

		// checkActivities(true) makes Robolectric fail startActivity when no activity resolves the
		// Intent, so the send fails, shows its toast and keeps the form open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MnuAdd noApp = form("Site", "");
		noApp.findViewById(R.id.btn).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se ha podido enviar el correo"));
		assertFalse(noApp.isFinishing());
	}
}

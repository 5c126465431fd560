/*
 * Tests the Web activity by opening it from a UkGayWorld row. openRow clicks a list position and
 * builds Web from the captured Intent with its pagina extra. The tests check the loaded address,
 * WebView settings, the loading toast, the progress bar hidden on page finish and links kept in
 * the same view. They also check the back key stepping through history before finishing with
 * RESULT_OK.
 */
package com.evvizo.ukgayworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

	private Web openRow(int position) {
		UkGayWorld list = Robolectric.buildActivity(UkGayWorld.class).setup().get();
		list.getListView().performItemClick(null, position, position);
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(Web.class, intent).setup().get();
	}

	/**
	 * Sends DOWN then UP as a real key press does, since the activity may react to either event.
	 */
	private void back(Web web) {
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensTheRowsAddressAndKeepsLinksInside() {
		// Position 5 is the fifth option row, because position 0 is the header.
		Web web = openRow(5);
		WebView view = (WebView) web.findViewById(R.id.web);
		ShadowWebView shadow = shadowOf(view);
		assertEquals("http://www.g3mag.co.uk", shadow.getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertTrue(view.getSettings().getBuiltInZoomControls());
		assertEquals("Cargando http://www.g3mag.co.uk", ShadowToast.getTextOfLatestToast());

		ProgressBar bar = (ProgressBar) web.findViewById(R.id.progressBar1);
		assertEquals(View.VISIBLE, bar.getVisibility());
		WebViewClient client = shadow.getWebViewClient();
		// Robolectric's WebView loads no pages, so the test calls the client's callbacks itself.
		client.onPageFinished(view, "http://www.g3mag.co.uk");
		assertEquals(View.GONE, bar.getVisibility());

		// Returning true means the client took the url and loaded it in the same WebView instead
		// of leaving the app.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.g3mag.co.uk/news"));
		assertEquals("http://www.g3mag.co.uk/news", shadow.getLastLoadedUrl());
	}

	@Test
	public void backStepsThroughHistoryThenReturnsOk() {
		Web web = openRow(1);
		WebView view = (WebView) web.findViewById(R.id.web);
		// Two history entries let the first back go back inside the WebView; the second back
		// finishes instead.
		shadowOf(view).pushEntryToHistory("http://attitude.co.uk");
		shadowOf(view).pushEntryToHistory("http://attitude.co.uk/page");

		back(web);
		assertEquals(1, shadowOf(view).getGoBackInvocations());
		assertFalse(web.isFinishing());

		back(web);
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		// The result carries the very Intent that started Web, so the caller gets its pagina extra
		// back.
		assertSame(web.getIntent(), shadowOf(web).getResultIntent());
	}
}

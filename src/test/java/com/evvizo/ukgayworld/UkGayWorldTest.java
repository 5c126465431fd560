/*
 * Tests the UkGayWorld list activity with Robolectric: a header plus option rows, row taps that
 * start Web for a result, the menu entry that opens MnuAdd, the banner and the rate prompt. The
 * prompt's state lives in default SharedPreferences under NumValorado and Valorado. The rate tests
 * read and write those keys between activity starts to steer when the dialog appears.
 */
package com.evvizo.ukgayworld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UkGayWorldTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private UkGayWorld start() {
		return Robolectric.buildActivity(UkGayWorld.class).setup().get();
	}

	@Test
	public void startShowsHeaderRowsWithTheirImagesAndBanner() {
		ActivityController<UkGayWorld> controller = Robolectric.buildActivity(UkGayWorld.class).setup().visible();
		UkGayWorld list = controller.get();
		ListView lv = list.getListView();
		assertTrue(lv.getHeight() > 0);
		assertTrue(lv.getChildCount() > 1);
		ListAdapter adapter = lv.getAdapter();
		// 17 is one header at position 0 plus 16 option rows, so adapter row i + 1 pairs with
		// ListaOpciones[i] and expected[i].
		assertEquals(17, adapter.getCount());
		assertEquals("UK Gay World", ((TextView) adapter.getView(0, null, lv)).getText().toString());

		int[] expected = {R.drawable.attitude, R.drawable.beige, R.drawable.boyz, R.drawable.diva,
				R.drawable.gtres, R.drawable.gaytimesmagazine, R.drawable.gingerbeer, R.drawable.lesbolicious,
				R.drawable.midlandszone, R.drawable.outbristol, R.drawable.pinknews, R.drawable.pinksingers,
				R.drawable.qxgaylondon, R.drawable.sosogay, R.drawable.thegayuk, R.drawable.wearefamily};
		for (int i = 0; i < 16; i++) {
			ImageView icon = (ImageView) adapter.getView(i + 1, null, lv).findViewById(R.id.icon);
			// getCreatedFromResId ties each row's icon back to its drawable resource, and the
			// option text names any failing row.
			assertEquals(list.ListaOpciones[i], expected[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		LinearLayout layout = (LinearLayout) list.findViewById(R.id.mainLayout);
		View banner = layout.getChildAt(layout.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		// A nonzero AND with FLAG_KEEP_SCREEN_ON shows the activity set that window flag.
		assertNotEquals(0, list.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The banner's tag holds the last request passed to loadAd, so a different object after
		// pause and resume shows that resume loads a new request.
		Object firstRequest = banner.getTag();
		assertNotNull(firstRequest);
		controller.pause().resume();
		assertNotSame(firstRequest, banner.getTag());
	}

	@Test
	public void rowTapOpensWebWithItsAddressAndHeaderTapOpensNothing() {
		UkGayWorld list = start();
		ListView lv = list.getListView();
		// The header tap is handled, so performItemClick returns true, yet it starts no activity.
		assertTrue(lv.performItemClick(null, 0, 0));
		assertNull(shadowOf(list).getNextStartedActivity());

		// Position 3 is an inner row and 16 is the last. Each must start Web for a result carrying
		// ListaOpciones[position - 1] as the pagina extra, so position 16 carries
		// ListaOpciones[15].
		for (int position : new int[] {3, 16}) {
			lv.performItemClick(null, position, position);
			Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
			assertEquals(Web.class.getName(), intent.getComponent().getClassName());
			assertEquals(list.ListaOpciones[position - 1], intent.getStringExtra("pagina"));
		}
	}

	@Test
	public void menuItemOpensSuggestForm() {
		UkGayWorld list = start();
		assertTrue(list.onOptionsItemSelected(new RoboMenuItem(R.id.MnuAdd)));
		assertEquals(MnuAdd.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	private AlertDialog startUntilPrompt() {
		// Every start is a new activity over the same preferences. The first 11 starts show no
		// dialog and the 12th shows the prompt.
		for (int run = 1; run <= 11; run++) {
			start();
			assertNull("run " + run, ShadowAlertDialog.getLatestAlertDialog());
		}
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Rate this app", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs the work the button click posts, so preference writes and
		// started activities are visible to the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratePromptOnTwelfthStartAndItsAnswers() {
		AlertDialog dialog = startUntilPrompt();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(11, prefs().getInt("NumValorado", -1));

		// The neutral answer sets NumValorado back to 0 and leaves Valorado at N, so the next
		// startUntilPrompt again needs 12 starts.
		answer(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertEquals(0, prefs().getInt("NumValorado", -1));
		assertEquals("N", prefs().getString("Valorado", "N"));

		// reset clears the remembered dialog, so later getLatestAlertDialog calls only see dialogs
		// shown after this point.
		ShadowAlertDialog.reset();
		answer(startUntilPrompt(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("NQ", prefs().getString("Valorado", null));

		ShadowAlertDialog.reset();
		// With Valorado back at N, a single start shows the prompt again.
		prefs().edit().putString("Valorado", "N").commit();
		start();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		answer(again, DialogInterface.BUTTON_POSITIVE);
		// The store Intent is read from the application shadow because that is where the positive
		// answer's startActivity is recorded.
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.evvizo.ukgayworld", store.getDataString());
		assertEquals("S", prefs().getString("Valorado", null));

		ShadowAlertDialog.reset();
		// Once Valorado is S, a further start shows no prompt.
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void storeWebAddressWhenNoAppTakesMarketLinks() {
		// Storing 11 makes one start show the prompt, matching the count seen at the twelfth start
		// above.
		prefs().edit().putInt("NumValorado", 11).commit();
		// With activity checking on and only the web Intent resolvable, the market link cannot
		// start. The positive answer must then open the web store address and still store S.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.evvizo.ukgayworld"));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		start();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
		assertEquals("S", prefs().getString("Valorado", null));
	}
}

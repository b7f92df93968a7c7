/*
 * Robolectric tests for MainActivity, the search screen, plus static helpers that
 * FavoriteActivityTest and SettingsActivityTest reuse. The helpers launch the activity from the
 * launcher intent, type a prefix into et_input, read lv_translated back as "word: meaning"
 * strings, and work a row's popup menu the way a user does. Tests cover the JER/IND direction and
 * its swap from three controls, searches that merge a word's meanings, clearing, the row menu's
 * copy, speech and favorite actions, the text-to-speech voice check, the buttons to other screens
 * and whether the ad container shows.
 */
package com.valnotia.kamussakujerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dictionary.db.DictionaryDatabase;
import dictionary.db.WordPair;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity as the launcher does, from the manifest's launcher intent. */
    static MainActivity start() {
        return launch().get();
    }

    static ActivityController<MainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent starts the activity with the same action and categories as
        // from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // fully on screen.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Rows are read from the adapter rather than from child views, so rows off screen count
        // too; each item must be a WordPair or the cast fails.
        for (int i = 0; i < adapter.getCount(); i++) {
            WordPair pair = (WordPair) adapter.getItem(i);
            rows.add(pair.getKata() + ": " + pair.getArti());
        }
        return rows;
    }

    /** Opens the row's menu through row_more and picks an item, as a user does. */
    static void clickRowMenu(ListView list, int position, int itemId) {
        // Asking the adapter for a fresh view avoids depending on which rows the ListView has laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.row_more).performClick();
        // The latest popup is the one row_more just opened, so this only works when that click
        // shows a PopupMenu.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(itemId, 0);
    }

    static ListView search(MainActivity activity, String prefix) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(prefix);
        // No idle follows, so the tests depend on the results being in the list as soon as the
        // text changes.
        return activity.findViewById(R.id.lv_translated);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsGermanToIndonesianAndAsksForVoiceCheck() {
        MainActivity activity = start();
        assertEquals("JER", text(activity, R.id.tv_from));
        assertEquals("IND", text(activity, R.id.tv_to));
        assertEquals("", text(activity, R.id.et_input));
        // Empty input leaves no adapter at all, as opposed to an empty one.
        assertNull(((ListView) activity.findViewById(R.id.lv_translated)).getAdapter());
        // Launching asks for a voice-data check for result before any speech.
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void searchGermanMergesMeaningsOfOneWord() {
        MainActivity activity = start();
        // One row per word: Haus's two meanings join with ", " into a single row.
        assertEquals(List.of("Hand: tangan", "Haus: rumah, gedung", "Haut: kulit"),
                rows(search(activity, "ha")));
        // kata_normal spells umlauts out
        assertEquals(List.of("Mädchen: gadis, anak perempuan"), rows(search(activity, "mae")));
        // No match gives an empty adapter, unlike empty input, which gives none.
        assertEquals(0, search(activity, "xyz").getAdapter().getCount());

        // The subclass records each cursor that searchByNormal returns, so the test can check
        // afterwards that search closed it.
        List<Cursor> cursors = new ArrayList<>();
        DictionaryDatabase db = new DictionaryDatabase(activity) {
            @Override
            public Cursor searchByNormal(String word) {
                Cursor cursor = super.searchByNormal(word);
                cursors.add(cursor);
                return cursor;
            }
        };
        // openReadable must come before search, and close releases the database at the end.
        db.openReadable();
        // Direction 0 is JER to IND, the same index under which getFavorites(0) later finds the
        // German word.
        db.search(0, "ha");
        // The test fails if search returns while the cursor it read from is still open.
        assertTrue(cursors.get(0).isClosed());
        db.close();
    }

    @Test
    public void searchIndonesianAfterSwap() {
        MainActivity activity = start();
        activity.findViewById(R.id.bt_swap).performClick();
        // After a swap the prefix matches Indonesian words, and their German meanings merge the
        // same way.
        assertEquals(List.of("mobil: Auto, Wagen"), rows(search(activity, "mob")));
    }

    @Test
    public void swapFromEachControlTogglesLabelsAndClearsInput() {
        MainActivity activity = start();
        // Each of the three controls swaps; from holds the tv_from label expected after each
        // click, starting from JER.
        int[] controls = {R.id.bt_swap, R.id.tv_from, R.id.tv_to};
        String[] from = {"IND", "JER", "IND"};
        for (int i = 0; i < controls.length; i++) {
            // Typing first lets every click show that swapping also clears the input and the list.
            search(activity, "ha");
            activity.findViewById(controls[i]).performClick();
            assertEquals(from[i], text(activity, R.id.tv_from));
            // from[(i + 1) % 2] gives the opposite label: i=0 gives JER, i=1 IND, i=2 JER, the
            // reverse of from[i].
            assertEquals(from[(i + 1) % 2], text(activity, R.id.tv_to));
            assertEquals("", text(activity, R.id.et_input));
            assertNull(((ListView) activity.findViewById(R.id.lv_translated)).getAdapter());
        }
    }

    @Test
    public void clearEmptiesInputAndList() {
        MainActivity activity = start();
        search(activity, "ha");
        activity.findViewById(R.id.bt_clear).performClick();
        assertEquals("", text(activity, R.id.et_input));
        assertNull(((ListView) activity.findViewById(R.id.lv_translated)).getAdapter());
    }

    @Test
    public void rowMenuCopiesWord() {
        MainActivity activity = start();
        clickRowMenu(search(activity, "haus"), 0, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Haus", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clip's label is the app name.
        assertEquals("Kamus Saku Jerman", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("Kata disalin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowMenuSpeaksOnceVoiceCheckPassed() {
        // The controller is kept so the test can tear the activity down and check the engine's
        // shutdown.
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A pass result lets the activity build its TextToSpeech engine; idling runs anything
        // posted for it.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The spoken text is the row's word, not its meaning.
        clickRowMenu(search(activity, "hund"), 0, R.id.action_speech);
        assertEquals("Hund", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void failedVoiceCheckAsksForInstallAndStaysSilent() {
        MainActivity activity = start();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A failed check starts the install-data action instead.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
                shadowOf(activity).getNextStartedActivity().getAction());
        clickRowMenu(search(activity, "hund"), 0, R.id.action_speech);
        // Null shows that no TextToSpeech was built in this test, so the speech item did nothing.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void rowMenuAddsFavoriteUnderDirectionOnce() {
        MainActivity activity = start();
        ListView list = search(activity, "haus");
        clickRowMenu(list, 0, R.id.action_favorite);
        assertEquals("Kata ditambahkan ke favorit", ShadowToast.getTextOfLatestToast());
        // A second favorite click on the same word must not add a duplicate.
        clickRowMenu(list, 0, R.id.action_favorite);

        DictionaryDatabase db = new DictionaryDatabase(activity);
        db.openReadable();
        // Favorites are kept per direction: list 0 has Haus once with its merged meanings, list 1
        // stays empty.
        assertEquals(1, db.getFavorites(0).size());
        assertEquals("rumah, gedung", db.getFavorites(0).get(0).getArti());
        assertEquals(0, db.getFavorites(1).size());
        db.close();
    }

    @Test
    public void buttonsOpenSettingsAndFavorites() {
        MainActivity activity = start();
        activity.findViewById(R.id.bt_settings).performClick();
        // The next recorded intent names the screen the button asked for.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        activity.findViewById(R.id.bt_favorite).performClick();
        Intent favorites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), favorites.getComponent().getClassName());
    }

    @Test
    public void adsShowWhenConnectedAndHideWhenNot() {
        // Robolectric reports a connected active network by default, so the ad container shows.
        assertEquals(View.VISIBLE, start().findViewById(R.id.lay_ads).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network cleared, getActiveNetworkInfo returns null and a fresh start
        // hides lay_ads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.lay_ads).getVisibility());
    }
}

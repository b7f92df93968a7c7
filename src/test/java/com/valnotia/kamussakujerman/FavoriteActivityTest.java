/*
 * Robolectric tests for FavoriteActivity, which build favorites through MainActivity's search and
 * row menus and then start FavoriteActivity from the intent MainActivity fires. They check each
 * tab's list, the row popup's remove, copy and speech actions, and the lifecycle. Tab 0 holds
 * words added in the JER-to-IND direction and tab 1 those added after a swap, and both must
 * survive recreation. Helpers from MainActivityTest drive typing, row reading and menu clicks, so
 * rows read the same way as in those tests.
 */
package com.valnotia.kamussakujerman;

import static com.valnotia.kamussakujerman.MainActivityTest.clickRowMenu;
import static com.valnotia.kamussakujerman.MainActivityTest.rows;
import static com.valnotia.kamussakujerman.MainActivityTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /** Adds Haus and Hand (JER to IND) and, after a swap, kulit (IND to JER), then opens Favorites. */
    private ActivityController<FavoriteActivity> openFavorites() {
        // Each search replaces the input text, so the same ListView comes back with new rows; row
        // 0 for "ha" is Hand, as MainActivityTest's ordered results show.
        MainActivity main = MainActivityTest.start();
        clickRowMenu(search(main, "haus"), 0, R.id.action_favorite);
        clickRowMenu(search(main, "ha"), 0, R.id.action_favorite);
        // The swap flips the direction to IND to JER, so kulit lands in the second favorites list.
        main.findViewById(R.id.bt_swap).performClick();
        clickRowMenu(search(main, "kul"), 0, R.id.action_favorite);
        main.findViewById(R.id.bt_favorite).performClick();
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is used to build FavoriteActivity by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<FavoriteActivity> controller =
                Robolectric.buildActivity(FavoriteActivity.class, intent).setup();
        // Idling the main looper runs work posted to the main thread before the caller reads any
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The list of the tab at position, once that tab is selected. */
    private static ListView tab(FavoriteActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tl_favorite);
        // Selecting the tab and idling first gives the fragment for that position the chance to be
        // created and given a view.
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup relies on tags of "f" followed by the position; any other tag gives null and
        // a NullPointerException on the next line.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return (ListView) fragment.getView().findViewById(ResourceIds.favoriteListId);
    }

    @Test
    public void tabsListTheirOwnTypeAlsoAfterRecreationAndUpGoesBack() {
        ActivityController<FavoriteActivity> controller = openFavorites();
        FavoriteActivity activity = controller.get();
        assertEquals("Favorit", activity.getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(R.id.tl_favorite);
        assertEquals("Jerman", tabs.getTabAt(0).getText());
        assertEquals("Indonesia", tabs.getTabAt(1).getText());
        // Hand comes before Haus although Haus was favorited first, so the list is not in
        // insertion order.
        assertEquals(List.of("Hand: tangan", "Haus: rumah, gedung"), rows(tab(activity, 0)));
        assertEquals(List.of("kulit: Haut"), rows(tab(activity, 1)));

        // Recreation destroys and rebuilds the activity as a configuration change would; unchanged
        // rows show the tabs reload their data.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Hand: tangan", "Haus: rumah, gedung"), rows(tab(activity, 0)));
        assertEquals(List.of("kulit: Haut"), rows(tab(activity, 1)));

        // The toolbar's home item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removeTakesRowAndFavoriteAway() {
        ActivityController<FavoriteActivity> controller = openFavorites();
        ListView list = tab(controller.get(), 0);
        // Row 1 of tab 0 is Haus; on this screen the favorite item removes the word, as the toast
        // text shows.
        clickRowMenu(list, 1, R.id.action_favorite);
        assertEquals("Kata dihapus dari favorit", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Hand: tangan"), rows(list));

        // Recreating after the removal shows it reached storage, not only the adapter.
        FavoriteActivity reopened = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Hand: tangan"), rows(tab(reopened, 0)));
    }

    @Test
    public void rowMenuCopiesAndSpeaksAfterFragmentsVoiceCheck() {
        ActivityController<FavoriteActivity> controller = openFavorites();
        FavoriteActivity activity = controller.get();
        ListView list = tab(activity, 0);
        // Copy puts the row's word, not its meaning, on the clipboard.
        clickRowMenu(list, 0, R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hand", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The voice-data check is started for result from this screen; answering it with a pass is
        // what lets the speech item reach a TextToSpeech engine.
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        shadowOf(Looper.getMainLooper()).idle();
        clickRowMenu(list, 0, R.id.action_speech);
        assertEquals("Hand", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Destroying the activity is expected to shut the engine down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }
}

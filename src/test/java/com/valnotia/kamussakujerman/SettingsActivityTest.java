/*
 * Robolectric tests for SettingsActivity, opened each time through MainActivity's settings button.
 * They check that picking a theme radio button stores its view id as theme_id in the kamus_saku
 * preferences and restarts MainActivity in that theme, that an unknown stored id falls back to
 * blue, that rating opens a store page or, when that cannot start, a web page, that sharing offers
 * a plain-text chooser, and the toolbar's title and up button. A theme is judged by its resolved
 * colorPrimary.
 */
package com.valnotia.kamussakujerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity openSettings() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.bt_settings).performClick();
        // Starting from the intent that the settings button recorded keeps anything MainActivity
        // puts into it.
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    private static int primaryColor(Activity activity) {
        // resolveAttribute with resolveRefs set to true follows references, so data ends up as the
        // final ARGB value of colorPrimary in this activity's theme.
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void choosingThemeSavesItAndReopensMainInIt() {
        SettingsActivity settings = openSettings();
        RadioGroup group = settings.findViewById(R.id.rg_theme);
        // With nothing saved, rb_blue is checked and its colour applies.
        assertEquals(R.id.rb_blue, group.getCheckedRadioButtonId());
        assertEquals(0xFF1565C0, primaryColor(settings));

        settings.findViewById(R.id.rb_green).performClick();
        // The stored value is the radio button's view id itself; 0 is the default, so a missing
        // save fails here.
        assertEquals(R.id.rb_green, settings.getSharedPreferences("kamus_saku", Context.MODE_PRIVATE)
                .getInt("theme_id", 0));
        Intent reopen = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        // CLEAR_TOP closes the activities above an existing MainActivity, so the settings screen
        // does not stay on the stack.
        assertTrue((reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, reopen).setup().get();
        assertEquals(0xFF2E7D32, primaryColor(main));
        // A freshly opened settings screen also reads the saved theme.
        assertEquals(0xFF2E7D32, primaryColor(openSettings()));
    }

    @Test
    public void unknownSavedThemeFallsBackToBlue() {
        // commit writes synchronously, so the id is stored before any screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("kamus_saku", Context.MODE_PRIVATE)
                .edit().putInt("theme_id", 12345).commit();
        // 12345 matches no radio button, so the theme falls back to the default colour.
        assertEquals(0xFF1565C0, primaryColor(openSettings()));
    }

    @Test
    public void rateOpensStorePage() {
        SettingsActivity settings = openSettings();
        // Without checkActivities, Robolectric starts intents without asking whether anything
        // handles them, so the store intent is simply recorded.
        settings.findViewById(R.id.rl_rating).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valnotia.kamussakujerman", rate.getData().toString());
    }

    @Test
    public void rateWithoutStoreAppOpensWebPage() {
        String web = "http://play.google.com/store/apps/details?id=com.valnotia.kamussakujerman";
        // Only the web URL gets a handler; with checkActivities on, starting the store URL throws
        // ActivityNotFoundException.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        SettingsActivity settings = openSettings();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.rl_rating).performClick();
        // The exception's text is shown in a toast, and the web page intent is started next.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ActivityNotFoundException"));
        assertEquals(web, shadowOf(settings).getNextStartedActivity().getData().toString());
    }

    @Test
    public void shareOpensChooserForPlainText() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.rl_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Bagikan dengan :", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The actual share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dapatkan Kamus Saku Jerman"));
    }

    @Test
    public void toolbarTitleAndUpNavigation() {
        SettingsActivity settings = openSettings();
        assertEquals("Settings", settings.getSupportActionBar().getTitle());
        // Up must finish the screen.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}

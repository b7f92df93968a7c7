package com.valnotia.kamussakujerman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsGermanToIndonesianAndAsksForVoiceCheck() {
        MainActivity activity = start();
        assertEquals("JER", ((TextView) activity.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("IND", ((TextView) activity.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input)).getText().toString());
        assertNull(((ListView) activity.findViewById(R.id.lv_translated)).getAdapter());
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void searchGerman() {
        MainActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_input)).setText("ha");
        ListView list = activity.findViewById(R.id.lv_translated);
        assertEquals(3, list.getAdapter().getCount());
    }
}

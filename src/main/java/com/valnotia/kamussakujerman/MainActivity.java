/*
 * Main dictionary screen: each edit of the input field searches DictionaryDatabase in the current
 * direction and lists the WordPair results through WordAdapter, which calls back into speak for
 * pronunciation. The direction is held in isForward and flipped by swapLanguages, from the swap
 * button or either language label, and each flip clears the input. Text-to-speech is created only
 * after the voice-data check started in onCreate returns to onActivityResult, and ttsReady gates
 * every call on tts. The database is opened in onStart by setupSearch and closed in onStop. Ads
 * load only when NetworkUtils reports a connection; otherwise their area is hidden.
 */
package com.valnotia.kamussakujerman;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Locale;

import dictionary.db.DictionaryDatabase;
import dictionary.db.WordPair;
import dictionary.util.ActivityHelper;
import dictionary.util.Logger;
import dictionary.util.NetworkUtils;

public class MainActivity extends Activity implements TextToSpeech.OnInitListener, WordAdapter.SpeakListener {

    private ArrayAdapter<WordPair> adapter;
    private DictionaryDatabase dictionary;
    private EditText inputField;
    private TextToSpeech tts;

    /**
     * When true, the direction is Indonesian to German: labels IND to JER, search index 1, speech
     * locale US. setupViews calls swapLanguages once, so the screen opens with this false (German
     * to Indonesian).
     */
    private boolean isForward = true;
    /**
     * Matched in onActivityResult to recognise the result of the voice-data check.
     */
    private int ttsRequestCode = 0;
    /**
     * Set as soon as the TextToSpeech object is created in onActivityResult, not when onInit
     * reports success.
     */
    private boolean ttsReady = false;

    private void checkTtsData() {
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The outcome comes back through onActivityResult with this request code.
        startActivityForResult(checkIntent, ttsRequestCode);
    }

    private void clearInput() {
        // Once setupSearch has attached its watcher, this empty text reaches afterTextChanged,
        // which removes the list adapter.
        inputField.setText("");
    }

    private void setupAds() {
        Logger.logInfo("Setup Ads");
        // The completion callback does nothing, and the ad request below is sent without waiting
        // for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Each callback only logs the ad event; none changes the layout.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Logger.logInfo("Ad closed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Logger.logInfo("Ad failed to load: " + adError.getCode() + " - " + adError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Logger.logInfo("Ad impression");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger.logInfo("Ad loaded");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Logger.logInfo("Ad opened");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Logger.logInfo("Ad clicked");
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setupSearch(){
        // A new database object is made on every onStart and closed again in onStop.
        dictionary = new DictionaryDatabase(this);
        try {
            dictionary.openReadable();
        } catch (Exception e){
            Logger.logError(e.getLocalizedMessage());
            // finish() does not return from this method, so the watcher below is still attached.
            finish();
        }

        final ListView listView = (ListView) findViewById(R.id.lv_translated);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String input = inputField.getText().toString();
                if(!input.equals("")){
                    // Example: with isForward true (Indonesian typed) lang is 1; with it false
                    // (German typed) lang is 0. The same index goes to WordAdapter for its
                    // favorite calls.
                    int lang = isForward ? 1 : 0;
                    ArrayList<WordPair> result = dictionary.search(lang, input);
                    // false marks this as a search list, so each row's menu adds to favorites;
                    // this activity is passed as the SpeakListener.
                    adapter = new WordAdapter(MainActivity.this, result, lang, false, MainActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    // Empty input shows no rows instead of running a search for an empty string.
                    listView.setAdapter(null);
                }
            }
        });
    }

    private void setupViews() {
        inputField = (EditText) findViewById(R.id.et_input);

        // On API level 10 and below the input text colour is forced to black.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1){
            inputField.setTextColor(getResources().getColor(R.color.black));
        }

        // Connectivity is checked once at creation; a connection made later does not load ads.
        boolean isConnected = NetworkUtils.isConnected(this);
        if (!isConnected) {
            RelativeLayout layAds = (RelativeLayout) findViewById(R.id.lay_ads);
            layAds.setVisibility(View.GONE);
            Logger.logInfo("App is not connected to internet");
        } else {
            setupAds();
        }

        // This first call flips the starting true to false, so the screen opens with JER to IND.
        swapLanguages();

        ImageButton buttonSwap = (ImageButton) findViewById(R.id.bt_swap);
        buttonSwap.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                swapLanguages();
            }
        });

        TextView textFrom = (TextView) findViewById(R.id.tv_from);
        textFrom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                swapLanguages();
            }
        });

        TextView textTo = (TextView) findViewById(R.id.tv_to);
        textTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                swapLanguages();
            }
        });

        ImageButton buttonClear = (ImageButton) findViewById(R.id.bt_clear);
        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearInput();
            }
        });

        ImageButton buttonSettings = (ImageButton) findViewById(R.id.bt_settings);
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        ImageButton buttonFavorite = (ImageButton) findViewById(R.id.bt_favorite);
        buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, FavoriteActivity.class);
                startActivity(i);
            }
        });
    }

    private void swapLanguages() {
        TextView textFrom = (TextView) findViewById(R.id.tv_from);
        TextView textTo = (TextView) findViewById(R.id.tv_to);

        // Example: isForward true becomes false, labels read JER and IND, and speech switches to
        // German if the engine exists.
        if (isForward) {
            isForward = false;
            textFrom.setText("JER");
            textTo.setText("IND");
            // Before tts is ready the locale is left alone; onInit sets it later.
            if (ttsReady)
                tts.setLanguage(Locale.GERMAN);

        } else {
            isForward = true;
            textFrom.setText("IND");
            textTo.setText("JER");
            if (ttsReady)
                tts.setLanguage(Locale.US);
        }
        // Clearing keeps results from the old direction from showing under the new labels.
        clearInput();
    }

    @Override
    public void speak(String s) {
        // QUEUE_FLUSH drops whatever is still being spoken, so the latest request plays at once.
        if (ttsReady)
            tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a pass opens the voice-data installer and leaves tts null and
        // ttsReady false, so speak stays silent.
        if (requestCode == ttsRequestCode) {
            if (resultCode
                    == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // This activity is both the context and the OnInitListener that receives onInit.
                tts = new TextToSpeech(this, this);
                ttsReady = true;
            } else {
                Intent installIntent = new Intent();
                installIntent.setAction(
                        TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHelper.applyTheme(this);
        // The check is started before the layout exists; its result arrives later in
        // onActivityResult.
        checkTtsData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupViews();
    }

    @Override
    public void onInit(int status) {
        // On failure no locale is set here.
        if (status == TextToSpeech.SUCCESS) {
            // Matches the direction shown now, as swapLanguages would set it.
            tts.setLanguage(isForward ? Locale.US : Locale.GERMAN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the database each time the activity becomes visible, matching the close in onStop.
        setupSearch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dictionary.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts is null when the voice-data check did not pass or never returned.
        if (tts != null)
            tts.shutdown();
    }
}

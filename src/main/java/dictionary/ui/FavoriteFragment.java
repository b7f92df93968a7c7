/*
 * Shows the saved favorites of one type as a list and speaks words aloud through TextToSpeech. The
 * factory stores the type in the fragment arguments, and onActivityCreated reads it back, starts a
 * voice-data check and fills the list from DictionaryDatabase. The check result arrives in
 * onActivityResult, which either creates the engine or opens the installer; speak does nothing
 * until the engine exists. Views found by id are cached until onDestroyView, and the engine is
 * shut down in onDestroy.
 */
package dictionary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valnotia.kamussakujerman.R;
import com.valnotia.kamussakujerman.ResourceIds;
import com.valnotia.kamussakujerman.WordAdapter;

import dictionary.db.DictionaryDatabase;
import dictionary.db.WordPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class FavoriteFragment extends Fragment implements
        WordAdapter.SpeakListener,
        TextToSpeech.OnInitListener {

    /**
     * Maps resource ids to views and is filled lazily by getCachedView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Never assigned, so both the check request and the match in onActivityResult use 0.
     */
    private int ttsRequestCode;
    /**
     * Set as soon as the engine is constructed, which is before onInit reports its status.
     */
    private boolean ttsReady;
    private TextToSpeech tts;
    private int type;

    private final void checkTtsData() {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        startActivityForResult(intent, ttsRequestCode);
    }

    /**
     * The favorites are copied into a list before db.close, so the adapter does not depend on an
     * open cursor.
     */
    private final void populateList() {
        DictionaryDatabase db = new DictionaryDatabase(getActivity());
        db.openReadable();

        Activity activity = getActivity();
        ArrayList<WordPair> list = db.getFavorites(type);

        WordAdapter adapter = new WordAdapter(activity, list, type, true, this);

        ListView lvFav = (ListView) getCachedView(ResourceIds.favoriteListId);
        lvFav.setAdapter(adapter);

        db.close();
    }

    public static final FavoriteFragment newInstance(int type) {
        return factory.create(type);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Arguments survive recreation by the system, so the type is taken from them.
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }

        checkTtsData();
        populateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.ttsRequestCode) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                this.tts = new TextToSpeech(getActivity(), this);
                this.ttsReady = true;
            } else {
                // Without voice data the installer is opened and tts stays null, so speak stays
                // silent.
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                startActivity(intent);
            }
        }
    }

    @Override
    public void speak(String word) {
        if (ttsReady) {
            // QUEUE_FLUSH: a new word cuts off the one being spoken.
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fav_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing the cache makes the next lookup
        // search the new one.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tts is null when the voice check never passed.
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.GERMAN);
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * type is kept in the arguments too, so a fragment recreated by the system keeps its
         * type.
         */
        public final FavoriteFragment create(int type) {
            FavoriteFragment fragment = new FavoriteFragment();
            fragment.setType(type);

            return fragment;
        }
    }

    public static final Factory factory = new Factory();

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }

        View view = viewCache.get(id);
        // A null from findViewById is also stored, but this null check sends later calls back to
        // findViewById.
        if (view == null) {
            View v = getView();
            // Before onCreateView or after onDestroyView there is no root view, and nothing is
            // cached.
            if (v == null) {
                return null;
            }
            view = v.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void setType(int type) {
        this.type = type;
        // A fresh Bundle replaces any earlier arguments.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }
}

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

/**
 * Lists the favorites of one direction (type) and speaks words aloud once the voice data check
 * passes.
 */
public final class FavoriteFragment extends Fragment implements
        WordAdapter.SpeakListener,
        TextToSpeech.OnInitListener {

    private HashMap __$_$_cache;
    private int ttsRequestCode;
    private boolean ttsReady;
    private TextToSpeech tts;
    private int type;

    /**
     * The result comes back in onActivityResult under ttsRequestCode. Nothing assigns that field,
     * so it stays 0.
     */
    private final void checkTtsData() {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        int requestCode = this.ttsRequestCode;
        FavoriteFragment.this.startActivityForResult(intent, requestCode);
    }

    private final void populateList() {
        // Each call opens its own database. getFavorites builds the whole list before the close at
        // the end, so the adapter does not depend on the connection.
        DictionaryDatabase db = new DictionaryDatabase(FavoriteFragment.this.getActivity());
        db.openReadable();

        Activity activity = (Activity) FavoriteFragment.this.getActivity();
        ArrayList<WordPair> list = db.getFavorites(FavoriteFragment.this.type);

        WordAdapter adapter = new WordAdapter(activity, list, FavoriteFragment.this.type,
                true, (WordAdapter.SpeakListener) FavoriteFragment.this);

        // getCachedView returns null until the fragment has a view, so this must run after
        // onCreateView.
        ListView lvFav = (ListView) FavoriteFragment.this.getCachedView(ResourceIds.resourceId);
        lvFav.setAdapter(adapter);

        db.close();
    }

    public static final FavoriteFragment newInstance(int type) {
        return factory.create(type);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }

        // The voice check starts before the list is filled. speak stays silent until the check
        // passes.
        FavoriteFragment.this.checkTtsData();
        FavoriteFragment.this.populateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.ttsRequestCode) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                this.tts = new TextToSpeech(getActivity(), (TextToSpeech.OnInitListener) this);
                this.ttsReady = true;
            } else {
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);

                FavoriteFragment.this.startActivity(intent);
            }
        }
    }

    @Override
    public void speak(String word) {
        if (ttsReady) {
            TextToSpeech it = tts;
            // Queue mode 0 is QUEUE_FLUSH, so a new word cuts off the one being spoken.
            it.speak(word, 0, (HashMap) null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fav_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views, so lookups after the view is destroyed do not return views of the
        // old layout.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The German locale is applied only when the engine reports a successful init.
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
        if (this.__$_$_cache != null) {
            this.__$_$_cache.clear();
        }
    }

    /**
     * Caches findViewById results by id. Before a view exists the method returns null without
     * caching anything. An id that is not found is stored as null and looked up again on the next
     * call.
     */
    public View getCachedView(int id) {
        if (__$_$_cache == null) {
            __$_$_cache = new HashMap();
        }

        View view = (View) __$_$_cache.get(id);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }
            view = v.findViewById(id);
            __$_$_cache.put(id, view);
        }
        return view;
    }

    public final void setType(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }
}

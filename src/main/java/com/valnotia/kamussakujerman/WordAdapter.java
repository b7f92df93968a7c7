/*
 * Turns a list of WordPair into rows that show getKata and getArti, each with an overflow button
 * opening a popup menu to copy the word, speak it through SpeakListener, or change its favorite
 * state. isFavorite chooses which menu appears and whether the favorite action removes or adds.
 * languageIndex goes unchanged into the DictionaryDatabase favorite calls. Rows are reused through
 * a ViewHolder kept in each row view's tag.
 */
package com.valnotia.kamussakujerman;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import dictionary.db.DictionaryDatabase;
import dictionary.db.WordPair;

public class WordAdapter extends ArrayAdapter<WordPair> {

    private Activity activity;
    /**
     * The same list is handed to super, so remove() in toggleFavorite also shrinks the list that
     * getView reads by position.
     */
    private ArrayList<WordPair> words;
    /**
     * The caller's language index, passed to addFavorite and removeFavorite to choose where the
     * word is stored.
     */
    private int languageIndex = 0;
    private boolean isFavorite = false;
    private SpeakListener speakListener;
    
    public WordAdapter(Activity act, ArrayList<WordPair> words, int languageIndex, boolean isFavorite, SpeakListener speakListener) {
        super(act, R.layout.row, words);
        this.activity = act;
        this.words = words;
        this.languageIndex = languageIndex;
        this.isFavorite = isFavorite;
        this.speakListener = speakListener;
    }

    public interface SpeakListener {
        void speak(String message);
    }

    /**
     * Holds a row's child views so a recycled row needs no further findViewById calls.
     */
    static class ViewHolder{
        protected TextView wordText;
        protected TextView meaningText;
        protected ImageButton moreButton;
    }

    private void copyToClipboard(String value){
        // Below API 11 the older text ClipboardManager is used; newer levels store a ClipData
        // labelled with the app name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    activity.getSystemService(activity.CLIPBOARD_SERVICE);
            clipboard.setText(value);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    activity.getSystemService(activity.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData
                    .newPlainText(activity.getResources()
                            .getString(R.string.app_name), value);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(activity, R.string.copied_word, Toast.LENGTH_SHORT).show();
    }

    private void toggleFavorite(WordPair pair){
        // A fresh database object is made for each toggle.
        DictionaryDatabase dd = new DictionaryDatabase(activity);
        // In a favorites list a successful removal also drops the row; in a search list adding
        // only shows a toast and the row stays.
        if(this.isFavorite){
            if(dd.removeFavorite(this.languageIndex, pair.getKata())){
                remove(pair);
                notifyDataSetChanged();
                Toast.makeText(activity, R.string.unfavorite_word, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            if(dd.addFavorite(this.languageIndex, pair.getKata(), pair.getArti()))
                Toast.makeText(activity, R.string.favorite_word, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPopupMenu(View view, int menuRowRes, final WordPair pair){
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(menuRowRes, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Handled items return true; any other id falls through to return false.
                switch (item.getItemId()) {
                    case R.id.action_copy:
                        copyToClipboard(pair.getKata());
                        return true;
                    case R.id.action_speech:
                        speak(pair.getKata());
                        return true;
                    case R.id.action_favorite:
                        toggleFavorite(pair);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {}
        });

        popup.show();
    }

    private void speak(String message) {
        // With a null listener the speech action does nothing.
        if(this.speakListener != null)
            this.speakListener.speak(message);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if(rowView == null) {
            LayoutInflater inflator = activity.getLayoutInflater();
            rowView = inflator.inflate(R.layout.row, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.wordText = (TextView) rowView.findViewById(R.id.row_text_kata);
            viewHolder.meaningText = (TextView) rowView.findViewById(R.id.row_text_arti);

            ImageButton buttonSpeech = (ImageButton) rowView.findViewById(R.id.row_bt_speeching);
            ImageButton buttonContentCopy = (ImageButton) rowView.findViewById(R.id.row_bt_content_copy);
            ImageButton buttonFav = (ImageButton) rowView.findViewById(R.id.row_bt_fav);
            viewHolder.moreButton = (ImageButton) rowView.findViewById(R.id.row_more);

            rowView.setTag(viewHolder);
        }

        // The tag holds a valid holder whether the row was just inflated or recycled.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        final WordPair pair = words.get(position);
        holder.wordText.setText(pair.getKata());
        holder.meaningText.setText(pair.getArti());

        // The listener is reset on every bind so a recycled row's button acts on the current pair,
        // not the one it first showed.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favorites lists get row_menu_fav and search lists get row_menu.
                int menuRowResoure = isFavorite ? R.menu.row_menu_fav : R.menu.row_menu;
                showPopupMenu(view, menuRowResoure, pair);
            }
        });
        
        return rowView;
    }
    
}

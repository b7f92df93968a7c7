/*
 * Opens a SQLite database copied from the app's assets, runs dictionary searches, and reads and
 * writes the favorit table. Search and favorite queries return two-column cursors. groupWordPairs
 * folds each cursor into a sorted list of WordPair, one per distinct first column. Reads go
 * through the database field, so openReadable must run before them. addFavorite and removeFavorite
 * put a writable handle in that field and close it before returning, so a later read needs
 * openReadable again.
 */
package dictionary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DictionaryDatabase extends SQLiteAssetHelper {
    private SQLiteDatabase database;

    public DictionaryDatabase(Context context) {
        // This is version 2. With setForcedUpgrade, an older installed copy is replaced by the
        // asset instead of being migrated.
        super(context, "kamusdeid", null, 2);

        setForcedUpgrade();
    }

    /**
     * Takes ownership of the cursor and closes it. Rows that share column 0 are merged, with later
     * translations appended after ", ": rows (Haus, rumah) and (Haus, gedung) give one pair, Haus
     * with "rumah, gedung". An empty cursor yields an empty list.
     */
    private ArrayList<WordPair> groupWordPairs(Cursor cursor) {
        String word, translation;

        cursor.moveToFirst();

        Map<String, String> map = new HashMap<>();
        while (!cursor.isAfterLast()) {
            word = cursor.getString(0);
            translation = cursor.getString(1);

            if (map.containsKey(word)) {
                translation = map.get(word) + ", " + translation;
            }

            map.put(word, translation);

            cursor.moveToNext();
        }
        cursor.close();

        // The HashMap loses row order, so copying into a TreeMap re-sorts by word in
        // case-sensitive natural String order.
        map = new TreeMap<>(map);

        ArrayList<WordPair> wordPairs = new ArrayList<>();
        for (Map.Entry<String, String> entry: map.entrySet()) {
            WordPair wordPair = new WordPair(entry.getKey(), entry.getValue());
            wordPairs.add(wordPair);
        }

        return wordPairs;
    }

    /**
     * The returned cursor is left open for the caller to close.
     */
    private Cursor findFavorite(int type, String word) {
        String base = "SELECT kata, arti FROM favorit WHERE tipe = ? AND kata = ?";
        String[] selectionArgs = new String[] {
                String.valueOf(type), word
        };

        return database.rawQuery(base, selectionArgs);
    }

    public Cursor queryFavorites(int type) {
        String query = "SELECT kata, arti FROM favorit WHERE tipe = ? ORDER BY kata";
        return database.rawQuery(query, new String[] {
                String.valueOf(type)
        });
    }

    public ArrayList<WordPair> getFavorites(int type) {
        Cursor cursor = queryFavorites(type);
        return groupWordPairs(cursor);
    }

    public Cursor searchByNormal(String word) {
        String base = "SELECT kata_de, kata_idn FROM kata WHERE kata_normal LIKE ?";
        // The trailing % makes this a prefix match.
        String[] selectionArgs = { word + "%" };

        return database.rawQuery(base, selectionArgs);
    }

    public Cursor searchByIndonesian(String word) {
        // The columns come in the opposite order from searchByNormal, so grouping keys on
        // kata_idn.
        String base = "SELECT kata_idn, kata_de FROM kata WHERE kata_idn LIKE ?";
        String[] selectionArgs = { word + "%" };

        return database.rawQuery(base, selectionArgs);
    }

    public ArrayList<WordPair> search(int type, String word) {
        // Type 0 searches kata_normal; any other value searches kata_idn.
        if (type == 0) {
            Cursor cursor = searchByNormal(word);
            return groupWordPairs(cursor);
        }

        Cursor cursor = searchByIndonesian(word);
        return groupWordPairs(cursor);
    }

    public boolean addFavorite(int type, String word, String translation) {
        database = getWritableDatabase();
        Cursor firstFindResult = findFavorite(type, word);

        // An existing match counts as success and nothing is inserted, so this method never adds a
        // second row for the same word and type.
        if (firstFindResult.getCount() > 0) {
            firstFindResult.close();
            database.close();
            return true;
        }
        firstFindResult.close();

        ContentValues contentValues = new ContentValues();
        contentValues.put("kata", word);
        contentValues.put("arti", translation);
        contentValues.put("tipe", type);

        long insertResult = database.insert("favorit", null, contentValues);

        database.close();

        // insert returns the new row id, or -1 on failure.
        return insertResult > 0;
    }

    public void openReadable() {
        database = getReadableDatabase();
    }

    public boolean removeFavorite(int type, String word) {
        database = getWritableDatabase();

        String whereClause = "tipe = ? AND kata = ?";
        String[] whereArgs = new String[] {
                String.valueOf(type), word
        };

        int deleteResult = database.delete("favorit", whereClause, whereArgs);

        database.close();

        // True when at least one row matched both type and word.
        return deleteResult > 0;
    }

    @Override
    public void close() {
        database.close();
    }
}

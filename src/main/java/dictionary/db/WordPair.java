/*
 * Holds one word and its translation text, as built by DictionaryDatabase; both are set only in
 * the constructor.
 */
package dictionary.db;

public class WordPair {
    private String kata;
    private String arti;

    public WordPair(String kata, String arti) {
        this.kata = kata;
        this.arti = arti;
    }

    public String getArti() {
        return arti;
    }

    public String getKata() {
        return kata;
    }
}

/*
 * Pairs a script label with the image URLs of one section of the glyph-forms tab.
 */
package app.dictionary;

import java.util.ArrayList;

/**
 * One section of the glyph-forms tab: the script's label and the URLs of its images.
 */
public class ScriptEntry {
    public String key;
    public ArrayList<String> items;

    public ScriptEntry(String key, ArrayList<String> items) {
        this.key = key;
        this.items = items;
    }
}

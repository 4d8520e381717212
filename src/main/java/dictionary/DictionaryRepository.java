package dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dictionary.DictionaryDao;

/**
 * The DAO behind the searches, and the rules that split a search text into terms.
 */
public class DictionaryRepository {
    public final DictionaryDao dao;

    public DictionaryRepository(DictionaryDao dao) {
        this.dao = dao;
    }

    /** True when the text is made of Han (Chinese or Nom) characters only. */
    public boolean isHanText(String text) {
        if (text.isEmpty()) {
            return false;
        }
        return text.codePoints().allMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    /**
     * The terms of a search text as full-text prefix queries: one per word of text with spaces,
     * else one per character of Han text. Each term is quoted so that the text's own punctuation
     * is not read as query syntax.
     */
    List<String> terms(String pattern) {
        List<String> terms = new ArrayList<>();
        String text = pattern.trim().toLowerCase(Locale.ROOT);
        if (text.contains(" ") || !isHanText(text)) {
            for (String word : text.split("\\s+")) {
                addTerm(terms, word);
            }
        } else {
            text.codePoints().forEach(c -> addTerm(terms, new String(Character.toChars(c))));
        }
        return terms;
    }

    private static void addTerm(List<String> terms, String word) {
        String term = word.replace("\"", "");
        if (!term.isEmpty()) {
            terms.add("\"" + term + "*\"");
        }
    }
}

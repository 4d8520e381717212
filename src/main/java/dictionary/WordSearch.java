package dictionary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.DatabaseQuery;
import app.dictionary.HanVietWord;

/**
 * Searches the HanViet table term by term (each word of a text with spaces, or each character of a
 * Han text) and lists the words found in the order of the terms, each word once.
 */
public class WordSearch implements Callable<List<HanVietWord>> {
    private static final String SQL = "SELECT rowid,* FROM HanViet WHERE HanViet MATCH ?";
    private final DictionaryRepository repository;
    private final String pattern;

    public WordSearch(DictionaryRepository repository, String pattern) {
        this.repository = repository;
        this.pattern = pattern;
    }

    @Override
    public List<HanVietWord> call() {
        Map<Integer, HanVietWord> found = new LinkedHashMap<>();
        for (String term : repository.terms(pattern)) {
            for (HanVietWord word : repository.dao.rawHanVietQuery(new DatabaseQuery<>(SQL, new Object[]{term}))) {
                found.putIfAbsent(word.rowId, word);
            }
        }
        return new ArrayList<>(found.values());
    }
}

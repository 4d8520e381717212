package dictionary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.DatabaseQuery;
import app.dictionary.DetailEntry;

/**
 * Searches the NomViet table term by term (each word of a text with spaces, or each character of a
 * Han text) and lists the entries found in the order of the terms, each entry once.
 */
public class EntrySearch implements Callable<List<DetailEntry>> {
    private static final String SQL = "SELECT rowid,* FROM NomViet WHERE NomViet MATCH ?";
    private final DictionaryRepository repository;
    private final String pattern;

    public EntrySearch(DictionaryRepository repository, String pattern) {
        this.repository = repository;
        this.pattern = pattern;
    }

    @Override
    public List<DetailEntry> call() {
        Map<Integer, DetailEntry> found = new LinkedHashMap<>();
        for (String term : repository.terms(pattern)) {
            for (DetailEntry entry : repository.dao.rawNomVietQuery(new DatabaseQuery<>(SQL, new Object[]{term}))) {
                found.putIfAbsent(entry.rowId, entry);
            }
        }
        return new ArrayList<>(found.values());
    }
}

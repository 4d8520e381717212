/*
 * Turns a SearchView's text edits into an Observable by pushing each change into a PublishSubject,
 * so subscribers see only edits made after they subscribe, and submits emit nothing.
 */
package app.ui;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SearchQueryHelper {

    public static Observable<String> queryTextChanges(SearchView searchView) {
        PublishSubject<String> subject = PublishSubject.create();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                subject.onNext(newText);
                // Returning false leaves the default handling to the SearchView.
                return false;
            }
        });
        return subject;
    }
}

/*
 * Declares every database read and write the dictionary screens use. The methods that return plain
 * values or lists run on the calling thread, while the Single methods run on whatever scheduler
 * subscribes them. Search methods take their pattern as given; RadicalFragment, for one, wraps its
 * text in % wildcards before calling.
 */
package app.dictionary;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import io.reactivex.Single;

/**
 * Queries and updates of the dictionary tables. The Single lookups run when subscribed; those of
 * one row end in EmptyResultSetException when no row matches.
 */
public interface DictionaryDao {
  void updateHanVietHistoryTime(int idx, long time);
  void updateNomVietHistoryTime(int idx, long time);
  /**
   * The favorite value follows the entity's rule, where 1 marks a favourite.
   */
  void updateNomVietFavorite(int idx, int favorite);
  void updateHanVietFavorite(int idx, int favorite);
  void updateHanVietNote(int idx, String note);
  void updateNomVietNote(int idx, String note);
  HanVietWord findHanVietMatch(String query);
  AnalysisWord findAnalysisWord(String word);
  Single<HanVietWord> getHanVietById(int idx);
  /**
   * The caller builds the whole SQL statement; the rows come back at the call, not through a
   * Single.
   */
  List<HanVietWord> rawHanVietQuery(SupportSQLiteQuery query);
  Single<List<HanVietWord>> getHanVietFavorites();
  Single<List<HanVietWord>> searchHanViet(String word);
  Single<List<HanVietWord>> getHanVietHistory();
  Single<DetailEntry> getNomVietById(int idx);
  List<DetailEntry> rawNomVietQuery(SupportSQLiteQuery query);
  Single<List<DetailEntry>> getNomVietFavorites();
  Single<List<DetailEntry>> getNomVietHistory();
  Single<List<DetailEntry>> searchNomViet(String word);
  Single<GlyphImage> getGlyphImage(String word);
  /**
   * One character's stroke data as a single string.
   */
  Single<String> getStrokes(String word);
  Single<List<SentencePattern>> searchSentencePatterns(String word);
  Single<List<RadicalEntry>> getAllRadicals();
  Single<List<RadicalEntry>> searchRadicalsEnglish(String word);
  Single<List<RadicalEntry>> searchRadicalsVietnamese(String word);
}

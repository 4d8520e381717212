/*
 * Reads and writes the dictionary's SQLite tables through Room and maps each result row onto a
 * plain entry object by column name. Writes change one column of one row, chosen by rowid, through
 * a pre-built shared statement inside a transaction on the calling thread. Some reads run at once
 * and return null or a list. Most reads return an RxJava Single: the arguments are bound when the
 * method is called, and the query runs only when the Single is subscribed. Single-row Singles fail
 * with EmptyResultSetException when no row comes back, while list queries yield an empty list;
 * readHanVietWord and readDetailEntry accept any projection and map rows for the raw-query
 * methods.
 */
package app.dictionary;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.EmptyResultSetException;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Single;

/**
 * Data access for the dictionary tables. HanViet and NomViet share the per-entry columns yeuthich,
 * ghichu and history_time, and each of these has one update method per table. Reads go through
 * RoomSQLiteQuery objects or a caller-supplied SupportSQLiteQuery.
 */
public final class DictionaryDaoImpl implements DictionaryDao {
  /**
   * The Room database that every statement and query here runs against. The update methods also
   * use it to check the calling thread and to open and close the transaction around each write.
   */
  public final RoomDatabase __db;

  /**
   * Room compiles each statement from its createQuery() the first time it is acquired, then reuses
   * it. While one caller holds it between acquire() and release(), SharedSQLiteStatement gives a
   * concurrent caller a separately compiled statement, so two updates running together do not
   * share bindings.
   */
  public final SharedSQLiteStatement __updateHanVietHistoryTimeStatement;

  public final SharedSQLiteStatement __updateHanVietFavoriteStatement;

  public final SharedSQLiteStatement __updateHanVietNoteStatement;

  public final SharedSQLiteStatement __updateNomVietHistoryTimeStatement;

  public final SharedSQLiteStatement __updateNomVietFavoriteStatement;

  public final SharedSQLiteStatement __updateNomVietNoteStatement;

  /**
   * Builds one SharedSQLiteStatement per table and updated column. Each one only supplies its SQL here;
   * the update methods obtain the statement through acquire() on every call.
   */
  public DictionaryDaoImpl(RoomDatabase __db) {
    // Nothing is compiled here; each SharedSQLiteStatement only keeps the database and asks
    // createQuery() for its SQL when it first needs a statement.
    this.__db = __db;
    // Created but never used.
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    // Placeholder 1 is the new value and placeholder 2 is the rowid. updateHanVietHistoryTime
    // binds in that same order, so swapping the columns in this SQL would write the rowid into
    // history_time and match rows by the time value.
    __updateHanVietHistoryTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE HanViet SET history_time = ? WHERE rowid = ?";
        return _query;
      }
    };
    // yeuthich receives the favorite argument of updateHanVietFavorite and is the column
    // getHanVietFavorites filters on with yeuthich = 1.
    __updateHanVietFavoriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE HanViet SET yeuthich = ? WHERE rowid = ?";
        return _query;
      }
    };
    // ghichu receives the note argument. updateHanVietNote binds SQL NULL for a null note, so this
    // statement also clears a note.
    __updateHanVietNoteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE HanViet SET ghichu = ? WHERE rowid = ?";
        return _query;
      }
    };
    // The three NomViet statements repeat the HanViet SQL with only the table name changed, and
    // the NomViet update methods bind them the same way: value first, rowid second.
    __updateNomVietHistoryTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NomViet SET history_time = ? WHERE rowid = ?";
        return _query;
      }
    };
    __updateNomVietFavoriteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NomViet SET yeuthich = ? WHERE rowid = ?";
        return _query;
      }
    };
    __updateNomVietNoteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE NomViet SET ghichu = ? WHERE rowid = ?";
        return _query;
      }
    };
  }

  /**
   * Stamps one HanViet row with a time value; getHanVietHistory later sorts on this value in
   * descending order. Room's thread and transaction checks run before the update, and the
   * statement goes back to its owner in the finally block once the transaction has ended.
   */
  @Override
  public void updateHanVietHistoryTime(final int idx, final long time) {
    // Room throws here when the call comes from inside one of its suspending transactions, before
    // any statement is taken from the shared holder.
    __db.assertNotSuspendingTransaction();
    // The statement may be one used by an earlier call, so both placeholders are bound again on
    // every call rather than relying on earlier bindings.
    final SupportSQLiteStatement _stmt = __updateHanVietHistoryTimeStatement.acquire();
    int _argIndex = 1;
    // Index 1 is the SET value. time is stored unchanged, so its unit is whatever the caller uses;
    // getHanVietHistory only compares the values with each other.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    // idx widens from int to long for binding. A rowid that no row has simply matches nothing.
    _stmt.bindLong(_argIndex, idx);
    // Room throws IllegalStateException here on the main thread unless the database was built to
    // allow main-thread queries.
    __db.assertNotMainThread();
    // The single UPDATE runs in its own transaction. If the caller already holds one, Android
    // nests it, and the outer transaction decides whether the change is committed.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded. A rowid that matches nothing is therefore not
      // reported: the call returns normally with zero rows changed.
      _stmt.executeUpdateDelete();
      // This is reached only if executeUpdateDelete did not throw. Without this mark,
      // endTransaction rolls the update back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful and rolls back otherwise. Because it
      // sits in finally, an exception from the update still ends the transaction before it
      // propagates.
      __db.endTransaction();
      // Let the shared statement be reused.
      __updateHanVietHistoryTimeStatement.release(_stmt);
    }
  }

  /**
   * NomViet counterpart of updateHanVietHistoryTime, with the same binding order and transaction
   * steps. The value it writes feeds the ORDER BY in getNomVietHistory.
   */
  @Override
  public void updateNomVietHistoryTime(final int idx, final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateNomVietHistoryTimeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idx);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateNomVietHistoryTimeStatement.release(_stmt);
    }
  }

  /**
   * Writes favorite unchanged into NomViet.yeuthich. getNomVietFavorites selects only rows with
   * yeuthich = 1, so a stored 1 lists the row, while 0, 2 or -1 all leave it out.
   */
  @Override
  public void updateNomVietFavorite(final int idx, final int favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateNomVietFavoriteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, favorite);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idx);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateNomVietFavoriteStatement.release(_stmt);
    }
  }

  /**
   * Same as updateNomVietFavorite, but for HanViet. For example, updateHanVietFavorite(42, 1)
   * makes rowid 42 appear in getHanVietFavorites, and a later call with 0 removes it again.
   */
  @Override
  public void updateHanVietFavorite(final int idx, final int favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateHanVietFavoriteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, favorite);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idx);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateHanVietFavoriteStatement.release(_stmt);
    }
  }

  /**
   * Replaces the ghichu text of one HanViet row. Passing null stores SQL NULL, which every HanViet
   * mapping here turns back into a null note.
   */
  @Override
  public void updateHanVietNote(final int idx, final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateHanVietNoteStatement.acquire();
    int _argIndex = 1;
    // A null note takes the bindNull branch because bindString expects a non-null value.
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idx);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateHanVietNoteStatement.release(_stmt);
    }
  }

  /**
   * NomViet version of updateHanVietNote. An empty string and null are stored differently, as ''
   * and NULL, and read back as "" and null.
   */
  @Override
  public void updateNomVietNote(final int idx, final String note) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateNomVietNoteStatement.acquire();
    int _argIndex = 1;
    if (note == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, note);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idx);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateNomVietNoteStatement.release(_stmt);
    }
  }

  /**
   * Runs at once on the calling thread and returns the first HanViet row whose Word column matches
   * the full-text query, or null when nothing matches. Unlike the Single-returning lookups, it
   * returns its pooled query to Room in the finally block before the method ends.
   */
  @Override
  public HanVietWord findHanVietMatch(final String query) {
    // MATCH requires HanViet to be a full-text table. Naming the Word column on the left limits
    // the search to that column, whereas searchHanViet names the table and so searches all
    // columns. rowid is selected explicitly because SELECT * does not include it.
    final String _sql = "SELECT rowid,* FROM HanViet WHERE Word MATCH ?";
    // The second argument must equal the number of ? placeholders in _sql, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    // false means Room does not copy the result into memory, and null means no cancellation
    // signal. The live cursor therefore has to be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column missing from the result throws IllegalArgumentException here, before any row is
      // read. Each name is looked up once per query, not once per row.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
      final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
      final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
      final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
      final int _cursorIndexOfPSino = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Sino");
      final int _cursorIndexOfZhuyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Zhuyin");
      final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
      final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "Variants");
      final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
      final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLientuongVI = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongVI");
      final int _cursorIndexOfLientuongEN = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongEN");
      final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
      final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
      final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
      final HanVietWord _result;
      // Only the first row is mapped and any further matches are ignored. Which row comes first is
      // not fixed, because the SQL has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new HanVietWord();
        _result.rowId = _cursor.getInt(_cursorIndexOfRowid);
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _result.word = null;
        } else {
          _result.word = _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _result.pinyin = null;
        } else {
          _result.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        if (_cursor.isNull(_cursorIndexOfPPinyin)) {
          _result.pPinyin = null;
        } else {
          _result.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
        }
        if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
          _result.soundPinyin = null;
        } else {
          _result.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
        }
        if (_cursor.isNull(_cursorIndexOfSino)) {
          _result.sino = null;
        } else {
          _result.sino = _cursor.getString(_cursorIndexOfSino);
        }
        if (_cursor.isNull(_cursorIndexOfPSino)) {
          _result.pSino = null;
        } else {
          _result.pSino = _cursor.getString(_cursorIndexOfPSino);
        }
        if (_cursor.isNull(_cursorIndexOfZhuyin)) {
          _result.zhuyin = null;
        } else {
          _result.zhuyin = _cursor.getString(_cursorIndexOfZhuyin);
        }
        // stroke, favorite and historyTime are primitives and are read with no isNull check,
        // unlike the text columns around them.
        _result.stroke = _cursor.getInt(_cursorIndexOfStroke);
        if (_cursor.isNull(_cursorIndexOfVariants)) {
          _result.variants = null;
        } else {
          _result.variants = _cursor.getString(_cursorIndexOfVariants);
        }
        if (_cursor.isNull(_cursorIndexOfMeanVI)) {
          _result.meanVI = null;
        } else {
          _result.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
        }
        if (_cursor.isNull(_cursorIndexOfMeanEN)) {
          _result.meanEN = null;
        } else {
          _result.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
        }
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _result.url = null;
        } else {
          _result.url = _cursor.getString(_cursorIndexOfUrl);
        }
        if (_cursor.isNull(_cursorIndexOfLientuongVI)) {
          _result.lientuongVI = null;
        } else {
          _result.lientuongVI = _cursor.getString(_cursorIndexOfLientuongVI);
        }
        if (_cursor.isNull(_cursorIndexOfLientuongEN)) {
          _result.lientuongEN = null;
        } else {
          _result.lientuongEN = _cursor.getString(_cursorIndexOfLientuongEN);
        }
        _result.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
        if (_cursor.isNull(_cursorIndexOfGhichu)) {
          _result.note = null;
        } else {
          _result.note = _cursor.getString(_cursorIndexOfGhichu);
        }
        _result.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
      } else {
        // With no match this returns null, where the Single-returning lookups fail with
        // EmptyResultSetException instead, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact lookup of word in PhanTich that returns the first row's Comp and HanViet text, or null
   * when there is no row. Like findHanVietMatch, it blocks the calling thread and releases its
   * query before returning.
   */
  @Override
  public AnalysisWord findAnalysisWord(final String word) {
    final String _sql = "SELECT * FROM PhanTich WHERE Word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null word the condition becomes Word = NULL, which is never true in SQL, so no row
    // comes back and the method returns null.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // PhanTich must provide all four named columns, or the lookup throws before the first row is
      // examined.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
      final int _cursorIndexOfComp = CursorUtil.getColumnIndexOrThrow(_cursor, "Comp");
      final int _cursorIndexOfHanViet = CursorUtil.getColumnIndexOrThrow(_cursor, "HanViet");
      final AnalysisWord _result;
      // Only the first matching row is used. comp and hanViet each become null when their column
      // holds SQL NULL.
      if(_cursor.moveToFirst()) {
        _result = new AnalysisWord();
        // id and Word are read but not kept.
        _cursor.getInt(_cursorIndexOfId);
        if (!_cursor.isNull(_cursorIndexOfWord)) {
          _cursor.getString(_cursorIndexOfWord);
        }
        if (_cursor.isNull(_cursorIndexOfComp)) {
          _result.comp = null;
        } else {
          _result.comp = _cursor.getString(_cursorIndexOfComp);
        }
        if (_cursor.isNull(_cursorIndexOfHanViet)) {
          _result.hanViet = null;
        } else {
          _result.hanViet = _cursor.getString(_cursorIndexOfHanViet);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the row the cursor currently points at, without moving the cursor; the caller positions
   * it, as rawHanVietQuery does with moveToNext. getColumnIndex returns -1 for an absent column,
   * so a query that selects only some columns still maps, and the other fields keep HanVietWord's
   * initial values. The column lookups are repeated on every call, once per row.
   */
  public final HanVietWord readHanVietWord(Cursor _cursor) {
    final int _cursorIndexOfRowid = _cursor.getColumnIndex("rowid");
    final int _cursorIndexOfWord = _cursor.getColumnIndex("Word");
    final int _cursorIndexOfPinyin = _cursor.getColumnIndex("Pinyin");
    final int _cursorIndexOfPPinyin = _cursor.getColumnIndex("P_Pinyin");
    final int _cursorIndexOfSoundPinyin = _cursor.getColumnIndex("Sound_Pinyin");
    final int _cursorIndexOfSino = _cursor.getColumnIndex("Sino");
    final int _cursorIndexOfPSino = _cursor.getColumnIndex("P_Sino");
    final int _cursorIndexOfZhuyin = _cursor.getColumnIndex("Zhuyin");
    final int _cursorIndexOfStroke = _cursor.getColumnIndex("Stroke");
    final int _cursorIndexOfVariants = _cursor.getColumnIndex("Variants");
    final int _cursorIndexOfMeanVI = _cursor.getColumnIndex("MeanVI");
    final int _cursorIndexOfMeanEN = _cursor.getColumnIndex("MeanEN");
    final int _cursorIndexOfUrl = _cursor.getColumnIndex("url");
    final int _cursorIndexOfLientuongVI = _cursor.getColumnIndex("LientuongVI");
    final int _cursorIndexOfLientuongEN = _cursor.getColumnIndex("LientuongEN");
    final int _cursorIndexOfYeuthich = _cursor.getColumnIndex("yeuthich");
    final int _cursorIndexOfGhichu = _cursor.getColumnIndex("ghichu");
    final int _cursorIndexOfHistoryTime = _cursor.getColumnIndex("history_time");
    final HanVietWord _item = new HanVietWord();
    // Each guard skips a field whose column is absent. For example, a raw query selecting only
    // rowid and Word leaves pinyin and every later field untouched.
    if (_cursorIndexOfRowid != -1) {
      // rowid is found only when the raw query selects it by name, because SELECT * does not
      // return it.
      _item.rowId = _cursor.getInt(_cursorIndexOfRowid);
    }
    if (_cursorIndexOfWord != -1) {
      if (_cursor.isNull(_cursorIndexOfWord)) {
        _item.word = null;
      } else {
        _item.word = _cursor.getString(_cursorIndexOfWord);
      }
    }
    if (_cursorIndexOfPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfPinyin)) {
        _item.pinyin = null;
      } else {
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
      }
    }
    if (_cursorIndexOfPPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfPPinyin)) {
        _item.pPinyin = null;
      } else {
        _item.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
      }
    }
    if (_cursorIndexOfSoundPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
        _item.soundPinyin = null;
      } else {
        _item.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
      }
    }
    if (_cursorIndexOfSino != -1) {
      if (_cursor.isNull(_cursorIndexOfSino)) {
        _item.sino = null;
      } else {
        _item.sino = _cursor.getString(_cursorIndexOfSino);
      }
    }
    if (_cursorIndexOfPSino != -1) {
      if (_cursor.isNull(_cursorIndexOfPSino)) {
        _item.pSino = null;
      } else {
        _item.pSino = _cursor.getString(_cursorIndexOfPSino);
      }
    }
    if (_cursorIndexOfZhuyin != -1) {
      if (_cursor.isNull(_cursorIndexOfZhuyin)) {
        _item.zhuyin = null;
      } else {
        _item.zhuyin = _cursor.getString(_cursorIndexOfZhuyin);
      }
    }
    // stroke has no isNull check: when the column is present, it is read as an int whatever it
    // holds.
    if (_cursorIndexOfStroke != -1) {
      _item.stroke = _cursor.getInt(_cursorIndexOfStroke);
    }
    if (_cursorIndexOfVariants != -1) {
      if (_cursor.isNull(_cursorIndexOfVariants)) {
        _item.variants = null;
      } else {
        _item.variants = _cursor.getString(_cursorIndexOfVariants);
      }
    }
    if (_cursorIndexOfMeanVI != -1) {
      if (_cursor.isNull(_cursorIndexOfMeanVI)) {
        _item.meanVI = null;
      } else {
        _item.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
      }
    }
    if (_cursorIndexOfMeanEN != -1) {
      if (_cursor.isNull(_cursorIndexOfMeanEN)) {
        _item.meanEN = null;
      } else {
        _item.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
      }
    }
    if (_cursorIndexOfUrl != -1) {
      if (_cursor.isNull(_cursorIndexOfUrl)) {
        _item.url = null;
      } else {
        _item.url = _cursor.getString(_cursorIndexOfUrl);
      }
    }
    if (_cursorIndexOfLientuongVI != -1) {
      if (_cursor.isNull(_cursorIndexOfLientuongVI)) {
        _item.lientuongVI = null;
      } else {
        _item.lientuongVI = _cursor.getString(_cursorIndexOfLientuongVI);
      }
    }
    if (_cursorIndexOfLientuongEN != -1) {
      if (_cursor.isNull(_cursorIndexOfLientuongEN)) {
        _item.lientuongEN = null;
      } else {
        _item.lientuongEN = _cursor.getString(_cursorIndexOfLientuongEN);
      }
    }
    // favorite and historyTime follow the same pattern as stroke: columns that are present are
    // read straight into primitives.
    if (_cursorIndexOfYeuthich != -1) {
      _item.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
    }
    if (_cursorIndexOfGhichu != -1) {
      if (_cursor.isNull(_cursorIndexOfGhichu)) {
        _item.note = null;
      } else {
        _item.note = _cursor.getString(_cursorIndexOfGhichu);
      }
    }
    if (_cursorIndexOfHistoryTime != -1) {
      _item.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
    }
    // A new HanVietWord is returned on every call, even when none of the listed columns exist in
    // the cursor.
    return _item;
  }

  /**
   * Looks up one HanViet row by rowid, deferred: nothing touches the database until the returned
   * Single is subscribed, but idx is bound right away into a pooled query object.
   */
  @Override
  public Single<HanVietWord> getHanVietById(final int idx) {
    final String _sql = "SELECT rowid,* FROM HanViet WHERE rowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);

    // Single.fromCallable runs call() once for each subscription, on the subscribing thread, so
    // the caller chooses the thread, for example with subscribeOn. An exception thrown by call()
    // becomes the Single's error.
    return Single.fromCallable(new Callable<HanVietWord>() {
      // call() never releases _statement, so the bound query stays usable for repeated
      // subscriptions. It returns to Room's pool only when the JVM finalizes this callable object.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public HanVietWord call() {
        // Unlike the synchronous methods, no assertNotSuspendingTransaction check runs before this
        // query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfPSino = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Sino");
          final int _cursorIndexOfZhuyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Zhuyin");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "Variants");
          final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
          final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLientuongVI = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongVI");
          final int _cursorIndexOfLientuongEN = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongEN");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final HanVietWord _item;
          // rowid is unique, so at most one row can come back, and moveToFirst decides between
          // mapping it and the empty-result error below.
          if (_cursor.moveToFirst()) {
            _item = new HanVietWord();
            _item.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item.word = null;
            } else {
              _item.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item.pinyin = null;
            } else {
              _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfPPinyin)) {
              _item.pPinyin = null;
            } else {
              _item.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item.soundPinyin = null;
            } else {
              _item.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item.sino = null;
            } else {
              _item.sino = _cursor.getString(_cursorIndexOfSino);
            }
            if (_cursor.isNull(_cursorIndexOfPSino)) {
              _item.pSino = null;
            } else {
              _item.pSino = _cursor.getString(_cursorIndexOfPSino);
            }
            if (_cursor.isNull(_cursorIndexOfZhuyin)) {
              _item.zhuyin = null;
            } else {
              _item.zhuyin = _cursor.getString(_cursorIndexOfZhuyin);
            }
            _item.stroke = _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfVariants)) {
              _item.variants = null;
            } else {
              _item.variants = _cursor.getString(_cursorIndexOfVariants);
            }
            if (_cursor.isNull(_cursorIndexOfMeanVI)) {
              _item.meanVI = null;
            } else {
              _item.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
            }
            if (_cursor.isNull(_cursorIndexOfMeanEN)) {
              _item.meanEN = null;
            } else {
              _item.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item.url = null;
            } else {
              _item.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLientuongVI)) {
              _item.lientuongVI = null;
            } else {
              _item.lientuongVI = _cursor.getString(_cursorIndexOfLientuongVI);
            }
            if (_cursor.isNull(_cursorIndexOfLientuongEN)) {
              _item.lientuongEN = null;
            } else {
              _item.lientuongEN = _cursor.getString(_cursorIndexOfLientuongEN);
            }
            _item.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _item.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
          } else {
            _item=null;
          }
          // An empty result is an error here, not a null item. call() throws EmptyResultSetException
          // with the SQL text, so a rowid with no row reaches the caller as a failure rather than
          // a null HanVietWord.
          if (_item == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _item;
        } finally {
          // Only the cursor is closed here; the statement stays bound for another subscription.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Runs a caller-built query at once and maps every row through readHanVietWord. The query may
   * therefore select any subset of HanViet's columns, in any order, and it gets an empty list when
   * no row matches. The caller supplies both the SQL and its arguments, and this method adds no
   * checks on either.
   */
  @Override
  public List<HanVietWord> rawHanVietQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount sizes the list to the number of rows, so adding items never grows the backing
      // array.
      final List<HanVietWord> _result = new ArrayList<HanVietWord>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits the first row first and
      // stops after the last one; a result with zero rows never enters the loop.
      while(_cursor.moveToNext()) {
        final HanVietWord _item;
        _item = readHanVietWord(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists HanViet rows whose favorite flag equals 1, selecting only eight columns. On these items,
   * fields such as meanVI, url or pPinyin stay at HanVietWord's initial values.
   */
  @Override
  public Single<List<HanVietWord>> getHanVietFavorites() {
    // The SQL has no ORDER BY, so the order of the list is not fixed by the query.
    final String _sql = "SELECT rowid,Word,Pinyin,Sino,Stroke,yeuthich,ghichu,history_time FROM HanViet WHERE yeuthich = 1";
    // The count is 0 because the SQL has no placeholders. Nothing is bound, and the same query
    // object serves every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return Single.fromCallable(new Callable<List<HanVietWord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<HanVietWord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Unlike readHanVietWord, these lookups throw if a selected column is missing. This ties
          // the mapping to the projection in _sql: adding a field here needs its column added
          // there too.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final List<HanVietWord> _item = new ArrayList<HanVietWord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HanVietWord _item_1;
            _item_1 = new HanVietWord();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _item_1.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Full-text prefix search over every column of HanViet, returning all matching rows with every
   * column mapped. No match gives an empty list, not an error.
   */
  @Override
  public Single<List<HanVietWord>> searchHanViet(final String word) {
    // In SQLite, || binds tighter than MATCH, so '*' is appended to the bound word first. For word
    // "hoc", the full-text query becomes "hoc*", matching terms that begin with hoc. Naming the
    // table HanViet instead of a column searches all of its columns.
    final String _sql = "SELECT rowid,* FROM HanViet WHERE HanViet MATCH ? || '*'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word makes the concatenation NULL, since NULL || '*' is NULL in SQL.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<List<HanVietWord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<HanVietWord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfPSino = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Sino");
          final int _cursorIndexOfZhuyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Zhuyin");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfVariants = CursorUtil.getColumnIndexOrThrow(_cursor, "Variants");
          final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
          final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLientuongVI = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongVI");
          final int _cursorIndexOfLientuongEN = CursorUtil.getColumnIndexOrThrow(_cursor, "LientuongEN");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          // The list is sized from getCount and filled in cursor order, with one new HanVietWord
          // per row.
          final List<HanVietWord> _item = new ArrayList<HanVietWord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HanVietWord _item_1;
            _item_1 = new HanVietWord();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfPPinyin)) {
              _item_1.pPinyin = null;
            } else {
              _item_1.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item_1.soundPinyin = null;
            } else {
              _item_1.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            if (_cursor.isNull(_cursorIndexOfPSino)) {
              _item_1.pSino = null;
            } else {
              _item_1.pSino = _cursor.getString(_cursorIndexOfPSino);
            }
            if (_cursor.isNull(_cursorIndexOfZhuyin)) {
              _item_1.zhuyin = null;
            } else {
              _item_1.zhuyin = _cursor.getString(_cursorIndexOfZhuyin);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfVariants)) {
              _item_1.variants = null;
            } else {
              _item_1.variants = _cursor.getString(_cursorIndexOfVariants);
            }
            if (_cursor.isNull(_cursorIndexOfMeanVI)) {
              _item_1.meanVI = null;
            } else {
              _item_1.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
            }
            if (_cursor.isNull(_cursorIndexOfMeanEN)) {
              _item_1.meanEN = null;
            } else {
              _item_1.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
            }
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _item_1.url = null;
            } else {
              _item_1.url = _cursor.getString(_cursorIndexOfUrl);
            }
            if (_cursor.isNull(_cursorIndexOfLientuongVI)) {
              _item_1.lientuongVI = null;
            } else {
              _item_1.lientuongVI = _cursor.getString(_cursorIndexOfLientuongVI);
            }
            if (_cursor.isNull(_cursorIndexOfLientuongEN)) {
              _item_1.lientuongEN = null;
            } else {
              _item_1.lientuongEN = _cursor.getString(_cursorIndexOfLientuongEN);
            }
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _item_1.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns the HanViet rows with the largest history_time first, capped at 50 by the SQL. There
   * is no WHERE clause, so the result holds min(50, row count) entries however few rows were ever
   * stamped: a table of 30 rows gives 30 items, and one of 500 gives 50.
   */
  @Override
  public Single<List<HanVietWord>> getHanVietHistory() {
    // Only the eight listed columns are mapped. Rows that tie on history_time come back in an
    // order the query does not fix.
    final String _sql = "SELECT rowid,Word,Pinyin,Sino,Stroke,yeuthich,ghichu,history_time FROM HanViet ORDER BY history_time DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return Single.fromCallable(new Callable<List<HanVietWord>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<HanVietWord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final List<HanVietWord> _item = new ArrayList<HanVietWord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HanVietWord _item_1;
            _item_1 = new HanVietWord();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _item_1.historyTime = _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Same lenient mapping as readHanVietWord, but for DetailEntry. It reads a single Mean column
   * and no Variants, url, Zhuyin or Lientuong columns. The caller positions the cursor, and any
   * column absent from the projection leaves its field unchanged.
   */
  public final DetailEntry readDetailEntry(Cursor _cursor) {
    final int _cursorIndexOfRowid = _cursor.getColumnIndex("rowid");
    final int _cursorIndexOfWord = _cursor.getColumnIndex("Word");
    final int _cursorIndexOfStroke = _cursor.getColumnIndex("Stroke");
    final int _cursorIndexOfPinyin = _cursor.getColumnIndex("Pinyin");
    final int _cursorIndexOfPPinyin = _cursor.getColumnIndex("P_Pinyin");
    final int _cursorIndexOfSoundPinyin = _cursor.getColumnIndex("Sound_Pinyin");
    final int _cursorIndexOfSino = _cursor.getColumnIndex("Sino");
    final int _cursorIndexOfPSino = _cursor.getColumnIndex("P_Sino");
    final int _cursorIndexOfMean = _cursor.getColumnIndex("Mean");
    final int _cursorIndexOfYeuthich = _cursor.getColumnIndex("yeuthich");
    final int _cursorIndexOfGhichu = _cursor.getColumnIndex("ghichu");
    final int _cursorIndexOfHistoryTime = _cursor.getColumnIndex("history_time");
    final DetailEntry _item = new DetailEntry();
    // rowid appears only when the raw query selects it by name, since SELECT * leaves it out.
    if (_cursorIndexOfRowid != -1) {
      _item.rowId = _cursor.getInt(_cursorIndexOfRowid);
    }
    if (_cursorIndexOfWord != -1) {
      if (_cursor.isNull(_cursorIndexOfWord)) {
        _item.word = null;
      } else {
        _item.word = _cursor.getString(_cursorIndexOfWord);
      }
    }
    if (_cursorIndexOfStroke != -1) {
      _item.stroke = _cursor.getInt(_cursorIndexOfStroke);
    }
    if (_cursorIndexOfPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfPinyin)) {
        _item.pinyin = null;
      } else {
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
      }
    }
    if (_cursorIndexOfPPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfPPinyin)) {
        _item.pPinyin = null;
      } else {
        _item.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
      }
    }
    if (_cursorIndexOfSoundPinyin != -1) {
      if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
        _item.soundPinyin = null;
      } else {
        _item.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
      }
    }
    if (_cursorIndexOfSino != -1) {
      if (_cursor.isNull(_cursorIndexOfSino)) {
        _item.sino = null;
      } else {
        _item.sino = _cursor.getString(_cursorIndexOfSino);
      }
    }
    if (_cursorIndexOfPSino != -1) {
      if (_cursor.isNull(_cursorIndexOfPSino)) {
        _item.pSino = null;
      } else {
        _item.pSino = _cursor.getString(_cursorIndexOfPSino);
      }
    }
    // Mean is the one meaning column of this mapping. A NULL value gives a null field, while an
    // absent column leaves the field as it was.
    if (_cursorIndexOfMean != -1) {
      if (_cursor.isNull(_cursorIndexOfMean)) {
        _item.mean = null;
      } else {
        _item.mean = _cursor.getString(_cursorIndexOfMean);
      }
    }
    if (_cursorIndexOfYeuthich != -1) {
      _item.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
    }
    if (_cursorIndexOfGhichu != -1) {
      if (_cursor.isNull(_cursorIndexOfGhichu)) {
        _item.note = null;
      } else {
        _item.note = _cursor.getString(_cursorIndexOfGhichu);
      }
    }
    if (_cursorIndexOfHistoryTime != -1) {
      _cursor.getLong(_cursorIndexOfHistoryTime);
    }
    return _item;
  }

  @Override
  public Single<DetailEntry> getNomVietById(final int idx) {
    // Same as getHanVietById but for NomViet. idx is bound now, the query runs in call(), and a
    // missing row makes call() throw EmptyResultSetException.
    final String _sql = "SELECT rowid,* FROM NomViet WHERE rowid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idx is bound now, as a long. The query object stays with the callable below until that
    // callable is finalized.
    _statement.bindLong(_argIndex, idx);

    return Single.fromCallable(new Callable<DetailEntry>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public DetailEntry call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With SELECT rowid,*, these lookups require NomViet to have all eleven named columns.
          // The mapping uses names, so the column order in the table does not matter.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfPSino = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Sino");
          final int _cursorIndexOfMean = CursorUtil.getColumnIndexOrThrow(_cursor, "Mean");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final DetailEntry _item;
          // At most one row can carry a given rowid. When moveToFirst returns false, the code
          // below raises EmptyResultSetException.
          if (_cursor.moveToFirst()) {
            _item = new DetailEntry();
            _item.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item.word = null;
            } else {
              _item.word = _cursor.getString(_cursorIndexOfWord);
            }
            _item.stroke = _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item.pinyin = null;
            } else {
              _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfPPinyin)) {
              _item.pPinyin = null;
            } else {
              _item.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item.soundPinyin = null;
            } else {
              _item.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item.sino = null;
            } else {
              _item.sino = _cursor.getString(_cursorIndexOfSino);
            }
            if (_cursor.isNull(_cursorIndexOfPSino)) {
              _item.pSino = null;
            } else {
              _item.pSino = _cursor.getString(_cursorIndexOfPSino);
            }
            if (_cursor.isNull(_cursorIndexOfMean)) {
              _item.mean = null;
            } else {
              _item.mean = _cursor.getString(_cursorIndexOfMean);
            }
            _item.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item.note = null;
            } else {
              _item.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _cursor.getLong(_cursorIndexOfHistoryTime);
          } else {
            _item=null;
          }
          if (_item == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * NomViet counterpart of rawHanVietQuery. Rows go through readDetailEntry, so any projection
   * over NomViet works, and fields for unselected columns keep DetailEntry's initial values.
   */
  @Override
  public List<DetailEntry> rawNomVietQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Sized from getCount, so a query with no rows returns an empty list rather than null.
      final List<DetailEntry> _result = new ArrayList<DetailEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DetailEntry _item;
        _item = readDetailEntry(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists NomViet rows with yeuthich = 1, selecting the same eight columns as getHanVietFavorites.
   * pPinyin, soundPinyin, pSino and mean are not selected, so they keep DetailEntry's initial
   * values.
   */
  @Override
  public Single<List<DetailEntry>> getNomVietFavorites() {
    final String _sql = "SELECT rowid,Word,Pinyin,Sino,Stroke,yeuthich,ghichu,history_time FROM NomViet WHERE yeuthich = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return Single.fromCallable(new Callable<List<DetailEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<DetailEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if _sql stops selecting that column, so the projection and this
          // mapping must change together.
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final List<DetailEntry> _item = new ArrayList<DetailEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetailEntry _item_1;
            _item_1 = new DetailEntry();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Up to 50 NomViet rows, ordered by history_time descending, which is the column
   * updateNomVietHistoryTime writes. If the table has fewer than 50 rows, all of them are
   * returned.
   */
  @Override
  public Single<List<DetailEntry>> getNomVietHistory() {
    // With no WHERE clause, rows never passed to updateNomVietHistoryTime are still included
    // whenever fewer than 50 other rows rank above them.
    final String _sql = "SELECT rowid,Word,Pinyin,Sino,Stroke,yeuthich,ghichu,history_time FROM NomViet ORDER BY history_time DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return Single.fromCallable(new Callable<List<DetailEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<DetailEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          final List<DetailEntry> _item = new ArrayList<DetailEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetailEntry _item_1;
            _item_1 = new DetailEntry();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Prefix full-text search over every NomViet column, mapped into DetailEntry with Mean included.
   * An empty result is an empty list.
   */
  @Override
  public Single<List<DetailEntry>> searchNomViet(final String word) {
    // As in searchHanViet, word || '*' is built before MATCH applies, so "nom" becomes the prefix
    // query "nom*".
    final String _sql = "SELECT rowid,* FROM NomViet WHERE NomViet MATCH ? || '*'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<List<DetailEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<DetailEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfPSino = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Sino");
          final int _cursorIndexOfMean = CursorUtil.getColumnIndexOrThrow(_cursor, "Mean");
          final int _cursorIndexOfYeuthich = CursorUtil.getColumnIndexOrThrow(_cursor, "yeuthich");
          final int _cursorIndexOfGhichu = CursorUtil.getColumnIndexOrThrow(_cursor, "ghichu");
          final int _cursorIndexOfHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "history_time");
          // Each match becomes a new DetailEntry in cursor order; the SQL sets no ORDER BY.
          final List<DetailEntry> _item = new ArrayList<DetailEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DetailEntry _item_1;
            _item_1 = new DetailEntry();
            _item_1.rowId = _cursor.getInt(_cursorIndexOfRowid);
            if (_cursor.isNull(_cursorIndexOfWord)) {
              _item_1.word = null;
            } else {
              _item_1.word = _cursor.getString(_cursorIndexOfWord);
            }
            _item_1.stroke = _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfPPinyin)) {
              _item_1.pPinyin = null;
            } else {
              _item_1.pPinyin = _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item_1.soundPinyin = null;
            } else {
              _item_1.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            if (_cursor.isNull(_cursorIndexOfPSino)) {
              _item_1.pSino = null;
            } else {
              _item_1.pSino = _cursor.getString(_cursorIndexOfPSino);
            }
            if (_cursor.isNull(_cursorIndexOfMean)) {
              _item_1.mean = null;
            } else {
              _item_1.mean = _cursor.getString(_cursorIndexOfMean);
            }
            _item_1.favorite = _cursor.getInt(_cursorIndexOfYeuthich);
            if (_cursor.isNull(_cursorIndexOfGhichu)) {
              _item_1.note = null;
            } else {
              _item_1.note = _cursor.getString(_cursorIndexOfGhichu);
            }
            _cursor.getLong(_cursorIndexOfHistoryTime);
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Single<GlyphImage> getGlyphImage(final String word) {
    // Exact match on Word in TuHinh. Only the first row is mapped, and no row makes call() throw
    // EmptyResultSetException.
    final String _sql = "SELECT * FROM TuHinh WHERE Word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<GlyphImage>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public GlyphImage call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All seven names must exist in TuHinh, or the lookup throws before any row is read.
          final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "Word");
          final int _cursorIndexOfChuWenZi = CursorUtil.getColumnIndexOrThrow(_cursor, "ChuWenZi");
          final int _cursorIndexOfJiaGuWen = CursorUtil.getColumnIndexOrThrow(_cursor, "JiaGuWen");
          final int _cursorIndexOfJinWen = CursorUtil.getColumnIndexOrThrow(_cursor, "JinWen");
          final int _cursorIndexOfKai = CursorUtil.getColumnIndexOrThrow(_cursor, "Kai");
          final int _cursorIndexOfQinWenZi = CursorUtil.getColumnIndexOrThrow(_cursor, "QinWenZi");
          final int _cursorIndexOfXiaoZhuan = CursorUtil.getColumnIndexOrThrow(_cursor, "XiaoZhuan");
          final GlyphImage _item;
          // Only the first row with an equal Word is mapped. Six text columns are copied, and each
          // becomes null when its column holds SQL NULL.
          if (_cursor.moveToFirst()) {
            _item = new GlyphImage();
            // Word is read but not kept.
            if (!_cursor.isNull(_cursorIndexOfWord)) {
              _cursor.getString(_cursorIndexOfWord);
            }
            if (_cursor.isNull(_cursorIndexOfChuWenZi)) {
              _item.chuWenZi = null;
            } else {
              _item.chuWenZi = _cursor.getString(_cursorIndexOfChuWenZi);
            }
            if (_cursor.isNull(_cursorIndexOfJiaGuWen)) {
              _item.jiaGuWen = null;
            } else {
              _item.jiaGuWen = _cursor.getString(_cursorIndexOfJiaGuWen);
            }
            if (_cursor.isNull(_cursorIndexOfJinWen)) {
              _item.jinWen = null;
            } else {
              _item.jinWen = _cursor.getString(_cursorIndexOfJinWen);
            }
            if (_cursor.isNull(_cursorIndexOfKai)) {
              _item.kai = null;
            } else {
              _item.kai = _cursor.getString(_cursorIndexOfKai);
            }
            if (_cursor.isNull(_cursorIndexOfQinWenZi)) {
              _item.qinWenZi = null;
            } else {
              _item.qinWenZi = _cursor.getString(_cursorIndexOfQinWenZi);
            }
            if (_cursor.isNull(_cursorIndexOfXiaoZhuan)) {
              _item.xiaoZhuan = null;
            } else {
              _item.xiaoZhuan = _cursor.getString(_cursorIndexOfXiaoZhuan);
            }
          } else {
            _item=null;
          }
          if (_item == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns, as a deferred Single, the strokes text of the first Svg row whose Word equals word.
   * The argument is bound now, and each subscription re-runs the lookup.
   */
  @Override
  public Single<String> getStrokes(final String word) {
    // The projection has a single column, so call() reads it by position 0 instead of looking it
    // up by name.
    final String _sql = "SELECT strokes FROM Svg WHERE Word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<String>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public String call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _item;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            // Index 0 is the strokes column, the only one the query selects.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _item = _tmp;
          } else {
            _item=null;
          }
          // A missing row and a row whose strokes value is NULL both end up here and throw the
          // same EmptyResultSetException, so a caller cannot tell the two cases apart.
          if (_item == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Substring search across the GianThe and PhonThe columns of MauCau. Each match is mapped into a
   * SentencePattern with simplified, traditional, pinyin, sino and mean text, and no match yields
   * an empty list.
   */
  @Override
  public Single<List<SentencePattern>> searchSentencePatterns(final String word) {
    // Each '%' || ? || '%' wraps the word in wildcards: word "ni" becomes the pattern "%ni%",
    // matching any value that contains ni, ignoring ASCII case under SQLite's default LIKE. A row
    // that matches in both columns is still returned once.
    final String _sql = "SELECT * FROM MauCau WHERE GianThe like  '%' || ? || '%' OR PhonThe like  '%' || ? || '%'";
    // There are two placeholders, one per column, so the same word is bound twice below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null word turns each pattern into NULL, and LIKE NULL is never true, so null gives an
    // empty list.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<List<SentencePattern>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<SentencePattern> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGianThe = CursorUtil.getColumnIndexOrThrow(_cursor, "GianThe");
          final int _cursorIndexOfPhonThe = CursorUtil.getColumnIndexOrThrow(_cursor, "PhonThe");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfSino = CursorUtil.getColumnIndexOrThrow(_cursor, "Sino");
          final int _cursorIndexOfMean = CursorUtil.getColumnIndexOrThrow(_cursor, "Mean");
          // Rows are collected in cursor order, since the SQL sets no ORDER BY.
          final List<SentencePattern> _item = new ArrayList<SentencePattern>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SentencePattern _item_1;
            _item_1 = new SentencePattern();
            _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfGianThe)) {
              _item_1.simplified = null;
            } else {
              _item_1.simplified = _cursor.getString(_cursorIndexOfGianThe);
            }
            if (_cursor.isNull(_cursorIndexOfPhonThe)) {
              _item_1.traditional = null;
            } else {
              _item_1.traditional = _cursor.getString(_cursorIndexOfPhonThe);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSino)) {
              _item_1.sino = null;
            } else {
              _item_1.sino = _cursor.getString(_cursorIndexOfSino);
            }
            if (_cursor.isNull(_cursorIndexOfMean)) {
              _item_1.mean = null;
            } else {
              _item_1.mean = _cursor.getString(_cursorIndexOfMean);
            }
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Loads every Radical row, without filtering or ordering, onto RadicalEntry objects. Each
   * subscription reads the whole table again.
   */
  @Override
  public Single<List<RadicalEntry>> getAllRadicals() {
    final String _sql = "SELECT * FROM Radical";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return Single.fromCallable(new Callable<List<RadicalEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<RadicalEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Radical must have all twelve named columns, or this throws. The search methods below
          // also match on P_Han, P_Pinyin and P_MeanVI.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "Label");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "Forms");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfHan = CursorUtil.getColumnIndexOrThrow(_cursor, "Han");
          final int _cursorIndexOfPHan = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Han");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
          final int _cursorIndexOfPMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "P_MeanVI");
          final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
          final List<RadicalEntry> _item = new ArrayList<RadicalEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RadicalEntry _item_1;
            _item_1 = new RadicalEntry();
            // id and stroke are primitives, read without a null check, like the other numeric
            // columns in this file.
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _item_1.label = null;
            } else {
              _item_1.label = _cursor.getString(_cursorIndexOfLabel);
            }
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _item_1.forms = null;
            } else {
              _item_1.forms = _cursor.getString(_cursorIndexOfForms);
            }
            _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfHan)) {
              _item_1.han = null;
            } else {
              _item_1.han = _cursor.getString(_cursorIndexOfHan);
            }
            if (!_cursor.isNull(_cursorIndexOfPHan)) {
              _cursor.getString(_cursorIndexOfPHan);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (!_cursor.isNull(_cursorIndexOfPPinyin)) {
              _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item_1.soundPinyin = null;
            } else {
              _item_1.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfMeanVI)) {
              _item_1.meanVI = null;
            } else {
              _item_1.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
            }
            if (!_cursor.isNull(_cursorIndexOfPMeanVI)) {
              _cursor.getString(_cursorIndexOfPMeanVI);
            }
            if (_cursor.isNull(_cursorIndexOfMeanEN)) {
              _item_1.meanEN = null;
            } else {
              _item_1.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
            }
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Matches word against six Radical columns with LIKE, using MeanEN as the meaning column.
   * Results map exactly as in getAllRadicals, and no match gives an empty list.
   */
  @Override
  public Single<List<RadicalEntry>> searchRadicalsEnglish(final String word) {
    // word is the whole LIKE pattern, so any wildcards must come from the caller. "water" matches
    // only values equal to water, ignoring ASCII case, while "%water%" matches any value
    // containing it. A row that matches several columns is still returned once.
    final String _sql = "SELECT * FROM Radical WHERE Forms like ? or Han like ? or P_Han like ? or Pinyin like ? or P_Pinyin like ? or MeanEN like ?";
    // Six placeholders, one per condition; each is bound to the same word below, in the order of
    // the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // With a null word, every LIKE compares against NULL and none is true, so the list is empty.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 3;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 4;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 5;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 6;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    // Deferred like the other Single queries: the six bindings are fixed now, and each
    // subscription re-runs the same search.
    return Single.fromCallable(new Callable<List<RadicalEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<RadicalEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "Label");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "Forms");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfHan = CursorUtil.getColumnIndexOrThrow(_cursor, "Han");
          final int _cursorIndexOfPHan = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Han");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
          final int _cursorIndexOfPMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "P_MeanVI");
          final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
          final List<RadicalEntry> _item = new ArrayList<RadicalEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RadicalEntry _item_1;
            _item_1 = new RadicalEntry();
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _item_1.label = null;
            } else {
              _item_1.label = _cursor.getString(_cursorIndexOfLabel);
            }
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _item_1.forms = null;
            } else {
              _item_1.forms = _cursor.getString(_cursorIndexOfForms);
            }
            _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfHan)) {
              _item_1.han = null;
            } else {
              _item_1.han = _cursor.getString(_cursorIndexOfHan);
            }
            if (!_cursor.isNull(_cursorIndexOfPHan)) {
              _cursor.getString(_cursorIndexOfPHan);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (!_cursor.isNull(_cursorIndexOfPPinyin)) {
              _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item_1.soundPinyin = null;
            } else {
              _item_1.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfMeanVI)) {
              _item_1.meanVI = null;
            } else {
              _item_1.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
            }
            if (!_cursor.isNull(_cursorIndexOfPMeanVI)) {
              _cursor.getString(_cursorIndexOfPMeanVI);
            }
            if (_cursor.isNull(_cursorIndexOfMeanEN)) {
              _item_1.meanEN = null;
            } else {
              _item_1.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
            }
            _item.add(_item_1);
          }
          return _item;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Like searchRadicalsEnglish, but MeanVI and P_MeanVI replace MeanEN as the meaning columns. An
   * English meaning alone therefore does not make a row match here.
   */
  @Override
  public Single<List<RadicalEntry>> searchRadicalsVietnamese(final String word) {
    final String _sql = "SELECT * FROM Radical WHERE Forms like ? or Han like ? or P_Han like ? or Pinyin like ? or P_Pinyin like ? or MeanVI like ? or P_MeanVI like ?";
    // Seven placeholders, each bound to the same word in the order of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 2;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 3;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 4;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 5;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 6;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    _argIndex = 7;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }

    return Single.fromCallable(new Callable<List<RadicalEntry>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<RadicalEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This mapping repeats getAllRadicals and searchRadicalsEnglish field for field, so a
          // change to RadicalEntry's columns has to be made in all three.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "Label");
          final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "Forms");
          final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "Stroke");
          final int _cursorIndexOfHan = CursorUtil.getColumnIndexOrThrow(_cursor, "Han");
          final int _cursorIndexOfPHan = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Han");
          final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Pinyin");
          final int _cursorIndexOfPPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "P_Pinyin");
          final int _cursorIndexOfSoundPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound_Pinyin");
          final int _cursorIndexOfMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanVI");
          final int _cursorIndexOfPMeanVI = CursorUtil.getColumnIndexOrThrow(_cursor, "P_MeanVI");
          final int _cursorIndexOfMeanEN = CursorUtil.getColumnIndexOrThrow(_cursor, "MeanEN");
          final List<RadicalEntry> _item = new ArrayList<RadicalEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RadicalEntry _item_1;
            _item_1 = new RadicalEntry();
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _item_1.label = null;
            } else {
              _item_1.label = _cursor.getString(_cursorIndexOfLabel);
            }
            if (_cursor.isNull(_cursorIndexOfForms)) {
              _item_1.forms = null;
            } else {
              _item_1.forms = _cursor.getString(_cursorIndexOfForms);
            }
            _cursor.getInt(_cursorIndexOfStroke);
            if (_cursor.isNull(_cursorIndexOfHan)) {
              _item_1.han = null;
            } else {
              _item_1.han = _cursor.getString(_cursorIndexOfHan);
            }
            if (!_cursor.isNull(_cursorIndexOfPHan)) {
              _cursor.getString(_cursorIndexOfPHan);
            }
            if (_cursor.isNull(_cursorIndexOfPinyin)) {
              _item_1.pinyin = null;
            } else {
              _item_1.pinyin = _cursor.getString(_cursorIndexOfPinyin);
            }
            if (!_cursor.isNull(_cursorIndexOfPPinyin)) {
              _cursor.getString(_cursorIndexOfPPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfSoundPinyin)) {
              _item_1.soundPinyin = null;
            } else {
              _item_1.soundPinyin = _cursor.getString(_cursorIndexOfSoundPinyin);
            }
            if (_cursor.isNull(_cursorIndexOfMeanVI)) {
              _item_1.meanVI = null;
            } else {
              _item_1.meanVI = _cursor.getString(_cursorIndexOfMeanVI);
            }
            if (!_cursor.isNull(_cursorIndexOfPMeanVI)) {
              _cursor.getString(_cursorIndexOfPMeanVI);
            }
            if (_cursor.isNull(_cursorIndexOfMeanEN)) {
              _item_1.meanEN = null;
            } else {
              _item_1.meanEN = _cursor.getString(_cursorIndexOfMeanEN);
            }
            _item.add(_item_1);
          }
          return _item;
        } finally {
          // Closing the cursor ends this run of the query; the bound statement stays with the
          // callable for any later subscription.
          _cursor.close();
        }
      }
    });
  }
}

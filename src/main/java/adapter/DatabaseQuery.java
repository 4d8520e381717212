/*
 * Packs two untyped values, primary and secondary, whose types are fixed by the constructor used,
 * and gives them meaning through methods that cast them back. Built from SQL and arguments, it
 * serves Room as a query; built from a pool and an encoder, it re-encodes drawable resources as
 * bitmaps. Built from a response and an error, it is the item ResultObservable emits; built from a
 * Context, it opens the shared encrypted database and searches the dictionary. Each method assumes
 * its matching constructor, and on an instance built another way its casts throw
 * ClassCastException.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.bumptech.glide.load.EncodeStrategy;
import app.options.Options;
import app.options.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jalrovik.hannomdict.DB.AppDatabase;

import app.dictionary.DetailEntry;
import app.dictionary.DictionaryDao;
import dictionary.DictionaryRepository;
import dictionary.EntrySearch;
import app.dictionary.HanVietWord;
import dictionary.WordSearch;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import retrofit2.Response;

import util.FileUtils;

import io.reactivex.Single;

/**
 * Holds two values whose meaning depends on the constructor used.
 */
public class DatabaseQuery<T> implements SupportSQLiteQuery, ResourceEncoder {

    public Object primary;

    public Object secondary;

    /** The dictionary DAO, set by the Context constructor. */
    public DictionaryDao dao;

    /**
     * For selectMap, both sides are maps only when kind is not 5; with kind 5, only the secondary
     * side is a map.
     */
    public DatabaseQuery(int kind) {
        // kind 5 keeps a reference and an array map, any other kind two hash maps
        if (kind != 5) {
            this.primary = new HashMap<>();
            this.secondary = new HashMap<>();
            return;
        }
        this.primary = new AtomicReference<>();
        this.secondary = new androidx.collection.ArrayMap<>();
    }

    /**
     * Creates a new query.
     *
     * @param query SQL query to prepare
     */
    public DatabaseQuery(String query,
                         Object[] args) {
        this.primary = query;
        this.secondary = args;
    }

    public DatabaseQuery(RoomDatabase database) {
        this.primary = Collections.newSetFromMap(new IdentityHashMap<>());
        this.secondary = database;
    }

    public DatabaseQuery(com.otaliastudios.zoom.ZoomEngine engine) {
        this.secondary = engine;
        this.primary = new ArrayList<>();
    }

    /**
     * Returns secondary when isActive is true and primary otherwise; the raw Map cast checks only
     * that the field is some Map, not its key or value types.
     */
    public Map<com.bumptech.glide.load.Key, com.bumptech.glide.load.engine.EngineJob<?>> selectMap(boolean isActive) {
        return (Map) (isActive ? this.secondary : this.primary);
    }

    /**
     * Result pairing used by ResultObservable, which always passes exactly one non-null value: the
     * response or the error.
     */
    public DatabaseQuery(Response<T> response, Throwable error) {
        this.primary = response;
        this.secondary = error;
    }

    public DatabaseQuery(BitmapPool pool, ResourceEncoder resourceEncoder) {
        this.primary = pool;
        this.secondary = resourceEncoder;
    }

    /**
     * Only the first call builds the database, under double-checked locking on AppDatabase, and
     * later calls reuse that instance, so their passphrase and factory have no effect. The builder
     * opens the database through the SQLCipher factory keyed with the passphrase bytes and allows
     * queries on the main thread. The DAO lands in both primary and dao, and secondary wraps it in
     * a repository for the search methods.
     */
    public DatabaseQuery(Context context, String passphrase) {
        String password = FileUtils.combine(passphrase, "123");
        byte[] pass = SQLiteDatabase.getBytes((password + "@").toCharArray());
        SupportFactory factory = new SupportFactory(pass);
        if (AppDatabase.INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (AppDatabase.INSTANCE == null) {
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "hannomdict.db");
                    builder.openHelperFactory(factory);
                    builder.allowMainThreadQueries();
                    AppDatabase.INSTANCE = (AppDatabase) builder.build();
                }
            }
        }
        DictionaryDao dao = AppDatabase.INSTANCE.getDao();
        this.primary = dao;
        this.dao = dao;
        this.secondary = new DictionaryRepository(dao);
    }

    /**
     * A pattern with a space, or one that isHanText accepts with two or more characters, goes
     * through WordSearch, which Single.fromCallable runs only on subscription. Everything else is
     * a direct DAO lookup on the lower-cased pattern. For example, "ab cd" uses WordSearch, while
     * the single character "X" queries searchHanViet with "x". A null pattern throws
     * NullPointerException.
     */
    public Single<List<HanVietWord>> searchWords(String pattern) {
        DictionaryRepository dictionary = (DictionaryRepository) this.secondary;
        Objects.requireNonNull(dictionary);
        Single result;
        if (pattern.contains(" ")) {
            WordSearch search = new WordSearch(dictionary, pattern);
            result = Single.fromCallable(search);
        } else if (dictionary.isHanText(pattern) && pattern.length() > 1) {
            WordSearch search = new WordSearch(dictionary, pattern);
            result = Single.fromCallable(search);
        } else {
            result = dictionary.dao.searchHanViet(pattern.toLowerCase());
        }
        return result;
    }

    /**
     * Same three-way choice as searchWords, with EntrySearch for the search path and searchNomViet
     * for the direct lookup.
     */
    public Single<List<DetailEntry>> searchEntries(String pattern) {
        DictionaryRepository dictionary = (DictionaryRepository) this.secondary;
        Objects.requireNonNull(dictionary);
        Single result;
        if (pattern.contains(" ")) {
            EntrySearch search = new EntrySearch(dictionary, pattern);
            result = Single.fromCallable(search);
        } else if (dictionary.isHanText(pattern) && pattern.length() > 1) {
            EntrySearch search = new EntrySearch(dictionary, pattern);
            result = Single.fromCallable(search);
        } else {
            result = dictionary.dao.searchNomViet(pattern.toLowerCase());
        }
        return result;
    }

    /**
     * The number of arguments bind to the statement
     */
    @Override
    public int getArgCount() {
        // A null argument array counts as zero arguments, matching bindTo, which then binds
        // nothing.
        return this.secondary == null ? 0 : ((Object[])this.secondary).length;
    }

    /**
     * The original SQL query.
     */
    @Override
    public String getSql() {
        return (String) this.primary;
    }

    /**
     * Bind the arguments.
     */
    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        Object[] bindArgs = ((Object[])this.secondary);
        if (bindArgs != null) {
            for (int i = 0; i < bindArgs.length; ++i) {
                Object arg = bindArgs[i];
                // Statement parameters are numbered from 1, so array slot 0 binds to parameter 1.
                final int index = i + 1;
                if (arg == null) {
                    statement.bindNull(index);
                } else if (arg instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    // Float is widened to double, and Integer, Short and Byte below are widened to
                    // long, since the statement only takes long, double, string, blob and null.
                    statement.bindDouble(index, (Float) arg);
                } else if (arg instanceof Double) {
                    statement.bindDouble(index, (Double) arg);
                } else if (arg instanceof Long) {
                    statement.bindLong(index, (Long) arg);
                } else if (arg instanceof Integer) {
                    statement.bindLong(index, (Integer) arg);
                } else if (arg instanceof Short) {
                    statement.bindLong(index, (Short) arg);
                } else if (arg instanceof Byte) {
                    statement.bindLong(index, (Byte) arg);
                } else if (arg instanceof String) {
                    statement.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Booleans are stored as 1 or 0; for example, arguments {"a", 7, true} bind
                    // string a at 1, long 7 at 2 and long 1 at 3.
                    Boolean value = (Boolean) arg;
                    statement.bindLong(i + 1, value ? 1 : 0);
                } else {
                    // Any other type, such as a Character, ends binding here, and the parameters
                    // before it stay bound.
                    throw new IllegalArgumentException(
                            "Cannot bind " + arg + " at index " + index + " Supported types:" +
                                    " null, byte[], float, double, long, int, short, byte," +
                                    " string");
                }
            }
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates to the encoder given to the pool-and-encoder constructor.
        return ((ResourceEncoder) this.secondary).getEncodeStrategy(options);
    }

    @Override
    public boolean encode(
            Object data, File file, Options options) {
        // data must be a Resource whose get() yields a BitmapDrawable; its bitmap is rewrapped as
        // a BitmapResource tied to the stored pool and handed to the wrapped encoder, whose result
        // is returned.
        Resource resource = (Resource) data;
        return ((ResourceEncoder) this.secondary).encode(new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.primary), file, options);
    }
}

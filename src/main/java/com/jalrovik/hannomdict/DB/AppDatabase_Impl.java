/*
 * Implements AppDatabase on Room by building an SQLite open helper, an invalidation tracker and a
 * DictionaryDaoImpl that is created on first use. createOpenHelper wraps a RoomOpenHelper delegate
 * whose hooks Room drives when the file is first created, when its schema is checked and when it
 * is opened; the helper itself comes from the configuration's sqliteOpenHelperFactory. The schema
 * holds two FTS4 virtual tables, HanViet and NomViet, and five ordinary tables, and the same seven
 * names are given to the InvalidationTracker so writes to them can reach observers. Validation
 * compares each table's expected shape with what is read from the file and stops at the first
 * mismatch. getDao builds the DAO under a lock on the first call and returns the same object after
 * that.
 */
package com.jalrovik.hannomdict.DB;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.dictionary.DictionaryDao;
import app.dictionary.DictionaryDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Tells Room which tables to watch for changes. SQLite cannot attach triggers to a virtual
    // table, so each FTS table is mapped to the content table FTS4 keeps for it, and changes are
    // tracked there instead.
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(2);
        shadowTablesMap.put("HanViet", "HanViet_content");
        shadowTablesMap.put("NomViet", "NomViet_content");
        // The schema has no views, so this map stays empty.
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Observers can only be registered for tables named in this list; a new table added to the
        // schema also has to be added here.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "HanViet", "NomViet", "MauCau", "Svg", "TuHinh", "Radical", "PhanTich");
    }

    // Builds the helper that opens the database file. RoomOpenHelper compares the identity hash
    // stored in the file with the hashes passed after the delegate, and from that decides whether
    // to create the tables, migrate them or only validate them.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version; a file at any other version goes through
        // Room's migration path, which calls onPreMigrate and onPostMigrate around the migration
        // steps.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns marked notindexed are stored but left out of the full-text index, so
                // MATCH queries on HanViet search only Word, Pinyin, P_Pinyin, Sino and P_Sino.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `HanViet` USING FTS4(`Word` TEXT, `Pinyin` TEXT, `P_Pinyin` TEXT, `Sound_Pinyin` TEXT, `Sino` TEXT, `P_Sino` TEXT, `Zhuyin` TEXT, `Stroke` INTEGER NOT NULL, `Variants` TEXT, `MeanVI` TEXT, `MeanEN` TEXT, `url` TEXT, `LientuongVI` TEXT, `LientuongEN` TEXT, `yeuthich` INTEGER NOT NULL, `ghichu` TEXT, `history_time` INTEGER NOT NULL, notindexed=`Sound_Pinyin`, notindexed=`Zhuyin`, notindexed=`Stroke`, notindexed=`Variants`, notindexed=`MeanVI`, notindexed=`MeanEN`, notindexed=`url`, notindexed=`LientuongVI`, notindexed=`LientuongEN`, notindexed=`yeuthich`, notindexed=`ghichu`, notindexed=`history_time`)");
                // NomViet indexes the same five columns as HanViet: Word, Pinyin, P_Pinyin, Sino
                // and P_Sino; Stroke, Sound_Pinyin, Mean, yeuthich, ghichu and history_time are
                // stored only.
                _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `NomViet` USING FTS4(`Word` TEXT, `Stroke` INTEGER NOT NULL, `Pinyin` TEXT, `P_Pinyin` TEXT, `Sound_Pinyin` TEXT, `Sino` TEXT, `P_Sino` TEXT, `Mean` TEXT, `yeuthich` INTEGER NOT NULL, `ghichu` TEXT, `history_time` INTEGER NOT NULL, notindexed=`Stroke`, notindexed=`Sound_Pinyin`, notindexed=`Mean`, notindexed=`yeuthich`, notindexed=`ghichu`, notindexed=`history_time`)");
                // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows
                // are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MauCau` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `GianThe` TEXT, `PhonThe` TEXT, `Pinyin` TEXT, `Sino` TEXT, `Mean` TEXT)");
                // Svg and TuHinh are keyed on Word, so each Word can have only one row, and
                // inserting an existing Word conflicts with the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Svg` (`Word` TEXT NOT NULL, `strokes` TEXT, PRIMARY KEY(`Word`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TuHinh` (`Word` TEXT NOT NULL, `ChuWenZi` TEXT, `JiaGuWen` TEXT, `JinWen` TEXT, `Kai` TEXT, `QinWenZi` TEXT, `XiaoZhuan` TEXT, PRIMARY KEY(`Word`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Radical` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Label` TEXT, `Forms` TEXT, `Stroke` INTEGER NOT NULL, `Han` TEXT, `P_Han` TEXT, `Pinyin` TEXT, `P_Pinyin` TEXT, `Sound_Pinyin` TEXT, `MeanVI` TEXT, `P_MeanVI` TEXT, `MeanEN` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PhanTich` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Word` TEXT, `Comp` TEXT, `HanViet` TEXT)");
                // The master table keeps the schema's identity hash inside the file, so a later
                // open can tell whether the file was built for this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites any earlier row with the same id, so the table
                // holds only the current hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd28cb4c044429a9bd789a2f189ce9d88')");
            }

            // Drops the seven schema tables so Room can rebuild them from scratch. IF EXISTS lets
            // this run on a file where some of the tables were never created.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `HanViet`");
                _db.execSQL("DROP TABLE IF EXISTS `NomViet`");
                _db.execSQL("DROP TABLE IF EXISTS `MauCau`");
                _db.execSQL("DROP TABLE IF EXISTS `Svg`");
                _db.execSQL("DROP TABLE IF EXISTS `TuHinh`");
                _db.execSQL("DROP TABLE IF EXISTS `Radical`");
                _db.execSQL("DROP TABLE IF EXISTS `PhanTich`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase has to be set before the tracker is initialised and before callbacks
                // run, because both work on this open connection.
                mDatabase = _db;
                // Prepares change tracking on this connection; without it, writes to the watched
                // tables would not reach observers.
                internalInitInvalidationTracker(_db);
                // User callbacks run last, so they see a database whose tracker is already set up.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the triggers Room keeps for FTS tables before migration steps change the
                // schema.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Checks the seven tables in the order HanViet, NomViet, MauCau, Svg, TuHinh, Radical,
            // PhanTich and returns at the first mismatch, so only the first broken table appears
            // in the message, with its expected and found shapes.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // FTS tables are compared by their set of column names and by the create statement
                // passed to FtsTableInfo, not by per-column types; the 18 is only an initial
                // capacity for the 17 names.
                final HashSet<String> _columnsHanViet = new HashSet<>(18);
                _columnsHanViet.add("Word");
                _columnsHanViet.add("Pinyin");
                _columnsHanViet.add("P_Pinyin");
                _columnsHanViet.add("Sound_Pinyin");
                _columnsHanViet.add("Sino");
                _columnsHanViet.add("P_Sino");
                _columnsHanViet.add("Zhuyin");
                _columnsHanViet.add("Stroke");
                _columnsHanViet.add("Variants");
                _columnsHanViet.add("MeanVI");
                _columnsHanViet.add("MeanEN");
                _columnsHanViet.add("url");
                _columnsHanViet.add("LientuongVI");
                _columnsHanViet.add("LientuongEN");
                _columnsHanViet.add("yeuthich");
                _columnsHanViet.add("ghichu");
                _columnsHanViet.add("history_time");
                // This statement has to match the one in createAllTables; if one is changed and
                // the other is not, validation fails on every open.
                final FtsTableInfo _infoHanViet = new FtsTableInfo("HanViet", _columnsHanViet, "CREATE VIRTUAL TABLE IF NOT EXISTS `HanViet` USING FTS4(`Word` TEXT, `Pinyin` TEXT, `P_Pinyin` TEXT, `Sound_Pinyin` TEXT, `Sino` TEXT, `P_Sino` TEXT, `Zhuyin` TEXT, `Stroke` INTEGER NOT NULL, `Variants` TEXT, `MeanVI` TEXT, `MeanEN` TEXT, `url` TEXT, `LientuongVI` TEXT, `LientuongEN` TEXT, `yeuthich` INTEGER NOT NULL, `ghichu` TEXT, `history_time` INTEGER NOT NULL, notindexed=`Sound_Pinyin`, notindexed=`Zhuyin`, notindexed=`Stroke`, notindexed=`Variants`, notindexed=`MeanVI`, notindexed=`MeanEN`, notindexed=`url`, notindexed=`LientuongVI`, notindexed=`LientuongEN`, notindexed=`yeuthich`, notindexed=`ghichu`, notindexed=`history_time`)");
                final FtsTableInfo _existingHanViet = FtsTableInfo.read(_db, "HanViet");
                if (!_infoHanViet.equals(_existingHanViet)) {
                    // The message names the table and the entity class, followed by the expected
                    // and the found shape, so the two can be compared directly.
                    return new RoomOpenHelper.ValidationResult(false, "HanViet(com.jalrovik.hannomdict.DB.ObjectHanViet).\n"
                            + " Expected:\n" + _infoHanViet + "\n"
                            + " Found:\n" + _existingHanViet);
                }
                final HashSet<String> _columnsNomViet = new HashSet<>(12);
                _columnsNomViet.add("Word");
                _columnsNomViet.add("Stroke");
                _columnsNomViet.add("Pinyin");
                _columnsNomViet.add("P_Pinyin");
                _columnsNomViet.add("Sound_Pinyin");
                _columnsNomViet.add("Sino");
                _columnsNomViet.add("P_Sino");
                _columnsNomViet.add("Mean");
                _columnsNomViet.add("yeuthich");
                _columnsNomViet.add("ghichu");
                _columnsNomViet.add("history_time");
                // Uses the same statement as createAllTables for NomViet; the two copies must
                // change together.
                final FtsTableInfo _infoNomViet = new FtsTableInfo("NomViet", _columnsNomViet, "CREATE VIRTUAL TABLE IF NOT EXISTS `NomViet` USING FTS4(`Word` TEXT, `Stroke` INTEGER NOT NULL, `Pinyin` TEXT, `P_Pinyin` TEXT, `Sound_Pinyin` TEXT, `Sino` TEXT, `P_Sino` TEXT, `Mean` TEXT, `yeuthich` INTEGER NOT NULL, `ghichu` TEXT, `history_time` INTEGER NOT NULL, notindexed=`Stroke`, notindexed=`Sound_Pinyin`, notindexed=`Mean`, notindexed=`yeuthich`, notindexed=`ghichu`, notindexed=`history_time`)");
                final FtsTableInfo _existingNomViet = FtsTableInfo.read(_db, "NomViet");
                if (!_infoNomViet.equals(_existingNomViet)) {
                    return new RoomOpenHelper.ValidationResult(false, "NomViet(com.jalrovik.hannomdict.DB.ObjectNomViet).\n"
                            + " Expected:\n" + _infoNomViet + "\n"
                            + " Found:\n" + _existingNomViet);
                }
                final HashMap<String, TableInfo.Column> _columnsMauCau = new HashMap<>(6);
                // The arguments after the type are: not null, position in the primary key (0 means
                // not part of it) and default value; here id is NOT NULL and the only key column.
                _columnsMauCau.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsMauCau.put("GianThe", new TableInfo.Column("GianThe", "TEXT", false, 0, null, 1));
                _columnsMauCau.put("PhonThe", new TableInfo.Column("PhonThe", "TEXT", false, 0, null, 1));
                _columnsMauCau.put("Pinyin", new TableInfo.Column("Pinyin", "TEXT", false, 0, null, 1));
                _columnsMauCau.put("Sino", new TableInfo.Column("Sino", "TEXT", false, 0, null, 1));
                _columnsMauCau.put("Mean", new TableInfo.Column("Mean", "TEXT", false, 0, null, 1));
                // Empty sets state that MauCau has no foreign keys and no indices; the tables
                // below repeat the same pattern.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMauCau = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesMauCau = new HashSet<>(0);
                final TableInfo _infoMauCau = new TableInfo("MauCau", _columnsMauCau, _foreignKeysMauCau, _indicesMauCau);
                final TableInfo _existingMauCau = TableInfo.read(_db, "MauCau");
                // TableInfo equality covers the table name, columns, foreign keys and indices, so
                // a difference in any one of them fails the check.
                if (!_infoMauCau.equals(_existingMauCau)) {
                    return new RoomOpenHelper.ValidationResult(false, "MauCau(com.jalrovik.hannomdict.DB.ObjectMauCau).\n"
                            + " Expected:\n" + _infoMauCau + "\n"
                            + " Found:\n" + _existingMauCau);
                }
                final HashMap<String, TableInfo.Column> _columnsSvg = new HashMap<>(2);
                // Word is the primary key and NOT NULL, matching the PRIMARY KEY(`Word`) clause in
                // createAllTables.
                _columnsSvg.put("Word", new TableInfo.Column("Word", "TEXT", true, 1, null, 1));
                _columnsSvg.put("strokes", new TableInfo.Column("strokes", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSvg = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesSvg = new HashSet<>(0);
                final TableInfo _infoSvg = new TableInfo("Svg", _columnsSvg, _foreignKeysSvg, _indicesSvg);
                final TableInfo _existingSvg = TableInfo.read(_db, "Svg");
                if (!_infoSvg.equals(_existingSvg)) {
                    return new RoomOpenHelper.ValidationResult(false, "Svg(com.jalrovik.hannomdict.DB.ObjectSvg).\n"
                            + " Expected:\n" + _infoSvg + "\n"
                            + " Found:\n" + _existingSvg);
                }
                final HashMap<String, TableInfo.Column> _columnsTuHinh = new HashMap<>(7);
                // TuHinh's error message names TableTuHinh as its class, while the other tables
                // name Object classes.
                _columnsTuHinh.put("Word", new TableInfo.Column("Word", "TEXT", true, 1, null, 1));
                _columnsTuHinh.put("ChuWenZi", new TableInfo.Column("ChuWenZi", "TEXT", false, 0, null, 1));
                _columnsTuHinh.put("JiaGuWen", new TableInfo.Column("JiaGuWen", "TEXT", false, 0, null, 1));
                _columnsTuHinh.put("JinWen", new TableInfo.Column("JinWen", "TEXT", false, 0, null, 1));
                _columnsTuHinh.put("Kai", new TableInfo.Column("Kai", "TEXT", false, 0, null, 1));
                _columnsTuHinh.put("QinWenZi", new TableInfo.Column("QinWenZi", "TEXT", false, 0, null, 1));
                _columnsTuHinh.put("XiaoZhuan", new TableInfo.Column("XiaoZhuan", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTuHinh = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesTuHinh = new HashSet<>(0);
                final TableInfo _infoTuHinh = new TableInfo("TuHinh", _columnsTuHinh, _foreignKeysTuHinh, _indicesTuHinh);
                final TableInfo _existingTuHinh = TableInfo.read(_db, "TuHinh");
                if (!_infoTuHinh.equals(_existingTuHinh)) {
                    return new RoomOpenHelper.ValidationResult(false, "TuHinh(com.jalrovik.hannomdict.DB.TableTuHinh).\n"
                            + " Expected:\n" + _infoTuHinh + "\n"
                            + " Found:\n" + _existingTuHinh);
                }
                final HashMap<String, TableInfo.Column> _columnsRadical = new HashMap<>(12);
                _columnsRadical.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRadical.put("Label", new TableInfo.Column("Label", "TEXT", false, 0, null, 1));
                _columnsRadical.put("Forms", new TableInfo.Column("Forms", "TEXT", false, 0, null, 1));
                // Stroke is the only NOT NULL column in Radical that is not part of the key,
                // matching INTEGER NOT NULL in its create statement; a file where Stroke allows
                // null fails here.
                _columnsRadical.put("Stroke", new TableInfo.Column("Stroke", "INTEGER", true, 0, null, 1));
                _columnsRadical.put("Han", new TableInfo.Column("Han", "TEXT", false, 0, null, 1));
                _columnsRadical.put("P_Han", new TableInfo.Column("P_Han", "TEXT", false, 0, null, 1));
                _columnsRadical.put("Pinyin", new TableInfo.Column("Pinyin", "TEXT", false, 0, null, 1));
                _columnsRadical.put("P_Pinyin", new TableInfo.Column("P_Pinyin", "TEXT", false, 0, null, 1));
                _columnsRadical.put("Sound_Pinyin", new TableInfo.Column("Sound_Pinyin", "TEXT", false, 0, null, 1));
                _columnsRadical.put("MeanVI", new TableInfo.Column("MeanVI", "TEXT", false, 0, null, 1));
                _columnsRadical.put("P_MeanVI", new TableInfo.Column("P_MeanVI", "TEXT", false, 0, null, 1));
                _columnsRadical.put("MeanEN", new TableInfo.Column("MeanEN", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRadical = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesRadical = new HashSet<>(0);
                final TableInfo _infoRadical = new TableInfo("Radical", _columnsRadical, _foreignKeysRadical, _indicesRadical);
                final TableInfo _existingRadical = TableInfo.read(_db, "Radical");
                if (!_infoRadical.equals(_existingRadical)) {
                    return new RoomOpenHelper.ValidationResult(false, "Radical(com.jalrovik.hannomdict.DB.ObjectRadical).\n"
                            + " Expected:\n" + _infoRadical + "\n"
                            + " Found:\n" + _existingRadical);
                }
                final HashMap<String, TableInfo.Column> _columnsPhanTich = new HashMap<>(4);
                // PhanTich keys on an autoincrement id, so the same Word can appear in many rows.
                _columnsPhanTich.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhanTich.put("Word", new TableInfo.Column("Word", "TEXT", false, 0, null, 1));
                _columnsPhanTich.put("Comp", new TableInfo.Column("Comp", "TEXT", false, 0, null, 1));
                _columnsPhanTich.put("HanViet", new TableInfo.Column("HanViet", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhanTich = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPhanTich = new HashSet<>(0);
                final TableInfo _infoPhanTich = new TableInfo("PhanTich", _columnsPhanTich, _foreignKeysPhanTich, _indicesPhanTich);
                final TableInfo _existingPhanTich = TableInfo.read(_db, "PhanTich");
                if (!_infoPhanTich.equals(_existingPhanTich)) {
                    return new RoomOpenHelper.ValidationResult(false, "PhanTich(com.jalrovik.hannomdict.DB.ObjectPhanTich).\n"
                            + " Expected:\n" + _infoPhanTich + "\n"
                            + " Found:\n" + _existingPhanTich);
                }
                // Reached only after all seven tables match, which lets Room go on to open the
                // database.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d28cb4c044429a9bd789a2f189ce9d88", "3b802ac04d2c1184dc75b27ed01fc958");
        // The context and name come from the configuration; a null name gives an in-memory
        // database rather than a file.
        final Context context = configuration.context;
        final String name = configuration.name;
        // A null context is rejected before any helper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The RoomOpenHelper built above is the callback, so every create, upgrade and open of the
        // file passes through the delegate.
        SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, name, _openCallback, false);
        // The helper comes from the configuration's factory, so the SQLite implementation can be
        // swapped without changing this class.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    // Lists the type converters each DAO needs; DictionaryDao needs none, so it maps to an empty
    // list.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(DictionaryDao.class, Collections.emptyList());
        return map;
    }

    // volatile makes sure a thread that sees a non-null value also sees a fully built DAO.
    public volatile DictionaryDao _dictionaryDao;

    @Override
    public DictionaryDao getDao() {
        // The fast path returns the cached DAO without taking the lock.
        if (_dictionaryDao != null) {
            return _dictionaryDao;
        } else {
            synchronized (this) {
                // The second check inside the lock covers two threads that both saw null: the
                // first builds the DAO and the second reuses it instead of building another.
                if (_dictionaryDao == null) {
                    // DictionaryDaoImpl receives this database, so every DAO call runs against
                    // this instance's open helper.
                    _dictionaryDao = new DictionaryDaoImpl(this);
                }
                return _dictionaryDao;
            }
        }
    }
}

/*
 * Room database base type with one DictionaryDao accessor and a shared volatile instance slot.
 */
package com.jalrovik.hannomdict.DB;

import app.dictionary.DictionaryDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract DictionaryDao getDao();

    public static volatile AppDatabase INSTANCE;
}

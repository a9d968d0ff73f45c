/*
 * Abstract Room database whose only accessor, premDao, is how callers reach PremDao.
 */
package wvo.cr.database;

import androidx.room.RoomDatabase;

import app.database.PremDao;

/**
 * Room database of the app's own state (the premium row and the settings table), version 4; the
 * _Impl class builds the DAO and the schema.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract PremDao premDao();
}

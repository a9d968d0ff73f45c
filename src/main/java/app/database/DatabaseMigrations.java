/*
 * Defines three Room schema migrations, one for each version step from 1 up to 4, each returned by
 * a static getter. Room runs registered migrations in version order. A database at version 1 is
 * upgraded by creating settings, then creating qr_orc, and then dropping qr_orc again.
 */
package app.database;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseMigrations {

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Has no IF NOT EXISTS, so the statement fails if a settings table is already present.
            database.execSQL("CREATE TABLE settings (\n    id INTEGER PRIMARY KEY NOT NULL,\n    showRate INTEGER NOT NULL\n)");
        }
    };

    public static Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    // ------------------------------ 2 -> 3 --------------------------------------------
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `qr_orc` (`id` INTEGER NOT NULL," +
                    "`qr` INTEGER NOT NULL," +
                    "`orc` INTEGER NOT NULL, PRIMARY KEY(`id`)" +
                    ")");
        }
    };

    public static Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    // ------------------------------ 3 -> 4 --------------------------------------------
    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF EXISTS lets this step succeed even when qr_orc was never created.
            database.execSQL("DROP TABLE IF EXISTS `qr_orc`");
        }
    };

    public static Migration getMigration3To4() {
        return MIGRATION_3_4;
    }
}

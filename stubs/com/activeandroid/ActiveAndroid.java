// Stand-in for ActiveAndroid's entry point: holds the one SQLite database that the models are stored in.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens (or creates) the named database and a table for each model class that has none yet. */
    public static synchronized void initialize(Context context, String name, Iterable<Class<? extends Model>> models) {
        // Takes the database name and model classes directly; ActiveAndroid's initialize reads
        // them from a Configuration.
        if (database != null) database.close();
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        for (Class<? extends Model> type : models) {
            database.execSQL(Model.createTableSql(type));
        }
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}

/*
 * Keeps favourite books in one SQLite table. isFavorite opens the database, checks for a row and
 * closes the database on every call.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: one "favorites" table holding each saved book's listing fields next to its
 * id. The int argument is the callers' mode flag; every caller passes 0 and it changes nothing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "books.db";
    public DatabaseHelper(Context context, int mode) {
        // Schema version 1 with no cursor factory; onCreate runs only when books.db does not exist
        // yet.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is a local key and bookID is the server's id. Nothing in the schema stops two rows
        // for the same bookID.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, bookID INTEGER, bookTitle TEXT,"
                + " bookAuthor TEXT, bookCategory TEXT, bookImage TEXT, bookRating REAL, bookDownloads INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** True when the favorites table holds a row for this book id. */
    public boolean isFavorite(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // SELECT 1 only tests for presence; moveToFirst is true when at least one row matches.
        Cursor cursor = db.rawQuery("SELECT 1 FROM favorites WHERE bookID = ?", new String[]{String.valueOf(id)});
        boolean found = cursor.moveToFirst();
        // The cursor and the database are closed before returning, so each call opens its own
        // connection.
        cursor.close();
        db.close();
        return found;
    }
}

/*
 * Keeps favorite items in a separate SQLite database and table, both named FAVORITE, with one row
 * per item ID holding its two names. addFavoriteChannel inserts a row and deleteFavoriteChannel
 * removes one by ID, each closing its connection afterwards, while getAllFavoriteChannels reads
 * every row back into models. Raising DATABASE_VERSION makes onUpgrade drop and recreate the
 * table, which discards every stored favorite.
 */
package com.selrevel.mafatih.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selrevel.mafatih.model.SecondMenuItemModel;

import java.util.ArrayList;

public class FavoriteDB extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "FAVORITE";

    // Table Name
    private static final String TABLE_FAV = "FAVORITE";

    // FAVORITE Table Column Names
    private static final String KEY_ID = "ID";
    private static final String KEY_NAME = "NAME";
    private static final String KEY_EN_NAME = "EN_NAME";


    /**
     * The name, factory and version arguments are ignored; the fixed DATABASE_NAME and
     * DATABASE_VERSION are always passed on.
     */
    public FavoriteDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order ID, NAME, EN_NAME must match the indexes 0, 1 and 2 that
        // getAllFavoriteChannels reads.
        String LIVE_CHANNEL_TABLE = "CREATE TABLE " + TABLE_FAV + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT, "
                + KEY_EN_NAME + " TEXT " + ")";
        db.execSQL(LIVE_CHANNEL_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV);
        // Create tables again
        onCreate(db);
    }

    /**
     * ID is the primary key, so adding an ID that is already stored fails; SQLiteDatabase.insert
     * then returns -1 instead of throwing, and the existing row stays unchanged.
     */
    public void addFavoriteChannel(int ID, String NAME, String EN_NAME) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ID, ID);
        contentValues.put(KEY_NAME, NAME);
        contentValues.put(KEY_EN_NAME, EN_NAME);

        // Inserting Row
        db.insert(TABLE_FAV, null, contentValues);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    public ArrayList<SecondMenuItemModel> getAllFavoriteChannels() {
        ArrayList<SecondMenuItemModel> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAV;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst guards the do-while, so an empty table gives an empty list instead of
            // reading a row that does not exist.
            do {
                SecondMenuItemModel liveChannelModel = new SecondMenuItemModel();
                liveChannelModel.setId(cursor.getInt(0));
                liveChannelModel.setName(cursor.getString(1));
                liveChannelModel.setEn_name(cursor.getString(2));
                list.add(liveChannelModel);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;
    }

    public void deleteFavoriteChannel(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a string argument; an id that is not stored deletes nothing.
        db.delete(TABLE_FAV, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
    }
}

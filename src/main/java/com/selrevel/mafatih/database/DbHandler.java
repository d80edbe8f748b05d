/*
 * Serves an SQLite database that ships as an app asset. The constructor copies the asset into the
 * app's database directory when the file is missing or the version saved in SharedManager is below
 * DB_VERSION, and getInstance keeps one shared helper. Query methods read the categories, items
 * and lines tables into model lists, and setFavorite flips an item's m_fav flag between 0 and 1.
 * Most methods first call openDatabase, which holds a separate handle on the same file, then run
 * their SQL on the helper's own connection and call closeDatabase at the end, which closes only
 * that separate handle.
 */
package com.selrevel.mafatih.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.model.SecondMenuItemModel;
import com.selrevel.mafatih.utils.SharedManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbHandler extends SQLiteOpenHelper {

    public static final String TAG = "DbHandler";
    /**
     * The asset file and the file on the device share this name, and the helper opens the same
     * name, so all of them refer to one file.
     */
    private static String DB_NAME = "mafatih.db";
    private String ITEMS_TBL = "items";
    private String CATEGOTISE_TBL = "categories";
    private String LINES_TBL = "lines";
    /**
     * Handle opened by openDatabase; the queries do not read through it.
     */
    private SQLiteDatabase database;
    private final Context mContext;
    /**
     * Static and reassigned on each constructor run; it ends with a slash so the file name can be
     * appended directly.
     */
    private static String DB_PATH;
    private static final int DB_VERSION = 4;
    /**
     * Shared instance returned by getInstance; emptyDb clears it.
     */
    static DbHandler dbHandler;
    SharedManager sharedManager ;
    private DbHandler(Context context) {
        // Passing DB_NAME makes the helper's own connections open the copied file rather than
        // create a new empty one.
        super(context, DB_NAME, null, DB_VERSION);
        sharedManager = new SharedManager(context);
        this.mContext = context;
        // The copy step, the existence check, openDatabase and the helper's own connection all use
        // the file that getDatabasePath names.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        // Raising DB_VERSION forces a fresh copy on the next start. The copy replaces the file, so
        // m_fav flags set on the device are lost then. The version is stored only after a whole
        // copy, so a failed one is tried again on the next start.
        if(sharedManager.get_int_value("dbVersion")<DB_VERSION || !databaseExists()){
            if (checkDataBase())
                sharedManager.set_int_value("dbVersion",DB_VERSION);
        }


    }

    /**
     * Synchronized so that two threads calling at once do not both build a helper and each run the
     * copy; the context from the first call is the one kept.
     */
    public static synchronized DbHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new DbHandler(context);
        }
        return dbHandler;
    }

    /**
     * Only drops the reference and closes no connection; the next getInstance builds a new helper,
     * which runs the copy check again.
     */
    public static void emptyDb(){
        if (dbHandler != null) {
            dbHandler = null;
        }
    }
    /**
     * An exception here is logged and reported as a missing file, which makes the constructor copy
     * again.
     */
    private boolean databaseExists() {

        File dbFile;
        try {
            String myPath = DB_PATH + DB_NAME;
            dbFile = new File(myPath);
            return dbFile.exists();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
        return false;
    }

    /**
     * Failures are logged; the result tells whether the whole file was copied.
     */
    private boolean checkDataBase() {
        File dbFile;
        try {

            //check if directory exists or not
            File myFilePath = new File(DB_PATH);
            // mkdir creates only the last directory level, so the parent directory has to exist
            // already.
            if (!myFilePath.exists())
                myFilePath.mkdir();

            String myPath = DB_PATH + DB_NAME;
            dbFile = new File(myPath);
            // The old file is removed first so the copy starts from an empty file instead of
            // writing over existing data.
            if (dbFile.exists())
                dbFile.delete();

            InputStream mainDbFile = mContext.getAssets().open(DB_NAME);
            OutputStream myOutput = new FileOutputStream(myPath);
            // An exception during copying skips the return below, so the caller does not store the
            // new version.
            copyDataBase(mainDbFile, myOutput);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at the end of the asset. The finally block
     * closes both streams even when a read or write fails, so callers must not use either stream
     * afterwards.
     */
    private void copyDataBase(InputStream myInput, OutputStream myOutput) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            myOutput.close();
            myInput.close();
        }
    }

    /**
     * Returns early while the handle is open, so repeated calls reuse it; a closed or absent
     * handle is replaced by a new read-write one.
     */
    public void openDatabase() {
        if (database != null && database.isOpen())
            return;

        String myPath = DB_PATH + DB_NAME;
        Log.e(TAG, "Db_Path: " + myPath);
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void closeDatabase() {
        if (database != null)
            database.close();
    }

    /**
     * Both callbacks are empty, so the schema and all data come only from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads every category row; the model's id comes from m_cat_id and its category id from the
     * row's own id column.
     */
    public List<MainMenuModel> getMainMenuItem() {
        openDatabase();

        List<MainMenuModel>mainMenuModelList = new ArrayList<>();
        Cursor c = getWritableDatabase().rawQuery("select * from " + CATEGOTISE_TBL + ";", null);
        while (c.moveToNext()) {
                MainMenuModel mainMenuModel = new MainMenuModel();
            mainMenuModel.setId(c.getInt(c.getColumnIndexOrThrow("m_cat_id")));
            mainMenuModel.setCategory_id(c.getInt(c.getColumnIndexOrThrow("id")));
            mainMenuModel.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            try {
                mainMenuModel.setEn_title(c.getString(c.getColumnIndexOrThrow("en_title")));

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mainMenuModelList.add(mainMenuModel);
        }
        c.close();
        closeDatabase();
        return  mainMenuModelList;
    }

    public List<SecondMenuItemModel> getSecondMenuItem(int id) {
        openDatabase();
        List<SecondMenuItemModel> secondMenuItemModelList = new ArrayList<>();
        Cursor c = null;
        SQLiteDatabase db = getWritableDatabase();

        // Category 1 lists its type-1 items and every other category its type-2 items; for id 3
        // the query is "where m_cat_id= 3 and m_type = 2".
        if (id == 1) {
             c = db.rawQuery("select *  from " + ITEMS_TBL +
                    " where m_cat_id= " + id + " and m_type = 1 ;", null);
        } else {
             c = db.rawQuery("select *  from " + ITEMS_TBL +
                    " where m_cat_id= " + id + " and m_type = 2 ;", null);
        }

        while (c.moveToNext()) {

            SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
             secondMenuItemModel.setName(c.getString(c.getColumnIndexOrThrow("m_name")));
            secondMenuItemModel.setEn_name(c.getString(c.getColumnIndexOrThrow("en_name")));
            secondMenuItemModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            secondMenuItemModel.setCat_id(c.getInt(c.getColumnIndexOrThrow("m_cat_id")));
            secondMenuItemModel.setFavorite(c.getInt(c.getColumnIndexOrThrow("m_fav")));
            secondMenuItemModel.setType(c.getInt(c.getColumnIndexOrThrow("m_type")));
            secondMenuItemModel.setPriority(c.getInt(c.getColumnIndexOrThrow("m_prio")));
            secondMenuItemModel.setPosition(c.getInt(c.getColumnIndexOrThrow("m_position")));
            secondMenuItemModelList.add(secondMenuItemModel);
        }
        c.close();
        closeDatabase();
        return secondMenuItemModelList;
    }


    public List<SecondMenuItemModel> getThirdMenuItem(int id, int position) {
        openDatabase();
        List<SecondMenuItemModel> secondMenuItemModelList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        // Picks the type-1 items of one category at one m_position; with id 1 and position 2, only
        // rows having m_cat_id 1, m_position 2 and m_type 1 come back, and no match gives an empty
        // list.
        Cursor c = db.rawQuery("select *  from " + ITEMS_TBL +
                " where m_position= " + position + " and m_type = 1  and m_cat_id = " + id + ";", null);

        while (c.moveToNext()) {

            SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
            secondMenuItemModel.setName(c.getString(c.getColumnIndexOrThrow("m_name")));
            secondMenuItemModel.setEn_name(c.getString(c.getColumnIndexOrThrow("en_name")));
            secondMenuItemModel.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            secondMenuItemModel.setCat_id(c.getInt(c.getColumnIndexOrThrow("m_cat_id")));
            secondMenuItemModel.setFavorite(c.getInt(c.getColumnIndexOrThrow("m_fav")));
            secondMenuItemModel.setType(c.getInt(c.getColumnIndexOrThrow("m_type")));
            secondMenuItemModel.setPriority(c.getInt(c.getColumnIndexOrThrow("m_prio")));
            secondMenuItemModel.setPosition(c.getInt(c.getColumnIndexOrThrow("m_position")));
            secondMenuItemModelList.add(secondMenuItemModel);
        }

        c.close();
        closeDatabase();
        return secondMenuItemModelList;
    }


    /**
     * Returns every line whose l_M_id equals id, in whatever order SQLite yields them; no ORDER BY
     * is used, so l_prio is only copied into the model.
     */
    public List<DescriptionItemModel> getTextAye(int id) {
        openDatabase();
        List<DescriptionItemModel> descriptionItemModelList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor c = db.rawQuery("select *  from " + LINES_TBL +
                " where l_M_id = " + id + " ;", null);

        while (c.moveToNext()) {

            DescriptionItemModel descriptionItemModel = new DescriptionItemModel();
             String text=c.getString(c.getColumnIndexOrThrow("l_text"));
            int  Id=c.getInt(c.getColumnIndexOrThrow("id"));
             int id_m = c.getInt(c.getColumnIndexOrThrow("l_M_id"));
            int prio = c.getInt(c.getColumnIndexOrThrow("l_prio"));
            int type = c.getInt(c.getColumnIndexOrThrow("l_type"));
            String translate = c.getString(c.getColumnIndexOrThrow("l_Translate"));
            descriptionItemModel.setId(Id);
            descriptionItemModel.setText(text);
            descriptionItemModel.setType(type);
            descriptionItemModel.setId(id_m);
            descriptionItemModel.setPriority(prio);
            descriptionItemModel.setTranslate(translate);
            descriptionItemModelList.add(descriptionItemModel);
        }

        c.close();
        closeDatabase();
        return descriptionItemModelList;
    }

    public List<SecondMenuItemModel> searchItem(String query) {
        openDatabase();
        SharedManager sharedManager = new SharedManager(mContext);
        // The searched column follows the saved language: "en" in any case searches en_name,
        // anything else searches m_name.
        String name = sharedManager.getLanguage().equalsIgnoreCase("en")?"en_name":"m_name";
        List<SecondMenuItemModel> secondMenuItemModelList = new ArrayList<>();SQLiteDatabase db = getWritableDatabase();

        // The query text is bound as a parameter with % on both sides, so "light" matches any name
        // containing it; SQLite's LIKE ignores case only for ASCII letters.
        Cursor c = db.rawQuery("select *  from " + ITEMS_TBL +
                " where " + name + " like ?;", new String[]{"%" + query + "%"});

        while (c.moveToNext()) {

            SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
            String Name=c.getString(c.getColumnIndexOrThrow("m_name"));
            int id_m = c.getInt(c.getColumnIndexOrThrow("id"));
            // A row with a null m_name is still added, as a model with no fields set.
            if (Name!=null){
                secondMenuItemModel.setName(Name);
                secondMenuItemModel.setEn_name(c.getString(c.getColumnIndexOrThrow("en_name")));
                secondMenuItemModel.setId(id_m);

            }
            secondMenuItemModelList.add(secondMenuItemModel);
        }

        c.close();
        close();
        return secondMenuItemModelList;
    }

    /**
     * Toggles one item's favorite flag and returns that item as read by a second cursor. Example:
     * if row 12 has m_fav 0 it is updated to 1, if it has 1 it is updated to 0, and any other
     * value is left as it is.
     */
    public List<SecondMenuItemModel> setFavorite(int id) {
        openDatabase();
        List<SecondMenuItemModel> secondMenuItemModelList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
        ContentValues values = new ContentValues();
        values.put("m_fav", 1);
        ContentValues values1 = new ContentValues();
        values1.put("m_fav", 0);

        // Two cursors are opened on the same row: c supplies the value to toggle and cursor the
        // rows that are returned.
        Cursor c = db.rawQuery("select id,m_fav,m_name from " + ITEMS_TBL +
                " where id = " + id + ";", null);
        Cursor cursor = db.rawQuery("select id,m_fav,m_name from " + ITEMS_TBL +
                " WHERE id = " + id + ";", null);


        while (c.moveToNext()) {
            secondMenuItemModel = new SecondMenuItemModel();

            int idM = c.getInt(c.getColumnIndexOrThrow("id"));
            int fav = c.getInt(c.getColumnIndexOrThrow("m_fav"));
            String name = c.getString(cursor.getColumnIndexOrThrow("m_name"));

            secondMenuItemModel.setName(name);
            secondMenuItemModel.setLike(fav);
            secondMenuItemModel.setId(idM);
        }
        if (secondMenuItemModel.getLike().equals(0)) {
            db.update(ITEMS_TBL, values, "id = " + id, null);
        } else if (secondMenuItemModel.getLike().equals(1)) {
            db.update(ITEMS_TBL, values1, "id = " + id, null);
        }

        while (cursor.moveToNext()) {

            SecondMenuItemModel model = new SecondMenuItemModel();

            int idM = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            int fav = cursor.getInt(cursor.getColumnIndexOrThrow("m_fav"));
            String query = cursor.getString(cursor.getColumnIndexOrThrow("m_name"));

            model.setName(query);
            model.setLike(fav);
            model.setId(idM);
            secondMenuItemModelList.add(model);

        }
        c.close();
        cursor.close();
        closeDatabase();

        return secondMenuItemModelList;
    }


    /**
     * Returns rows whose m_fav is 1; en_name is not read here, so these models carry no English
     * name.
     */
    public ArrayList<SecondMenuItemModel> getFavoriteList() {
        ArrayList<SecondMenuItemModel> secondMenuItemModelArrayList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Runs on getReadableDatabase without calling openDatabase or closeDatabase.
        Cursor c = db.rawQuery("select *  from " + ITEMS_TBL +
                " where m_fav like  1;", null);

        while (c.moveToNext()) {

            SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
            String name = c.getString(c.getColumnIndexOrThrow("m_name"));
            int id_m = c.getInt(c.getColumnIndexOrThrow("id"));
            int cat_id = c.getInt(c.getColumnIndexOrThrow("m_cat_id"));
            int fav = c.getInt(c.getColumnIndexOrThrow("m_fav"));
            int m_type = c.getInt(c.getColumnIndexOrThrow("m_type"));
            int m_prio = c.getInt(c.getColumnIndexOrThrow("m_prio"));
            int m_position = c.getInt(c.getColumnIndexOrThrow("m_position"));
            secondMenuItemModel.setName(name);
            secondMenuItemModel.setId(id_m);
            secondMenuItemModel.setCat_id(cat_id);
            secondMenuItemModel.setFavorite(fav);
            secondMenuItemModel.setType(m_type);
            secondMenuItemModel.setPriority(m_prio);
            secondMenuItemModel.setPosition(m_position);
            secondMenuItemModelArrayList.add(secondMenuItemModel);
        }

        c.close();
        return secondMenuItemModelArrayList;
    }


    /**
     * Returns m_name followed by en_name for the item with this id, so one match gives a list of
     * two strings and an unknown id an empty list.
     */
    public ArrayList<String> setTitleSearch(int id) {
        openDatabase();
        ArrayList<String> favoriteList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor c = db.rawQuery("select m_name,id,en_name  from " + ITEMS_TBL +
                " where id = " + id + ";", null);
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndexOrThrow("m_name"));
            String enName = c.getString(c.getColumnIndexOrThrow("en_name"));
            favoriteList.add(name);
            favoriteList.add(enName);
        }
        c.close();
        closeDatabase();
        return favoriteList;
    }

    /**
     * Searches line text with the same %query% pattern as searchItem. Each result's id is taken
     * from l_M_id, the column getTextAye filters on, so passing it there lists every line sharing
     * that value. Rows with null text are still added, as empty models.
     */
    public List<SecondMenuItemModel> searchlines(String query) {
        openDatabase();
        List<SecondMenuItemModel> secondMenuItemModelList = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        Cursor c = db.rawQuery("select *  from " + LINES_TBL +
                " where l_text like ?;", new String[]{"%" + query + "%"});

        while (c.moveToNext()) {

            SecondMenuItemModel secondMenuItemModel = new SecondMenuItemModel();
            String text = c.getString(c.getColumnIndexOrThrow("l_text"));
            int id_m = c.getInt(c.getColumnIndexOrThrow("l_M_id"));
            if (text != null) {
                secondMenuItemModel.setName(text);
                secondMenuItemModel.setId(id_m);

            }
            secondMenuItemModelList.add(secondMenuItemModel);
        }

        c.close();
        closeDatabase();
        return secondMenuItemModelList;
    }
}

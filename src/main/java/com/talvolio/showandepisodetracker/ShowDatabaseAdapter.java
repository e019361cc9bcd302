/*
 * Stores tracked shows in one SQLite table, opening and closing the helper's database around each
 * operation. Rows are addressed by dateId, the click-time key from the add dialog, not by the
 * autoincrement _id. Edits and the episode steps delete the row and insert it again under the same
 * dateId. The row therefore gets a new _id, and the insert's rowid or -1 is the result. ShowHelper
 * owns the table name, the column names and schema creation.
 */
package com.talvolio.showandepisodetracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//This class interacts and stores data to the database
public class ShowDatabaseAdapter {

    /**
     * Open helper shared by every method here; MainActivity also calls it directly to open the
     * database at start.
     */
    ShowHelper helper;

    public ShowDatabaseAdapter(Context context){
        helper = new ShowHelper(context);
    }

    //inserts data into database
    public long insertData(String show, int season, int episode, long dateId){
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(ShowHelper.SHOW_COLUMN, show);
        contentValues.put(ShowHelper.SEASON_COLUMN, season);
        contentValues.put(ShowHelper.EPISODE_COLUMN, episode);
        contentValues.put(ShowHelper.DATE_ID, dateId);

        // SQLiteDatabase.insert returns the new row's _id, or -1 on failure, and callers test for
        // a negative value.
        long id = db.insert(ShowHelper.TABLE_NAME, null, contentValues);
        db.close();
        return id;
    }

    //returns list of data, newest first
    public List<ShowInfo> getAllData(){
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] columns = {ShowHelper.UID, ShowHelper.SHOW_COLUMN, ShowHelper.SEASON_COLUMN, ShowHelper.EPISODE_COLUMN, ShowHelper.DATE_ID};

        List<ShowInfo> showInfoList = new ArrayList<>();
        Cursor cursor = db.query(ShowHelper.TABLE_NAME, columns, null, null,
                null, null, null);

        // An empty table gives an empty list, because moveToNext is false on its first call.
        while (cursor.moveToNext()){
            ShowInfo showInfo = new ShowInfo();
            showInfo.showName = cursor.getString(cursor.getColumnIndex(ShowHelper.SHOW_COLUMN));
            showInfo.season = cursor.getInt(cursor.getColumnIndex(ShowHelper.SEASON_COLUMN));
            SimpleDateFormat currentDate = new SimpleDateFormat("ddMMyyyy");
            Date todayDate = new Date();
            currentDate.format(todayDate);
            showInfo.episode = cursor.getInt(cursor.getColumnIndex(ShowHelper.EPISODE_COLUMN));
            showInfo.dateId = cursor.getLong(cursor.getColumnIndex(ShowHelper.DATE_ID));

            // Inserting at index 0 reverses the cursor's order: rows returned as A, B, C end up as
            // C, B, A.
            showInfoList.add(0, showInfo);
        }
        cursor.close();
        db.close();
        return showInfoList;
    }

    //Updates data
    public long updateData(long dateId, String newShow, int newSeason, int newEpisode) {
        // The delete count is ignored, and the result is the insert's. For example, the row with
        // dateId 42 and season 2, episode 3 is replaced by a new row with dateId 42 and the new
        // values.
        deleteData(dateId);
        return insertData(newShow, newSeason, newEpisode, dateId);
    }

    public long minusOne(long dateId) {
        String currShow = "";
        int currSeason = 0;
        int currEpisode = 0;

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The key is bound as a query argument rather than joined into the SQL text.
            String where = ShowHelper.DATE_ID + "=?";
            cursor = db.rawQuery("SELECT * FROM " + ShowHelper.TABLE_NAME + " WHERE " + where,
                    new String[]{String.valueOf(dateId)});

            // If several rows share this dateId, only the first is read, but deleteData removes
            // them all.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                currShow = cursor.getString(cursor.getColumnIndex(ShowHelper.SHOW_COLUMN));
                currSeason = cursor.getInt(cursor.getColumnIndex(ShowHelper.SEASON_COLUMN));
                currEpisode = cursor.getInt(cursor.getColumnIndex(ShowHelper.EPISODE_COLUMN));
            }
            deleteData(dateId);

            // The stored episode is lowered by one, so 5 is written back as 4.
            return insertData(currShow, currSeason, currEpisode-1, dateId);
        }
        finally {
            cursor.close();
        }
    }

    public long addOne(long dateId) {
        String currShow = "";
        int currSeason = 0;
        int currEpisode = 0;

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String where = ShowHelper.DATE_ID + "=?";
            cursor = db.rawQuery("SELECT * FROM " + ShowHelper.TABLE_NAME + " WHERE " + where,
                    new String[]{String.valueOf(dateId)});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                currShow = cursor.getString(cursor.getColumnIndex(ShowHelper.SHOW_COLUMN));
                currSeason = cursor.getInt(cursor.getColumnIndex(ShowHelper.SEASON_COLUMN));
                currEpisode = cursor.getInt(cursor.getColumnIndex(ShowHelper.EPISODE_COLUMN));
            }
            deleteData(dateId);

            // Same steps as minusOne but with the episode raised by one, for example 4 becomes 5.
            return insertData(currShow, currSeason, currEpisode+1, dateId);
        }
        finally {
            cursor.close();
        }
    }

    //Deletes data
    public long deleteData(long dateId){
        SQLiteDatabase db = helper.getWritableDatabase();
        // SQLiteDatabase.delete returns the number of rows removed.
        long id = db.delete(ShowHelper.TABLE_NAME, ShowHelper.DATE_ID + " = ?", new String[] {String.valueOf(dateId)});

        db.close();
        return id;
    }

    //HELPER CLASS FOR THE ABOVE DATABASE ADAPTER CLASS
    class ShowHelper extends SQLiteOpenHelper{
        private static final String DATABASE_NAME = "show_database";
        private static final String TABLE_NAME = "show_table";
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table with all its
         * rows and recreates it.
         */
        private static final int DATABASE_VERSION = 1;
        private static final String UID = "_id";
        private static final String SHOW_COLUMN = "Show";
        private static final String SEASON_COLUMN = "Season";
        private static final String EPISODE_COLUMN = "Episode";
        /**
         * Column holding the click-time key that every lookup, update and delete matches on;
         * CREATE_TABLE declares it as real.
         */
        private static final String DATE_ID = "dateID";
        /**
         * Kept so onUpgrade can show a toast.
         */
        private Context context;

        //creates the string for creating database table
        private static final String CREATE_TABLE =
                "CREATE TABLE " + TABLE_NAME+ " (" +
                        UID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        SHOW_COLUMN + " TEXT NOT NULL , " +
                        SEASON_COLUMN + " INTEGER, " +
                        EPISODE_COLUMN + " INTEGER, " +
                        DATE_ID + " real);";

        //creates the string for deleting database if new database structure needed
        private static final String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

        //constructor
        public ShowHelper(Context context){
                //pass to superclass sqliteopenhelper
            super(context,DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        //creates database table
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            try {
                // SQLiteOpenHelper calls onCreate once, when the database file is first created.
                sqLiteDatabase.execSQL(CREATE_TABLE);
            }
            catch (SQLException e){
                Log.e("HEY", "Error creating");
                e.printStackTrace();
            }
        }

        //updates / drop db if newer db structure needed
        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            try {
                sqLiteDatabase.execSQL(DROP_TABLE);
                onCreate(sqLiteDatabase);
            }
            catch (SQLException e){
                Toast.makeText(context, "Error.", Toast.LENGTH_LONG).show();
            }
        }
    }
}

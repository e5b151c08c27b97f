/*
 * Keeps scanned card records in one SQLite table and reads them back as User objects, newest
 * first. The constructor only names the database; SQLiteOpenHelper runs onCreate when
 * insertQRScanResult, getData, deleteRecord or ClearData first asks for a database and the file
 * does not yet exist. Nine of the public attribute constants are also column names, so renaming
 * one changes both the schema and the matching getData lookup.
 */
package com.belnonex.aadharcardscanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Aadhar_Scan_Result";
    private static final String TABLE_NAME = "UserInfo";
    /**
     * Column names used when the table is built and in every insert, query and delete, so all of
     * these uses must agree.
     */
    private static String KEY_ID = "id";
    private static String UID = "uid";
    private static String NAME = "name";
    private static String RAWDATA = "raw_data";
    private static String TIMESTAMP = "timestamp";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on devices that already hold the older
     * version.
     */
    private static final int DATABASE_VERSION = 1;


    public static final String AADHAR_STREET_ATTR = "street";
    public static final String AADHAR_YOB_ATTR = "dob";
    public static final String AADHAR_GENDER_ATTR = "gender";
    public static final String AADHAR_VTC_ATTR = "vtc";
    public static final String AADHAR_PO_ATTR = "po";
    public static final String AADHAR_DIST_ATTR = "dist";
    public static final String AADHAR_STATE_ATTR = "state";
    public static final String AADHAR_PC_ATTR = "pc";
    public static final String AADHAR_LOC_ATTR = "loc";
    /**
     * CO, PO and LOC have no column in the table built by onCreate, so no row can store them.
     */
    public static final String AADHAR_CO_ATTR = "co";
    public static final String AADHAR_ADDRESS_ATTR = "lm";
    public static final String AADHAR_CITY_ATTR = "subdist";

    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs for a new database file and again from onUpgrade after the drop. The id column is
        // the rowid alias, so SQLite assigns it on every insert, since inserts never supply it.
        db.execSQL("create table if not exists " + TABLE_NAME + "( " +
                KEY_ID + " INTEGER PRIMARY KEY NOT NULL, " +
                UID + " TEXT, " +
                NAME + " TEXT NOT NULL DEFAULT '', " +
                AADHAR_GENDER_ATTR + " TEXT '', " +
                AADHAR_YOB_ATTR + " TEXT '', " +
                AADHAR_STREET_ATTR + " TEXT '', " +
                AADHAR_ADDRESS_ATTR + " TEXT '', " +
                AADHAR_VTC_ATTR + " TEXT '', " +
                AADHAR_DIST_ATTR + " TEXT '', " +
                AADHAR_STATE_ATTR + " TEXT '', " +
                AADHAR_PC_ATTR + " TEXT '', " +
                AADHAR_CITY_ATTR + " TEXT '', " +
                RAWDATA + " TEXT NOT NULL DEFAULT '', " +
                TIMESTAMP + " TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All stored scans are lost here: the table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Adds one row per call with no check for an existing uid, so rescanning a card makes a second
     * row. The long timestamp goes into a TEXT column, where SQLite keeps its decimal digits as
     * text, and getData returns that string. The method returns true in every case.
     */
    public boolean insertQRScanResult(String uid, String name, String gender, String dob, String street, String address, String vtc, String dist, String state, String pc, String subdist, String rawdata, long timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValue = new ContentValues();

        contentValue.put(UID, uid);
        contentValue.put(NAME, name);
        contentValue.put(AADHAR_GENDER_ATTR, gender);
        contentValue.put(AADHAR_YOB_ATTR, dob);
        contentValue.put(AADHAR_STREET_ATTR, street);
        contentValue.put(AADHAR_ADDRESS_ATTR, address);
        contentValue.put(AADHAR_VTC_ATTR, vtc);
        contentValue.put(AADHAR_DIST_ATTR, dist);
        contentValue.put(AADHAR_STATE_ATTR, state);
        contentValue.put(AADHAR_PC_ATTR, pc);
        contentValue.put(AADHAR_CITY_ATTR, subdist);
        contentValue.put(RAWDATA, rawdata);
        contentValue.put(TIMESTAMP, timestamp);

        try {
            db.insert(TABLE_NAME, null, contentValue);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return true;
    }

    /**
     * Builds a new list on each call, so edits to the returned Users never reach the table. An
     * empty table gives an empty list. A failure midway prints the trace and returns the rows read
     * so far.
     */
    public ArrayList<User> getData() {

        ArrayList<User> userDataList = new ArrayList<>();
        Cursor res = null;
        try {
            String query = "select * from " + TABLE_NAME;
            SQLiteDatabase db = this.getReadableDatabase();
            res = db.rawQuery(query, null);
            User userData;

            // newest rows first
            if (res.getCount() > 0) {
                // Walks back from the last row. moveToPrevious on the first row leaves the cursor
                // before first, which ends the loop, so rows 1, 2, 3 come out as 3, 2, 1.
                res.moveToLast();
                while (!res.isBeforeFirst()) {

                    userData = new User();

                    userData.setuId(res.getString(res.getColumnIndex(UID)));
                    userData.setName(res.getString(res.getColumnIndex(NAME)));
                    userData.setAADHAR_GENDER_ATTR(res.getString(res.getColumnIndex(AADHAR_GENDER_ATTR)));
                    userData.setAADHAR_YOB_ATTR(res.getString(res.getColumnIndex(AADHAR_YOB_ATTR)));
                    userData.setAADHAR_STREET_ATTR(res.getString(res.getColumnIndex(AADHAR_STREET_ATTR)));
                    userData.setAADHAR_ADDRESS_ATTR(res.getString(res.getColumnIndex(AADHAR_ADDRESS_ATTR)));
                    userData.setAADHAR_VTC_ATTR(res.getString(res.getColumnIndex(AADHAR_VTC_ATTR)));
                    userData.setAADHAR_DIST_ATTR(res.getString(res.getColumnIndex(AADHAR_DIST_ATTR)));
                    userData.setAADHAR_STATE_ATTR(res.getString(res.getColumnIndex(AADHAR_STATE_ATTR)));
                    userData.setAADHAR_PC_ATTR(res.getString(res.getColumnIndex(AADHAR_PC_ATTR)));
                    userData.setAADHAR_CITY_ATTR(res.getString(res.getColumnIndex(AADHAR_CITY_ATTR)));
                    userData.setRawData(res.getString(res.getColumnIndex(RAWDATA)));
                    userData.setTimeStamp(res.getString(res.getColumnIndex(TIMESTAMP)));

                    userDataList.add(userData);
                    res.moveToPrevious();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (res != null) {
                res.close();
            }
        }
        return userDataList;
    }

    /**
     * Matches the uid column, not the id key, so every row with that uid is removed, duplicates
     * included.
     */
    public void deleteRecord(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, UID + "=?", new String[]{id});
    }

    public void ClearData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, but the table itself stays.
        db.delete(TABLE_NAME, null, null);
    }
}

/*
 * Stores quiz questions on the device in the SQLite database que_Real, spread over four tables: a
 * plain question table, an offline table of answered questions with sync and lifeline state, and
 * two saved-question tables, general and bet, that share one layout. Callers build the handler
 * with a Context, then each public method opens the writable database, runs one insert, select,
 * update or delete, and usually closes the connection. Readers map rows by column position, so
 * every index they use depends on the column order written in onCreate. Saved rows are written
 * with sync_status "0", and the saved-table readers return only rows still at 0.
 */
package com.solvavex.realcash.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvavex.realcash.Model.QuestionModel;
import com.solvavex.realcash.Model.QuestionSaveModel;
import com.solvavex.realcash.Model.QuestionServer;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 5;

    // Database Name
    private static final String DATABASE_NAME = "que_Real";

    // Table names
    private static final String TABLE_QUESTION = "question";
    /**
     * Holds one row per answered question with the user id, answer flag, sync status, level, date,
     * category and lifeline, read back by user in getAllCompleteQue.
     */
    private static final String TABLE_QUESTION_OFFNET = "question_offnet";
    /**
     * The saved and bet tables are built with the same column list in the same order, so their
     * readers use identical cursor indices.
     */
    private static final String SAVE_QUESTION = "question_save";
    private static final String BET_SAVE_QUESTION = "bet_question_save";

    private static final String KEY_ID = "id";
    private static final String KEY_QUE_ID = "que_id";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_OPTION_1 = "option1";
    private static final String KEY_OPTION_2 = "option2";
    private static final String KEY_OPTION_3 = "option3";
    private static final String KEY_OPTION_4 = "option4";
    private static final String KEY_CORRECT_ANS = "correct_ans";
    private static final String KEY_EXPLANATION = "explanation";
    /**
     * Stored as text; saved rows start as "0", and the saved-table readers select only rows whose
     * value is still 0.
     */
    private static final String KEY_SYNC = "sync_status";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_QUE_FLAG = "strquestionflag";
    private static final String KEY_LEVEL_ID = "strLevelid";
    private static final String KEY_FORMATTED_DATE = "formattedDate";
    /**
     * Holds the category id passed as categoryId to addQuestion_Offnet and addQuestion_Save;
     * getAllQue_Save and getAllQueTotal filter on it.
     */
    private static final String KEY_COIN_ID = "strQueCoinId";
    private static final String KEY_LIFELINE = "life_line";
    /**
     * Exists only in the saved and bet tables and is the language filter of their readers.
     */
    private static final String KEY_LANG ="key_lang";
    /**
     * Present in all four tables; the duplicate checks at the end of the class match saved and bet
     * rows on this value rather than on que_id.
     */
    private static final String KEY_QUE_NAME ="que_name";








    /**
     * Opens que_Real at version 5: SQLiteOpenHelper runs onCreate when the file does not exist yet
     * and onUpgrade when the stored version is lower, both on the first getWritableDatabase call
     * rather than here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All four CREATE statements share this one try, and the catch only prints the trace: if
        // one fails, for example because the question table already exists, the tables after it
        // are not created and the caller sees no error.
        try {

        // Column positions here are what getAllQue reads: 0 id, 1 que_id, 2 question, 3 to 6
        // option1 to option4, 7 correct_ans, 8 explanation, 9 que_name.
        String CREATE_QUESTION_TABLE = "CREATE TABLE " + TABLE_QUESTION + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUESTION + " TEXT," + KEY_OPTION_1 + " TEXT,"
                + KEY_OPTION_2 + " TEXT," + KEY_OPTION_3 + " TEXT," + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT," + KEY_EXPLANATION + " TEXT," +KEY_QUE_NAME+" TEXT"+ ")";
        db.execSQL(CREATE_QUESTION_TABLE);

        // user_id and sync_status sit between option1 and option2, at positions 4 and 5; the rest
        // run 6 to 8 option2 to option4, 9 correct_ans, 10 flag, 11 level id, 12 date, 13
        // category, 14 lifeline, 15 explanation, 16 que_name.
        String CREATE_QUESTION_TABLE_OFFNET = "CREATE TABLE " + TABLE_QUESTION_OFFNET + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUESTION + " TEXT," + KEY_OPTION_1 + " TEXT," + KEY_USERID + " TEXT," + KEY_SYNC + " TEXT,"
                + KEY_OPTION_2 + " TEXT," + KEY_OPTION_3 + " TEXT," + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT," + KEY_QUE_FLAG + " TEXT,"
                + KEY_LEVEL_ID + " TEXT," + KEY_FORMATTED_DATE + " TEXT,"
                + KEY_COIN_ID + " TEXT," + KEY_LIFELINE + " TEXT," + KEY_EXPLANATION + " TEXT," +KEY_QUE_NAME+" TEXT"+ ")";
        db.execSQL(CREATE_QUESTION_TABLE_OFFNET);

        // Positions: 0 id, 1 que_id, 2 que_name, 3 language, 4 question, 5 option1, 6 user_id, 7
        // sync_status, 8 to 10 option2 to option4, 11 correct_ans, 12 to 16 flag, level, date,
        // category, lifeline, 17 explanation.
        String CREATE_SAVED_QUESTION = "CREATE TABLE " + SAVE_QUESTION + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                + KEY_QUE_NAME + " TEXT," + KEY_LANG + " TEXT,"
                + KEY_QUESTION + " TEXT," + KEY_OPTION_1 + " TEXT," + KEY_USERID + " TEXT," + KEY_SYNC + " TEXT,"
                + KEY_OPTION_2 + " TEXT," + KEY_OPTION_3 + " TEXT," + KEY_OPTION_4 + " TEXT,"
                + KEY_CORRECT_ANS + " TEXT," + KEY_QUE_FLAG + " TEXT,"
                + KEY_LEVEL_ID + " TEXT," + KEY_FORMATTED_DATE + " TEXT,"
                + KEY_COIN_ID + " TEXT," + KEY_LIFELINE + " TEXT," + KEY_EXPLANATION + " TEXT"+ ")";
        db.execSQL(CREATE_SAVED_QUESTION);

            // Same column list and order as the saved table, which lets the four saved and bet
            // readers share one index mapping.
            String CREATE_SAVED_BET_QUESTION = "CREATE TABLE " + BET_SAVE_QUESTION + "("
                    + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUE_ID + " TEXT,"
                    + KEY_QUE_NAME + " TEXT," + KEY_LANG + " TEXT,"
                    + KEY_QUESTION + " TEXT," + KEY_OPTION_1 + " TEXT," + KEY_USERID + " TEXT," + KEY_SYNC + " TEXT,"
                    + KEY_OPTION_2 + " TEXT," + KEY_OPTION_3 + " TEXT," + KEY_OPTION_4 + " TEXT,"
                    + KEY_CORRECT_ANS + " TEXT," + KEY_QUE_FLAG + " TEXT,"
                    + KEY_LEVEL_ID + " TEXT," + KEY_FORMATTED_DATE + " TEXT,"
                    + KEY_COIN_ID + " TEXT," + KEY_LIFELINE + " TEXT," + KEY_EXPLANATION + " TEXT"+ ")";
            db.execSQL(CREATE_SAVED_BET_QUESTION);
        }catch (Exception e){e.printStackTrace();}
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
       try{ db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION);

        // The drops run whatever oldVersion and newVersion are, so any version change empties all
        // four tables; IF EXISTS keeps a drop from failing for a table that was never created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_OFFNET);

        db.execSQL("DROP TABLE IF EXISTS " + SAVE_QUESTION);

        // onCreate then rebuilds the four empty tables; it sits inside the same try, so an
        // exception from a drop skips the rebuild and is only printed.
        db.execSQL("DROP TABLE IF EXISTS " + BET_SAVE_QUESTION);


        // Create tables again
        onCreate(db);}catch (Exception e){e.printStackTrace();}
    }

    /**
     * Inserts one row into the question table without an id, so SQLite assigns the INTEGER PRIMARY
     * KEY as the rowid; nothing checks for an existing queId, so calling it twice with the same
     * queId stores two rows.
     */
    public void addQuestion(String queId, String question, String option1, String option2, String option3, String option4,
                            String correctAns, String explanation,String queName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, queId);
        values.put(KEY_QUESTION, question);
        values.put(KEY_OPTION_1, option1);
        values.put(KEY_OPTION_2, option2);
        values.put(KEY_OPTION_3, option3);
        values.put(KEY_OPTION_4, option4);
        values.put(KEY_CORRECT_ANS, correctAns);
        values.put(KEY_EXPLANATION, explanation);
        values.put(KEY_QUE_NAME, queName);

        // Inserting Row
        db.insert(TABLE_QUESTION, null, values);

        //2nd argument is String containing nullColumnHack
        if (db != null) {
            db.close(); // Closing database connection
        }
    }

    /**
     * Writes one answered question to the offline table with sync status, flag and lifeline as
     * given; updateAns, updateSyncAns and update_lifeLine later change them by que_id, and
     * updateAnsSync by current status.
     */
    public void addQuestion_Offnet(String queId, String question,
                                   String option1, String option2,
                                   String option3, String option4,
                                   String correctAns, String explanation,String syncstatus,
                                   String userid,String queFlag, String categoryId,
                                   String strLevelId, String strdate,
                                   String lifeline, String queName) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, queId);
        values.put(KEY_QUESTION, question);
        values.put(KEY_OPTION_1, option1);
        values.put(KEY_OPTION_2, option2);
        values.put(KEY_OPTION_3, option3);
        values.put(KEY_OPTION_4, option4);
        values.put(KEY_CORRECT_ANS, correctAns);
        values.put(KEY_EXPLANATION, explanation);
        values.put(KEY_SYNC, syncstatus);
        values.put(KEY_USERID, userid);
        values.put(KEY_QUE_FLAG, queFlag);
        // categoryId is written into the strQueCoinId column, position 13, which getAllCompleteQue
        // hands to setStrquestionc_id.
        values.put(KEY_COIN_ID, categoryId);
        values.put(KEY_LEVEL_ID, strLevelId);
        values.put(KEY_FORMATTED_DATE, strdate);
        values.put(KEY_LIFELINE, lifeline);
        values.put(KEY_QUE_NAME, queName);
        // Inserting Row
        db.insert(TABLE_QUESTION_OFFNET, null, values);

        //2nd argument is String containing nullColumnHack
        if (db != null) {
            db.close(); // Closing database connection
        }
    }
    // Getting all questions
    public List<QuestionModel> getAllQue() {
        List<QuestionModel> contactList = new ArrayList<QuestionModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_QUESTION;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty table, so the loop is skipped and an empty
            // list is returned; the same pattern holds in every reader below.
            do {
                QuestionModel contact = new QuestionModel();
                contact.setId(cursor.getString(0));
                contact.setQueId(cursor.getString(1));
                contact.setBrief_question(cursor.getString(2));
                contact.setOption1(cursor.getString(3));
                contact.setOption2(cursor.getString(4));
                contact.setOption3(cursor.getString(5));
                contact.setOption4(cursor.getString(6));
                contact.setCorrectAns(cursor.getString(7));
                contact.setExplaination(cursor.getString(8));
                contact.setQueName(cursor.getString(9));

                // Adding question to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return question list
        if (db != null) {
            db.close(); // Closing database connection
        }
        return contactList;
    }

    /**
     * Returns at most saved_que_limit saved questions, picked in random order, whose sync_status
     * is 0 and whose language and category equal the two filter arguments.
     */
    public List<QuestionSaveModel> getAllQue_Save(String saved_que_limit, String strFilterLangId, String categoryId) {
        List<QuestionSaveModel> contactList = new ArrayList<QuestionSaveModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + SAVE_QUESTION + " WHERE " + KEY_SYNC + " = " + 0 + " AND " + KEY_LANG + " = ? AND "+ KEY_COIN_ID + " = ? Order BY RANDOM() limit ?";

        // The literal 0 is compared with a TEXT column, so under SQLite column affinity it is
        // treated as the text '0' and rows written with "0" by addQuestion_Save match; the limit
        // is bound as a string, so a numeric string such as "10" yields up to ten rows.
        SQLiteDatabase db = this.getWritableDatabase();
        // Arguments must follow the order of the three placeholders: language, category id, limit.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{strFilterLangId, categoryId, saved_que_limit});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel contact = new QuestionSaveModel();
                contact.setId(cursor.getString(0));
                contact.setQueId(cursor.getString(1));
                contact.setQue_name(cursor.getString(2));
                contact.setQue_lang(cursor.getString(3));
                contact.setBrief_question(cursor.getString(4));
                contact.setOption1(cursor.getString(5));
                contact.setUser_id(cursor.getString(6));
                // Position 7 (sync_status) is skipped: option2 to option4 come from 8 to 10,
                // correct_ans from 11, explanation from 17, and the flag, level, date, category
                // and lifeline columns are not copied.
                contact.setOption2(cursor.getString(8));
                contact.setOption3(cursor.getString(9));
                contact.setOption4(cursor.getString(10));
                contact.setCorrectAns(cursor.getString(11));
                contact.setExplaination(cursor.getString(17));


                // Adding question to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return question list
        return contactList;
    }

    /**
     * Bet counterpart of getAllQue_Save: filters by sync 0 and language only, since bet rows carry
     * no category, and shuffles with RANDOM() before applying the limit.
     */
    public List<QuestionSaveModel> getAllQue_Save_Bet(String saved_que_limit, String strFilterLangId) {
        List<QuestionSaveModel> contactList = new ArrayList<QuestionSaveModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + BET_SAVE_QUESTION + " WHERE " + KEY_SYNC + " = " + 0 + " AND " + KEY_LANG + " = ? Order BY RANDOM() limit ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Two placeholders, bound in order: language, then the limit string.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{strFilterLangId, saved_que_limit});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel contact = new QuestionSaveModel();
                contact.setId(cursor.getString(0));
                contact.setQueId(cursor.getString(1));
                contact.setQue_name(cursor.getString(2));
                contact.setQue_lang(cursor.getString(3));
                contact.setBrief_question(cursor.getString(4));
                contact.setOption1(cursor.getString(5));
                contact.setUser_id(cursor.getString(6));
                contact.setOption2(cursor.getString(8));
                contact.setOption3(cursor.getString(9));
                contact.setOption4(cursor.getString(10));
                contact.setCorrectAns(cursor.getString(11));
                contact.setExplaination(cursor.getString(17));


                // Adding question to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return question list
        if (db != null) {
            db.close(); // Closing database connection
        }
        return contactList;
    }

    /**
     * Same filter as getAllQue_Save but without random order or limit, so it returns every
     * unsynced row for the language and category.
     */
    public List<QuestionSaveModel> getAllQueTotal( String strFilterLangId, String categoryId) {
        List<QuestionSaveModel> contactList = new ArrayList<QuestionSaveModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + SAVE_QUESTION + " WHERE " + KEY_SYNC + " = " + 0 + " AND " + KEY_LANG + " = ? AND "+ KEY_COIN_ID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{strFilterLangId, categoryId});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel contact = new QuestionSaveModel();

                // Mapping matches getAllQue_Save, so a change to the saved table layout has to be
                // mirrored in all four saved and bet readers.
                contact.setId(cursor.getString(0));
                contact.setQueId(cursor.getString(1));
                contact.setQue_name(cursor.getString(2));
                contact.setQue_lang(cursor.getString(3));
                contact.setBrief_question(cursor.getString(4));
                contact.setOption1(cursor.getString(5));
                contact.setUser_id(cursor.getString(6));
                contact.setOption2(cursor.getString(8));
                contact.setOption3(cursor.getString(9));
                contact.setOption4(cursor.getString(10));
                contact.setCorrectAns(cursor.getString(11));
                contact.setExplaination(cursor.getString(17));
                // Adding question to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        if (db != null) {
            db.close(); // Closing database connection
        }
        // return question list
        return contactList;
    }

    /**
     * Returns every unsynced bet row for the language with no limit, or an empty list when none
     * match.
     */
    public List<QuestionSaveModel> getAllQueTotal_Bet(String strFilterLangId) {
        List<QuestionSaveModel> contactList = new ArrayList<QuestionSaveModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + BET_SAVE_QUESTION + " WHERE " + KEY_SYNC + " = " + 0 + " AND " + KEY_LANG + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{strFilterLangId});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuestionSaveModel contact = new QuestionSaveModel();

                contact.setId(cursor.getString(0));
                contact.setQueId(cursor.getString(1));
                contact.setQue_name(cursor.getString(2));
                contact.setQue_lang(cursor.getString(3));
                contact.setBrief_question(cursor.getString(4));
                contact.setOption1(cursor.getString(5));
                contact.setUser_id(cursor.getString(6));
                contact.setOption2(cursor.getString(8));
                contact.setOption3(cursor.getString(9));
                contact.setOption4(cursor.getString(10));
                contact.setCorrectAns(cursor.getString(11));
                contact.setExplaination(cursor.getString(17));
                // Adding question to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        if (db != null) {
            db.close(); // Closing database connection
        }
        // return question list
        return contactList;
    }
    //Delete all Record
    public void deleteTable(){

        // Only the question table is cleared; a null where clause deletes every row, while this
        // table and the other three stay in place.
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_QUESTION, null, null);

        if (database != null) {
            database.close(); // Closing database connection
        }
    }

    //UPDATE SYNC STATUS
    public void updateAns(String questionflag, String sync_status, String que_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_FLAG, questionflag);
        values.put(KEY_SYNC, sync_status);

        // que_id has no unique constraint, so every offline row with this que_id is updated; when
        // none matches, zero rows change and the method does not look at the count update returns.
        db.update(TABLE_QUESTION_OFFNET, values, KEY_QUE_ID + "=?", new String[]{que_id});
        if (db != null) {
            db.close();
        }
    }

    /**
     * Resets to "0" every offline row whose sync_status currently equals status; for example
     * updateAnsSync("1") turns all rows at "1" back to "0", and rows at other values are left
     * alone.
     */
    public void updateAnsSync(String status) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SYNC, "0");
        database.update(TABLE_QUESTION_OFFNET, values, KEY_SYNC + "=?", new String[]{status});
        if (database != null) {
            database.close();
        }
    }

    //GET ALL DATA FROM OFFSYNC
    public ArrayList<QuestionServer> getAllCompleteQue(final String userId) {
        // Returns every offline row for the user regardless of sync status, mapped to
        // QuestionServer by position.
        ArrayList<QuestionServer> contactList = new ArrayList<QuestionServer>();

        String selectQuery = "SELECT  * FROM " + TABLE_QUESTION_OFFNET + " WHERE " + KEY_USERID + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{userId});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                    QuestionServer contact = new QuestionServer();

                    // Positions follow the offline table order: 4 user_id, 5 sync_status, 10 flag,
                    // 11 level id, 12 date, 13 category, 14 lifeline, 15 explanation, 16 que_name;
                    // the question text, option and answer columns are not read.
                    contact.setStrId(cursor.getString(0));
                    contact.setStrQueFlag(cursor.getString(10));
                    contact.setStrquestionid(cursor.getString(1));
                    contact.setStrsubllevelid(cursor.getString(11));
                    contact.setStrseenk_status(cursor.getString(5));
                    contact.setStrquestionc_id(cursor.getString(13));
                    contact.setStrquestiondate(cursor.getString(12));
                    contact.setStrUserId(cursor.getString(4));
                    contact.setStrLifeLine(cursor.getString(14));
                    contact.setStrEmail(cursor.getString(15));
                    contact.setStrQueName(cursor.getString(16));

                    // Adding question to list
                    contactList.add(contact);

            } while (cursor.moveToNext());
        }
        db.close();
        cursor.close();

        // return question list
        return contactList;
    }

    /**
     * Removes every saved row whose que_id matches, whatever its language or category; no matching
     * row is not an error.
     */
    public void deleteSaveRow(String queid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SAVE_QUESTION, KEY_QUE_ID + "=?", new String[]{queid});
        db.close();
    }

    /**
     * Bet-table version of deleteSaveRow, matching on que_id.
     */
    public void deleteSaveRow_Bet(String queid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(BET_SAVE_QUESTION, KEY_QUE_ID + "=?", new String[]{queid});
        db.close();
    }

    /**
     * Deletes every offline row with this que_id, after which getAllCompleteQue no longer returns
     * it.
     */
    public void deleteResponseOk(String strQueId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.delete(TABLE_QUESTION_OFFNET,KEY_QUE_ID + "=?", new String[]{strQueId});
        sqLiteDatabase.close();
    }

    /**
     * Overwrites only the lifeline column of the offline rows with this que_id.
     */
    public void update_lifeLine(String status, String que_Id){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LIFELINE, status);
        database.update(TABLE_QUESTION_OFFNET, values, KEY_QUE_ID + "=?", new String[]{que_Id});
        database.close();
        if (values != null) {
            values.clear();
        }
    }

    /**
     * Sets only sync_status of the offline rows with this que_id, leaving the flag untouched,
     * unlike updateAns.
     */
    public void updateSyncAns(String strstatus, String strquestionid) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SYNC, strstatus);
        database.update(TABLE_QUESTION_OFFNET, values, KEY_QUE_ID + "=?", new String[]{strquestionid});
        database.close();
        if (values != null) {
            values.clear();
        }
    }

    /**
     * Adds a question to the saved table with its language, user and category; the flag, level,
     * date and lifeline columns stay null.
     */
    public void addQuestion_Save(String queId,String strQue_Name, String question, String option1, String option2, String option3, String option4,
                            String correctAns, String explanation, String strQue_lang, String userId,String categoryId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, queId);
        values.put(KEY_QUE_NAME, strQue_Name);
        values.put(KEY_QUESTION, question);
        values.put(KEY_OPTION_1, option1);
        values.put(KEY_OPTION_2, option2);
        values.put(KEY_OPTION_3, option3);
        values.put(KEY_OPTION_4, option4);
        values.put(KEY_CORRECT_ANS, correctAns);
        values.put(KEY_EXPLANATION, explanation);
        values.put(KEY_COIN_ID, categoryId);
        // Forced to "0" so the row is returned by getAllQue_Save and getAllQueTotal; the category
        // written just above must equal the reader's categoryId for the row to match.
        values.put(KEY_SYNC, "0");
        values.put(KEY_LANG, strQue_lang);
        values.put(KEY_USERID, userId);

        // Inserting Row
        db.insert(SAVE_QUESTION, null, values);

        //2nd argument is String containing nullColumnHack
        if (db != null) {
            db.close(); // Closing database connection
        }

        if (values != null) {
            values.clear();
        }
    }

    /**
     * Same as addQuestion_Save for the bet table but without a category, so the strQueCoinId
     * column stays null.
     */
    public void addQuestion_Save_Bet(String queId,String strQue_Name, String question, String option1, String option2, String option3, String option4,
                                 String correctAns, String explanation, String strQue_lang, String userId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUE_ID, queId);
        values.put(KEY_QUE_NAME, strQue_Name);
        values.put(KEY_QUESTION, question);
        values.put(KEY_OPTION_1, option1);
        values.put(KEY_OPTION_2, option2);
        values.put(KEY_OPTION_3, option3);
        values.put(KEY_OPTION_4, option4);
        values.put(KEY_CORRECT_ANS, correctAns);
        values.put(KEY_EXPLANATION, explanation);
        // The bet readers filter only on this "0" and the language.
        values.put(KEY_SYNC, "0");
        values.put(KEY_LANG, strQue_lang);
        values.put(KEY_USERID, userId);

        // Inserting Row
        db.insert(BET_SAVE_QUESTION, null, values);

        //2nd argument is String containing nullColumnHack
        if (db != null) {
            db.close(); // Closing database connection
        }

        if (values != null) {
            values.clear();
        }
    }

    /**
     * Deletes the whole que_Real database file through the Context, which removes all four tables,
     * not just the bet table.
     */
    public void deleteDataBase_Bet(Context mContext){
        mContext.deleteDatabase(DATABASE_NAME);
    }

    /** True when the bet table already holds a question of this que_name. */
    public boolean CheckIsDataAlreadyInBetDB(String fieldValue) {
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT * FROM " + BET_SAVE_QUESTION + " WHERE " + KEY_QUE_NAME + " = ?", new String[]{fieldValue});
        // moveToFirst is true exactly when at least one bet row has this que_name.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    /**
     * Matches on que_name and category id, not que_id, and only in the saved table; the bet table is
     * not checked. Returns true when at least one row matches.
     */
    public boolean  CheckIsDataAlreadyInDBorNot(String fieldValue, String categoryId) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        String Query = "SELECT * FROM " + SAVE_QUESTION + " WHERE " + KEY_QUE_NAME + " = ? AND " +KEY_COIN_ID +" = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{fieldValue, categoryId});
        // For example, a saved row with que_name "Q1" in category "3" makes a call with ("Q1",
        // "3") true and one with ("Q1", "4") false.
        if(cursor.moveToFirst()){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
}

package com.hyphenate.easeui.utils.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.utils.DB.EaseDBConst.TABLES;
import com.hyphenate.easeui.utils.NetParams.KEY;

/**
 * The unique keys are what EaseDBImpl's replace calls collide on: a second write of the same IM
 * number, group user key, blocked group or expression url overwrites the row instead of adding one.
 */
public class EaseDBHelper extends SQLiteOpenHelper {

    public EaseDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES.IM_USERPIC_NICKNAME + " (" + KEY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY.User_Id + " TEXT, " + KEY.User_IM_Number + " TEXT UNIQUE, " + KEY.User_Name + " TEXT, "
                + KEY.User_Logo + " TEXT, User_Remark TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES.GROUP_USER + " (" + KEY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY.Group_User_Key + " TEXT UNIQUE, " + KEY.User_Id + " TEXT, " + KEY.User_Name + " TEXT, "
                + KEY.User_Logo + " TEXT, " + KEY.GroupId + " TEXT, " + KEY.User_IM_Number + " TEXT, "
                + KEY.GroupName + " TEXT, " + KEY.Time + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES.BLOCKED_GROUP + " (" + KEY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY.BLOCKED_GROUP_ID + " TEXT UNIQUE)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES.COLLECTED_EXPRESSION + " (" + KEY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY.EXPRESSION_URL + " TEXT UNIQUE, " + KEY.EXPRESSION_WIDTH + " TEXT, " + KEY.EXPRESSION_HEIGHT + " TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLES.GROUP_MEMBERS_INFO + " (" + KEY._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY.GroupId + " TEXT UNIQUE, " + KEY.USER_LOGOS + " TEXT, " + KEY.USER_NAMES + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}

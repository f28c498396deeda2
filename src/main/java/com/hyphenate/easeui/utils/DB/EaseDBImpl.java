/*
 * Reads and writes the local SQLite tables for IM user profiles, group users, blocked groups,
 * collected expressions and per-group member summaries. A single lazily built instance owns one
 * EaseDBHelper, and every public method is synchronized on that instance, so calls from different
 * threads run one at a time. Each method opens the database, wraps its work in a transaction,
 * marks it successful, ends it and closes the database before returning, so no cursor or
 * connection is handed to the caller. Private convert methods turn cursor rows into beans, looking
 * columns up by the NetParams.KEY names.
 */
package com.hyphenate.easeui.utils.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.bean.GroupMemberInfo;
import com.hyphenate.easeui.utils.DB.EaseDBConst.TABLES;
import com.hyphenate.easeui.utils.NetParams;
import com.hyphenate.easeui.utils.NetParams.KEY;

import java.util.ArrayList;
import java.util.List;

public class EaseDBImpl {
	/**
	 * Built on the first getInstance call and never reset by this class, so all callers share one
	 * helper.
	 */
	private static EaseDBImpl instance;
	EaseDBHelper helper;
	private EaseDBImpl() {

		// The first getInstance call needs EaseUI to already hold a context, because the helper is
		// built from it here.
		helper = new EaseDBHelper(EaseUI.getInstance().getContext(),
				EaseDBConst.DATABASE_NAME, null, EaseDBConst.DATABASE_VERSION);
	}

	/**
	 * The class-level lock stops two threads from each building an instance when they race on
	 * first use.
	 */
	public static synchronized EaseDBImpl getInstance() {
		if (instance == null) {
			instance = new EaseDBImpl();
		}
		return instance;
	}
	
	

	public void addUpdateIMUser(IMUserlogoNicknameInfo user){

	}

	/**
	 * 增加或者更新IM number对应的头像和昵称,有就更新,没有就增加
	 * @param User_Id
	 * @param User_IM_Number
	 * @param User_Name
	 * @param User_Logo
     */
	public synchronized void replaceIMUser(String User_Id, String User_IM_Number, String User_Name, String User_Logo, String User_Remark) {
		// Writes all five columns with db.replace, which runs INSERT OR REPLACE. A row that
		// collides with a uniqueness constraint of the table is deleted and written again whole,
		// and otherwise a new row is added. A null User_Remark is stored as null, so it does not
		// keep an earlier remark.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(NetParams.KEY.User_Id, User_Id);
		values.put(NetParams.KEY.User_IM_Number, User_IM_Number);
		values.put(NetParams.KEY.User_Name, User_Name);
		values.put(NetParams.KEY.User_Logo, User_Logo);
		values.put("User_Remark", User_Remark);
		db.replace(TABLES.IM_USERPIC_NICKNAME, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
    /**
     * Performs the same write as the five-argument overload, with every value taken from
     * iim.result, which must be non-null.
     */
    public synchronized void replaceIMUser(IIMUserlogoNicknameEntity iim){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(NetParams.KEY.User_Id, iim.result.User_Id);
        values.put(NetParams.KEY.User_IM_Number, iim.result.User_IM_Number);
        values.put(NetParams.KEY.User_Name, iim.result.User_Name);
        values.put(NetParams.KEY.User_Logo, iim.result.User_Logo);
		values.put("User_Remark", iim.result.User_Remark);
        db.replace(TABLES.IM_USERPIC_NICKNAME, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

	/**
	 * 更新IM number对应的备注
	 * @param User_Remark
	 * @param User_IM_Number
	 */
	public synchronized void updateIMUserRemark(String User_Remark, String User_IM_Number) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("User_Remark", User_Remark);
		// String.valueOf turns a null number into the text "null", so a null argument only matches
		// rows whose number is that literal text.
		String[] args = {String.valueOf(User_IM_Number)};
		// Only the remark column changes. If no row has this number, nothing is written, since
		// update never inserts.
		db.update(TABLES.IM_USERPIC_NICKNAME, values, "User_IM_Number = ?", args);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}
    /**
     * 根据IM Number查本地数据库获取用户信息
     * @return
     */
    public synchronized IMUserlogoNicknameInfo queryUserByIMLocal(String user_im_number) {

        SQLiteDatabase db = helper.getReadableDatabase();

        IMUserlogoNicknameInfo info = null;
        db.beginTransaction();
        String where = "User_IM_Number"+" = ?";
        // Uses the same String.valueOf conversion as updateIMUserRemark, so a null number is
        // looked up as "null".
        Cursor cursor = db.query(TABLES.IM_USERPIC_NICKNAME,null, where, new String[]{String.valueOf(user_im_number)}, null, null, null);
        // Only the first matching row is read. With no match, the method returns null.
        if(cursor.moveToFirst()){
            info = convertCursorToIMUser(cursor);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return info;
    }
    private IMUserlogoNicknameInfo convertCursorToIMUser(Cursor cursor) {
        IMUserlogoNicknameInfo info = new IMUserlogoNicknameInfo();
        // These four columns are assumed present, because getColumnIndex gives -1 for a missing
        // name and getString cannot read index -1.
        info.User_Id = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Id));
        info.User_IM_Number = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_IM_Number));
        info.User_Name = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Name));
        info.User_Logo = cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Logo));
        // 旧版本的表可能没有备注列
        int col = cursor.getColumnIndex("User_Remark");
        if (col != -1){
        	info.User_Remark = cursor.getString(col);
		}
        return info;
    }

	/**
	 * 根据IM number和群id查本地群成员信息
	 * @param im_num
	 * @param groupid
	 * @return
	 */
	public synchronized EaseGroupUserInfo getGroupUserLocal(String im_num, String groupid) {
		EaseGroupUserInfo groupUser = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		String where = NetParams.KEY.Group_User_Key + " = ?";
		// The key column is matched against the IM number followed directly by the group id, with
		// no separator. For example, "u1" and "g9" are looked up as "u1g9".
		Cursor cursor = db.query(TABLES.GROUP_USER, null, where, new String[]{im_num + groupid}, null, null, null);
		// Reads only the first matching row. The method returns null when the group user is not
		// stored.
		if(cursor.moveToFirst()){
			groupUser = convertCursorToGroupUser(cursor);
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return groupUser;
	}

	/**
	 * Copies seven columns into a new EaseGroupUserInfo, and every one of them must exist in
	 * GROUP_USER for the lookup to succeed.
	 */
	private EaseGroupUserInfo convertCursorToGroupUser(Cursor cursor) {
		EaseGroupUserInfo groupUser = new EaseGroupUserInfo();
		groupUser.setUser_Id(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Id)));
		groupUser.setUser_Name(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Name)));
		groupUser.setUser_Logo(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_Logo)));
		groupUser.setGroupId(cursor.getString(cursor.getColumnIndex(NetParams.KEY.GroupId)));
		groupUser.setUser_IM_Number(cursor.getString(cursor.getColumnIndex(NetParams.KEY.User_IM_Number)));
		groupUser.setGroupName(cursor.getString(cursor.getColumnIndex(NetParams.KEY.GroupName)));
		groupUser.setTime(cursor.getString(cursor.getColumnIndex(NetParams.KEY.Time)));
		return groupUser;
	}


	/**
	 * 增加一个被屏蔽的群
	 * @param groupId
	 */
	public synchronized void addBlockedGroupId(String groupId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(KEY.BLOCKED_GROUP_ID, groupId);
		// Whether adding the same id twice leaves one row or two depends on the uniqueness
		// constraints of BLOCKED_GROUP, since replace only removes a row that conflicts.
		db.replace(TABLES.BLOCKED_GROUP, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 得到所有被屏蔽的群
	 * @return
	 */
	public synchronized List<String> getAllBlockedGroupIds() {
		List<String> groupIds = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		// Scans the whole table. When no group is blocked, the caller gets an empty list, not
		// null.
		Cursor cursor = db.query(TABLES.BLOCKED_GROUP, null, null, null, null, null, null);
		while(cursor.moveToNext()) {
			groupIds.add(cursor.getString(cursor.getColumnIndex(KEY.BLOCKED_GROUP_ID)));
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return groupIds;
	}

	/**
	 * 删除屏蔽的群
	 * @param groupId
	 */
	public synchronized void deleteBlockedGroupId(String groupId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		// Deleting an id that is not stored removes nothing and raises no error.
		db.delete(TABLES.BLOCKED_GROUP, KEY.BLOCKED_GROUP_ID + " = ?", new String[]{groupId});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 收藏表情
	 * @param url
	 * @param width
	 * @param height
	 */
	public synchronized void addExpression(String url, String width, String height) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(KEY.EXPRESSION_URL, url);
		values.put(KEY.EXPRESSION_WIDTH, width);
		values.put(KEY.EXPRESSION_HEIGHT, height);
		// Width and height are stored as the strings given. As with blocked groups, a repeated url
		// replaces its row only if the table declares url unique.
		db.replace(TABLES.COLLECTED_EXPRESSION, null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 删除收藏的表情
	 * @param url
	 */
	public synchronized void deleteExpression(String url) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		db.delete(TABLES.COLLECTED_EXPRESSION, KEY.EXPRESSION_URL + " = ?", new String[]{url});
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 删除收藏的表情
	 * @param expressions
	 */
	public synchronized void deleteExpressions(List<CollectedExpressionBean> expressions) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		// Builds one placeholder per expression. For two expressions, sb becomes ",?,?", and the
		// clause ends as "expression_url in (?,?)" with the two urls as arguments, in list order.
		String sql = KEY.EXPRESSION_URL + " in ";
		sql += "(";
		StringBuilder sb = new StringBuilder();
		List<String> args = new ArrayList<>();
		for(CollectedExpressionBean expression : expressions) {
			sb.append(",?");
			args.add(String.valueOf(expression.getUrl()));
		}
		// replaceFirst drops only the leading comma. For an empty list the clause becomes
		// "expression_url in ()" with no arguments.
		sql += sb.toString().replaceFirst(",","");
		sql += ")";
		db.delete(TABLES.COLLECTED_EXPRESSION, sql, args.toArray(new String[0]));
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * 根据url判断是否已经收藏了表情
	 * @param url
	 * @return
	 */
	public synchronized CollectedExpressionBean queryExpressionByUrl(String url) {
		CollectedExpressionBean expressionBean = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.query(TABLES.COLLECTED_EXPRESSION, null, KEY.EXPRESSION_URL + " = ?", new String[]{url}, null, null, null);
		// Reads only the first row with this url. A null result means the url is not collected.
		if(cursor.moveToFirst()){
			expressionBean = new CollectedExpressionBean();
			expressionBean.setUrl(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_URL)));
			expressionBean.setWidth(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_WIDTH)));
			expressionBean.setHeight(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_HEIGHT)));
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return expressionBean;
	}

	/**
	 * 查询所有收藏的表情
	 * @return
	 */
	public synchronized List<CollectedExpressionBean> getAllCollectedExpression() {
		// Returns every collected expression as a full bean, or an empty list if none are stored.
		List<CollectedExpressionBean> beans = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.query(TABLES.COLLECTED_EXPRESSION, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			beans.add(convertCursorToExpressionBean(cursor));
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return beans;
	}


	/**
	 * 查询所有收藏的表情的urls
	 * @return
	 */
	public synchronized List<String> getAllCollectedExpressionUrls() {
		// Scans the same whole table as getAllCollectedExpression but keeps only the url of each
		// row.
		List<String> urls = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();
		Cursor cursor = db.query(TABLES.COLLECTED_EXPRESSION, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			urls.add(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_URL)));
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return urls;
	}

	/**
	 * getAllCollectedExpression uses this converter, and queryExpressionByUrl copies the same
	 * three columns inline.
	 */
	private CollectedExpressionBean convertCursorToExpressionBean(Cursor cursor) {
		CollectedExpressionBean bean = new CollectedExpressionBean();
		bean.setUrl(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_URL)));
		bean.setWidth(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_WIDTH)));
		bean.setHeight(cursor.getString(cursor.getColumnIndex(KEY.EXPRESSION_HEIGHT)));
		return bean;
	}

	/**
	 * 查询所有群成员IM 昵称和头像
	 */
	public synchronized GroupMemberInfo queryGroupMemberInfoByIMLocal(String group_id) {

		SQLiteDatabase db = helper.getReadableDatabase();
		db.beginTransaction();

		GroupMemberInfo info = null;
		// Reads at most the first row for the group, and String.valueOf turns a null id into the
		// text "null".
		String where = "GroupId"+" = ?";
		Cursor cursor = db.query(TABLES.GROUP_MEMBERS_INFO,null, where, new String[]{String.valueOf(group_id)}, null, null, null);
		if(cursor.moveToFirst()){
			info = convertCursorToGroupMemberInfo(cursor);
		}
		cursor.close();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return info;
	}

	/**
	 * Copies only the names and logos columns, each a single string for the whole group. GroupId
	 * is left unset on the result.
	 */
	private GroupMemberInfo convertCursorToGroupMemberInfo(Cursor cursor) {
		GroupMemberInfo memberInfo = new GroupMemberInfo();
		memberInfo.setUser_Names((cursor.getString(cursor
				.getColumnIndex(NetParams.KEY.USER_NAMES))));
		memberInfo.setUser_Logos((cursor.getString(cursor
				.getColumnIndex(NetParams.KEY.USER_LOGOS))));

		return memberInfo;
	}
}

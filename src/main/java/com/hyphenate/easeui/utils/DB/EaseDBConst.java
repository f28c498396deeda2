/*
 * Holds the database file name and schema version that EaseDBImpl passes to its EaseDBHelper. It
 * also holds the table names that every EaseDBImpl query and write uses through TABLES.
 */
package com.hyphenate.easeui.utils.DB;

public class EaseDBConst {
	public static final int DATABASE_VERSION = 8;
	public static final String DATABASE_NAME = "EaseUserDB";
	public interface TABLES {
		public static final String PHONE_CONTACTS="PHONE_CONTACTS";
		public static final String GROUP_USER="GROUP_USER";
		public static final String STEP="step";
		public static final String LOGIN_USER_INFO="LOGIN_USER_INFO";
		public static final String IM_USERPIC_NICKNAME="IM_USERPIC_NICKNAME";
		public static final String BLOCKED_GROUP="BLOCKED_GROUP";//屏蔽群组表名称
		public static final String COLLECTED_EXPRESSION="COLLECTED_EXPRESSION";//收藏的表情表名称
		public static final String GROUP_MEMBERS_INFO="GROUP_MEMBER_INFO";//所有群成员信息
	}

}

/*
 * Groups string constants: a server host under URL and, under KEY, the column names. EaseDBImpl
 * uses these both as ContentValues keys and in where clauses, so renaming one changes which column
 * is read or written.
 */
package com.hyphenate.easeui.utils;

/**
 * 记录String类型的key和url
 */

public class NetParams {
	public interface URL {
		String HOST_URL="http://203.0.113.10:8090";

	}
	
	public interface KEY {
		//群组
		public static final String _ID="_id",Group_User_Key="Group_User_Key", User_Id="User_Id", User_Logo="User_Logo", User_Name="User_Name", User_IM_Number="User_IM_Number", GroupName="GroupName", Time="Time", GroupId="GroupId";
		public static final String curDate="curDate",totalSteps="totalSteps";
		public static final String BLOCKED_GROUP_ID="blocked_group_id";

		public static final String EXPRESSION_URL = "expression_url";
		public static final String EXPRESSION_WIDTH = "expression_width";
		public static final String EXPRESSION_HEIGHT = "expression_height";

		public static final String USER_LOGOS = "User_Logos";
		public static final String USER_NAMES = "User_Names";
		
	}

}

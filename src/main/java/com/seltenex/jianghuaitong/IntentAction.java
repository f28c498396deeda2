/*
 * Holds the constants that the app's screens use when they start one another. ACTION holds Intent
 * action strings, EXTRAS holds Intent extra keys, CODE holds request codes and VALUES holds marker
 * strings. A sender builds an Intent with an ACTION string and puts data under EXTRAS keys. If it
 * needs an answer, it starts the target with a CODE number, and the receiver reads the data back
 * under the same keys. Nothing here holds state or runs code. Every member is a compile-time
 * constant that Java copies into each class that uses it, so a changed value only reaches the
 * classes that are compiled again.
 */
package com.seltenex.jianghuaitong;

/**
 * 声明常用的Intent－Action字符串
 */
public class IntentAction {

    /**
     * Action strings for implicit Intents. Interface fields are implicitly public static final.
     * For Android to resolve such an Intent, the string must match, character for character, an
     * action declared in the target's intent filter, so a value and its filter entry must change
     * together. The prefixes are not uniform: android.intent.action.xiangyu_,
     * android.intent.xiangyu_action_ (with an underscore or a dot after it),
     * android.intent.action.activity.me. and plain android.intent.action. all appear. Copy a value
     * as written rather than rebuilding it from a pattern.
     */
    public interface ACTION {

        // 用户登录
        String ACTION_LOGIN = "android.intent.action.xiangyu_login";
        // 首页用户选择设置(设置和我的服务共用)
        String ACTION_SETTINGS = "android.intent.action.xiangyu_settings";
        // 人员添加/编辑
        String ACTION_ADD_EDIT_EMP = "android.intent.action.xiangyu_edit_emp";
        // 部门添加
        String ACTION_ADD_DEPT = "android.intent.action.xiangyu_add_dept";
        // 部门编辑
        String ACTION_EDIT_DEPT = "android.intent.action.xiangyu_edit_dept";
        // 人员选择
        String ACTION_SELECT_CONTACT = "android.intent.action.xiangyu_select_contact";
        // 提交公司信息
        String ACTION_COMMIT_COMPANY_INFO = "android.intent.action.xiangyu_commit_companyinfo";

        // 展示公司信息
        String ACTION_SHOW_COMPANY_INFO = "android.intent.action.xiangyu_show_companyinfo";
        // 我的服务
        String ACTION_MY_SERVICE = "android.intent.action.xiangyu_my_service";

        /**
         * Its value differs from ACTION_COMMIT_COMPANY_INFO only in personalinfo versus
         * companyinfo, so the two are easy to swap by mistake when editing a filter.
         */
        String ACTION_COMMIT_PERSONAL_INFO = "android.intent.action.xiangyu_commit_personalinfo";
        // 个人资料编辑
        String ACTION_PERSONAL_EDIT = "android.intent.action.xiangyu_personal_edit";
        // 公司管理入口
        String ACTION_MANAGE_ENTRANCE = "android.intent.action.xiangyu_manage_entrance";

        // 组织与员工管理,人员查询
        String ACTION_STRUCTURE = "android.intent.action.xiangyu_structure";

        // 组织与员工管理,组织维护
        String ACTION_STRUCTURE_MANAGE = "android.intent.action.xiangyu_structure_manage";

        /**
         * Both values use the android.intent.action.xiangyu_ prefix, and each differs from the
         * other only in its middle word, so check the exact string when matching them to a filter.
         */
        String ACTION_NEW_NUM = "android.intent.action.xiangyu_new_num";
        String ACTION_TEL_NUM = "android.intent.action.xiangyu_tel_num";
        // 账号安全
        String ACTION_ACCOUNT_SECURITY = "android.intent.action.xiangyu_account_security";
        // 关于
        String ACTION_ABOUT_SS = "android.intent.action.xiangyu_about_ss";
        // 注册-输入手机号
        String ACTION_REGIST = "android.intent.action.xiangyu_regist_validatenum";
        // 重置密码
        String ACTION_RESET_PASSWORD = "android.intent.action.xiangyu_reset_password";
        // 找回密码
        String ACTION_RETRIEVE_PASSWORD = "android.intent.action.xiangyu_retrieve_password";
        // 更换手机-验证原手机号
        String ACTION_UPDATE_NUM_VERIFY = "android.intent.action.xiangyu_update_num_verify";
        // 更换手机-设置密码
        String ACTION_UPDATE_NUM_SET_PASS = "android.intent.action.xiangyu_update_num_set_pass";
        // 通话记录
        String ACTION_CALLS_RECORDS = "android.intent.xiangyu_action_calls_records";
        // 一进来就快速选择联系人界面(主要用于通话和电话)
        String ACTION_SELECT_CONTACT_FIRST = "android.intent.action.xiangyu_select_contact_first";

        // 群组信息
        String ACTION_GROUP_INFO = "android.intent.action.xiangyu_group_info";

        // 常用联系人
        String TOP_CONTACTS = "android.intent.action.xiangyu_top_contacts";

        // 群成员
        String ACTION_GROUP_MEMBERS = "android.intent.action.xiangyu_group_members";
        // 手机通讯录
        String PHONE_CONTACTS = "android.intent.action.xiangyu_phone_contacts";
        // 查看用户资料
        String ACTION_CONTACT_DETAIL = "android.intent.action.contact_detail";

        // 我的群组
        String ACTION_MY_GROUPS = "android.intent.action.xiangyu_my_groups";

        // 搜索联系人
        String ACTION_CONTACT_SEARCH = "android.intent.action.xiangyu_contact_search";

        // 首页里面通信录权限信息选择
        String ACTION_MANAGE_SELECT = "android.intent.action.xiangyu_manage_select";
        // 选择部门
        String ACTION_SELECT_DEPT = "android.intent.action.xiangyu_select_dept";
        // 动态可见范围选择
        String ACTION_DYNAMIC_VISIBILITY = "android.intent.action.xiangyu_dynamic_visibility";
        // 发现里面Web页面
        String ACTION_WEB_VIEW = "android.intent.action.xiangyu_web_view";
        // Web页面
        String ACTION_WEBVIEW = "android.intent.xiangyu_action_wv";

        // 加入群验证列表
        String ACTION_GROUP_APL_LIST = "android.intent.action.group_apl_list";
        // 加入好友验证列表
        String ACTION_FRIEND_APL_LIST = "android.intent.action.xiangyu_friend_apl_list";
        // 添加好友
        String ACTION_FRIEND_ADD = "android.intent.action.xiangyu_friend_add";
        // 通过账号添加联系人
        String ACTION_XIANGYU_FRIEND_ADD = "android.intent.xiangyu_action_xiangyu_friend_add";
        // 好友列表
        String ACTION_SS_FRIEND = "android.intent.action.xiangyu_ss_friend";
        // 好友选择
        String ACTION_SS_FRIEND_SELECT = "android.intent.action.xiangyu_ss_friend_select";
        // 加入群入口app内部的列表
        String ACTION_JOIN_APPLICATION_LIST = "android.intent.action.xiangyu_join_application_list";
        /**
         * The value has a dot after xiangyu_action (xiangyu_action.add_new_customer), while
         * ACTION_CUSTOMER_LIST below uses an underscore; the intent filter must carry the dot form
         * exactly for this action to resolve.
         */
        String ACTION_ADD_NEW_CUSTOMER = "android.intent.xiangyu_action.add_new_customer";
        // 客户列表
        String ACTION_CUSTOMER_LIST = "android.intent.xiangyu_action_customer_list";
        // 客户详情
        String ACTION_CUSTOMER_DETAIL = "android.intent.xiangyu_action.customer_detail";

        // 选择地址
        String ACTION_SELECT_ADDR = "android.intent.action.xiangyu_select_addr";
        // 用户首页动态（包含跳转到自己资料页面的处理)
        String ACTION_USER_DYNAMIC = "android.intent.action.xiangyu_user_dynamic";
        // 发布动态
        String ACTION_PUBLISH_DYNAMIC = "android.intent.action.xiangyu_publish_dynamic";
        // 首页
        String ACTION_HOME = "android.intent.action.xiangyu_home";

        // 跳转到百度地图选择地址界面
        String ACTION_SEL_BAIDU_ADDR = "android.intent.action.xiangyu_sel_baidu_addr";

        // 用户登录检测用户手机号是否注册(第三方用户)
        String ACTION_THIRD_PARTY_USER_REGIST = "android.intent.xiangyu_action_third_party_user_regist";

        // 添加客户跟踪记录
        String ACTION_ADD_CUSTOMER_TRACKING = "android.intent.xiangyu_action_add_customer_tracking";

        // 添加新的日程
        String ACTION_ADD_NEW_SCHEDULE = "android.intent.xiangyu_action_add_new_schedule";

        // 选择呼叫类型
        String ACTION_SEL_CALL_TYPE = "android.intent.xiangyu_action_sel_call_type";

        // 客户跟踪列表
        String ACTION_CUSTOMER_TRACKING_LIST = "android.intent.xiangyu_action_customer_tracking_list";

        // 日程详情
        String ACTION_SCHEDULE_DETAIL = "android.intent.xiangyu_action_schedule_detail";
        // 日程展示
        String ACTION_SCHEDULE_SHOW = "android.intent.xiangyu_action_schedule_show";

        // 跟踪方式
        String ACTION_TRACKING_WAY = "android.intent.xiangyu_action_tracking_way";
        // 转发选择联系人界面
        String ACTION_SELECT_FORWARD_CONTACT = "android.intent.action.xiangyu_select_forward_contact";
        // 扫描二维码
        String ACTION_SCAN_QR_CODE = "android.intent.action.xiangyu_scan_qr_code";
        // 我的二维码
        String ACTION_QR_CODE = "android.intent.action.xiangyu_qr_code";
        // 公司二维码
        String ACTION_COMPANY_QR_CODE = "android.intent.action.xiangyu_company_qr_code";
        // 职位相关
        String ACTION_JOB_RELATED = "android.intent.action.xiangyu_job_related";

        // 通知公告列表
        String ACTION_NOTICE_LIST = "android.intent.action.xiangyu_notice_list";
        // 公告详情
        String ACTION_NOTICE_DETAIL = "android.intent.action.xiangyu_notice_detail";
        // 公告添加
        String ACTION_NOTICE_ADD = "android.intent.action.xiangyu_notice_add";
        // 请假单列表
        String ACTION_ASK_FOR_LEAVE_LIST = "android.intent.action.xiangyu_ask_for_leave_list";
        // 请假单
        String ACTION_ASK_FOR_LEAVE = "android.intent.action.xiangyu_ask_for_leave";
        // 新建群
        String ACTION_CREATE_NEW_GROUP = "android.intent.action.xiangyu_create_new_group";

        // 出差单
        String ACTION_BUSINESS_TRAVEL = "android.intent.action.xiangyu_business_travel";
        // 出差单list
        String ACTION_BUSINESS_TRAVEL_LIST = "android.intent.action.xiangyu_business_travel_list";

        // 出差单detail
        String ACTION_APL_BUSI_TRAVEL_DETAIL = "android.intent.action.xiangyu_apl_busi_travel_detail";
        // 请假单detail
        String ACTION_APL_ASK_FOR_LEAVE_DETAIL = "android.intent.action.xiangyu_apl_ask_for_leave_detail";

        // 外出单
        String ACTION_BUSINESS_OUT = "android.intent.action.xiangyu_business_out";
        // 外出单list
        String ACTION_BUSINESS_OUT_LIST = "android.intent.action.xiangyu_business_out_list";
        // 外出签退
        String ACTION_LEAVE_JOB = "android.intent.action.xiangyu_leave_job";
        // 外出签退报告
        String ACTION_LEAVE_JOB_LIST = "android.intent.action.xiangyu_leave_job_list";

        // 外出单detail
        String ACTION_APL_BUSI_OUT_DETAIL = "android.intent.action.xiangyu_apl_busi_out_detail";
        // 外出签退detail
        String ACTION_APL_LEAVE_JOB_DETAIL = "android.intent.action.xiangyu_apl_leave_job_detail";

        // 消息中转页面
        String ACTION_CHAT = "android.intent.action.xiangyu_chat";
        // 我的考勤
        String ACTION_MY_CHECK_IN = "android.intent.action.xiangyu_my_check_in";
        // 签到
        String ACTION_CHECK_IN = "android.intent.action.xiangyu_check_in";

        /**
         * Shares the xiangyu_check_in stem with ACTION_CHECK_IN and differs from it only by the
         * _detail suffix, so a filter for one does not match the other.
         */
        String ACTION_CHECK_IN_DETAIL = "android.intent.action.xiangyu_check_in_detail";

        // 考勤设置
        String ACTION_ATTENDANCE_SETTINGS = "android.intent.action.xiangyu_attendance_settings";

        // 团队信息
        String ACTION_ATTENDANCE_TEAM_ADD = "android.intent.action.xiangyu_attendance_team_add";

        // 日期选择
        String ACTION_ATTENDANCE_DATETIME_SEL = "android.intent.action.xiangyu_attendance_datetime_sel";

        // 一般编辑
        String ACTION_NOMAL_EDIT = "android.intent.action.xiangyu_nomal_edit";

        // 考勤
        String ACTION_ATTENDANCE = "android.intent.action.xiangyu_attendance";
        // 工资条入口
        String ACTION_PAYROLL = "android.intent.action.xiangyu_payroll";
        // 我的审批列表(请假单,出差单等单据)
        String ACTION_APL_LIST_ASK_FOR_LEAVE = "android.intent.action.xiangyu_apl_list_ask_for_leave";
        /**
         * These join ACTION_APL_LIST_ASK_FOR_LEAVE as the approval-list entry points, one action
         * string per form type: business travel, reimbursement, going out and signing out. Each
         * value is distinct, so each list screen needs its own filter entry.
         */
        String ACTION_APL_LIST_BUSINESS_TRAVEL = "android.intent.action.xiangyu_apl_list_business_travel";
        String ACTION_APL_LIST_REIMBURSEMENT = "android.intent.action.xiangyu_apl_list_reimbursement";
        String ACTION_APL_LIST_BUSI_OUT = "android.intent.action.xiangyu_apl_list_busi_out";
        String ACTION_APL_LIST_LEAVE_JOB = "android.intent.action.xiangyu_apl_list_leave_job";
        /**
         * The approval list of forms copied to the current user; unlike the five above, it is
         * keyed by the copy relation rather than by form type.
         */
        String ACTION_APL_LIST_COPY_TO_ME = "android.intent.action.xiangyu_apl_list_copy_to_me";

        // 添加日报
        String ACTION_DAILY_REPORT = "android.intent.action.xiangyu_daily_report";
        // 日报列表
        String ACTION_DAILY_REPORT_LIST = "android.intent.action.xiangyu_daily_report_list";
        // 日报详情
        String ACTION_DAILY_REPORT_DETAIL = "android.intent.action.xiangyu_daily_report_detail";

        // 添加周报
        String ACTION_WEEKLY_REPORT = "android.intent.action.xiangyu_weekly_report";
        // 周报列表
        String ACTION_WEEKLY_REPORT_LIST = "android.intent.action.xiangyu_weekly_report_list";
        // 周报详情
        String ACTION_WEEKLY_REPORT_DETAIL = "android.intent.action.xiangyu_weekly_report_detail";

        // 添加月报
        String ACTION_MONTHLY_REPORT = "android.intent.action.xiangyu_monthly_report";
        // 月报列表
        String ACTION_MONTHLY_REPORT_LIST = "android.intent.action.xiangyu_monthly_report_list";
        // 月报详情
        String ACTION_MONTHLY_REPORT_DETAIL = "android.intent.action.xiangyu_monthly_report_detail";

        // 新报销单
        String ACTION_REIMBURSEMENT = "android.intent.action.xiangyu_reimbursement";
        // 新报销单详情
        String ACTION_APL_REIMBURSEMENT_DETAIL = "android.intent.action.xiangyu_apl_reimbursement_detail";

        // 报销单list(含搜索功能)
        String ACTION_REIMBURSEMENT_LIST = "android.intent.action.xiangyu_reimbursement_list";

        // 发送好友请求
        String ACTION_SEND_FRIEND_REQUEST = "android.intent.action.xiangyu_send_friend_request";

        // 拍照裁剪
        String CAMERA_PORTRAIT = "android.intent.action.camera_portrait";

        // 选择录音文件
        String ACTION_MEDIA_RECORD = "android.intent.action.xiangyu_media_record";

        // 播放视频
        String ACTION_PLAY_VIDEO = "android.intent.action.xiangyu_play_video";

        // 公司/个人类型选择
        String COMPANY_TYPE = "android.intent.action.company_type";

        // 选择音乐
        String SELECT_MUSIC = "android.intent.action.select_music";

        // 短视频、小视频
        String PUBLISH_SHORT_VIDEO = "android.intent.action.publish_short_video";
        /**
         * Short-video actions. Several of these names also appear in CODE with a number, for
         * example COMMENT_SHORT_VIDEO is 8 there. The string here picks the screen, and the CODE
         * number is what the caller compares when a result comes back.
         */
        String COMMENT_SHORT_VIDEO = "android.intent.action.comment_short_video";
        /**
         * The CODE constant for this screen's results is spelled SHORT_VIDEO_DETIAL (9), so
         * searching for this exact name will not find it.
         */
        String SHORT_VIDEO_DETAIL = "android.intent.action.short_video_detail";
        /**
         * MY_VIDEO and MY_VIDEO_DETAIL use the bare android.intent.action. prefix with no xiangyu_
         * part; CODE.MY_VIDEO_DETIAL is 10.
         */
        String MY_VIDEO = "android.intent.action.my_video";
        String MY_VIDEO_DETAIL = "android.intent.action.my_video_detail";
        /**
         * Differs from CAMERA_PORTRAIT above only by the resume_ part. CODE has a constant of the
         * same name with the value 11.
         */
        String CAMERA_RESUME_PORTRAIT = "android.intent.action.camera_resume_portrait";
        /**
         * CODE.PUBLISH_RESUME_VIDEO is 12, a different number from CODE.PUBLISH_SHORT_VIDEO (7),
         * so results from the two publish screens come back under different request codes.
         */
        String PUBLISH_RESUME_VIDEO = "android.intent.action.publish_resume_video";
        String RESUME_VIDEO = "android.intent.action.resume_video";
        /**
         * USER_SHORT_VIDEO_DETAIL, USER_SHORT_VIDEO_LIST and SHORT_VIDEO_COMMON_LIST each have a
         * CODE twin (23, 20 and 21).
         */
        String USER_SHORT_VIDEO_DETAIL = "android.intent.action.user_short_video_detail";
        String USER_SHORT_VIDEO_LIST = "android.intent.action.user_short_video_list";
        String SHORT_VIDEO_COMMON_LIST = "android.intent.action.short_video_common_list";

        // 简历 and 简历信息
        String MY_RESUME = "android.intent.action.my_resume";
        /**
         * RESUME_INFO exists in three places with different types and values: this action string,
         * EXTRAS.RESUME_INFO (the key RESUME_INFO) and CODE.RESUME_INFO (13). Statically importing
         * more than one of them makes the bare name ambiguous, so qualify it with the interface
         * name.
         */
        String RESUME_INFO = "android.intent.action.resume_info";
        /**
         * The CODE constant for this screen is named RESUME_NAME (16), without the EDIT_ part.
         */
        String EDIT_RESUME_NAME = "android.intent.action.edit_resume_name";
        /**
         * OBJECTIVE and SELF_ASSESSMENT also exist in CODE, as 15 and 14; note that the order
         * there is reversed.
         */
        String OBJECTIVE = "android.intent.action.objective";
        String SELF_ASSESSMENT = "android.intent.action.self_assessment";

        // 选择行业
        String SELECT_INDUSTRY = "android.intent.action.select_industry";

        // 第三方交互
        String ENTERPRISE = "android.intent.action.enterprise";
        /**
         * Listed with ENTERPRISE under third-party interaction; both use the bare
         * android.intent.action. prefix.
         */
        String OUTER_LINK_SECOND = "android.intent.action.outer_link_second";

        // 办公页
        String ACTION_XIANGYU_OFFICE = "android.intent.xiangyu_action_xiangyu_office";
        // 企业信息
        String ACTION_XIANGYU_COMPANY_INFO = "android.intent.xiangyu_action_company_info";
        // 企业搜索
        String ACTION_XIANGYU_COMPANY_SEARCH = "android.intent.xiangyu_action_company_search";
        // 圈子
        String ACTION_XIANGYU_CIRCLE = "android.intent.xiangyu_action_xiangyu_circle";
        // 圈子－@某人
        String ACTION_XIANGYU_AT_PEROSN = "android.intent.xiangyu_action_at_perosn";
        // 扫码登录
        String XIANGYU_ACTION_QR_LOGIN = "android.intent.xiangyu_action_qr_login";
        // 附近用户
        String ACTION_NEARBY_USER = "android.intent.xiangyu_action_nearby_user";
        // 帮助手册
        String ACTION_MANUAL = "android.intent.xiangyu_action_manual";

        // 验证原手机号
        String ACTION_VALIDATE_OLD = "android.intent.xiangyu_action_validate_old";
        // 动画打电话
        String ACTION_STOP_LOOP = "android.intent.xiangyu_action_stop_loop";

        // 回复我的评论和点赞
        String ACTION_REPLY_ME = "android.intent.xiangyu_action_reply_me";

        // 收藏
        String ACTION_COLLECTION = "android.intent.xiangyu_action_collection";
        // 收藏详情
        String ACTION_COLLECTION_DETAIL = "android.intent.xiangyu_action_collection_detail";

        // 我的钱包
        String ACTION_WALLET = "android.intent.xiangyu_action_wallet";
        // 新建钱包账户
        String ACTION_WALLET_CREATE_ACCOUNT = "android.intent.xiangyu_action_wallet_create_account";
        // 新建钱包账户成功
        String ACTION_WALLET_CREATE_ACCOUNT_SUCCESS = "android.intent.xiangyu_action_wallet_create_account_success";
        // 手机号码验证
        String ACTION_MOBILE_NUMBER_VERIFICATION = "android.intent.xiangyu_action_wallet_mobile_number_verification";
        // 支付密码
        String ACTION_WALLET_PAY_PASSWORD = "android.intent.xiangyu_action_wallet_pay_password";
        // 钱包验证电话号码
        String ACTION_WALLET_VERI = "android.intent.xiangyu_action_wallet_veri";
        // 钱包新建账户验证电话号码
        String ACTION_WALLET_CARDADD_TEL = "android.intent.xiangyu_action_wallet_cardadd_tel";
        // 钱包新建账户验证号码
        String ACTION_WALLET_CARDADD_NUM = "android.intent.xiangyu_action_wallet_cardadd_num";
        // 钱包－查看银行卡
        String ACTION_WALLET_CARDS = "android.intent.xiangyu_action_wallet_cards";
        // 钱包－收支明细
        String ACTION_WALLET_CHANGE = "android.intent.xiangyu_action_wallet_change";
        // 钱包－充值明细
        String ACTION_RECHARGE_CHANGE = "android.intent.xiangyu_action_wallet_recharge_change";
        // 收支明细－明细详情
        String ACTION_CHANGE_DETAIL = "android.intent.xiangyu_action_wallet_change_detail";
        // 钱包－－付款码
        String ACTION_WALLET_PAY_QR = "android.intent.xiangyu_action_wallet_pay_qr";

        // 隐私设置
        String SECRET_SETTING = "android.intent.action.activity.me.secret_setting";
        // 钱包
        String ACTION_BF_WALLET = "android.intent.action.activity.me.bf_wallet";
        // 钱包付款码
        String ACTION_BF_WALLET_PAY_QR = "android.intent.action.bf_wallet_pay_qr";
        // WE-交易记录
        String WE_CHAT_TRADE_ORDER_RECORD = "android.intent.action.activity.me.we_chat_trade_order_record";
        // 交易记录
        String TRADE_ORDER_RECORD = "android.intent.action.activity.me.trade_order_record";
        // 交易详情
        String TRADE_ORDER_DETAIL = "android.intent.action.activity.me.trade_order_detail";
        // 提现记录
        String WITHDRAW_MONEY_RECORD = "android.intent.action.activity.me.withdraw_money_record";
        // 提现详情
        String WITHDRAW_MONEY_DETAIL = "android.intent.action.activity.me.withdraw_money_detail";
        // WE-交易详情
        String WE_CHAT_TRADE_ORDER_DETAIL = "android.intent.action.activity.me.we_chat_trade_order_detail";
        // WE-提现记录
        String WE_CHAT_WITHDRAW_MONEY_RECORD = "android.intent.action.activity.me.we_chat_withdraw_money_record";
        // WE-提现详情
        String WE_CHAT_WITHDRAW_MONEY_DETAIL = "android.intent.action.activity.me.we_chat_withdraw_money_detail";
        // WE-充值明细
        String WE_CHAT_RECHARGE_CHANGE = "android.intent.action.activity.me.we_chat_recharge_change";
        // 设置支付密码
        String BF_SETTING_PAY_PASSWORD = "android.intent.action.activity.me.bf_setting_pay_password";
        // 添加银行卡第一步
        String BF_ADD_BANK_CARD_STEP_ONE = "android.intent.action.activity.me.bf_add_bank_card_step_one";
        // 添加银行卡第二步
        String BF_ADD_BANK_CARD_STEP_TWO = "android.intent.action.activity.me.bf_add_bank_card_step_two";
        // 选择性别
        String ACTION_SELECT_SEX = "android.intent.action.activity.me.select_sex";
        // 微信收款页面
        String GATHER_MONEY = "android.intent.action.activity.me.gather_money";
        // 申请收款码
        String APPLY_QR_CODE_COLLECTION = "android.intent.action.activity.me.apply_qr_code_collection";
        // 微信给人付
        String PAY_MONEY = "android.intent.action.activity.me.pay_money";
        // 微信付款成功
        String PAY_MONEY_SUCCESS = "android.intent.action.activity.me.paymoney_success";
        // 用户协议
        String BF_USER_AGREEMENT = "android.intent.action.activity.me.bf_user_agreement";

        // 快递运费 进入页面
        String CARRIAGE_PAY_ONE = "android.intent.action.activity.me.carriage_pay_one";
        // 快递运费 缴费页面
        String CARRIAGE_PAY_TWO = "android.intent.action.activity.me.carriage_pay_two";

        /**
         * Sits apart from BF_SETTING_PAY_PASSWORD but shares its activity.me.bf_ prefix; the two
         * values differ only in change versus setting.
         */
        String BF_CHANGE_PAY_PASSWORD = "android.intent.action.activity.me.bf_change_pay_password";

        // 群二维码分享
        String ACTION_GROUP_QR_CODE = "android.intent.action.group_qr_code";
        // 编辑群名称
        String EDIT_GROUP_NAME = "android.intent.action.edit_group_name";
        // 群成员更多
        String MORE_GROUP_MEMBER = "android.intent.action.more_group_member";
        // 编辑我在群的昵称
        String EDIT_MY_GROUP_NICKNAME = "android.intent.action.edit_my_group_nickname";
        // 邀请面试
        String INTERVIEW_INVITE = "android.intent.action.interview_invite";
        // 职位详情
        String JOB_DETAIL = "android.intent.action.job_detail";

        // 小游戏
        String XIANGYU_ACTION_SPORT = "android.intent.xiangyu_action_sport";
        // 小游戏摇一摇历史
        String XIANGYU_ACTION_SPORT_HISTORY = "android.intent.xiangyu_action_sport_history";
        // 小游戏摇一摇历史－－详情
        String XIANGYU_ACTION_SPORT_HISTORY_DETAIL = "android.intent.xiangyu_action_sport_history_detail";
        // 小游戏摇一摇－－点赞用户列表
        String XIANGYU_ACTION_SPORT_PRAISE_USER = "android.intent.xiangyu_action_sport_praise_user";

        // 添加备注界面
        String EXTRA_REMARK_EDITTEXT = "android.intent.action.remark_edittext";

        // 文件管理：首页
        String FILE_MANAGER="android.intent.action.file_manager";
        // 红包：World-发红包
        String SS_RP_RED_PACKET = "android.intent.action.redPacket.ss_rp_red_packet";
        // 红包：World-红包详情
        String SS_RP_DETAIL = "android.intent.action.redPacket.ss_rp_detail";
    }

    /**
     * Keys for putting values into Intent extras and reading them back. A key must be identical on
     * both sides, and keys are case-sensitive: CATEGORY's value is Category, not CATEGORY. Two
     * constants with the same value address the same slot, and a later put overwrites the earlier
     * one. EXTRA_IS_PHONE_CONTACT has the value EXTRA_RESULT, the same as EXTRA_RESULT, so one
     * Intent holds only one value under the two names.
     */
    public interface EXTRAS {
        //字符串处理拼接标记
        String EXTRA_SEPARATION = "EXTRA_SEPARATION";
        /**
         * Wallet and bank-card keys start here: first balance, then province and city, then bank
         * and card data.
         */
        String EXTRA_BALANCE = "EXTRA_BALANCE";
        String EXTRA_PROVINCE = "EXTRA_PROVINCE";
        String EXTRA_CITY = "EXTRA_CITY";
        /**
         * The value ends in an underscore (EXTRA_BANK_NAME_), which the constant's name does not
         * show. Code that types the key by hand instead of using this constant reads a different,
         * empty slot.
         */
        String EXTRA_BANK_NAME = "EXTRA_BANK_NAME_";
        String EXTRA_BANK_ABBREVIATION = "EXTRA_BANK_ABBREVIATION";
        String EXTRA_BANKCARD_INFO = "EXTRA_BANKCARD_INFO";
        /**
         * EXTRA_BANKCARD_NUM and EXTRA_BANK_CARD_NUMBER are distinct keys. A value put under one
         * is not visible under the other, so the sender and receiver must use the same constant.
         */
        String EXTRA_BANKCARD_NUM = "EXTRA_BANKCARD_NUM";
        String EXTRA_BANK_CARD_NUMBER = "EXTRA_BANK_CARD_NUMBER";
        String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
        String EXTRA_SEX_RESULT = "EXTRA_SEX_RESULT";
        /**
         * EXTRA_IS_PHONE_CONTACT further down has this same value, so writing either of them
         * replaces what the other held.
         */
        String EXTRA_RESULT = "EXTRA_RESULT";
        /**
         * These keys, together with EXTRA_NOMAL_EDIT_TITLE, EXTRA_NOMAL_EDIT_CONTENT and
         * ACTION_NOMAL_EDIT, all use the NOMAL spelling; search for that form when tracing the
         * general edit screen.
         */
        String EXTRA_NOMAL_EDIT_RESULT = "EXTRA_NOMAL_EDIT_RESULT";
        String EXTRA_POSITION = "EXTRA_POSITION";
        String EXTRA_NOMAL_EDIT_TITLE = "EXTRA_NOMAL_EDIT_TITLE";
        String EXTRA_NOMAL_EDIT_CONTENT = "EXTRA_NOMAL_EDIT_CONTENT";
        String EXTRA_TITLE_NAME = "EXTRA_TITLE_NAME";
        // 第一页时间信息
        String FIRST_PAGE_TIME = "FIRST_PAGE_TIME";
        // 个人选择抄送给，选择我的抄送人Key-Value
        String EXTRA_VISI_RESULT = "EXTRA_VISI_RESULT";
        /**
         * Three more keys of the VISI family, beside EXTRA_VISI_RESULT above. Each is its own
         * slot, so the type, department and member data travel separately within one Intent.
         */
        String EXTRA_VISI_TYPE = "EXTRA_VISI_TYPE";
        String EXTRA_VISI_DEPT = "EXTRA_VISI_DEPT";
        String EXTRA_VISI_MEMBER = "EXTRA_VISI_MEMBER";
        /**
         * EXTRA_DEPT, EXTRA_DEPT_ID, EXTRA_DEPT_NAME and EXTRA_DEPT_RESULT are four separate
         * slots. A receiver that reads only the ID sees nothing that the sender put under
         * EXTRA_DEPT.
         */
        String EXTRA_DEPT = "EXTRA_DEPT";
        String EXTRA_DEPT_ID = "EXTRA_DEPT_ID";
        String EXTRA_DEPT_NAME = "EXTRA_DEPT_NAME";
        String EXTRA_DEPT_RESULT = "EXTRA_DEPT_RESULT";
        /**
         * Parent-department ID and name keys. They are distinct from EXTRA_DEPT_ID and
         * EXTRA_DEPT_NAME, so a screen can carry a department and its parent in the same Intent.
         */
        String EXTRA_PARENT_DEPT_ID = "EXTRA_PARENT_DEPT_ID";
        String EXTRA_PARENT_DEPT_NAME = "EXTRA_PARENT_DEPT_NAME";
        // 日程
        String EXTRA_SCHEDULE_TIME = "EXTRA_SCHEDULE_TIME";
        /**
         * Kept separate from EXTRA_SCHEDULE_TIME, so a schedule's time and its other data can
         * travel side by side in one Intent.
         */
        String EXTRA_SCHEDULE_INFO = "EXTRA_SCHEDULE_INFO";
        // 员工信息
        String EXTRA_USER = "EXTRA_USER";
        //用户IMNumber
        String EXTRA_USER_IM_NUMBER = "EXTRA_USER_IM_NUMBER";
        //用户ID
        String EXTRA_USER_ID = "EXTRA_USER_ID";
        //用户Name
        String EXTRA_USER_NAME = "EXTRA_USER_NAME";
        //用户LOGO
        String EXTRA_USER_LOGO = "EXTRA_USER_LOGO";
        //主动呼叫对象客户信息
        String EXTRA_CALLS_MEMBER = "EXTRA_CALLS_MEMBER";
        // 消息
        String EXTRA_MESSAGE = "EXTRA_MESSAGE";
        // 客户ID
        String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
        // 公司id
        String EXTRA_COMPANY_CODE = "EXTRA_COMPANY_CODE";
        // 公司名称
        String EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME";
        /**
         * A third company key beside EXTRA_COMPANY_CODE and EXTRA_COMPANY_NAME. Like them, its
         * value equals its name.
         */
        String EXTRA_COMPANY_INTO = "EXTRA_COMPANY_INTO";
        // 公司二维码
        String EXTRA_COMPANY_QR = "EXTRA_COMPANY_QR";
        // 从百度地图返回的地址信息
        String EXTRA_ADDR_RESULT = "EXTRA_ADDR_RESULT";
        // 位置信息
        String EXTRA_LOCATION = "EXTRA_LOCATION";
        // 标记是否修改了选择内容
        String EXTRA_IS_EDIT = "EXTRA_IS_EDIT";
        // 从一般编辑进入发布通知界面的类型
        String EXTRA_EDIT_TYPE = "EXTRA_EDIT_TYPE";
        // 标记是否是从公告提醒界面进入客户
        String EXTRA_IS_SEL_CUSTOMER = "EXTRA_IS_SEL_CUSTOMER";
        // 标记是否是从公告提醒界面进入人员
        String EXTRA_IS_SEL_EMP = "EXTRA_IS_SEL_EMP";
        // 客户选择联系人的结果
        String EXTRA_SEL_CUSTOMER_RESULT = "EXTRA_SEL_CUSTOMER_RESULT";
        // 删除的公告单ID
        String EXTRA_NOTICE_ID = "EXTRA_NOTICE_ID";
        // 简单编辑
        String EXTRA_MODEL_ID = "EXTRA_MODEL_ID";
        // 群管理员ID
        String EXTRA_GROUP_MANAGER_ID = "EXTRA_GROUP_MANAGER_ID";
        // 群名称
        String EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME";
        // 我在群的昵称
        String EXTRA_MY_GROUP_NICKNAME = "EXTRA_MY_GROUP_NICKNAME";
        // 是否是群管理员
        String EXTRA_IS_MANAGER = "EXTRA_IS_MANAGER";
        // 九个群管理员
        String EXTRA_GROUP_NINE_MANAGER_LIST = "EXTRA_GROUP_NINE_MANAGER_LIST";
        /**
         * EXTRA_MANAGER_ID and EXTRA_MANAGER_NAME are separate from EXTRA_GROUP_MANAGER_ID above;
         * a value put under one manager-ID key is not read under the other.
         */
        String EXTRA_MANAGER_ID = "EXTRA_MANAGER_ID";
        String EXTRA_MANAGER_NAME = "EXTRA_MANAGER_NAME";
        // 日历选择日期
        String EXTRA_DATE_TIME = "EXTRA_DATE_TIME";
        // 待转发的动态
        String EXTRA_FORWARD = "EXTRA_FORWARD";
        // 待转发的群ID
        String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
        // 日报详情
        String EXTRA_DAILY_ID = "EXTRA_DAILY_ID";
        // 扫描二维码标识
        String EXTRA_QR_CODE_TYPE = "EXTRA_QR_CODE_TYPE";
        // 公告是否要审批
        String EXTRA_IS_APPROVEL = "EXTRA_IS_APPROVEL";
        // 出差单只显示审批人(去除抄送给)
        String EXTRA_ONLY_MEMBER = "EXTRA_ONLY_MEMBER";
        // 钱包登录成功后返回
        String EXTRA_WALLET_TOKEN = "EXTRA_WALLET_TOKEN";
        // 扫描二维码是否显示钱包信息
        String EXTRA_NEED_WALLET_INFO = "EXTRA_NEED_WALLET_INFO";
        // 下载的MP3的路径
        String DOWNLOAD_MUSIC_PATH = "DOWNLOAD_MUSIC_PATH";

        /**
         * One of three distinct music keys, with DOWNLOAD_MUSIC_PATH above and MUSIC_URL below.
         */
        String EXTRA_BACKGROUND_MUSIC = "EXTRA_BACKGROUND_MUSIC";
        // 发布短视频缩略图
        String EXTRA_THUMB = "EXTRA_THUMB";
        /**
         * From here on, several keys drop the EXTRA_ prefix (SHORT_VIDEO, VIDEO_PATH, VIDEO_ID,
         * MUSIC_URL, RECRUIT_ID). They are still plain extra keys whose values equal their names.
         * SHORT_VIDEO here is a key, while the short-video action strings live in ACTION.
         */
        String SHORT_VIDEO = "SHORT_VIDEO";
        String VIDEO_PATH = "VIDEO_PATH";
        String VIDEO_ID = "VIDEO_ID";
        String MUSIC_URL = "MUSIC_URL";
        String RECRUIT_ID = "RECRUIT_ID";
        // 跟踪方式截图文件去路径和个数
        String EXTRA_FILE_PATHS = "EXTRA_FILE_PATHS";
        /**
         * EXTRA_FILE_SIZE and EXTRA_FILE_COUNT go with EXTRA_FILE_PATHS for the screenshot files
         * of the tracking screen. The receiver reads three separate slots, so the sender must fill
         * all three consistently.
         */
        String EXTRA_FILE_SIZE = "EXTRA_FILE_SIZE";
        String EXTRA_FILE_COUNT = "EXTRA_FILE_COUNT";

        // 点击通知栏中的通知进入判断是否是我
        String EXTRA_AT_PERSON = "EXTRA_AT_PERSON";
        // 通知界面的签到规则banner
        String EXTRA_ATTENDANCE_INFO = "EXTRA_ATTENDANCE_INFO";
        // 已经注册用户
        String EXTRA_SET_PASS_INFO = "EXTRA_SET_PASS_INFO";
        // 是否设置密码
        String EXTRA_IS_SET_PSW = "EXTRA_IS_SET_PSW";
        // 注册类型
        String EXTRA_REGIST_TYPE = "EXTRA_REGIST_TYPE";
        // 是否是开放用户
        String EXTRA_IS_OPENUSER = "EXTRA_IS_OPENUSER";
        // 是否保存到通讯录
        String EXTRA_IS_SAVE_TO_ADDRESS_BOOK = "EXTRA_IS_SAVE_TO_ADDRESS_BOOK";
        // 分享类型标记
        String EXTRA_SHARE_TYPE = "EXTRA_SHARE_TYPE";
        // 是否外部分享
        String EXTRA_IS_OUTER_SHARE = "EXTRA_IS_OUTER_SHARE";
        // 是否为公司
        String EXTRA_IS_COMPANY = "EXTRA_IS_COMPANY";
        // 首页切换单位判断标识
        String EXTRA_NEED_UPDATE = "EXTRA_NEED_UPDATE";
        // 选择公司界面判断是否是自动登录
        String EXTRA_IS_AUTO_LOGIN = "EXTRA_IS_AUTO_LOGIN";
        // 第三方文章动态流的跳转
        String EXTRA_THIRDONLY = "EXTRA_THIRDONLY";
        // 网页链接
        String EXTRA_URL = "EXTRA_URL";
        // 扫描返回来的二维码类型
        String EXTRA_QRLOGIN_CHANNEL = "EXTRA_QRLOGIN_CHANNEL";
        // 待显示网页标题
        String EXTRA_WEBVIEW = "EXTRA_WEBVIEW";
        // 解除手机通讯录绑定需要跳转两次后，传递是否为手机联系人的标准。
        String EXTRA_IS_PHONE_CONTACT = "EXTRA_RESULT";

        // 行业分类
        String INDUSTRY_CATEGORY_NAME = "INDUSTRY_CATEGORY_NAME";
        /**
         * Paired with INDUSTRY_CATEGORY_NAME as a name-and-ID pair. JOB_CATEGORY_NAME and
         * JOB_CATEGORY_ID below follow the same pattern with their own keys.
         */
        String INDUSTRY_CATEGORY_ID = "INDUSTRY_CATEGORY_ID";

        // 岗位分类
        String JOB_CATEGORY_NAME = "JOB_CATEGORY_NAME";
        /**
         * Separate from INDUSTRY_CATEGORY_ID, so an industry category and a job category can both
         * be passed in one Intent.
         */
        String JOB_CATEGORY_ID = "JOB_CATEGORY_ID";

        // 分类
        String CATEGORY = "Category";

        // 工作区域
        String WORK_AREA = "WORK_AREA";

        // 公司类型
        String COMPANY_TYPE = "COMPANY_TYPE";
        // 项目描述
        String PROJECT_DESCRIPTION = "PROJECT_DESCRIPTION";

        /**
         * Video-list keys. SHORT_VIDEO_LIST and PAGE_INDEX are separate slots, VIDEO_URL differs
         * from the VIDEO_PATH key above, and VIDEO_THUMBNAIL_IMAGE_PATH is distinct from
         * EXTRA_THUMB.
         */
        String SHORT_VIDEO_LIST = "SHORT_VIDEO_LIST";
        String PAGE_INDEX = "PAGE_INDEX";
        String VIDEO_THUMBNAIL_IMAGE_PATH = "VIDEO_THUMBNAIL_IMAGE_PATH";
        String VIDEO_URL = "VIDEO_URL";
        /**
         * The same bare name as ACTION.RESUME_INFO and CODE.RESUME_INFO but a different value. Use
         * EXTRAS.RESUME_INFO when a file imports more than one of them.
         */
        String RESUME_INFO = "RESUME_INFO";
        String RESUME_ID = "RESUME_ID";
        /**
         * Named after the USER_SHORT_VIDEO_DETAIL action. Its value is its own name, which is
         * different from the action string.
         */
        String FROM_USER_SHORT_VIDEO_DETAIL = "FROM_USER_SHORT_VIDEO_DETAIL";

        /**
         * Its value equals its name, like the other short-video keys above.
         */
        String COMMENT_COUNT = "COMMENT_COUNT";

        // 签名
        String EXTRA_SECURITY_CODE = "EXTRA_SECURITY_CODE";

        // 收藏信息
        String EXTRA_COLLECTION_INFO = "EXTRA_COLLECTION_INFO";
        /**
         * EXTRA_ID, EXTRA_PARCELABLE and EXTRA_SELECT are generic keys. Before giving one a new
         * meaning, check every sender and receiver that uses it, because all of them share the
         * same slot.
         */
        String EXTRA_ID = "EXTRA_ID";
        String EXTRA_PARCELABLE = "EXTRA_PARCELABLE";
        String EXTRA_SELECT = "EXTRA_SELECT";
    }

    // uri跳转之后需要有返回值的用这个
    public interface CODE {
        /**
         * Request codes for startActivityForResult. onActivityResult gets the same number back and
         * compares it. A code only has to differ from the other codes that the same screen issues,
         * and it must not be negative, because Android returns no result for a negative request
         * code.
         */
        int REQUEST_DEPT = 1;
        int REQUEST_EMP = 2;
        int REQUEST_EDIT_DEPT = 3;
        /**
         * Has the same value, 3, as REQUEST_EDIT_DEPT. A switch may hold only one case label for
         * 3, so a screen that starts both must use something besides the request code to tell
         * their results apart.
         */
        int REQUEST_PARENT_DEPT = 3;
        int REQUEST_SCAN_QR = 4;
        /**
         * Request code 5. The name ends in _OK, but it is compared against the request code, not
         * against a result code such as Activity.RESULT_OK.
         */
        int DYNAMIC_RELEASE_OK = 5;
        /**
         * From 6 to 24 each constant takes the next number, with no gaps or repeats. A new code
         * should take 25 to keep that run unique.
         */
        int SELECT_MUSIC = 6;
        // 发布短视频
        int PUBLISH_SHORT_VIDEO = 7;
        /**
         * COMMENT_SHORT_VIDEO is 8 and SHORT_VIDEO_DETIAL is 9, which is the code for the screen
         * that ACTION.SHORT_VIDEO_DETAIL names, despite the different spelling.
         */
        int COMMENT_SHORT_VIDEO = 8;
        int SHORT_VIDEO_DETIAL = 9;
        int MY_VIDEO_DETIAL = 10;
        int CAMERA_RESUME_PORTRAIT = 11;
        int PUBLISH_RESUME_VIDEO = 12;
        /**
         * A number that shares its bare name with ACTION.RESUME_INFO and EXTRAS.RESUME_INFO.
         */
        int RESUME_INFO = 13;
        // 简历信息
        int SELF_ASSESSMENT = 14;
        int OBJECTIVE = 15;
        int RESUME_NAME = 16;
        /**
         * COMPANY_TYPE is also an action string in ACTION and an extra key in EXTRAS. Only this
         * one is an int, so the compiler rejects a mix-up with the other two.
         */
        int COMPANY_TYPE = 17;
        /**
         * INDUSTRY_CATEGORY (18) and SELECT_INDUSTRY (24) are separate codes, so a result for one
         * never matches a case written for the other.
         */
        int INDUSTRY_CATEGORY = 18;
        /**
         * Code 19. It has no matching action or key name in this class.
         */
        int WORK_DESCRIBE = 19;
        int USER_SHORT_VIDEO_LIST = 20;
        int SHORT_VIDEO_COMMON_LIST = 21;
        // 广告web页面
        int REQUEST_AD_WEB_VIEW = 22;
        /**
         * USER_SHORT_VIDEO_DETAIL (23) follows REQUEST_AD_WEB_VIEW (22) in the same numbering run.
         */
        int USER_SHORT_VIDEO_DETAIL = 23;

        /**
         * Pairs by name with ACTION.SELECT_INDUSTRY and is the highest value in use.
         */
        int SELECT_INDUSTRY = 24;
    }

    // 关键字标记
    public interface VALUES {
        /**
         * Marker strings passed as extra values, not as keys. A receiver compares them with
         * equals, because a string read back from a Bundle need not be the same instance as this
         * constant. Most values equal their names, but VALUE_TYPE_EMP and VALUE_TYPE_COMPANY are
         * lower-case, and the multi-select markers drop the VALUE_ part.
         */
        String VALUE_FORUM = "VALUE_FORUM";
        String VALUE_NEWS = "VALUE_NEWS";
        String VALUE_MINI_GAME = "VALUE_MINI_GAME";
        String VALUE_SHOPPING = "VALUE_SHOPPING";
        String VALUE_TRANSIT = "VALUE_TRANSIT";
        String VALUE_SETTING_REMARK = "VALUE_SETTING_REMARK";
        /**
         * A marker value whose name resembles ACTION.ACTION_GROUP_QR_CODE, but it is a different
         * string with a different role: it is compared as an extra value, not matched against an
         * intent filter.
         */
        String VALUE_GROUP_QR_CODE = "VALUE_GROUP_QR_CODE";
        // 用户协议
        String VALUE_USER_AGREEMENT = "VALUE_USER_AGREEMENT";
        // 双用户协议
        String VALUE_STORE_USER_AGREEMENT = "VALUE_STORE_USER_AGREEMENT";

        // JusTalk聊天固定密码
        String VALUE_JUSTALK_PASSWORD = "YOUR_JUSTALK_PASSWORD";
        // 环信聊天固定密码
        String VALUE_HX_PASSWORD = "YOUR_HX_PASSWORD";

        // 腾讯名片分享到外面
        String VALUE_TENCENT_CARD = "VALUE_TENCENT_CARD";
        // 合作伙伴名片分享到外面
        String VALUE_BUS_PARTNER_CARD = "VALUE_BUS_PARTNER_CARD";
        // 员工类型
        String VALUE_TYPE_EMP = "emp";

        // 调用部门树selectDeptActivity
        String VALUE_TYPE_COMPANY = "company";

        // 调用多选员工列表SelectEmpActivity
        String VALUE_TYPE_MULTI_MEMBER = "TYPE_MULTI_MEMBER";
        // 调用多选部门树MultiDeptStuctureSelActivity
        String VALUE_TYPE_MULTI_DEPT = "TYPE_MULTI_DEPT";
        // 调用多选部成员树MemberAndDeptSelectedActivity
        String VALUE_TYPE_MULTI_MEMBER_DEPT = "TYPE_MULTI_MEMBER_DEPT";
    }
}

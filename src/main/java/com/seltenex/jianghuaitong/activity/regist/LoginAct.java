/*
 * Drives the login screen: password login through CLoginManager, or third-party authorization
 * through ShareSDK for QQ, WeChat and Sina Weibo, whose platform user id then goes to
 * CLoginManager's uid login. Both paths end in executeLoginHX, which logs into the chat client
 * with the returned IM number, records the credential set that worked through SPUtil, and opens
 * the home screen unless the screen came from a share page. At startup, a saved account and
 * password win over a saved third-party uid; with neither saved, only an update check runs.
 * ShareSDK callbacks are relayed to the handler as MSG_AUTH_* messages, which start the uid login.
 * A server code 103 sends the user to a registration screen, and its result restarts authorization
 * for the same platform.
 */
package com.seltenex.jianghuaitong.activity.regist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.mob.MobSDK;
import com.seltenex.jianghuaitong.BaseApplication;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserEntity;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.UpdateManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginAct extends BaseTranceAct implements
        ILoginCallback<IUserEntity>,
        View.OnClickListener, PlatformActionListener {

    /**
     * Values for Message.what passed from the ShareSDK listener methods to the handler; onComplete
     * sends MSG_AUTH_COMPLETE, while onError and onCancel send the other two, all only for the
     * user-info action.
     */
    private static final int MSG_AUTH_COMPLETE = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_CANCEL = 3;

    /**
     * Request code for the third-party registration screen, set by onClick before authorizing:
     * 10003 for QQ, 10004 for WeChat, 10005 for Weibo. It stays -1 when uid login starts from a
     * saved UID at startup, and Android treats a negative request code as asking for no result, so
     * onActivityResult is not called for that launch.
     */
    private int mThirdRequestCode = -1;

    @ViewInject(R.id.rootview)
    private FrameLayout mRoot; // 根布局
    //xutil 组件初始化
    @ViewInject(R.id.act_login_forgot)
    private View forgot; // 忘记密码

    @ViewInject(R.id.act_login_regist)
    private View regist; // 新用户注册

    @ViewInject(R.id.act_login_num)
    private EditText etAccount; // 用户名
    @ViewInject(R.id.act_login_pass)
    private EditText etPassword; // 密码
    @ViewInject(R.id.act_login_down)
    private Button login; // 登陆

    @ViewInject(R.id.act_login_qq)
    private View mQQ; // qq 三方登录

    @ViewInject(R.id.act_login_wechat)
    private View mWechat; // 微信三方登录

    @ViewInject(R.id.act_login_weblog)
    private View mWeblog; // 微博三方登录

    /**
     * Read from the launching intent; when true, a successful login only finishes this screen
     * instead of opening home.
     */
    private boolean mIsOuterShare;// 是否从分享页面跳过来
    /**
     * Forwarded unchanged as the xg_category extra of the home intent after login.
     */
    private String mCategory;// 分享跳入到登录页面时，返回到首页是要请求的分享 url 下数据的分类，否则默认请求全部的分享 url 类别下的数据

    /**
     * Kept in a field because the chat-login callbacks read it later, after executeLoginHX has
     * returned.
     */
    private IUserEntity mUser;
    /**
     * Holds the uid from the latest authorization or from the saved UID; after a successful
     * third-party login it is written back as UID.
     */
    private String mUid;
    /**
     * mThirdPlatform is the platform being authorized; platform is looked up again by name inside
     * the handler.
     */
    private Platform platform, mThirdPlatform;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_COMPLETE:
                    // obj[0] is the platform name and obj[1] the raw result map, which is not read
                    // here; name and id come from the platform's local db instead.
                    Object[] obj = (Object[]) msg.obj;
                    String platformName = (String) obj[0];
                    platform = ShareSDK.getPlatform(platformName);
                    String userName = platform.getDb().getUserName();
                    mUid = platform.getDb().getUserId();
                    platform.getDb().getUserIcon();
                    LogUtil.d("LoginAct", "handleMessage: username = " + userName);
                    LogUtil.d("LoginAct", "handleMessage: uid = " + mUid);
                    // userName is passed along so that a 103 response can prefill the registration
                    // screen.
                    thirdPartyLogin(mUid, userName);
                    break;
                case MSG_AUTH_ERROR:
                    Toast.makeText(LoginAct.this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_AUTH_CANCEL:
                    Toast.makeText(LoginAct.this, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields, so it has to come before initView touches them.
        x.view().inject(this);
        initView();

        initDada();
    }

    private void initView() {
        // MobSDK is initialized here, before any click can reach ShareSDK.getPlatform.
        MobSDK.init(this);
        login.setOnClickListener(this);
        forgot.setOnClickListener(this);
        regist.setOnClickListener(this);

        mQQ.setOnClickListener(this);
        mWechat.setOnClickListener(this);
        mWeblog.setOnClickListener(this);

    }

    private void initDada() {
        mIsOuterShare = getIntent().getBooleanExtra("EXTRA_IS_OUTER_SHARE", false);
        mCategory = getIntent().getStringExtra("xg_category");

        //这儿是会将整个布局全屏。
        mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The shared request dialog is created before any auto-login below tries to show it.
        mRequestDialog = ExtAlertDialog.creatRequestDialog(
                this, getString(R.string.ssdk_instapaper_logining));

        // 第一次登录时，用户名和密码未存入 SP 中
        String account = SPUtil.getSharedPreferenceStringValue("ACCOUNT");
        // Auto-login needs both values; one without the other falls through to the UID check.
        String password = SPUtil.getSharedPreferenceStringValue("PASSWORD");

        // 第一次三方登录时，三方 openid 未保存到 SP 中
        String uid = SPUtil.getSharedPreferenceStringValue("UID");

        // If ACCOUNT and PASSWORD are saved, password login runs even when UID is also set. Since
        // each success blanks the other credential set, normally only one set is non-empty.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            etAccount.setText(account);
            etPassword.setText(password);
            showRequestDialog();
            CLoginManager.getInstance().login(account, password, this);

        } else if (!TextUtils.isEmpty(uid)) {
            mUid = uid;
            // No user name is known here, so a 103 response opens registration with a null
            // EXTRA_USER_NAME.
            thirdPartyLogin(mUid, null);

        } else {
            // The update check runs only when no auto-login was started.
            new UpdateManager(this).checkUpdate();
        }
    }


    @Override
    protected boolean setStatusBarLightStyle() {
        return true;
    }

    /**
     * 显示请求框
     */
    private void showRequestDialog() {
        // The guard stops a second show, e.g. when onActivityResult shows the dialog and
        // thirdPartyLogin then calls this again.
        if (mRequestDialog != null && !mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登陆
            case R.id.act_login_down:
                // Trimmed inputs are sent; on success executeLoginHX re-reads and trims the same
                // fields before saving them.
                String account = etAccount.getText().toString().trim();
                String pass = etPassword.getText().toString().trim();

                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
                    ExtAlertDialog.showDialog(this, R.string.tip, R.string.account_pass_must_not_empty);

                } else {
                    mRequestDialog.show();
                    // Clearing UID now means that even if this login fails, the next startup will
                    // not auto-login with the old third-party uid.
                    SPUtil.setSharedPreferenceValue("UID", "");
                    CLoginManager.getInstance().login(account, pass, this);

                }

                break;
            // 忘记密码
            case R.id.act_login_forgot:
                // Forgot-password and registration open the same action; the type extra tells them
                // apart (1 forgot, 2 register).
                Intent retrievePasswordIntent = new Intent("android.intent.action.xiangyu_retrieve_password");
                retrievePasswordIntent.putExtra("type", 1);
                startActivity(retrievePasswordIntent);

                break;
            // 进行注册
            case R.id.act_login_regist:
                Intent employeeIntent = new Intent("android.intent.action.xiangyu_retrieve_password");
                employeeIntent.putExtra("type", 2);// 此字段作为一组注册和忘记密码页面共同的字段
                // 2 代表注册
                employeeIntent.putExtra("EXTRA_REGIST_TYPE", "emp");
                startActivity(employeeIntent);

                break;
            // 进行 qq 登录
            case R.id.act_login_qq:
                // The code is set before authorizing so that a later 103 response launches
                // registration with the matching request code.
                mThirdRequestCode = 10003;
                executeQQLogin();

                break;
            // 进行微信登录
            case R.id.act_login_wechat:
                mThirdRequestCode = 10004;
                executeWeChatLogin();
                break;
            // 进行微博登录
            case R.id.act_login_weblog:
                mThirdRequestCode = 10005;
                executeWebLogLogin();
                break;
        }
    }

    @Override
    public void onResponseSuccess(IUserEntity iUserEntity) {
        // Password-login success; false makes executeLoginHX keep ACCOUNT and PASSWORD rather than
        // UID.
        executeLoginHX(iUserEntity, false);
    }

    @Override
    public void onResponseFailure(BaseEntity entity) {

        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
        // The server code becomes the dialog title and its message the body.
        ExtAlertDialog.showDialog(this, entity.getCode() + "", entity.getMessage());

    }

    // 身份验证成功后进行登录环信
    private void executeLoginHX(IUserEntity iUserEntity, final boolean isThirdParty) {
        mUser = iUserEntity;

        // An empty IM number ends the flow here, and no credentials are saved.
        if (TextUtils.isEmpty(iUserEntity.getResult().getUser_IM_Number())) {
            dismissDialog();
            ExtAlertDialog.showDialog(this, null, "登录聊天客户端失败，用户名为空");

        } else {

            // The chat-login callbacks do their UI work inside runOnUiThread; the SP writes in
            // onSuccess happen before that hop.
            ChatClient.getInstance().login(iUserEntity.getResult().getUser_IM_Number(), "123456", new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().chatManager().loadAllConversations();
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().updateCurrentUserNick(mUser.getResult().getUser_Name());
                    // Exactly one credential set is kept and the other blanked, so initDada
                    // chooses the matching auto-login branch next time.
                    if (isThirdParty) {
                        SPUtil.setSharedPreferenceValue("UID", mUid);
                        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
                        SPUtil.setSharedPreferenceValue("PASSWORD", "");
                    } else {
                        // During auto-login, initDada filled these fields from SP, so the same
                        // values are written back.
                        SPUtil.setSharedPreferenceValue("ACCOUNT", etAccount.getText().toString().trim()); // 用户名存入 SP
                        SPUtil.setSharedPreferenceValue("PASSWORD", etPassword.getText().toString().trim()); // 密码存入 SP
                        SPUtil.setSharedPreferenceValue("UID", "");
                    }
                    SPUtil.setSharedPreferenceValue("NICKNAME", mUser.getResult().getUser_Name());
                    SPUtil.setSharedPreferenceValue("HX_ACCOUNT", mUser.getResult().getUser_IM_Number());
                    SPUtil.setSharedPreferenceValue("USER_ID", mUser.getResult().getUser_Id());

                    // This runs on every successful login, before the screen closes.
                    getLocalCookie();
                    runOnUiThread(new Runnable() {
                        @SuppressLint("CommitPrefEdits")
                        @Override
                        public void run() {

                            dismissDialog();
                            MobclickAgent.onProfileSignIn(mUser.getResult().getUser_Id()); // 统计登录的用户 id
                            IHttpPost.getInstance().resetUser(mUser.getResult()); // 保存当前登录用户的基本信息

                            // 如果不是从分享页面跳转过来的，则直接跳入到首页
                            if (!mIsOuterShare) {
                                // All other activities are finished and home is started, leaving
                                // home on the stack once this screen finishes.
                                ActivityStackUtils.getInstance().finishAllExceptOneActivity(LoginAct.class);
                                startActivity(new Intent("android.intent.action.xiangyu_home").putExtra("xg_category", mCategory));
                            }
                            // In the share case this alone returns to the screen that opened the
                            // login.
                            finish();
                        }
                    });

                }

                @Override
                public void onError(final int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed before the error is shown so that it does
                            // not stay over the error.
                            if (mRequestDialog != null && mRequestDialog.isShowing()) {
                                mRequestDialog.dismiss();
                            }
                            ExtAlertDialog.showDialog(LoginAct.this, code + "",
                                    getString(R.string.Login_failed) + ":" + message);
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        }
    }

    /**
     * Weibo, like QQ, is authorized without checking for an installed client.
     */
    private void executeWebLogLogin() {
        mThirdPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(mThirdPlatform);
    }

    private void executeWeChatLogin() {
        mThirdPlatform = ShareSDK.getPlatform(Wechat.NAME);
        // WeChat authorization needs the WeChat client installed; without it only a toast appears
        // and nothing else happens.
        if (mThirdPlatform.isClientValid()) {
            authorize(mThirdPlatform);
        } else {
            Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
        }

    }

    private void executeQQLogin() {
        mThirdPlatform = ShareSDK.getPlatform(QQ.NAME);
        authorize(mThirdPlatform);
    }

    private void authorize(Platform platform) {
        if (platform == null) {
            return;
        }
        //设置事件回调
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        //获取用户信息
        platform.showUser(null);
    }

    /**
     * 获取用户信息成功,返回的事件
     *
     * @param platform 平台对象
     * @param action   动作
     * @param res      返回参数
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only user-info results are forwarded; other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) { // 获取用户信息
            Message msg = Message.obtain();
            msg.what = MSG_AUTH_COMPLETE;
            Object[] objs = new Object[2];
            // The name is sent instead of the Platform object, and the handler resolves it again
            // with ShareSDK.getPlatform.
            objs[0] = platform.getName();
            objs[1] = res;
            msg.obj = objs;
            // If onStop runs before the handler processes this message, removeCallbacksAndMessages
            // drops it and no uid login happens.
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }

        // The error is logged for every action, including ones not forwarded to the handler.
        LogUtil.e("LoginAct", "登录失败", t);
    }

    /**
     * 取消获取用户信息,返回的事件
     *
     * @param platform
     * @param action
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel on any other action is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }

    }

    /**
     * 三方登录
     */
    private void thirdPartyLogin(final String uid, final String userName) {
        showRequestDialog();
        // This is the uid overload; its anonymous callback passes true so that success saves UID
        // instead of account and password.
        CLoginManager.getInstance().login(uid, new ILoginCallback<IUserEntity>() {
            @Override
            public void onResponseSuccess(IUserEntity iUserEntity) {
                executeLoginHX(iUserEntity, true);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // Code 103 is treated as an unregistered third-party user and opens registration
                // carrying the uid; any other code is shown as an error.
                if (entity.getCode() == 103) {

                    Intent intent = new Intent("android.intent.xiangyu_action_third_party_user_regist");
                    intent.putExtra("EXTRA_USER_NAME", userName);
                    intent.putExtra("EXTRA_THIRDONLY", uid);
                    startActivityForResult(intent, mThirdRequestCode);
                } else {
                    ExtAlertDialog.showDialog(LoginAct.this, entity.getCode() + "", entity.getMessage());
                }
            }
        });
    }

    /**
     * 获取用户的 cookie 保存到全局变量中
     */
    private void getLocalCookie() {
        // Only when no FORUM_COOKIE is saved, a new thread stores CommonUtil.getLoginRealAddress()
        // in BaseApplication.forumRealAddress, so login goes on without waiting for it.
        final String cookieStr = SPUtil.getSharedPreferenceStringValue("FORUM_COOKIE");
        LogUtil.i("LoginAct", "onCreate --> cookieStr empty = " + TextUtils.isEmpty(cookieStr));

        if (TextUtils.isEmpty(cookieStr)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((BaseApplication) getApplication()).forumRealAddress = CommonUtil.getLoginRealAddress();
                    LogUtil.i("LoginAct", "onCreate --> cookieStr = " + ((BaseApplication) getApplication()).forumRealAddress);

                }
            }).start();
        }
    }

    /**
     * 接收三方登录成功后重新跳入到登录界面提取 openid 进行后续请求
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying a non-empty EXTRA_THIRDONLY acts; anything else, including a
        // cancelled screen with no data, is ignored.
        if (data != null && data.hasExtra("EXTRA_THIRDONLY")) {
            String uid = data.getStringExtra("EXTRA_THIRDONLY");
            if (!TextUtils.isEmpty(uid)) { // openid 不为空，则重新进行登录
                // UID is saved whatever the result code, so a later startup can try uid
                // auto-login.
                SPUtil.setSharedPreferenceValue("UID", uid);

                // Example: request 10004 with RESULT_OK authorizes WeChat again, which reaches
                // thirdPartyLogin through the handler; a non-OK result only saves the UID.
                if (requestCode == 10003 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeQQLogin();

                } else if (requestCode == 10004 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeWeChatLogin();

                } else if (requestCode == 10005 && resultCode == RESULT_OK) {
                    showRequestDialog();
                    executeWebLogLogin();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending MSG_AUTH_* messages are discarded, so an authorization result that has not yet
        // been handled when the screen stops is lost.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the null checks in showRequestDialog and the failure handlers skip the
        // dialog.
        if(mRequestDialog != null){
            mRequestDialog = null;
        }
    }
}

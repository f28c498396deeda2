/*
 * Shows a contact's profile for the user ID passed in EXTRA_USER_ID. init() binds the views, then
 * initData() fetches the detail through ContactManager and fills in the name, company, department,
 * phone (possibly masked), email, avatar, up to three album and short-video thumbnails, and the
 * signature. The loaded UserDetailEntity kept in mUser is state shared by the click handlers, the
 * title-bar limits dialog and the remark flow; each handler that reads it either checks it for
 * null or can only be reached after it is set. Limit changes are posted to the server, written
 * back into mUser and mirrored into the Hyphenate blacklist. A remark edit comes back through
 * onActivityResult, is saved remotely, stored in EaseDBImpl and announced with an UpdateEvent.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.dialog.AvatarImageViewDialog;
import com.seltenex.jianghuaitong.dialog.ContactLimitsSettingDialog;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.event.UpdateEvent;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailEntity;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.utils.ActivityStackUtils;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactDetailAct extends BaseTitleAct implements View.OnClickListener {

    /**
     * Created lazily on the first title-bar tap and reused afterwards, so its listener is bound to
     * this activity only once.
     */
    private ContactLimitsSettingDialog mLimitDlg;
    private AvatarImageView mIvContactAvatar;
    private TextView mTvContactName;
    private TextView mTvCompanyName;
    private TextView mTvDepartmentName;
    private TextView mTvMobileNumber;
    private TextView mTvContactEmail;
    private LinearLayout mLlWorkCircleContainer;
    private LinearLayout mLlWorkCirclePic;
    private LinearLayout mLlShortVideo;
    private LinearLayout mLlShortVideoList;
    private TextView mTvSignature;
    private Button mBtnSendMessage;
    /**
     * Save-progress dialog for the remark flow. The three fields below are its progress bar, check
     * image and text, which showUpdateUserDialog and updateUserDialog toggle between the saving
     * and saved states.
     */
    private Dialog mDialog;
    private TextView mDlgTxt;
    private ImageView mDlgImg;
    private ProgressBar mDlgProgress;
    private String mUserID;
    /**
     * Null until userDetail succeeds. Every handler that dereferences it relies on that load
     * having finished.
     */
    private UserDetailEntity mUser;
    private ViewImgDialog mImgDialog;
    /**
     * Set only when the avatar logo is fetched by IM number. The avatar click shows it full size
     * when non-empty and falls back to an initials dialog otherwise.
     */
    private String mUserLogo;
    /**
     * Derived from IsFriend when the detail loads. It decides both the button label and whether a
     * tap opens chat or a friend request.
     */
    private boolean mIsFriend;
    /**
     * Non-cancelable "updating" dialog, shown only while a permission change from the limits
     * dialog is in flight.
     */
    private Dialog mUpdateDialog;
    /**
     * True when this screen was opened from a user's short-video detail. Tapping the short-video
     * row then finishes this screen instead of opening another detail screen.
     */
    private boolean mIsFromUserShortVideoDetail;
    private int SETTING_REMARK_REQUEST_CODE;

    public ContactDetailAct() {
        // This request code identifies the remark editor. The short-video launch uses
        // USER_SHORT_VIDEO_DETAIL, so onActivityResult handles only the remark result and passes
        // everything else to super.
        SETTING_REMARK_REQUEST_CODE = 100;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_contact_detail;
    }

    @Override
    protected void init() {
        // The base class must set up the layout and title bar before initView looks up views, and
        // initData uses mTvRight from that title bar.
        super.init();
        initView();
        initData();
    }

    private void initView() {
        mIvContactAvatar = (AvatarImageView) findViewById(R.id.iv_contact_avatar);
        mTvContactName = (TextView) findViewById(R.id.tv_contact_name);
        mTvCompanyName = (TextView) findViewById(R.id.act_contact_po1);
        mTvDepartmentName = (TextView) findViewById(R.id.act_contact_po2);
        mTvMobileNumber = (TextView) findViewById(R.id.tv_mobile_number);
        mTvContactEmail = (TextView) findViewById(R.id.tv_contact_email);
        mLlWorkCircleContainer = (LinearLayout) findViewById(R.id.ll_work_circle_container);
        mLlWorkCirclePic = (LinearLayout) findViewById(R.id.ll_work_circle);
        mLlShortVideo = (LinearLayout) findViewById(R.id.ll_short_video);
        mLlShortVideoList = (LinearLayout) findViewById(R.id.ll_short_video_list);
        mTvSignature = (TextView) findViewById(R.id.tv_signature);
        mBtnSendMessage = (Button) findViewById(R.id.btn_send_message);
    }

    private void initData() {
        mUpdateDialog = ExtAlertDialog.creatRequestDialog(this, "更新中...");
        mUpdateDialog.setCancelable(false);
        mDialog = ExtAlertDialog.createUpdateUserDialog(this);
        mDlgProgress = (ProgressBar) mDialog.findViewById(R.id.dlg_progress);
        mDlgImg = (ImageView) mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);
        mImgDialog = new ViewImgDialog(this);

        // Shows the "more" icon on the right of the title bar. Tapping it reaches
        // onTitleBarClickRight.
        mTvRight.setVisibility(View.VISIBLE);
        TextViewDrawableUtil.setDrawable(mTvRight, R.drawable.ic_more_white, 0, 0, 60, 60, 10, 2);

        mUserID = getIntent().getStringExtra("EXTRA_USER_ID");
        mIsFromUserShortVideoDetail = getIntent().getBooleanExtra("FROM_USER_SHORT_VIDEO_DETAIL", false);
        // With an empty or missing user ID no request is made. The screen then stays unfilled, and
        // the mUser-null guards keep taps on it harmless.
        if (!TextUtils.isEmpty(mUserID)) {
            showLoading(R.string.loading_data);
            ContactManager.getInstance().userDetail(mUserID, new ContactCallback<UserDetailEntity>() {
                @Override
                public void onResponseSuccess(final UserDetailEntity iUserEntity) {
                    // The loading dialog is dismissed first, so it closes even if filling the
                    // views below throws.
                    dismissDialog();
                    mUser = iUserEntity;
                    setUpUserAvatar(iUserEntity);
                    setContactName(iUserEntity.getResult().getUser_Name(), iUserEntity.getResult().getNoteName());
                    mTvCompanyName.setText(mUser.getResult().getCompany_Name());
                    mTvDepartmentName.setText(mUser.getResult().getDepartment_Name());
                    String mobileNumber = iUserEntity.getResult().getAccount();
                    // An IsShowAccount of "1" sends the account through
                    // CommonUtil.replaceMobileNumberWithChar before it is displayed. Any other
                    // value shows the account unchanged.
                    if ("1".equals(iUserEntity.getResult().getIsShowAccount())) {
                        // 隐藏通讯圈手机号
                        mobileNumber = CommonUtil.replaceMobileNumberWithChar(mobileNumber);
                    }
                    mTvMobileNumber.setText(mobileNumber);
                    mTvContactEmail.setText(iUserEntity.getResult().getEmail());
                    setUpUserAlbum(iUserEntity);
                    setShortVideoImageList(iUserEntity);

                    // An empty signature leaves whatever text the layout already holds in place.
                    if (!TextUtils.isEmpty(iUserEntity.getResult().getSignature())) {
                        mTvSignature.setText(iUserEntity.getResult().getSignature());
                    }
                    mIsFriend = "1".equals(mUser.getResult().getIsFriend());
                    mBtnSendMessage.setText(mIsFriend ? getString(R.string.send_message) : getString(R.string.add_friend));
                    // For a blacklisted contact no click listener is attached, so the button does
                    // nothing until a later unblock in LimitChangedListener attaches one. The grey
                    // background only marks that state.
                    if (!"1".equals(mUser.getResult().getIsBlackList())) {
                        mBtnSendMessage.setOnClickListener(ContactDetailAct.this);
                    } else {
                        mBtnSendMessage.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                }
            });
        }

        // These listeners are attached whether or not the load succeeds. Their cases in onClick
        // guard on mUser where they need it.
        mLlWorkCircleContainer.setOnClickListener(this);
        mLlShortVideo.setOnClickListener(this);
        mIvContactAvatar.setOnClickListener(this);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        super.onTitleBarClickRight(view);
        // user details not loaded yet
        if (mUser == null) {
            return;
        }
        if (mLimitDlg == null) {
            mLimitDlg = new ContactLimitsSettingDialog(this, new LimitChangedListener());
        }
        mLimitDlg.show();
        // The dialog is shown first and then seeded from the current flags. The flags are "1"/"0"
        // strings mapped to booleans, and LimitChangedListener rewrites them on success, so
        // reopening the dialog reflects the last saved state.
        mLimitDlg.setCurrentState("1".equals(mUser.getResult().getIsNoSeeHim()), "1".equals(mUser.getResult().getIsNoLookMe()), "1".equals(mUser.getResult().getIsBlackList()));
    }

    /**
     * Picks the avatar source. Without an IM number it uses User_Logo from the detail itself;
     * otherwise it fetches the logo by IM number through SXManager and only then falls back to
     * initials.
     */
    private void setUpUserAvatar(UserDetailEntity iUserEntity) {
        if (TextUtils.isEmpty(iUserEntity.getResult().getUser_IM_Number())) {
            UserDetailInfo userDetailInfo = iUserEntity.getResult();
            if (TextUtils.isEmpty(userDetailInfo.getUser_Logo())) {
                String imageUserName = userDetailInfo.getUser_Name();
                // With no logo the avatar shows the last two characters of the name, for example
                // "Alice" becomes "ce", and a name of one or two characters is shown whole.
                mIvContactAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, ContextCompat.getColor(ContactDetailAct.this, R.color.avatar_image_bg_color));
            } else {
                // Stored logo paths use "_" where the URL needs "/", so "a_b.jpg" is loaded from
                // HOST_IMAGE_URL + "a/b.jpg".
                Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + userDetailInfo.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(mIvContactAvatar);
            }
        } else {
            SXManager.getInstance().getUserByIM(iUserEntity.getResult().getUser_IM_Number(), new SXCallback<com.seltenex.jianghuaitong.module.message.entity.IMUserlogoNicknameInfo>() {
                @Override
                public void onResponseSuccess(com.seltenex.jianghuaitong.module.message.entity.IMUserlogoNicknameInfo response) {
                    mUserLogo = response.User_Logo;
                    if (!TextUtils.isEmpty(response.User_Logo)) {
                        Glide.with(ContactDetailAct.this).load(IParams.URL.HOST_IMAGE_URL + response.User_Logo.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(mIvContactAvatar);
                    } else {
                        String imageUserName = mUser.getResult().getUser_Name();
                        mIvContactAvatar.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, ContextCompat.getColor(ContactDetailAct.this, R.color.avatar_image_bg_color));
                    }
                }

                // On failure the avatar is left as it is and mUserLogo stays null, so an avatar
                // tap shows the initials dialog.
                @Override
                public void onResponseFailure(BaseEntity entity) {
                }
            });
        }
    }

    /**
     * Shows the remark after the real name in parentheses. For example "Alice" with note "Ally"
     * becomes "Alice(Ally)", and a null or empty note leaves just "Alice".
     */
    private void setContactName(String contactName, String noteName) {
        String info = contactName;
        if (!TextUtils.isEmpty(noteName)) {
            info = info + "(" + noteName + ")";
        }

        mTvContactName.setText(info);
    }

    /**
     * 通讯圈相册
     *
     * @param iUserEntity
     */
    private void setUpUserAlbum(UserDetailEntity iUserEntity) {
        // Old thumbnails are cleared first so a repeated call does not append to the previous set.
        mLlWorkCirclePic.removeAllViews();
        String picStr = iUserEntity.getResult().getCard_Picture();
        if (TextUtils.isEmpty(picStr) || picStr.length() == 0) {
            mLlWorkCirclePic.setVisibility(View.GONE);
        } else {
            mLlWorkCirclePic.setVisibility(View.VISIBLE);
            // Card_Picture is a comma-separated path list. For "p_1,p_2,p_3,p_4", only the first
            // three are inflated, as HOST_IMAGE_URL + "p/1" through "p/3".
            String[] pics = picStr.split(",");
            List<String> list = Arrays.asList(pics);
            if (list != null && list.size() > 0) {
                int count = Math.min(list == null ? 0 : list.size(), 3);
                for (int index = 0; index < count; index++) {
                    String url = list.get(index);
                    ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.contact_detail_work_circle_layout, mLlWorkCirclePic, false);
                    Glide.with(this).load(IParams.URL.HOST_IMAGE_URL + url.replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).into(iv);
                    mLlWorkCirclePic.addView(iv);
                }
            }
        }
    }

    /**
     * 小视频列表
     */
    private void setShortVideoImageList(UserDetailEntity iUserEntity) {
        // Same three-thumbnail rule as the album, applied to the comma-separated Short_image list.
        mLlShortVideoList.removeAllViews();
        String shortImage = iUserEntity.getResult().getShort_image();
        if (TextUtils.isEmpty(shortImage)) {
            mLlShortVideoList.setVisibility(View.GONE);
        } else {
            mLlShortVideoList.setVisibility(View.VISIBLE);
            String[] shortImageArray = shortImage.split(",");
            List<String> list = java.util.Arrays.asList(shortImageArray);
            if (list != null && list.size() > 0) {
                int count = Math.min(list == null ? 0 : list.size(), 3);
                for (int i = 0; i < count; i++) {
                    String s = list.get(i);
                    // Underscores become slashes, matching the path form used for the avatar and
                    // album images.
                    if (s.contains("_")) {
                        s = s.replaceAll("_", "/");
                    }
                    ImageView iv = (ImageView) LayoutInflater.from(ContactDetailAct.this).inflate(R.layout.contact_detail_work_circle_layout, mLlShortVideoList, false);
                    Glide.with(ContactDetailAct.this).load(IParams.URL.HOST_IMAGE_URL + s).placeholder(R.drawable.default_icon_load).into(iv);
                    mLlShortVideoList.addView(iv);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_work_circle_container:
                // A tap before the detail has loaded is ignored, because the user name for the
                // dynamic screen comes from mUser.
                if (mUser == null) break;
                Intent intent = new Intent("android.intent.action.xiangyu_user_dynamic");
                intent.putExtra("EXTRA_USER_ID", mUserID);
                intent.putExtra("EXTRA_USER_NAME", mUser.getResult().getUser_Name());
                startActivity(intent);
                break;
            case R.id.ll_short_video:
                // Finishing here returns to the short-video detail that opened this screen,
                // instead of stacking a second copy on top of it.
                if (mIsFromUserShortVideoDetail) {
                    finish();
                } else {
                    // The result returns under USER_SHORT_VIDEO_DETAIL, which onActivityResult
                    // does not handle itself and passes on to super.
                    startActivityForResult(new Intent("android.intent.action.user_short_video_detail").putExtra("EXTRA_USER_ID", mUserID), IntentAction.CODE.USER_SHORT_VIDEO_DETAIL);
                }
                break;
            case R.id.iv_contact_avatar:
                if (!TextUtils.isEmpty(mUserLogo)) {
                    mImgDialog.showImg(new String[]{mUserLogo}, 0);
                } else {
                    if (mUser != null) {
                        String userName = mUser.getResult().getUser_Name();
                        // The same last-two-characters rule as the inline avatar, so the enlarged
                        // dialog matches the thumbnail.
                        if (userName.length() > 2) {
                            userName = userName.substring(userName.length() - 2);
                        }
                        new AvatarImageViewDialog(this, userName).show();
                    }
                }
                break;
            case R.id.btn_send_message:
                // No null check is needed here, because this listener is attached only after mUser
                // has loaded.
                if (mIsFriend) {
                    Intent intent1 = new Intent("android.intent.action.xiangyu_chat");
                    // Chat is addressed by the contact's IM number, not by the user ID used
                    // elsewhere on this screen.
                    intent1.putExtra("userId", mUser.getResult().getUser_IM_Number());
                    intent1.putExtra("chatType", 1);
                    startActivity(intent1);
                    // After chat starts, ActivityStackUtils is asked to finish every activity
                    // except one of type HomeTabActivity.
                    ActivityStackUtils.getInstance().finishAllExceptOneActivity(HomeTabActivity.class);
                } else {
                    Intent intent2 = new Intent("android.intent.action.xiangyu_send_friend_request");
                    UserDetailInfo userInfo = mUser.getResult();
                    intent2.putExtra("EXTRA_USER_ID", userInfo.getUser_Id());
                    intent2.putExtra("EXTRA_USER_NAME", userInfo.getUser_Name());
                    intent2.putExtra("EXTRA_USER_LOGO", userInfo.getUser_Logo());
                    intent2.putExtra("EXTRA_ACCOUNT", userInfo.getAccount());
                    startActivity(intent2);
                    // This screen closes once the friend-request screen has been started.
                    finish();
                }
                break;
        }
    }

    /**
     * The current remark pre-fills the editor. The edited text comes back as
     * EXTRA_NOMAL_EDIT_RESULT with SETTING_REMARK_REQUEST_CODE.
     */
    private void startRemarkEditor() {
        Intent intent = new Intent("android.intent.action.xiangyu_nomal_edit");
        intent.putExtra("EXTRA_NOMAL_EDIT_CONTENT", mUser.getResult().getNoteName());
        intent.putExtra("EXTRA_NOMAL_EDIT_TITLE", getString(R.string.setting_remark));
        startActivityForResult(intent, SETTING_REMARK_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed remark edit is handled here. A cancelled edit or any other request code
        // goes straight to super.
        if (requestCode == SETTING_REMARK_REQUEST_CODE && resultCode == RESULT_OK) {
            final String remarkName = data.getStringExtra("EXTRA_NOMAL_EDIT_RESULT");
            showUpdateUserDialog();
            SXManager.getInstance().setUserRemarkName(mUserID, remarkName, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    // The displayed name is rebuilt from the new remark, for example
                    // "Alice(Boss)", only once the server has accepted it.
                    setContactName(mUser.getResult().getUser_Name(), remarkName);
                    UserDetailInfo user = mUser.getResult();
                    // The IM user row is replaced with the new remark, so IM-side views that read
                    // EaseDBImpl see the same name.
                    EaseDBImpl.getInstance().replaceIMUser(user.getUser_Id(), user.getUser_IM_Number(), user.getUser_Name(), user.getUser_Logo(), remarkName);
                    updateUserDialog();
                    // UpdateEvent is posted on the default EventBus so that other subscribers can
                    // refresh after the remark change.
                    EventBus.getDefault().post(new UpdateEvent());
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    // On failure the progress dialog is closed before the error dialog opens,
                    // showing the server code and message.
                    dismissUpdateUserDialog();
                    ExtAlertDialog.showDialog(ContactDetailAct.this, String.valueOf(entity.getCode()), entity.getMessage());
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the shared dialog into its saving state: spinner visible, check image hidden.
     */
    private void showUpdateUserDialog() {
        mDlgProgress.setVisibility(View.VISIBLE);
        mDlgImg.setVisibility(View.GONE);
        mDlgTxt.setText(getString(R.string.saving));
        mDialog.show();
    }

    /**
     * Switches the dialog to its saved state and closes it after a 1000 ms delay. The close is
     * posted through runOnUiThread so the dismissal happens on the UI thread.
     */
    private void updateUserDialog() {
        mDlgProgress.setVisibility(View.GONE);
        mDlgImg.setVisibility(View.VISIBLE);
        mDlgTxt.setText(getString(R.string.save_ok));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissUpdateUserDialog();
                    }
                });
            }
        }, 1000);
    }

    /**
     * The isShowing check makes repeated calls harmless, for example when the delayed close fires
     * after the dialog was already closed.
     */
    private void dismissUpdateUserDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 用户属性发送改变监听
     */
    private class LimitChangedListener implements ContactLimitsSettingDialog.OnStateChangedListener {
        @Override
        public void onStateChangedResult(final boolean isCircleShield, final boolean isCircleLimited, final boolean isBlocked) {
            mUpdateDialog.show();
            ContactManager.getInstance().CardParmission(mUser.getResult().getUser_Id(), isCircleShield ? "1" : "0", isCircleLimited ? "1" : "0", isBlocked ? "1" : "0", new ContactCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        mUpdateDialog.dismiss();
                    }
                    // The new flags are copied into mUser only after the server confirms them, so
                    // the next onTitleBarClickRight shows the saved state.
                    mUser.getResult().setIsNoSeeHim(isCircleShield ? "1" : "0");
                    mUser.getResult().setIsNoLookMe(isCircleLimited ? "1" : "0");
                    mUser.getResult().setIsBlackList(isBlocked ? "1" : "0");
                    try {
                        // The Hyphenate IM blacklist is synced with the new block flag. Unblocking
                        // reattaches the button listener and restores its color, while blocking
                        // disables the button and greys it.
                        if (!"1".equals(ContactDetailAct.this.mUser.getResult().getIsBlackList())) {
                            mBtnSendMessage.setOnClickListener(ContactDetailAct.this);
                            mBtnSendMessage.setBackgroundColor(getResources().getColor(R.color.color_button_back));
                            EMClient.getInstance().contactManager().removeUserFromBlackList(mUser.getResult().getUser_IM_Number());
                            EMClient.getInstance().contactManager().getBlackListUsernames();
                        } else {
                            mBtnSendMessage.setClickable(false);
                            mBtnSendMessage.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
                            EMClient.getInstance().contactManager().addUserToBlackList(mUser.getResult().getUser_IM_Number(), true);
                            EMClient.getInstance().contactManager().getBlackListUsernames();
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                        mUpdateDialog.dismiss();
                    }
                    // The failure path leaves mUser untouched, so reopening the dialog shows the
                    // previous state.
                    ExtAlertDialog.showDialog(ContactDetailAct.this, "" + entity.getCode(), entity.getMessage());
                }
            });
        }

        @Override
        public void onSetUserRemarkName() {
            // The remark result is picked up in onActivityResult through
            // SETTING_REMARK_REQUEST_CODE.
            startRemarkEditor();
        }

        @Override
        public void onSetTouSu() {
            // mUser is set here, because the limits dialog is only created after
            // onTitleBarClickRight has checked it.
            UserDetailInfo userInfo = mUser.getResult();
            Intent intent = new Intent(ContactDetailAct.this, TouSuActivity.class);
            intent.putExtra("user_id", userInfo.getUser_Id());
            startActivity(intent);
        }
    }
}

/*
 * Receives text shared from another app, pulls a link and a title out of it, and lets the user
 * pick one of three destinations before handing off to the second share screen. getContent parses
 * EXTRA_TEXT and EXTRA_SUBJECT into a map, and initData trims browser-added suffixes from the
 * title and starts the login screen when no user is signed in. Tapping a destination builds an
 * intent carrying the url, the title and one of the public share-type codes, and this screen then
 * finishes.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class OuterLinkFirstActivity extends BaseTitleAct implements View.OnClickListener {
    private static final String TAG = OuterLinkFirstActivity.class.getSimpleName();
    private RelativeLayout mRlDuKeFriend;
    private RelativeLayout mRlMyGroup;
    private RelativeLayout mRlDuKeCircle;
    private String mShareUrl;
    private String mShareTitle;

    /**
     * Share-type codes sent as EXTRA_SHARE_TYPE and read back by the second share screen, which
     * falls back to the circle code.
     */
    public static int OUTER_LINK_SHARE_DU_KE_FRIEND = 100;
    public static int OUTER_LINK_SHARE_MY_GROUP = 101;
    public static int OUTER_LINK_SHARE_DU_KE_CIRCLE = 102;

    @Override
    protected void onChangedTitleBar(TextView mTvLeft, TextView mTvCenter, TextView mTvRight) {
        super.onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTvCenter.setText(R.string.share);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_outer_link_select;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        Map<String, String> map = getContent(intent);
        // With neither text nor subject there is nothing to share, so the screen closes at once.
        if (map == null) {
            finish();
            return;
        }
        mShareTitle = map.get("tittle");
        mShareUrl = map.get("url");
        // Cuts the title at the first suffix marker, e.g. "News_百度xyz" becomes "News". Only one
        // marker is handled per title, and the first one checked wins.
        if (mShareTitle.contains("_百度")) {
            mShareTitle = mShareTitle.substring(0, mShareTitle.indexOf("_百度"));
        } else if (mShareTitle.contains("@手机QQ浏览器")) {
            mShareTitle = mShareTitle.substring(0, mShareTitle.indexOf("@手机QQ浏览器"));
        }
        // Login is started on top of this screen but initialization carries on, so the destination
        // list is still present when the user comes back.
        if (IHttpPost.getInstance().getUser() == null) {
            LogUtil.i(TAG, "用户未登录……");
            startActivity(new Intent("android.intent.action.xiangyu_login").putExtra("EXTRA_IS_OUTER_SHARE", true));
        }
    }

    private void initView() {
        mRlDuKeFriend = (RelativeLayout) findViewById(R.id.rl_du_ke_friend);
        mRlMyGroup = (RelativeLayout) findViewById(R.id.rl_my_group);
        mRlDuKeCircle = (RelativeLayout) findViewById(R.id.rl_duke_circle);
        mRlDuKeFriend.setOnClickListener(this);
        mRlMyGroup.setOnClickListener(this);
        mRlDuKeCircle.setOnClickListener(this);
    }

    @Override
    protected void onTitleBarClickLeft(View mTvLeft) {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.outer_link_second");
        intent.putExtra("EXTRA_URL", mShareUrl);
        // The title falls back to an empty string because the next screen reads its length.
        intent.putExtra("EXTRA_TITLE_NAME", mShareTitle == null ? "" : mShareTitle);
        switch (v.getId()) {
            case R.id.rl_du_ke_friend:
                intent.putExtra("EXTRA_SHARE_TYPE", OUTER_LINK_SHARE_DU_KE_FRIEND);
                break;
            case R.id.rl_my_group:
                intent.putExtra("EXTRA_SHARE_TYPE", OUTER_LINK_SHARE_MY_GROUP);
                break;
            case R.id.rl_duke_circle:
                intent.putExtra("EXTRA_SHARE_TYPE", OUTER_LINK_SHARE_DU_KE_CIRCLE);
                break;
        }
        startActivity(intent);
        finish();
    }

    /**
     * 获取url和title
     */
    public static Map<String, String> getContent(Intent intent) {
        String url = "";
        String title = "";
        Map<String, String> map = new HashMap<>();
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        LogUtil.i(TAG, "EXTRA_TEXT=" + text + "\nEXTRA_SUBJECT=" + subject);
        // When both extras are present, the url is extracted from the text by
        // CommonUtil.getCompleteUrl and the subject becomes the title.
        if (text != null && subject != null) {
            url = CommonUtil.getCompleteUrl(text);
            title = subject;
        } else if (text != null && subject == null) {//这个地址是url，前面是标题
            url = CommonUtil.getCompleteUrl(text);
            title = text.replace(url, "");
        } else if (text == null && subject == null) {
            return null;
        }
        map.put("tittle", title);
        map.put("url", url);
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity result closes this screen, whatever its request or result code.
        finish();
    }
}

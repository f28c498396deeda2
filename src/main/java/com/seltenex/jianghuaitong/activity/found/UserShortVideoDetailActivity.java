/*
 * Shows one user's short-video profile: a header with avatar, name and signature above a two-tab
 * pager of that user's works and liked videos. The user id comes from the intent extra
 * "EXTRA_USER_ID". init sets up the views, then reads the id and builds the pager, then requests
 * data. getServerData loads the user's detail through FoundManager using the paging fields
 * mPageIndex and mFirstPageTime, and both a pull-to-refresh and one activity result reset these to
 * the first page before reloading. Tapping the title group opens the contact detail screen for the
 * same user.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.activity.me.MyLoveFragment;
import com.seltenex.jianghuaitong.activity.me.MyProjectFagment;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.bean.UserShortVideoDetail;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户短视频列表页
 */
public class UserShortVideoDetailActivity extends BaseTitleAct implements SwipeRefreshLayout.OnRefreshListener {

    private FrameLayout flUserInfoGroup;
    private String mQueryUserId;
    private View mHeaderView;
    private AvatarImageView mIvHeaderViewAvatar;
    private TextView mTvHeaderViewUserName;
    private TextView mTvHeaderViewSignature;
    /**
     * The page number starts at 1 and is reset to 1 together with mFirstPageTime whenever the list
     * reloads from the top.
     */
    private int mPageIndex = 1;
    /**
     * This is null for a first-page request and is then taken from each successful response, so it
     * is sent back with the following requests.
     */
    private String mFirstPageTime;
    private ArrayList<ShortVideo> mShortVideoList;
    private View mEmptyView;
    private int mItemClickPosition;
    private boolean mIsNoneData;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, and the adapter
     * reads both lists by position.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void init() {
        initView();
        initData();
        getServerData();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_user_short_video_detail;
    }

    private void initView() {
        flUserInfoGroup = findViewById(R.id.fl_title_group);
        flUserInfoGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the contact detail screen for the queried user, with a flag saying it
                // came from here, using request code 10009.
                Intent intent = new Intent("android.intent.action.contact_detail");
                intent.putExtra("EXTRA_USER_ID", mQueryUserId);
                intent.putExtra("FROM_USER_SHORT_VIDEO_DETAIL", true);
                startActivityForResult(intent, 10009);
            }
        });
        initHeaderView();
        tabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.view_pager);
    }

    /**
     * It appends to the title and fragment lists instead of replacing them, and it is called once,
     * from initData, after a non-empty id is known.
     */
    private void initViewPager(String userId){
        titles.add("作品");
        titles.add("喜欢");
        fragments.add(MyProjectFagment.getInstance(userId));
        fragments.add(MyLoveFragment.getInstance(userId));

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // This creates one tab per adapter page and labels it through getPageTitle, giving two
        // tabs in the order added.
        tabLayout.setupWithViewPager(mViewPager);
    }


    private void initHeaderView() {
        mIvHeaderViewAvatar = findViewById(R.id.iv_avatar);
        mTvHeaderViewSignature = findViewById(R.id.tv_signature);
        mTvHeaderViewUserName = findViewById(R.id.tv_user_name);
    }

    private void initData() {
        mQueryUserId = getIntent().getStringExtra("EXTRA_USER_ID");
        // A missing or empty id shows an alert that finishes the screen when confirmed, and the
        // pager is not built.
        if (TextUtils.isEmpty(mQueryUserId)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "查询的用户Id不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int which) {
                    UserShortVideoDetailActivity.this.finish();
                }
            });
        } else {
            mShortVideoList = new ArrayList<>();

            initViewPager(mQueryUserId);
        }
    }

    private void setHeaderViewData(UserShortVideoDetail userShortVideoDetail) {
        // With no logo, the avatar shows text: the last two characters of the user name, or the
        // whole name when it has two or fewer, so "abcd" shows "cd".
        if (TextUtils.isEmpty(userShortVideoDetail.getUser_logo())) {
            String tempUserName = userShortVideoDetail.getUser_name();
            mIvHeaderViewAvatar.setTextAndColor(tempUserName.length() > 2 ? tempUserName.substring(tempUserName.length() - 2) : tempUserName, ContextCompat.getColor(this, R.color.avatar_image_bg_color));
        } else {
            // The logo path follows the same "_" to "/" rule before it is joined to the image
            // host; a placeholder shows while loading and the default avatar shows on failure.
            String userLogoUrl = IParams.URL.HOST_IMAGE_URL + userShortVideoDetail.getUser_logo().replace("_", "/");
            Glide.with(this).load(userLogoUrl).placeholder(R.drawable.default_icon_load).error(R.drawable.ic_default_avatar).into(mIvHeaderViewAvatar);
        }
        mTvHeaderViewUserName.setText(userShortVideoDetail.getUser_name());
        mTvHeaderViewSignature.setText(userShortVideoDetail.getSignature());
    }


    @Override
    public void onRefresh() {
        // A refresh drops both paging values so that the next request fetches the first page
        // again.
        mPageIndex = 1;
        mFirstPageTime = null;
        getServerData();
    }

    private void getServerData() {
        showLoading(R.string.loading_data);
        FoundManager.getInstance().getShortVideoListByUserId(mPageIndex, mFirstPageTime, mQueryUserId, new FoundCallback<ResultEntity<List<UserShortVideoDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<UserShortVideoDetail>> entity) {
                dismissDialog();
                // Only the first element of the returned data is read, and its user fields fill
                // the header.
                mFirstPageTime = entity.getFirstPageTime();
                UserShortVideoDetail userShortVideoDetail = entity.getData().get(0);
                ArrayList<ShortVideo> videolist = (ArrayList<ShortVideo>) userShortVideoDetail.getVideolist();
                setHeaderViewData(userShortVideoDetail);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // A RESULT_OK for request code 20 reloads from the first page, the same way a
                // refresh does.
                if (resultCode == RESULT_OK) {
                    mPageIndex = 1;
                    mFirstPageTime = null;
                    getServerData();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the company's organisation tree as a stack of DeptDataFragment pages inside one container,
 * with a tappable breadcrumb bar on top, and in forward mode lets the user pick a colleague as the
 * receiver of a chat message. onCreate builds the forward message and confirm dialog first, then
 * initUi and initData push the company root page. Each department click pushes a page through
 * onDeptItemClick. Breadcrumb clicks, the back key and the back button pop pages through
 * onDeptClicked. mDeptList and fragmentCurrent must stay in step with the fragments in the
 * container, and updateDeptContainer redraws the breadcrumb after every change.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.dialog.ForwardMsgConfirmDialog;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.ForwardMessageUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.ShareSDKUtil;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 架构页面
 */
public class StructureAct extends BaseAct implements DeptDataFragment.OnDeptItemClickListener, View.OnClickListener,
        ForwardMsgConfirmDialog.OnConfirmDialogClickListener {
    /**
     * Main-thread handler that drives ScrollRunnable, so breadcrumb scrolling happens after the
     * new labels are added.
     */
    private final Handler mHandler = new Handler();
    private TextView mTitleCenter;
    private TextView mTitleLeft;
    /**
     * The page now shown; the next drill-down hides it before adding the new page.
     */
    private DeptDataFragment fragmentCurrent;
    private FrameLayout mDataContainer;
    private ViewGroup mDeptContainer;
    private HorizontalScrollView mHScrollView;
    private TextView mTitleRight;
    private View mSearch;
    private ForwardMsgConfirmDialog mForwardMsgConfirmDialog;

    /**
     * Page stack: index 0 is the company root, the last entry is the visible page, and each label
     * doubles as the breadcrumb text used to find a page again.
     */
    private List<DeptDataFragment> mDeptList;
    private boolean isMsgForward;
    private TextView mTitleLeftCenter;
    private EMMessage mEMMessage;
    /**
     * The message actually sent when forwarding; its recipient is set per tapped user before the
     * dialog opens.
     */
    private EMMessage mForwardMessage;
    private ICollectionInfo mICollectionInfo;

    /**
     * Animates the breadcrumb to its right end. off is the hidden width (content minus viewport),
     * and the view moves 30px every 100ms until scrollX equals off. For example, with off = 75 the
     * steps are 30 and 60, then the scroll view clamps the next step to 75 and the loop stops.
     * When off is 0 or less nothing scrolls.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int off = mDeptContainer.getMeasuredWidth() - mHScrollView.getWidth();
            if (off > 0) {
                mHScrollView.scrollBy(30, 0);
                if (mHScrollView.getScrollX() == off) {
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(this, 100);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure);
        // Forward mode is off unless the caller passes EXTRA_FORWARD as true.
        isMsgForward = this.getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        if (isMsgForward) {
            // Registers this screen in the shared activity stack so onDialogClick can close it
            // together with the other screens of the forward flow.
            AppContext.mStacks.add(this);
            mForwardMsgConfirmDialog = new ForwardMsgConfirmDialog(this);
            mForwardMsgConfirmDialog.setListener(this);
            mEMMessage = getIntent().getParcelableExtra("EXTRA_MESSAGE");
            // A forward comes either from a chat message or, when that extra is absent, from a
            // collection item; both are turned into a new outgoing message.
            if (mEMMessage == null) {
                mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mICollectionInfo);
                mForwardMsgConfirmDialog.setMessage(mForwardMessage);
            } else {
                mForwardMessage = ForwardMessageUtil.createForwardMessage(mEMMessage);
                // Here the dialog previews the original message, while mForwardMessage is the copy
                // that will be sent.
                mForwardMsgConfirmDialog.setMessage(mEMMessage);
            }
            LogUtil.i("devlog", "StructureAct onCreate --> isMsgForward=" + isMsgForward + ",mEMMessage=" + mEMMessage
                    + ",mICollectionInfo=" + mICollectionInfo);
        }
        initUi();
    }

    private void initUi() {
        mTitleCenter = (TextView) findViewById(R.id.tv_titlebar_name);
        mTitleLeft = (TextView) findViewById(R.id.tv_titlebar_left);
        mTitleLeftCenter = (TextView) findViewById(R.id.tv_titlebar_left_center);
        mTitleRight = (TextView) findViewById(R.id.tv_titlebar_right);
        mSearch = findViewById(R.id.frag_contacts_search_btn);

        mHScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        mDeptContainer = (ViewGroup) findViewById(R.id.dept_container);
        mDataContainer = (FrameLayout) findViewById(R.id.data_container);

        mTitleLeft.setOnClickListener(this);
        mTitleLeftCenter.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        // Title setup runs before initData, so mDeptList is still null and setCloseStatus hides
        // the close button.
        onChangTitleBar();
        initData();
    }

    private void onChangTitleBar() {
        mTitleCenter.setText(IHttpPost.getInstance().getUser().getCompany_Name());

        mTitleLeft.setText(getString(R.string.return_back));
        TextViewDrawableUtil.setDrawable(mTitleLeft, R.drawable.back_chevron, 0, 0, 30, 50, 10, 0);
        mTitleRight.setText(getString(R.string.more));

        setCloseStatus();
    }

    private void setCloseStatus() {
        // The close button shows only when at least one department page lies above the company
        // root.
        if (mDeptList != null && mDeptList.size() > 1) {
            mTitleLeftCenter.setVisibility(View.VISIBLE);
            mTitleLeftCenter.setText(getString(R.string.close));
        } else {
            mTitleLeftCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the page stack with the company root page, labelled with the company name, and draws
     * the first breadcrumb.
     */
    private void initData() {

        mDeptList = new ArrayList<>();

        DeptDataFragment deptFragment = new DeptDataFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_COMPANY", true);
        bundle.putBoolean("EXTRA_FORWARD", isMsgForward);
        deptFragment.setArguments(bundle);

        deptFragment.setOnDeptItemClickListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.data_container, deptFragment).show(deptFragment);
        // Commits while allowing state loss, so a transaction made after state saving is not
        // rejected.
        transaction.commitAllowingStateLoss();

        fragmentCurrent = deptFragment;

        deptFragment.setLabel(IHttpPost.getInstance().getUser().getCompany_Name());
        mDeptList.add(deptFragment);
        updateDeptContainer();
    }

    /**
     * Data type 1 pushes a child department page, 2 either picks a forward receiver or opens the
     * user's detail screen, and 3 opens the structure share sheet.
     */
    @Override
    public void onDeptItemClick(StructureBean bean) {
        // 1: department, 2: user, 3: share the structure
        if (bean.getDataType() == 1) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragmentCurrent != null) {
                // The previous page is only hidden, not removed, so it keeps its state and can be
                // shown again when the user goes back.
                transaction.hide(fragmentCurrent);
            }

            DeptDataFragment deptFragment = new DeptDataFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_IS_COMPANY", false);
            bundle.putString("EXTRA_DEPT_ID", bean.getDepartment_Id());
            // The new page also gets the original chat message, which the company root page does
            // not.
            bundle.putParcelable("EXTRA_MESSAGE", mEMMessage);
            bundle.putBoolean("EXTRA_FORWARD", isMsgForward);
            deptFragment.setArguments(bundle);
            deptFragment.setOnDeptItemClickListener(this);

            transaction.add(R.id.data_container, deptFragment).show(deptFragment);
            transaction.commitAllowingStateLoss();

            fragmentCurrent = deptFragment;
            deptFragment.setLabel(bean.getDepartment_Name());
            mDeptList.add(deptFragment);
            updateDeptContainer();
        } else if (bean.getDataType() == 2) {
            if (isMsgForward) {
                mForwardMsgConfirmDialog.setAvatarUrl(bean.getUser_Logo(), bean.getUser_Name());
                mForwardMsgConfirmDialog.setUsername(bean.getUser_Name());
                if (mForwardMessage != null || mICollectionInfo != null) {
                    // The receiver is set on the shared message right before the dialog shows, so
                    // the last tapped user is the one the message is sent to.
                    mForwardMessage.setTo(bean.getUser_IM_Number());
                    mForwardMessage.setFrom(EMClient.getInstance().getCurrentUser());
                }
                LogUtil.i("devlog", "SSFriendAct --> onItemClick setTo=" + bean.getUser_IM_Number() + ",setFrom=" + EMClient.getInstance().getCurrentUser());
                mForwardMsgConfirmDialog.show();
            } else {
                Intent intent = new Intent("android.intent.action.contact_detail");
                intent.putExtra("EXTRA_USER_ID", bean.getUser_Id());
                startActivity(intent);
            }
        } else if (bean.getDataType() == 3) {
            IUserInfo user = IHttpPost.getInstance().getUser();
            ShareSDKUtil.getInstance().showStructureShare(this, user.getCompany_Code(), user.getDepartment_Id(),
                    user.getCompany_Name(), user.getUser_Id(), user.getUser_Name(), user.getCompany_Logo());
        }
    }

    /**
     * Rebuilds the breadcrumb from scratch. A fixed contacts entry comes first with index -1, then
     * one entry per stacked page, and afterwards the close button and the scroll position are
     * updated.
     */
    private void updateDeptContainer() {
        mDeptContainer.removeAllViews();

        addDeptView(-1, getString(R.string.home_tab_contacts));
        for (int i = 0; i < mDeptList.size(); i++) {
            addDeptView(i, mDeptList.get(i).getLabel());
        }

        setCloseStatus();

        // Posting, rather than running at once, lets the new labels be measured before
        // ScrollRunnable reads the widths.
        mHandler.post(ScrollRunnable);
    }

    /**
     * Index i decides whether the label is clickable: only the entry of the last page, i == size -
     * 1, is disabled. The contacts entry (-1) stays enabled because the list always holds the root
     * page. With pages [company, A, B], the contacts, company and A entries are clickable and B is
     * not.
     */
    private void addDeptView(int i, String name) {

        final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_dept_btn, null);
        textView.setText(name);
        TextViewDrawableUtil.setDrawable(textView, R.drawable.disclosure_indicator, 0, 0, 20, 34, 20, 2);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        lp.setMargins(30, 0, 0, 0);
        textView.setLayoutParams(lp);

        if (i != mDeptList.size() - 1) {
            textView.setEnabled(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page is found again by its visible text, so the label passed to setLabel
                    // must match the trimmed text.
                    onDeptClicked(textView.getText().toString().trim());
                }
            });
        } else {
            textView.setEnabled(false);
        }
        mDeptContainer.addView(textView);
    }

    /**
     * Pops back to the page whose label matches: every page after it is removed and that page is
     * shown again. With duplicate labels the first match wins, and when no page matches, index
     * stays 0 and the stack is cut back to the company root. The fixed contacts entry instead
     * closes the screen.
     */
    private void onDeptClicked(String label) {
        if (!label.equals(getString(R.string.home_tab_contacts))) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int index = 0;
            List<DeptDataFragment> removeList = new ArrayList<>();
            for (int i = 0; i < mDeptList.size(); i++) {
                if (textEquals(label, mDeptList.get(i).getLabel())) {
                    index = i;
                    break;
                }
            }
            for (int i = index + 1; i < mDeptList.size(); i++) {
                removeList.add(mDeptList.get(i));
                // Only fragments still attached to the manager are removed in the transaction; all
                // later entries leave the list either way.
                if (mDeptList.get(i).isAdded())
                    transaction.remove(mDeptList.get(i));
            }
            mDeptList.removeAll(removeList);
            transaction.show(mDeptList.get(index));
            transaction.commitAllowingStateLoss();
            fragmentCurrent = mDeptList.get(index);
            updateDeptContainer();
        } else {
            finish();
        }
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null label.
     */
    private boolean textEquals(String s1, String s2) {
        return (s1 == null ? s1 == s2 : s1.equals(s2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                onKeyBack();
                break;
            case R.id.tv_titlebar_left_center:
                finish();
                break;
            case R.id.frag_contacts_search_btn:
                Intent search = new Intent("android.intent.action.xiangyu_contact_search");
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);
                // Passes the search button's on-screen bounds to the search screen, and the zero
                // transition below replaces the default animation.
                search.setSourceBounds(rect);
                startActivity(search);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Goes up one level. With one page, index is -1 and the screen closes; with pages [company, A,
     * B], index 1 pops back to A.
     */
    private void onKeyBack() {
        int index = mDeptList.size() - 2;
        if (index < 0) {
            finish();
        } else onDeptClicked(mDeptList.get(index).getLabel());
    }


    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        onKeyBack();
        // Returning true marks the back key as handled, so the level-by-level navigation above
        // replaces the default finish.
        return true;
    }

    /**
     * Finishes the activity and drops it from the shared stack, which makes the loop in
     * onDialogClick shrink the stack each pass.
     */
    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            if (AppContext.mStacks.contains(activity)) {
                AppContext.mStacks.remove(activity);
            }
        }
    }

    /**
     * Sends as a one-to-one chat in the outgoing direction; receiver and sender were set when the
     * user was tapped.
     */
    private void forwardMessage() {
        mForwardMessage.setChatType(EMMessage.ChatType.Chat);
        mForwardMessage.setDirection(EMMessage.Direct.SEND);
        EMClient.getInstance().chatManager().sendMessage(mForwardMessage);
    }

    /**
     * After sending, closes every screen registered in the shared stack, newest first, until the
     * stack is empty, which ends the forward flow.
     */
    @Override
    public void onDialogClick(View v) {
        forwardMessage();
        while (AppContext.mStacks.size() > 0) {
            Activity activity = AppContext.mStacks.lastElement();
            finishActivity(activity);
        }
    }
}

/*
 * Shows a paged, filterable list of job postings with pull-to-refresh and load-more. Four header
 * tabs open either an industry screen or one of three drop-down popups. Each popup choice writes
 * its values into filter fields, resets mPageIndex to 1 and calls getServerData, which sends every
 * filter field with the page index in one request. Page 1 replaces the rows in mRecruitList and
 * later pages append to them. controlTopItemDisplay highlights the open tab; a popup's dismiss or
 * any activity result clears it. The first load runs once, from onActivityCreated.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.employment.CitySelectActivity;
import com.seltenex.jianghuaitong.adapter.EmploymentFragmentAdapter;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.dialog.PopCompanyNature;
import com.seltenex.jianghuaitong.dialog.PopOtherRequire;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.SalaryRangePopup;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class EmploymentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    /**
     * Tab codes for controlTopItemDisplay. DEFAULT matches no case there, so passing it leaves
     * every tab unhighlighted.
     */
    private static final int ALL_INDUSTRY = 0x01;
    private static final int SALARY_RANGE = 0x02;
    private static final int COMPANY_NATURE = 0x03;
    private static final int OTHER_REQUIRE = 0x04;
    private static final int DEFAULT = 0x05;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvRecruitList;
    private EmploymentFragmentAdapter mAdapter;
    private LinearLayout mLlNoData;
    private FrameLayout fl_top_container;
    private LinearLayout mLlSalaryRange;
    private TextView mTvSalaryRange;
    private ImageView mIvSalaryRange;
    private LinearLayout mLlCompanyNature;
    private TextView mTvCompanyNature;
    private ImageView mIvCompanyNature;
    private LinearLayout mLlOtherRequire;
    private TextView mTvOtherRequire;
    private ImageView mIvOtherRequire;
    private LinearLayout mLlAllIndustry;
    public TextView mTvAllIndustry;
    private ImageView mIvAllIndustry;
    private SalaryRangePopup popSalaryRange;
    private PopOtherRequire popOtherRequire;
    private PopCompanyNature popCompanyNature;
    /**
     * Rows held for the list. Page 1 hands this list to the adapter through setNewData, and later
     * pages add to it before notifying the adapter.
     */
    public List<Recruit> mRecruitList;
    private boolean mHasGetServerData;
    /**
     * Starts at 1. Load-more raises it, and every filter change or refresh sets it back to 1.
     */
    public int mPageIndex = 1;
    /**
     * Set when the last response had fewer than 10 rows or no data; while it is set, load-more
     * stops asking the server.
     */
    private boolean mIsNoneData;
    /**
     * These filter values go to the server as they are and stay null until a popup or result sets
     * them.
     */
    private String degreeRequired;
    private String workingYears;
    private String jobNature;
    private String peopleCount;
    private String positionMonthlyCount;
    private String workArea;
    public String mJobtitle;
    private String type;
    private String industryCategoriesId;
    private boolean mNeedRefreshData;
    public String work_city;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_employment;
    }

    /**
     * Holds the instance whose views were last built. It is assigned in initViews and not cleared
     * here.
     */
    public static EmploymentFragment employmentFragment;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        employmentFragment = this;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mRvRecruitList = (RecyclerView) mView.findViewById(R.id.rv_recruit_list);
        fl_top_container = (FrameLayout) mView.findViewById(R.id.fl_top_container);
        mLlAllIndustry = (LinearLayout) mView.findViewById(R.id.ll_all_industry);
        mTvAllIndustry = (TextView) mView.findViewById(R.id.tv_all_industry);
        mIvAllIndustry = (ImageView) mView.findViewById(R.id.iv_all_industry);
        mLlSalaryRange = (LinearLayout) mView.findViewById(R.id.ll_salary_range);
        mTvSalaryRange = (TextView) mView.findViewById(R.id.tv_salary_range);
        mIvSalaryRange = (ImageView) mView.findViewById(R.id.iv_salary_range);
        mLlCompanyNature = (LinearLayout) mView.findViewById(R.id.ll_company_nature);
        mTvCompanyNature = (TextView) mView.findViewById(R.id.tv_company_nature);
        mIvCompanyNature = (ImageView) mView.findViewById(R.id.iv_company_nature);
        mLlOtherRequire = (LinearLayout) mView.findViewById(R.id.ll_other_require);
        mTvOtherRequire = (TextView) mView.findViewById(R.id.tv_other_require);
        mIvOtherRequire = (ImageView) mView.findViewById(R.id.iv_other_require);
        mLlNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
    }

    private void initData() {
        mRecruitList = new ArrayList<>();
        mAdapter = new EmploymentFragmentAdapter(mRecruitList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mAdapter.bindToRecyclerView(mRvRecruitList);
        // This call reads the bound RecyclerView, so it must come after bindToRecyclerView. It
        // keeps the load-more footer off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvRecruitList.setLayoutManager(manager);
    }

    private void initListener() {
        // Opens the detail screen through an implicit intent action, passing the posting's id and
        // work area as extras; position indexes mRecruitList directly.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Recruit recruit = mRecruitList.get(position);
            Intent intent = new Intent("android.intent.action.job_detail");
            intent.putExtra("RECRUIT_ID", recruit.getRecruitment_id());
            intent.putExtra("WORK_AREA", recruit.getWork_area());
            startActivity(intent);
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a full page of 10 rows the index goes from 1 to 2 and the next page is
                // fetched. After a page of 7 the flag is set, so the index stays; loadMoreEnd gets
                // true while fewer than 10 rows are held, which in BaseQuickAdapter hides the end
                // footer.
                if (!mIsNoneData) {
                    mPageIndex++;
                    getServerData();
                } else {
                    mAdapter.loadMoreEnd(mRecruitList.size() < 10);
                }
            }
        }, mRvRecruitList);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLlAllIndustry.setOnClickListener(this);
        mLlSalaryRange.setOnClickListener(this);
        mLlCompanyNature.setOnClickListener(this);
        mLlOtherRequire.setOnClickListener(this);
    }

    //控制顶部的显示
    private void controlTopItemDisplay(int type) {
        // Clears all four text-and-arrow pairs first, so at most one tab is highlighted
        // afterwards.
        mTvAllIndustry.setSelected(false);
        mIvAllIndustry.setSelected(false);
        mTvSalaryRange.setSelected(false);
        mIvSalaryRange.setSelected(false);
        mTvCompanyNature.setSelected(false);
        mIvCompanyNature.setSelected(false);
        mTvOtherRequire.setSelected(false);
        mIvOtherRequire.setSelected(false);
        switch (type) {
            case ALL_INDUSTRY:
                mTvAllIndustry.setSelected(true);
                mIvAllIndustry.setSelected(true);
                break;
            case SALARY_RANGE:
                mTvSalaryRange.setSelected(true);
                mIvSalaryRange.setSelected(true);
                break;
            case COMPANY_NATURE:
                mTvCompanyNature.setSelected(true);
                mIvCompanyNature.setSelected(true);
                break;
            case OTHER_REQUIRE:
                mTvOtherRequire.setSelected(true);
                mIvOtherRequire.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only SELECT_INDUSTRY is read, and it brings a new industry category that
                // restarts from page 1. The tab highlight is cleared for any result, including a
                // cancelled one.
                case IntentAction.CODE.SELECT_INDUSTRY:
                    industryCategoriesId = data.getStringExtra("INDUSTRY_CATEGORY_ID");
                    mPageIndex = 1;
                    getServerData();
                    break;
            }
        }
        controlTopItemDisplay(DEFAULT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_industry:
                controlTopItemDisplay(ALL_INDUSTRY);
                // startActivity asks for no result, so the highlight set here is cleared only by a
                // later call to controlTopItemDisplay.
                startActivity(new Intent(getActivity(), CitySelectActivity.class));
                break;
            case R.id.ll_salary_range:
                controlTopItemDisplay(SALARY_RANGE);
                // The popup is built once and kept. Its focus listener closes it when the content
                // loses focus.
                if (popSalaryRange == null) {
                    popSalaryRange = new SalaryRangePopup(getActivity());
                    popSalaryRange.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popSalaryRange.dismiss();
                            }
                        }
                    });
                }
                // Focus and listeners are set again on every open. A y offset of -20 draws the
                // popup 20 pixels up over the bottom of the header.
                popSalaryRange.setFocusable(true);
                popSalaryRange.showAsDropDown(fl_top_container, 0, -20);
                // A choice stores the salary code sent to the server, reloads from page 1 and
                // shows the choice's description on the tab.
                popSalaryRange.setListener(new SalaryRangePopup.OnPopWindowClickListener() {
                    @Override
                    public void onPopWindowClickListener(String salaryRange, String description) {
                        popSalaryRange.dismiss();
                        positionMonthlyCount = salaryRange;
                        mPageIndex = 1;
                        getServerData();
                        mTvSalaryRange.setText(description);
                    }
                });
                // Closing the popup by any route clears the tab highlight.
                popSalaryRange.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        controlTopItemDisplay(DEFAULT);
                    }
                });
                break;
            case R.id.ll_company_nature:
                // This popup needs the industry list, so it opens only from that request's success
                // callback.
                getHangyeData();
                break;
            case R.id.ll_other_require:
                controlTopItemDisplay(OTHER_REQUIRE);
                if (popOtherRequire == null) {
                    popOtherRequire = new PopOtherRequire(getActivity());
                    popOtherRequire.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                popOtherRequire.dismiss();
                            }
                        }
                    });
                }
                popOtherRequire.setFocusable(true);
                // Half the display height, read on each open: a display 1920 pixels tall gives a
                // popup 960 pixels tall.
                int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
                popOtherRequire.setHeight(height);
                popOtherRequire.showAsDropDown(fl_top_container, 0, -20);
                // Applies the focus and height set above to the window already shown.
                popOtherRequire.update();
                // One callback carries all four requirements, and each one replaces its stored
                // filter before the page-1 reload.
                popOtherRequire.setDChildListener(new PopOtherRequire.DListener() {
                    @Override
                    public void setDListener(String degree_required, String working_years, String job_nature, String people_count) {
                        degreeRequired = degree_required;
                        workingYears = working_years;
                        jobNature = job_nature;
                        peopleCount = people_count;
                        mPageIndex = 1;
                        getServerData();
                        popOtherRequire.dismiss();
                    }
                });
                popOtherRequire.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        controlTopItemDisplay(DEFAULT);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows the company-nature popup. The industry list is used only when the popup is first
     * built; later opens reuse that popup as it was built, whatever list the new request returned.
     */
    private void hangyeWindow(List<IndustryFirstCategory> industryFirstCategories) {
        controlTopItemDisplay(COMPANY_NATURE);
        if (popCompanyNature == null) {
            popCompanyNature = new PopCompanyNature(getActivity(), industryFirstCategories, fl_top_container);
            popCompanyNature.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        popCompanyNature.dismiss();
                    }
                }
            });
        }
        popCompanyNature.setFocusable(true);
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        popCompanyNature.setHeight(height);
        popCompanyNature.showAsDropDown(fl_top_container, 0, -20);
        popCompanyNature.update();
        popCompanyNature.setDChildListener(new PopCompanyNature.DListener() {
            @Override
            public void setDListener(String companyNature, String industry_categories_id) {
                // The label "全部" is sent as an empty string instead of the label itself.
                if (companyNature.equals("全部")) {
                    companyNature = "";
                }
                type = companyNature;
                // This replaces any industry id that onActivityResult stored earlier.
                industryCategoriesId = industry_categories_id;
                mPageIndex = 1;
                getServerData();
                popCompanyNature.dismiss();
            }
        });
        popCompanyNature.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                controlTopItemDisplay(DEFAULT);
            }
        });
    }

    /**
     * Shows the loading dialog and fetches the industry list. On success it opens the popup with
     * that list; on failure it shows the server's message in an alert.
     */
    private void getHangyeData() {
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getIndustryList(new IPersonalCallback<ResultEntity<List<IndustryFirstCategory>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<IndustryFirstCategory>> result) {
                dismissDialog();
                hangyeWindow(result.getData());
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
            }
        });
    }

    /**
     * 接口请求
     */
    public void getServerData() {
        // Every filter field goes out with each request, so filters set from different tabs
        // combine. Null fields are passed as they are.
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getRecruitList(industryCategoriesId, positionMonthlyCount,
                workArea, degreeRequired, workingYears, jobNature, type, peopleCount, mPageIndex, mJobtitle,
                work_city, new IPersonalCallback<ResultEntity<List<Recruit>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<Recruit>> result) {
                        dismissDialog();
                        List<Recruit> recruitList = result.getData();
                        // A page shorter than 10 rows means the server has no more. A page of 10
                        // rows leaves load-more on; 6 rows, or null data, sets the flag.
                        mIsNoneData = result.getData() == null || recruitList.size() < 10;
                        // Page 1 comes from the first load, a refresh or a filter change. It
                        // replaces the held rows and turns load-more back on.
                        if (mPageIndex == 1) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEnableLoadMore(true);
                            mRecruitList.clear();
                            if (recruitList != null) {
                                mRecruitList.addAll(recruitList);
                            }
                            if (mRecruitList != null && mRecruitList.size() > 0) {
                                mRvRecruitList.setVisibility(View.VISIBLE);
                                mLlNoData.setVisibility(View.GONE);
                                // Scrolls back to the top so the new first page is seen from its
                                // start.
                                mRvRecruitList.smoothScrollToPosition(0);
                                mAdapter.setNewData(mRecruitList);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // An emptied list is told to the adapter too: SwipeRefreshLayout still
                                // lays out the hidden RecyclerView, which would look for the gone rows.
                                mAdapter.notifyDataSetChanged();
                            }
                            // Shows the list or the empty prompt, depending on the rows now held.
                            displayNoDataPrompt(mRecruitList);
                        } else {
                            // Later pages only append. An empty page adds nothing, but the footer
                            // below is still ended or completed.
                            if (recruitList != null && recruitList.size() > 0) {
                                mRecruitList.addAll(recruitList);
                                mAdapter.notifyDataSetChanged();
                            }
                            // loadMoreEnd stops further load requests for this list, while
                            // loadMoreComplete lets the next scroll to the end ask again.
                            if (mIsNoneData) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // The pull-to-refresh spinner is stopped here as well, or it would keep
                        // turning after a failed request. The empty prompt shows only when no rows
                        // are held. A failed later page puts the index back and lets the footer ask
                        // again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissDialog();
                        displayNoDataPrompt(mRecruitList);
                        if (mPageIndex > 1) {
                            mPageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // Records whether the page has focus. Gaining focus reloads page 1 through onRefresh.
        mNeedRefreshData = isFocused;
        if (isFocused) {
            onRefresh();
        }
    }

    private void displayNoDataPrompt(List<Recruit> list) {
        //显示暂无数据
        if (list != null && list.size() > 0) {
            // Null or no rows shows the prompt and hides the list; any row does the opposite.
            mRvRecruitList.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        } else {
            mRvRecruitList.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Also clears mJobtitle, which is public and can be set from outside, so a pull shows
        // results without a title filter. The other filters are kept.
        mPageIndex = 1;
        mJobtitle = "";
        getServerData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //处理隐藏-显示首次不显示
        if (!mHasGetServerData) {
            // The flag is per instance, so the first load runs once even if onActivityCreated runs
            // again.
            mHasGetServerData = true;
            getServerData();
        }
    }

}

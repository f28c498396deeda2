/*
 * Shows a two-pane city picker: a left list of province entries and a right two-column grid of
 * cities for the checked entry. onCreate takes the first country from the shared
 * AppContext.mCountryData, inserts a combined common-and-hot entry at the front of its children,
 * and mirrors those children into mFirstCityList, whose check flags mark the highlighted row. A
 * left tap (OnItemClick) moves the check and reloads the grid. A grid tap (OnItemClicklistener)
 * writes the chosen city into the static EmploymentFragment.employmentFragment, restarts its fetch
 * from page 1 and closes the screen.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.CitySelectAdapter;
import com.seltenex.jianghuaitong.adapter.HomeCrmAdapter;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.module.me.entity.CityData;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;
import com.seltenex.jianghuaitong.module.me.entity.ProvinceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择：左侧为省份列表，右侧为所选省份对应的城市
 */
public class CitySelectActivity extends AppCompatActivity implements ItemSelectClickListener, HomeCrmAdapter.ItemClicklisten, View.OnClickListener {

    private CitySelectAdapter mFirstCityAdapter;
    private HomeCrmAdapter mSecondCityAdapter;
    /**
     * Replaced in onCreate by the AppContext.mCountryData reference itself, so the insert into its
     * children also changes that shared object.
     */
    private List<CountryData> mList = new ArrayList<>();
    /**
     * Holds the same ProvinceData objects as mList.get(0).children in the same order, so one
     * left-list position indexes both lists.
     */
    private List<ProvinceData> mFirstCityList = new ArrayList<>();
    private RecyclerView rv_city;
    private RecyclerView rv_second_city;
    private TextView tv_all_financial;
    //当前选中的省份位置，默认第一项
    private int mCityposition = 0;
    private LinearLayout im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_city_select);
        rv_city = (RecyclerView) findViewById(R.id.rv_city);
        rv_second_city = (RecyclerView) findViewById(R.id.rv_second_city);
        im_back = (LinearLayout) findViewById(R.id.im_back);
        initSecondPopwindow();


        // Only the first country is used, so this list needs at least one element or get(0)
        // throws.
        mList = AppContext.mCountryData;
        im_back.setOnClickListener(this);

        List<Object> commonAndHotCities = new ArrayList<Object>();
        commonAndHotCities.add("常用城市");
        commonAndHotCities.add(new CityData("淮安市"));
        commonAndHotCities.add(new CityData("北京市"));
        commonAndHotCities.add(new CityData("天津市"));
        commonAndHotCities.add("热门城市");
        commonAndHotCities.add(new CityData("北京市"));
        commonAndHotCities.add(new CityData("上海市"));
        commonAndHotCities.add(new CityData("杭州市"));
        commonAndHotCities.add(new CityData("深圳市"));
        commonAndHotCities.add(new CityData("广州市"));
        commonAndHotCities.add(new CityData("成都市"));
        commonAndHotCities.add(new CityData("南京市"));
        commonAndHotCities.add(new CityData("武汉市"));
        commonAndHotCities.add(new CityData("天津市"));
        commonAndHotCities.add(new CityData("西安市"));
        commonAndHotCities.add(new CityData("苏州市"));

        mFirstCityList.clear();
        ProvinceData provinceData = new ProvinceData();
        provinceData.setText("常用&热门");
        provinceData.setNewChildren(commonAndHotCities, "");
        // Inserting at index 0 shifts every real province down by one. The province that was at 0
        // is now left-list row 1.
        mList.get(0).children.add(0, provinceData);
        // Every entry, the inserted one included, gets setNewChildren called before display, since
        // the grid only ever reads getNewChildren().
        for (int i = 0; i < mList.get(0).children.size(); i++) {
            ProvinceData pdBean = mList.get(0).getChildren().get(i);
            pdBean.setNewChildren(pdBean.getChildren());
        }
        //初始化为第一个省份对应的城市
        mFirstCityList.addAll(mList.get(0).children);
        // The first grid shows entry 0, the combined list: 16 items, made of two heading strings
        // and 14 CityData.
        mSecondCityAdapter.addAll(mList.get(0).children.get(0).getNewChildren(), "");
        mSecondCityAdapter.notifyDataSetChanged();
        //数据默认选中第1个
        for (int i = 0; i < mFirstCityList.size(); i++) {
            mFirstCityList.get(i).setCheck(false);
        }
        // Checking index 0 after clearing every flag leaves exactly one highlighted row. Index 0
        // always exists because of the insert above. This is set before initPopwindow, so the
        // adapter's first draw already shows the highlight.
        mFirstCityList.get(0).setCheck(true);

        //省份列表
        initPopwindow();

    }

    /**
     * 分类  选择框
     */
    public void initPopwindow() {

        // The adapter gets mFirstCityList itself, so later setCheck calls plus
        // notifyDataSetChanged are enough to move the highlight. Registering this activity routes
        // row taps to OnItemClick.
        mFirstCityAdapter = new CitySelectAdapter(CitySelectActivity.this, mFirstCityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CitySelectActivity.this);
        mFirstCityAdapter.ItemSelectClickListener(CitySelectActivity.this);
        rv_city.setLayoutManager(linearLayoutManager);
        rv_city.setAdapter(mFirstCityAdapter);
        mFirstCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(View v, int position) {
        // Only taps on all_city_ll react; other view ids fall through and nothing changes.
        switch (v.getId()) {
            case R.id.all_city_ll:
                tv_all_financial = (TextView) findViewById(R.id.tv_all_financial);
                for (int i = 0; i < mFirstCityList.size(); i++) {
                    mFirstCityList.get(i).setCheck(false);
                }
                // Clearing all flags first keeps a single checked row. For example, tapping row 3
                // unchecks row 0 and checks row 3.
                mFirstCityList.get(position).setCheck(true);
                mCityposition = position;
                mSecondCityAdapter.clear();
                // The grid is emptied before adding, so it shows only the tapped entry's cities. A
                // left position maps straight to children.get(position), so row 3 loads the third
                // real province.
                mSecondCityAdapter.addAll(mList.get(0).children.get(position).getNewChildren(), "");

                mSecondCityAdapter.notifyDataSetChanged();
                mFirstCityAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 分类  选择框
     */
    public void initSecondPopwindow() {

        mSecondCityAdapter = new HomeCrmAdapter(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 2 columns. The title type spans the full row, and every other type
                // takes one column.
                int spanSize = 1;
                // The view type is read from the adapter's current data on each call, so spans
                // follow whatever list was loaded last. With the combined list, each heading fills
                // a row and the cities below it pair up two per row.
                int spanType = mSecondCityAdapter.getItemViewType(position);
                switch (spanType) {
                    case HomeCrmAdapter.TITLE_TYPE:
                        spanSize = 2;
                        break;
                }
                return spanSize;
            }
        });
        rv_second_city.setLayoutManager(gridLayoutManager);
        mSecondCityAdapter.ItemClicklisten(CitySelectActivity.this);
        rv_second_city.setAdapter(mSecondCityAdapter);
        mSecondCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClicklistener(View v, int position) {
        switch (v.getId()) {
            case R.id.all_financial_ll:
                // The old results are cleared and the query starts again at page 1, so the fetch
                // replaces them instead of appending.
                EmploymentFragment.employmentFragment.mRecruitList.clear();
                EmploymentFragment.employmentFragment.mPageIndex = 1;
                // The same city text goes to the fragment's label and to work_city. Both must be
                // set before getServerData below, so the restarted query uses the new city.
                EmploymentFragment.employmentFragment.mTvAllIndustry.setText(((CityData) mSecondCityAdapter.getData().get(position)).text);
                EmploymentFragment.employmentFragment.work_city = ((CityData) mSecondCityAdapter.getData().get(position)).text;
                EmploymentFragment.employmentFragment.getServerData();
                // The fragment is reached through its static field, so that field must hold a live
                // instance while this screen is open.
                finish();
                break;
        }
    }

    //点击监听
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
   /*** activity销毁 */
    @Override
    protected void onDestroy() {
        // Runs while the screen closes, after onCreate has added the combined entry to the shared
        // country data.
        AppContext.getInstance().initCityData();
        super.onDestroy();
    }
}

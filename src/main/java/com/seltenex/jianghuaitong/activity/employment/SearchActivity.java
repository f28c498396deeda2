/*
 * Shows a job search box with a saved search history. The history is a JSON list of strings kept
 * in ACache under "save_key". queryData reads it, appends a new term if absent, writes it back and
 * copies it into namelist, which a three-column HistoryAdpter grid displays. Pressing Enter or
 * tapping a history entry sets mJobtitle on the static EmploymentFragment.employmentFragment,
 * clears its results, resets it to page 1, starts getServerData and closes this screen. initView
 * ends with queryData(""), which builds the adapter and shows the stored history.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.EmploymentFragmentAdapter;
import com.seltenex.jianghuaitong.adapter.HistoryAdpter;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.utils.ACache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements HistoryAdpter.ItemClickListener {
    private EditText et_search;
    private TextView cancel_tv;
    private RecyclerView rv_histoy;
    private List<String> namelist;
    private HistoryAdpter historyAdpter;
    private TextView tv_tip;
    private LinearLayout ll_history;

    private TextView tv_clear;
    private RecyclerView mRvRecruitList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<Recruit> mRecruitList;

    private String jobNature, positionMonthlyCount, workingYears, workArea, peopleCount, degreeRequired, type, industryCategoriesId;
    private EmploymentFragmentAdapter mAdapter;
    private int mPageIndex = 1;
    private boolean mIsNoneData;
    private ACache aCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView() {
        // Set first because the queryData call at the end of initView reads the cache.
        aCache = ACache.get(this);
        et_search = (EditText) findViewById(R.id.et_search);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        rv_histoy = (RecyclerView) findViewById(R.id.rv_histoy);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        mRvRecruitList = (RecyclerView) findViewById(R.id.rv_hostory_detail);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        namelist = new ArrayList<>();

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the cache and the in-memory list are emptied and the grid is redrawn, so no
                // history shows until a new term is saved.
                aCache.clear();
                namelist.clear();
                historyAdpter.notifyDataSetChanged();
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so a single Enter press (down then up) starts one
                // search. Returning false lets the key event continue to default handling.
                if (event.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // History stores the trimmed term, while mJobtitle below takes the raw box
                    // text. For example, " java " is saved as "java" but sent as " java ".
                    queryData(et_search.getText().toString().trim());
                    EmploymentFragment.employmentFragment.mJobtitle = et_search.getText().toString();
                    EmploymentFragment.employmentFragment.mRecruitList.clear();
                    EmploymentFragment.employmentFragment.mPageIndex = 1;
                    EmploymentFragment.employmentFragment.getServerData();
                    finish();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box holding only spaces counts as empty after trim and shows the history
                // heading.
                if (s.toString().trim().length() == 0) {
                    tv_tip.setText("搜索历史");
                } else {
                    tv_tip.setText("搜索结果");
                }
            }
        });
        queryData("");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 把搜索词存入缓存的搜索历史并刷新历史列表
     */
    private void queryData(String tempName) {
        // With nothing saved yet, result is null, and Gson returns null for a null string, so
        // results is null too.
        String result = aCache.getAsString("save_key");
        List<String> results = new Gson().fromJson(result, new TypeToken<List<String>>() {
        }.getType());
        if (tempName.isEmpty()) {
            // The empty term (the page opening) only shows the history; nothing is saved.
        } else if (results == null) {
            // On this first save results stays null, so namelist below stays empty for this call.
            List<String> saveData = Arrays.asList(tempName);
            aCache.put("save_key", new Gson().toJson(saveData));
        } else {
            // Duplicates are not added again, and new terms go to the end. ["java","c"] plus
            // "java" stays the same, while plus "go" becomes ["java","c","go"].
            if (!results.contains(tempName))
                results.add(tempName);
            aCache.put("save_key", new Gson().toJson(results));
        }

        namelist.clear();
        if (results != null)
            namelist.addAll(results);
        // The adapter is built on the first call, the one from initView; later calls only refresh
        // it.
        if (historyAdpter == null) {
            initiview();
        }
        historyAdpter.notifyDataSetChanged();
    }

    public void initiview() {
        historyAdpter = new HistoryAdpter(namelist, this);
        historyAdpter.setItemClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_histoy.setLayoutManager(gridLayoutManager);
        rv_histoy.setAdapter(historyAdpter);


    }

    @Override
    public void OnItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.tv_history:
                // Runs the same fragment steps as Enter but skips queryData, because the term is
                // already in the history.
                et_search.setText(namelist.get(position));
                EmploymentFragment.employmentFragment.mJobtitle = et_search.getText().toString();
                EmploymentFragment.employmentFragment.mRecruitList.clear();
                EmploymentFragment.employmentFragment.mPageIndex = 1;
                EmploymentFragment.employmentFragment.getServerData();
                finish();
                break;
        }
    }
}

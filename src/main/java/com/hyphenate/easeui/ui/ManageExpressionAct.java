/*
 * Lets the user pick saved expressions in a grid and delete them from the local database. The
 * selection list is shared with the adapter, so the toggles made here are what it draws. The
 * title-bar delete button appears only while something is selected. Deleting reports RESULT_OK and
 * closes; the back button closes without setting a result.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.ExpressionAdapter;
import com.hyphenate.easeui.bean.CollectedExpressionBean;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;

import java.util.ArrayList;

public class ManageExpressionAct extends Activity implements View.OnClickListener
        ,ExpressionAdapter.OnItemClickListener{

    private GridView mGv;
    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;
    private ArrayList<CollectedExpressionBean> dataList;
    private ArrayList<CollectedExpressionBean> selectedList;
    private ExpressionAdapter mAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_manage_expression);
        // initUi must run first because initData attaches the adapter to the grid view that initUi
        // looks up.
        initUi();
        initData();
    }

    private void initUi(){
        mTvLeft = (TextView)findViewById(R.id.tv_titlebar_left);
        mTvCenter = (TextView)findViewById(R.id.tv_titlebar_name);
        mTvRight = (TextView)findViewById(R.id.tv_titlebar_right);
        mGv = (GridView)findViewById(R.id.expression_gv);
        setDrawable(mTvLeft,R.drawable.e_back_arrow,0,0,30,50,20,0);
        mTvCenter.setText("表情管理");
        mTvRight.setText("删除");
        mTvRight.setVisibility(View.GONE);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    private void initData(){
        // The cast assumes the database returns an ArrayList; any other List type would throw
        // ClassCastException.
        dataList = (ArrayList<CollectedExpressionBean>) EaseDBImpl.getInstance().getAllCollectedExpression();
        selectedList = new ArrayList();
        // The adapter gets the same selectedList instance, so changes made in onItemClick appear
        // after notifyDataSetChanged.
        mAdapter = new ExpressionAdapter(this,dataList,selectedList);
        mAdapter.setOnItemClickListener(this);
        mGv.setAdapter(mAdapter);
    }

    /**
     * Bounds are left, top, right and bottom in pixels, so 0,0,30,50 gives a 30×50 image.
     * Direction 0–3 places it left, top, right or bottom. Any other value sets no drawable, but
     * the padding is still applied.
     */
    private void setDrawable(TextView v,int res,int l, int t, int r, int b,int padding,int drawableDerction) {
        Drawable drawable = ContextCompat.getDrawable(v.getContext(),res);
        drawable.setBounds(l, t, r, b);
        switch (drawableDerction){
            case 0:
                v.setCompoundDrawables(drawable,null,null,null);
                break;
            case 1:
                v.setCompoundDrawables(null,drawable,null,null);
                break;
            case 2:
                v.setCompoundDrawables(null,null,drawable,null);
                break;
            case 3:
                v.setCompoundDrawables(null,null,null,drawable);
                break;
        }
        v.setCompoundDrawablePadding(padding);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_titlebar_left){
            finish();
        }else if (view.getId() == R.id.tv_titlebar_right){
            excuteDeleteSelectedExpression();
        }
    }

    private void excuteDeleteSelectedExpression(){
        // Removes all selected entries in one call. The grid is not refreshed because the activity
        // finishes right after.
        EaseDBImpl.getInstance().deleteExpressions(selectedList);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt) {
        if (isChecked){
            // Removal matches the bean at that position by equals, so unchecking a bean that was
            // never added changes nothing.
            selectedList.add(dataList.get(position));
        }else {
            selectedList.remove(dataList.get(position));
        }
        mAdapter.notifyDataSetChanged();
        // Delete shows once one or more items are selected and hides again when the last one is
        // unchecked.
        if (selectedList != null && selectedList.size()>0){
            mTvRight.setVisibility(View.VISIBLE);
        }else {
            mTvRight.setVisibility(View.GONE);
        }
    }
}

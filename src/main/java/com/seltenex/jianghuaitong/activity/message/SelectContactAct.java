/*
 * Lets the user walk the company structure one level at a time and tick departments and members.
 * mDeptPath holds the ids of the departments opened, starting from the root. loadLevel fetches the
 * children of the top id, or of the root when the stack is empty, and replaces mList with them.
 * Clicking a row with dataType 1 pushes its id and loads that level; clicking any other row goes
 * to the adapter's toggle. Back pops one level and reloads until the stack is empty. The two
 * selection lists are static, so the starting screen reads them after RESULT_OK.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.fragment.DeptDataFragment;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Picks departments and members of the company: a check box selects a row, a department row opens
 * its children, back goes up a level. The picks stay in mSelectDept / mSelectMember (ids); "finish"
 * returns RESULT_OK.
 */
public class SelectContactAct extends BaseTitleAct {
    /**
     * These static lists outlive this activity and are never cleared here, so picks from an
     * earlier visit stay unless the caller resets them. The adapter receives the same list
     * objects.
     */
    public static List<String> mSelectDept = new ArrayList<>();
    public static List<String> mSelectMember = new ArrayList<>();

    private final List<StructureBean> mList = new ArrayList<>();
    /**
     * The bottom of the stack is the first department opened from the root, and the top is the
     * level now shown.
     */
    private final Stack<String> mDeptPath = new Stack<>();
    private DeptDataFragment.StructureAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_select_contact;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.select_contact);
        right.setText(R.string.finish);
        right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void init() {
        super.init();
        ListView listView = (ListView) findViewById(R.id.select_contact_list);
        mAdapter = new DeptDataFragment.StructureAdapter(this, mList, mSelectDept, mSelectMember);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StructureBean bean = mList.get(position);
                // Department rows are entered rather than ticked. Every other row's selection is
                // changed through the adapter, which holds the selection lists.
                if (bean.getDataType() == 1) {
                    mDeptPath.push(bean.getDepartment_Id());
                    loadLevel();
                } else {
                    mAdapter.toggle(bean);
                }
            }
        });
        loadLevel();
    }

    private void loadLevel() {
        showLoading();
        // A null parent id asks for the root level. For example, with the path [A, B] the request
        // is for B's children, and after one back press the path is [A] and A's children are
        // loaded.
        ContactManager.getInstance().getStructure(mDeptPath.isEmpty() ? null : mDeptPath.peek(),
                new ContactCallback<ResultEntity<List<StructureBean>>>() {
                    @Override
                    public void onResponseSuccess(ResultEntity<List<StructureBean>> entity) {
                        dismissDialog();
                        // The shown level is replaced, not appended to. Null data leaves an empty
                        // list.
                        mList.clear();
                        if (entity.getData() != null) {
                            mList.addAll(entity.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        dismissDialog();
                        // On failure mList keeps whatever rows it already had.
                        ExtAlertDialog.showDialog(SelectContactAct.this, getString(R.string.tip), entity.getMessage());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // At the root the normal back closes the activity without calling setResult, so the caller
        // gets RESULT_CANCELED.
        if (mDeptPath.isEmpty()) {
            super.onBackPressed();
        } else {
            mDeptPath.pop();
            loadLevel();
        }
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        // No Intent data is attached; the caller reads the picks from mSelectDept and
        // mSelectMember.
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Builds a full-width filter drop-down from the pop_company_nature layout with two three-column
 * grids, both set up by PopOtherRequire.grid: company natures from a string array, and industries
 * from the given list. Each adapter's callback overwrites one field, mNature or mIndustryId. The
 * confirm button hands both current values to the DListener, and nothing here dismisses the
 * window.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.CompanyNatureAdapter;
import com.seltenex.jianghuaitong.adapter.HangYeAdapter;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down shown under the anchor with the company natures and the industries, and a confirm
 * button that reports the chosen nature label ("全部" for any) and the industry id ("" for any).
 */
public class PopCompanyNature extends PopupWindow {

    private String mNature;
    /**
     * Starts as "" to match the id of the leading all-industries entry, so confirming without a
     * tap reports no industry filter.
     */
    private String mIndustryId = "";
    private DListener mListener;

    public PopCompanyNature(Activity activity, List<IndustryFirstCategory> industries, View anchor) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_company_nature, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View root = getContentView();

        List<String> natures = PopOtherRequire.labels(activity, R.array.employment_company_natures);
        // Defaults to the first label, which is reported as is; unlike PopOtherRequire, this class
        // does not turn the first label into "".
        mNature = natures.get(0);
        CompanyNatureAdapter natureAdapter = new CompanyNatureAdapter(activity, natures);
        natureAdapter.setDChildListener(text -> mNature = text);
        PopOtherRequire.grid(activity, root, R.id.rv_company_nature, natureAdapter);

        List<IndustryFirstCategory> all = new ArrayList<>();
        // Prepended so that grid position 0 is always the all-industries entry; with null
        // industries the grid holds only this entry.
        all.add(new IndustryFirstCategory("", activity.getString(R.string.employment_all)));
        if (industries != null) {
            all.addAll(industries);
        }
        HangYeAdapter industryAdapter = new HangYeAdapter(activity, all);
        industryAdapter.setDChildListener(id -> mIndustryId = id);
        PopOtherRequire.grid(activity, root, R.id.rv_industry, industryAdapter);

        root.findViewById(R.id.btn_confirm).setOnClickListener(v -> mListener.setDListener(mNature, mIndustryId));
    }

    public void setDChildListener(DListener listener) {
        mListener = listener;
    }

    public interface DListener {
        void setDListener(String companyNature, String industry_categories_id);
    }
}

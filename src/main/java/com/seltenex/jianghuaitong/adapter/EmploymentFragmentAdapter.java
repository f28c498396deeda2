/*
 * Binds each Recruit into an item_employment_fragment row through BaseQuickAdapter's convert,
 * which runs every time a row is bound or rebound. The text fields are copied as they are, and the
 * create time is formatted by TimeSwitcher. Each welfare entry becomes an inflated tag view added
 * to the AutoWrapView.
 */
package com.seltenex.jianghuaitong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;
import com.seltenex.jianghuaitong.module.me.entity.WelfareTreatment;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.widgets.AutoWrapView;

import java.util.List;

/**
 * One row per job: title, salary, company, place / experience / degree, time and welfare tags.
 */
public class EmploymentFragmentAdapter extends BaseQuickAdapter<Recruit, BaseViewHolder> {

    public EmploymentFragmentAdapter(List<Recruit> data) {
        super(R.layout.item_employment_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Recruit item) {
        helper.setText(R.id.tv_job_title, item.getJob_title())
                .setText(R.id.tv_salary, item.getPosition_monthly_count())
                .setText(R.id.tv_company_name, item.getName())
                .setText(R.id.tv_work_area, item.getWork_area())
                .setText(R.id.tv_working_years, item.getWorking_years())
                .setText(R.id.tv_degree_required, item.getDegree_required())
                .setText(R.id.tv_time, TimeSwitcher.getInstance().getTimeFormatText(item.getCreate_time()));
        AutoWrapView tags = helper.getView(R.id.awv_treatment);
        // Rows are recycled, so the tags of the item bound before must be removed first, or the
        // tags of both items would pile up.
        tags.removeAllViews();
        // A null welfare list leaves the tag area empty.
        if (item.getWelfare_reatment() != null) {
            for (WelfareTreatment treatment : item.getWelfare_reatment()) {
                // The tag is inflated against the tag container so it gets that container's layout
                // params, but it is not attached there. addView attaches it just below.
                View tag = LayoutInflater.from(helper.itemView.getContext())
                        .inflate(R.layout.item_employment_fragment_treatment, tags, false);
                ((TextView) tag.findViewById(R.id.tv_tag_name)).setText(treatment.getName());
                tags.addView(tag);
            }
        }
    }
}

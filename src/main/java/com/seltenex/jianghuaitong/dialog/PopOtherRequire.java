/*
 * Builds a full-width drop-down from the pop_other_require layout with four three-column grids,
 * each filled from a string array resource. Every adapter callback goes through choose, which
 * writes the picked label into its group's slot of mChoices. The confirm button passes the four
 * slots to the DListener in the same order. The static labels and grid helpers are also used by
 * PopCompanyNature.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.DegreeRequirAdapter;
import com.seltenex.jianghuaitong.adapter.PopCompanySizeAdapter;
import com.seltenex.jianghuaitong.adapter.PopPositionTypeAdapter;
import com.seltenex.jianghuaitong.adapter.PopWorkExperienceAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down with four single-choice groups (degree, working years, job nature, company size) and a
 * confirm button that reports the four choices. The first label of each group means no filter and
 * is reported as "".
 */
public class PopOtherRequire extends PopupWindow {

    /**
     * Slots by group index: 0 degree, 1 working years, 2 job nature, 3 company size, the same
     * order as the DListener arguments. All start as "", so confirming with no taps reports no
     * filters.
     */
    private final String[] mChoices = {"", "", "", ""};
    private DListener mListener;

    public PopOtherRequire(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_other_require, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The background drawable is set together with outside touchability so that a touch
        // outside the window dismisses it, which PopupWindow needs on older platform levels.
        setOutsideTouchable(true);
        View root = getContentView();

        final List<String> degrees = labels(activity, R.array.employment_degrees);
        DegreeRequirAdapter degreeAdapter = new DegreeRequirAdapter(activity, degrees);
        degreeAdapter.setDChildListener(text -> choose(0, degrees, text));
        grid(activity, root, R.id.rv_degree_required, degreeAdapter);

        final List<String> years = labels(activity, R.array.employment_years);
        PopWorkExperienceAdapter yearsAdapter = new PopWorkExperienceAdapter(activity, years);
        yearsAdapter.setDChildListener(text -> choose(1, years, text));
        grid(activity, root, R.id.rv_working_years, yearsAdapter);

        final List<String> natures = labels(activity, R.array.employment_job_natures);
        PopPositionTypeAdapter natureAdapter = new PopPositionTypeAdapter(activity, natures);
        natureAdapter.setDChildListener(text -> choose(2, natures, text));
        grid(activity, root, R.id.rv_job_nature, natureAdapter);

        final List<String> sizes = labels(activity, R.array.employment_people_counts);
        PopCompanySizeAdapter sizeAdapter = new PopCompanySizeAdapter(activity, sizes);
        sizeAdapter.setDChildListener(text -> choose(3, sizes, text));
        grid(activity, root, R.id.rv_people_count, sizeAdapter);

        root.findViewById(R.id.btn_confirm).setOnClickListener(v ->
                mListener.setDListener(mChoices[0], mChoices[1], mChoices[2], mChoices[3]));
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the resource array, so callers must not add
     * to it or remove from it.
     */
    static List<String> labels(Activity activity, int arrayId) {
        return Arrays.asList(activity.getResources().getStringArray(arrayId));
    }

    static void grid(Activity activity, View root, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = (RecyclerView) root.findViewById(id);
        // Three labels per row; a group of seven labels fills rows of 3, 3 and 1.
        rv.setLayoutManager(new GridLayoutManager(activity, 3));
        rv.setAdapter(adapter);
    }

    private void choose(int group, List<String> labels, String text) {
        // Compares by text, so tapping the first label, or any later label with the same text,
        // stores "". Any other label is stored verbatim; for example, the third degree label is
        // sent as its own text.
        mChoices[group] = text.equals(labels.get(0)) ? "" : text;
    }

    public void setDChildListener(DListener listener) {
        mListener = listener;
    }

    public interface DListener {
        void setDListener(String degree_required, String working_years, String job_nature, String people_count);
    }
}

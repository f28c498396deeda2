/*
 * Exercises the job list on the home screen's first tab against the backend. It covers paging by
 * scrolling to the footer, the footer's end and retry states, refresh, opening a tapped job, and
 * three filter popups whose choices combine. The helpers open the home screen and wait for page 1,
 * read titles from the adapter's data, and lay views out 1080 pixels wide so that lists create
 * their child rows. Another helper finds a row by the text it shows.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltenex.backend.BackendServer;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.me.JobDetailActivity;
import com.seltenex.jianghuaitong.adapter.EmploymentFragmentAdapter;
import com.seltenex.jianghuaitong.module.me.entity.Recruit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmploymentFragmentTest {
    /**
     * Runs the backend for each test; server() and its stop below act on this rule's server.
     */
    @Rule
    public Backend.Running backend = Backend.running();

    /** The home screen as its action starts it; its first tab, the job list, loads page 1. */
    public static HomeTabActivity home() throws Exception {
        HomeTabActivity home = Backend.open(new Intent("android.intent.action.xiangyu_home"));
        // Page 1 loads asynchronously, so home returns only once the adapter holds titles and
        // callers can assert on them at once.
        Backend.waitFor(() -> !titles(home).isEmpty());
        return home;
    }

    public static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_recruit_list);
        // Titles come from the adapter's data rather than its views, so rows that are not laid out
        // still count.
        for (Recruit recruit : ((EmploymentFragmentAdapter) list.getAdapter()).getData()) {
            titles.add(recruit.getJob_title());
        }
        return titles;
    }

    /** Lays the view out on a phone-sized screen, so that its lists create their rows. */
    public static <V extends View> V laidOut(V view) {
        // Without a measure and layout pass, a RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 1080 wide, exactly, and at most 1920 tall
        // mimics a phone screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays out at the measured height, so the view is as tall as its content up to 1920.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** The row of a laid-out list that shows this text. */
    public static View row(ViewGroup list, String text) {
        // Only direct children count as rows; shows searches inside each one.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // A TextView matches on its whole text; any other view matches if a descendant does,
        // searched depth first, and a leaf that is not a ViewGroup ends the loop at once.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Scrolls the job list to its end, where its footer asks for the next page, and waits for the rows. */
    public static void nextPage(Activity home, int rows) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.rv_recruit_list);
        // Scrolling to the last item, the footer, and laying out binds it, which asks for the next
        // page; the wait is on the total, for example 10 growing to 15 after page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        laidOut(list);
        Backend.waitFor(() -> titles(home).size() == rows);
    }

    @Test
    public void listPagesToTheLastPageRefreshesAndOpensTheTappedJob() throws Exception {
        HomeTabActivity home = home();
        RecyclerView list = laidOut(home.findViewById(R.id.rv_recruit_list));
        // Page 1 is exactly these ten jobs, in this order.
        assertEquals(Arrays.asList("Java讲师", "风控专员", "理财顾问", "Android开发工程师", "Java后端开发", "测试工程师",
                "UI设计实习生", "机械工程师", "数控操作工", "质检员"), titles(home));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Java讲师", ((TextView) first.findViewById(R.id.tv_job_title)).getText().toString());
        assertEquals("北京启航教育科技公司", ((TextView) first.findViewById(R.id.tv_company_name)).getText().toString());

        // Page 2 adds five jobs, fifteen in all.
        nextPage(home, 15);
        assertEquals(Arrays.asList("仓库管理员", "产品经理", "运维工程师", "销售代表", "前端开发工程师"), titles(home).subList(10, 15));
        list.scrollToPosition(15);
        laidOut(list);
        // Position 15 is the footer; its second child is the status text, which reads "没有更多数据了"
        // once the last page is in.
        assertEquals("没有更多数据了", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(15).itemView).getChildAt(1)).getText().toString());
        // The pause and the immediate wait give any further page load time to land before the
        // count is checked again; it must stay 15.
        Thread.sleep(300);
        Backend.waitFor(() -> true);
        assertEquals(15, titles(home).size());

        // Refresh goes through the fragment's static instance and brings the list back to page 1's
        // ten rows, starting again with Java讲师.
        EmploymentFragment.employmentFragment.onRefresh();
        Backend.waitFor(() -> titles(home).size() == 10);
        assertEquals("Java讲师", titles(home).get(0));

        // Lays out, scrolls back to the top, then lays out again so that position 3 has a view
        // holder.
        laidOut(list).scrollToPosition(0);
        laidOut(list);
        // Position 3 is Android开发工程师; the intent must carry its id j1 and its area 清江浦区.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("android.intent.action.job_detail", started.getAction());
        assertEquals("j1", started.getStringExtra("RECRUIT_ID"));
        assertEquals("清江浦区", started.getStringExtra("WORK_AREA"));
        // Resolving the intent through the package manager checks that the action leads to
        // JobDetailActivity.
        assertEquals(JobDetailActivity.class.getName(), home.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    /** A next page that fails is asked for again when its footer is tapped. */
    @Test
    public void aFailedNextPageIsAskedForAgainFromTheFooter() throws Exception {
        HomeTabActivity home = home();
        // With the server stopped before the footer is bound, the request for page 2 fails.
        backend.server().stop();
        RecyclerView list = laidOut(home.findViewById(R.id.rv_recruit_list));
        list.scrollToPosition(10);
        // Polls until the footer at position 10, after the ten rows, shows the failure text,
        // laying the list out again on each poll so the footer is rebound.
        Backend.waitFor(() -> "加载失败，点击重试".equals(((TextView) ((ViewGroup) laidOut(list)
                .findViewHolderForAdapterPosition(10).itemView).getChildAt(1)).getText().toString()));
        // Starts another server and stops it in finally, so it never outlives the test even if an
        // assertion fails.
        BackendServer again = Backend.start();
        try {
            // Tapping the failure footer asks for page 2 again, which now succeeds and gives 15
            // rows.
            list.findViewHolderForAdapterPosition(10).itemView.performClick();
            nextPage(home, 15);
        } finally {
            again.stop();
        }
    }

    @Test
    public void eachFilterPopupReloadsTheListWithTheChoicesAddedUp() throws Exception {
        HomeTabActivity home = home();
        home.findViewById(R.id.ll_salary_range).performClick();
        ListView salaries = laidOut(popup().getContentView()).findViewById(R.id.lv_salary_range);
        // Clicks the row showing that range, passing 4 as both its position and its id; the list
        // reloads to 7 matching jobs.
        salaries.performItemClick(row(salaries, "8000-12000元"), 4, 4);
        Backend.waitFor(() -> titles(home).size() == 7);
        assertEquals("8000-12000元", ((TextView) home.findViewById(R.id.tv_salary_range)).getText().toString());

        home.findViewById(R.id.ll_company_nature).performClick();
        // The industry list fills asynchronously, so the test waits for it before laying out the
        // popup.
        Backend.waitFor(() -> popup().getContentView().findViewById(R.id.rv_industry) != null);
        View nature = laidOut(popup().getContentView());
        RecyclerView industries = nature.findViewById(R.id.rv_industry);
        assertEquals(5, industries.getAdapter().getItemCount());
        // The nature and industry choices apply only on confirm, and together with the salary
        // already chosen they leave 4 jobs.
        row(nature.findViewById(R.id.rv_company_nature), "民营").performClick();
        row(industries, "互联网/IT").performClick();
        nature.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> titles(home).size() == 4);
        assertEquals(Arrays.asList("Android开发工程师", "Java后端开发", "运维工程师", "前端开发工程师"), titles(home));

        home.findViewById(R.id.ll_other_require).performClick();
        View other = laidOut(popup().getContentView());
        row(other.findViewById(R.id.rv_degree_required), "本科").performClick();
        row(other.findViewById(R.id.rv_working_years), "1-3年").performClick();
        other.findViewById(R.id.btn_confirm).performClick();
        // Degree and working years added on top of the earlier filters leave a single job.
        Backend.waitFor(() -> titles(home).size() == 1);
        assertEquals("前端开发工程师", titles(home).get(0));
        assertTrue(home.findViewById(R.id.rv_recruit_list).isShown());

        // A second visit to the same popup adds a company size; no job matches, so the empty view
        // shows and the list is hidden.
        home.findViewById(R.id.ll_other_require).performClick();
        other = laidOut(popup().getContentView());
        row(other.findViewById(R.id.rv_people_count), "20-99人").performClick();
        other.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> home.findViewById(R.id.ll_no_data).isShown());
        assertFalse(home.findViewById(R.id.rv_recruit_list).isShown());
    }

    private static PopupWindow popup() {
        // Each filter button opens a PopupWindow; the latest one is the popup that the preceding
        // click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}

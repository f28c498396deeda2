/*
 * Tests the job search page opened from the home screen's search field. A keyword reloads the jobs
 * list and is kept in the history, where it can be reused. Clearing empties the history, and it
 * stays empty when the page is opened again. search taps the field and opens the activity it
 * started; history returns the laid-out history list.
 */
package com.seltenex.jianghuaitong.activity.employment;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.home;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.laidOut;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.nextPage;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.row;
import static com.seltenex.jianghuaitong.fragment.EmploymentFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public Backend.Running backend = Backend.running();

    /** The search page as the home screen's search field opens it. */
    private static SearchActivity search(HomeTabActivity home) throws Exception {
        home.findViewById(R.id.home_search).performClick();
        return Backend.open(shadowOf(home).getNextStartedActivity());
    }

    private static RecyclerView history(SearchActivity search) {
        return laidOut(search.findViewById(R.id.rv_histoy));
    }

    @Test
    public void aKeywordReloadsTheListAndIsKeptInTheHistoryForReuseUntilCleared() throws Exception {
        HomeTabActivity home = home();
        nextPage(home, 15);
        SearchActivity search = search(home);
        EditText field = search.findViewById(R.id.et_search);
        // The text is set as a growing prefix, as keystrokes would set it, yet later only the
        // final word is expected in the history.
        for (String typed : new String[]{"J", "Ja", "Jav", "Java"}) {
            field.setText(typed);
        }
        // Focus is set on the view and on the shadow activity so the Enter key event reaches this
        // field.
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Backend.waitFor(() -> titles(home).size() == 2);
        assertEquals(Arrays.asList("Java讲师", "Java后端开发"), titles(home));

        // A refresh brings back the full list of ten titles, so the later drop to two comes from
        // the history tap.
        EmploymentFragment.employmentFragment.onRefresh();
        Backend.waitFor(() -> titles(home).size() == 10);
        search = search(home);
        // The history holds a single entry, the final keyword, not one entry for each prefix.
        assertEquals(1, history(search).getAdapter().getItemCount());
        row(history(search), "Java").findViewById(R.id.tv_history).performClick();
        Backend.waitFor(() -> titles(home).size() == 2);

        search = search(home);
        search.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, history(search).getAdapter().getItemCount());
        // A newly opened search page also shows no history, so the clear was saved and not only
        // applied to the open list.
        assertEquals(0, history(search(home)).getAdapter().getItemCount());
    }
}

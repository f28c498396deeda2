/*
 * Tests JobDetailActivity opened as the job list opens it, with a running backend; each test that
 * needs an account signs in itself. The cases are a complete job with tags, map marker, sharing
 * and a single resume delivery; a job with missing fields and no geocoder answer; a job that does
 * not load; and geocoder answers that are empty or not JSON. Two tests point http.proxyPort
 * elsewhere, so the port read at class load is restored after each test. open waits until the page
 * has loaded before returning.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.Canned;
import com.seltenex.jianghuaitong.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map geocoder's host is outside; the build's http.proxyHost/http.proxyPort settings send its request to the
 * stand-in (which answers for the addresses it knows); one test moves the port to a closed one (no answer).
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailActivityTest {
    /**
     * Read once when the class loads, before any test changes it.
     */
    private static final String PROXY_PORT = System.getProperty("http.proxyPort");
    /**
     * No sign-in here: the tests use different accounts, or none.
     */
    @Rule
    public Backend.Running backend = Backend.running();

    @After
    public void tearDown() {
        // Puts the proxy back so the next test's geocoder request reaches the known addresses
        // again.
        System.setProperty("http.proxyPort", PROXY_PORT);
    }

    /** The detail as the job list opens it: its action with the row's id and work area. */
    private static JobDetailActivity open(String recruitId, String workArea) throws Exception {
        // The extras the job list sends: the row's recruit id and work area.
        Intent intent = new Intent("android.intent.action.job_detail").putExtra("RECRUIT_ID", recruitId).putExtra("WORK_AREA", workArea);
        JobDetailActivity activity = Backend.open(intent);
        // Counts as loaded once the job name is filled and the latest dialog is no longer showing.
        Backend.waitFor(() -> text(activity, R.id.tv_job_name).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static String text(JobDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheJobSharesItAndDeliversTheResumeOnce() throws Exception {
        // This account's delivery succeeds; the account in the second test has no resume.
        Backend.signIn("13800000001", "123456");
        JobDetailActivity detail = open("j1", "清江浦区");
        assertEquals("8000-12000", text(detail, R.id.tv_salary));
        // The site is the work area followed by the address; j3, which has no address, shows only
        // the area.
        assertEquals("清江浦区淮安市清江浦区健康东路1号", text(detail, R.id.tv_company_detail_site));
        assertEquals("互联网/IT", text(detail, R.id.tv_industry_category));
        assertEquals("招聘2人", text(detail, R.id.tv_recruit_count));
        ViewGroup tags = detail.findViewById(R.id.awv_job_treatment);
        assertEquals(3, tags.getChildCount());
        assertEquals("五险一金", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_tag_name)).getText().toString());
        // The first map overlay is the marker, placed at the latitude the geocoder answer gives
        // for this address.
        MarkerOptions marker = (MarkerOptions) ((MapView) detail.findViewById(R.id.bmapView)).getMap().getOverlayOptions().get(0);
        assertEquals(33.6019, marker.getPosition().latitude, 1e-6);

        // The right title-bar button opens the share dialog; the shared URL ends with this job's
        // id.
        detail.findViewById(R.id.tv_titlebar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals("伯乐的海招聘：Android开发工程师", shared.getTitle());
        assertTrue(shared.getUrl().endsWith("position.aspx?id=j1"));

        detail.findViewById(R.id.btn_deliver_resume).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("投递成功，请耐心等待企业回复", shadowOf(answer).getMessage().toString());
        // OK on the success dialog finishes the detail screen.
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(detail::isFinishing);

        // Reopened, the same job shows the button disabled and marked as delivered, so the resume
        // cannot be sent twice.
        Button again = open("j1", "清江浦区").findViewById(R.id.btn_deliver_resume);
        assertFalse(again.isEnabled());
        assertEquals("已投递", again.getText().toString());
    }

    @Test
    public void withoutAnswerOrFieldsThePageStillShowsAndNoResumeGetsThePrompt() throws Exception {
        // Port 0 binds a free port, which is closed when the try ends, so the geocoder request
        // through it gets no answer.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Backend.signIn("13800000002", "abc123");
        JobDetailActivity detail = open("j3", "清江浦区");
        // Missing fields fall back: the site is just the area, no tags, no marker.
        assertEquals("清江浦区", text(detail, R.id.tv_company_detail_site));
        assertEquals("招聘1人", text(detail, R.id.tv_recruit_count));
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.awv_job_treatment)).getChildCount());
        assertTrue(((MapView) detail.findViewById(R.id.bmapView)).getMap().getOverlayOptions().isEmpty());

        detail.findViewById(R.id.btn_deliver_resume).performClick();
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先完善您的简历", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place until it appears; get then takes it for the check.
        Backend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("android.intent.action.my_resume", shadowOf(detail).getNextStartedActivity().getAction());
    }

    /** A job that does not load: its error shows, and the deliver button does nothing. */
    @Test
    public void deliverDoesNothingWhileTheJobIsNotLoaded() throws Exception {
        // No WORK_AREA extra, and j0 is a job that does not exist.
        JobDetailActivity detail = Backend.open(new Intent("android.intent.action.job_detail").putExtra("RECRUIT_ID", "j0"));
        Backend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("职位不存在", shadowOf(error).getMessage().toString());
        detail.findViewById(R.id.btn_deliver_resume).performClick();
        // The same dialog is still the latest one, so the click opened nothing new.
        assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A geocoder answer that is empty or not JSON: the page shows, with no marker and no dialog left. */
    @Test
    public void aGeocoderAnswerThatIsNotJsonLeavesTheMapEmpty() throws Exception {
        // An empty body and an HTML body, each tried on a fresh page.
        for (String answer : new String[]{"", "<html>busy</html>"}) {
            try (Canned geocoder = new Canned(0, answer)) {
                // The proxy now points at this server, so the geocoder request receives this
                // answer.
                System.setProperty("http.proxyPort", String.valueOf(geocoder.server.getAddress().getPort()));
                JobDetailActivity detail = open("j1", "清江浦区");
                // open has already checked that no dialog is left; only the missing marker remains
                // to check.
                assertTrue(((MapView) detail.findViewById(R.id.bmapView)).getMap().getOverlayOptions().isEmpty());
            }
        }
    }
}

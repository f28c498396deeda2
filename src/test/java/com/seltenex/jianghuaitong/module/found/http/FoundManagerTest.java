package com.seltenex.jianghuaitong.module.found.http;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.Videos;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FoundManagerTest {
    @Rule
    public Backend.Running backend = Backend.running();

    private static ResultEntity<List<ShortVideo>> page(int index, String firstPageTime) throws InterruptedException {
        return Videos.page(index, firstPageTime, null);
    }

    /** Page 1 gives 10 videos and the snapshot time; later pages send it back and get only what it covers. */
    @Test
    public void pagesFollowTheFirstPageTime() throws Exception {
        ResultEntity<List<ShortVideo>> first = page(1, null);
        assertEquals(10, first.getData().size());
        assertNotNull(first.getFirstPageTime());
        ResultEntity<List<ShortVideo>> second = page(2, first.getFirstPageTime());
        assertEquals(4, second.getData().size());
        assertEquals(first.getFirstPageTime(), second.getFirstPageTime());
        // an older snapshot covers the 11 videos made before it: page 2 holds the one left
        assertEquals(1, page(2, "2024-12-12 00:00:00").getData().size());
    }
}

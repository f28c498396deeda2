/*
 * Pins DateHelper's string output: the current date read through each getter must agree across
 * formats, and fixed inputs settle how dates are rewritten, how spans are counted and how
 * parseDate trims.
 */
package com.seltenex.jianghuaitong.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DateHelperTest {
    @Test
    public void currentDatesAgreeInEveryFormat() {
        assertEquals(DateHelper.getCurrentDate(), DateHelper.switchDate2HZ(DateHelper.getDotSplitDate()));
        assertTrue(DateHelper.getSlashSplitDate().startsWith(DateHelper.getCurrentMonth()));
        assertTrue(DateHelper.getCurrentFullTime().startsWith(DateHelper.getSlashSplitDate() + " "));
    }

    @Test
    public void datesAreRewrittenAndSpansCounted() {
        // Only dash-split input is rewritten; the slash-split date on the next line comes back
        // unchanged.
        assertEquals("2014年09月06日", DateHelper.switchDate2HZ("2014-09-06"));
        assertEquals("06/09/2014", DateHelper.switchDate2HZ("06/09/2014"));

        // 08:00 on the 6th to 10:30 on the 7th is 26.5 hours, which is 1天2小时30分钟; the next line
        // shows that a zero hour count is still written.
        assertEquals("1天2小时30分钟", DateHelper.getBusinessTimeSpace("2014.09.06.08.00", "2014.09.07.10.30"));
        assertEquals("0小时45分钟", DateHelper.getBusinessTimeSpace("2014.09.06.08.00", "2014.09.06.08.45"));
        // Date-only input counts both end days, so the 6th to the 8th is 3天, and mixing it with a
        // timed input gives null.
        assertEquals("3天", DateHelper.getBusinessTimeSpace("2014.09.06", "2014.09.08"));
        assertNull(DateHelper.getBusinessTimeSpace("2014.09.06", "2014.09.08.10.30"));

        // Text past the ten-character date is cut off; shorter or non-date text is returned as it
        // is.
        assertEquals("2014.09.06", DateHelper.parseDate("2014.09.0612"));
        assertEquals("2014.09.3", DateHelper.parseDate("2014.09.3"));
        assertEquals("九月", DateHelper.parseDate("九月"));
    }
}

/*
 * Drives the wallet-cards screen with a signed-in user. It waits for the list adapter to hold
 * three rows, then checks that the bank name and the masked card number bind both in a fresh row
 * view and in a recycled one. Clicking the third row starts the add-card screen for a result.
 * After the signed-in user is switched, delivering RESULT_OK makes the screen reload, and the
 * adapter count changing to two shows that the list was fetched again for the new user.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.Backend;
import com.seltenex.jianghuaitong.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletCardsActTest {
    @Rule
    public Backend.Running backend = Backend.signedIn("13800000001", "123456");

    /**
     * Reads a row child's text; it throws if the id is missing from the row or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMaskedCardsAndReloadsAfterAddingOne() throws Exception {
        WalletCardsAct act = Backend.open(new Intent("android.intent.xiangyu_action_wallet_cards"));
        ListView list = act.findViewById(R.id.wallet_cards_list);
        ListAdapter adapter = list.getAdapter();
        // The list fills asynchronously, so the test polls the adapter for three rows before
        // calling getView.
        Backend.waitFor(() -> adapter.getCount() == 3);
        View first = adapter.getView(0, null, list);
        assertEquals("中国工商银行", text(first, R.id.item_wallet_card_bank));
        assertEquals("**** **** **** 5678", text(first, R.id.item_wallet_card_no));
        // Passing the first row's view as convertView checks that a reused view is rebound to the
        // second card's values rather than keeping the first card's.
        View recycled = adapter.getView(1, first, list);
        assertEquals("招商银行", text(recycled, R.id.item_wallet_card_bank));
        assertEquals("**** **** **** 8765", text(recycled, R.id.item_wallet_card_no));

        adapter.getView(2, null, list).performClick();
        ShadowActivity.IntentForResult add = shadowOf(act).getNextStartedActivityForResult();
        assertEquals("android.intent.action.activity.me.bf_add_bank_card_step_one", add.intent.getAction());
        // receiveResult below routes the outcome by this started request, so the screen's result
        // handling is reached through request code 10000.
        assertEquals(10000, add.requestCode);

        // the reload asks the stand-in again: signed in as another user now, it lists that user's card
        Backend.signIn("13800000002", "abc123");
        // Only RESULT_OK with no data is delivered; the reload is seen by the count dropping from
        // three to two.
        shadowOf(act).receiveResult(add.intent, Activity.RESULT_OK, null);
        Backend.waitFor(() -> adapter.getCount() == 2);
        assertEquals("中国建设银行", text(adapter.getView(0, null, list), R.id.item_wallet_card_bank));
    }
}

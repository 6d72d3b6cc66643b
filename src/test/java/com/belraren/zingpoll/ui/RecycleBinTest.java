/*
 * Robolectric tests of the recycle bin screen. Each test signs in and opens MainActivity, then
 * clicks the drawer row whose text matches the recycle_bin string. openRecycleBin sets the
 * inherited main field and the list field, so it must run before shown or row, which both read
 * list. shown waits until the adapter holds the expected count and then reads RecycleBinAdapter's
 * current list, so every assertion sees the list after the preceding click or refresh has settled.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.recyclebin.RecycleBinAdapter;
import com.belraren.zingpoll.wsclient.wsobjects.Poll;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RecycleBinTest extends AppTest {
    /**
     * Null until openRecycleBin assigns it.
     */
    RecyclerView list;

    /** From the app's start (signed in), the drawer's "Recycle bin" row. */
    void openRecycleBin() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout items = main.findViewById(R.id.navigation_drawer_items);
        // Clicks every row whose label matches; the loop does not stop after the first match.
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(R.id.item_master_menu_textview_text);
            if (text.getText().toString().equals(main.getString(R.string.recycle_bin))) items.getChildAt(i).performClick();
        }
        // The screen appears only after the click is processed, so the list view is looked up only
        // once idleUntil finds it.
        idleUntil(() -> main.findViewById(R.id.rcv_polls) != null);
        list = main.findViewById(R.id.rcv_polls);
    }

    /** The questions the list holds once it holds count rows. */
    List<String> shown(int count) {
        // With a nonzero count it also waits for a laid-out child, so row() can find view holders
        // afterwards; an empty list lays out no children, so count 0 skips that check.
        idleUntil(() -> list.getAdapter().getItemCount() == count && (count == 0 || list.getChildCount() > 0));
        List<String> questions = new ArrayList<>();
        for (Poll poll : ((RecycleBinAdapter) list.getAdapter()).getCurrentList()) questions.add(poll.pollContent);
        return questions;
    }

    View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // visible positions can be used.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void trashedPollsPageInAndOneIsRestoredAndOneDeletedForGood() {
        int user = signIn();
        List<String> ids = new ArrayList<>(), questions = new ArrayList<>();
        // Inserting at index 0 keeps both lists newest first: after the loop, questions runs from
        // Trashed 11 down to Trashed 0.
        for (int i = 0; i < 12; i++) {
            ids.add(0, createPoll("Trashed " + i, r -> {}, "A", "B"));
            questions.add(0, "Trashed " + i);
            trash(user, ids.get(0));
        }
        openRecycleBin();
        assertEquals(questions, shown(12)); // two pages of 10, newest first, each poll once

        // Restoring the top row, Trashed 11, must drop it from the list and from the trash.
        row(0).findViewById(R.id.iv_restore).performClick();
        assertEquals(questions.subList(1, 12), shown(11));
        assertFalse(inTrash(ids.get(0)));

        row(0).findViewById(R.id.iv_delete).performClick();
        // Cancelling the confirm dialog leaves the row in place, so the list still holds 11.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(11, shown(11).size());
        // Confirming deletes the new top row, ids index 1 (Trashed 10), so the list drops to ten
        // and the poll is no longer found.
        row(0).findViewById(R.id.iv_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(questions.subList(2, 12), shown(10));
        assertNull(poll(ids.get(1)));
    }

    @Test
    public void pullToRefreshShowsPollsTrashedSince() throws Exception {
        int user = signIn();
        trash(user, createPoll("First", r -> {}, "A", "B"));
        openRecycleBin();
        assertEquals(List.of("First"), shown(1));

        // This poll is trashed after the screen has loaded, so it appears only after the refresh,
        // ahead of the first poll.
        trash(user, createPoll("Second", r -> {}, "A", "B"));
        pullToRefresh(main.findViewById(R.id.swipe_refresh_layout));
        assertEquals(List.of("Second", "First"), shown(2));
    }
}

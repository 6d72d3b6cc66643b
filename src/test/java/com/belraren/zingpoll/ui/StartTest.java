package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.fragments.RecentPollFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    private static String rowText(MainActivity activity, int row) {
        LinearLayout items = activity.findViewById(R.id.navigation_drawer_items);
        return ((TextView) items.getChildAt(row).findViewById(R.id.item_master_menu_textview_text)).getText().toString();
    }

    @Test
    public void guestStartShowsRecentPollsAndTheGuestDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof RecentPollFragment);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.navigation_drawer_items)).getChildCount());
        assertEquals("Recent polls", rowText(activity, 0));
        assertEquals("About", rowText(activity, 1));
    }
}

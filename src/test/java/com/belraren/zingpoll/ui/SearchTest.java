/*
 * Robolectric tests of poll search. search opens MainActivity and taps its search button. It then
 * reads the android.app.default_searchable meta-data from the activity's manifest entry and builds
 * a SearchPollActivity from an ACTION_SEARCH intent carrying the query. The paging test scrolls to
 * the last row until every result has loaded, then checks the count, the uniqueness and the order
 * of the results, and checks that tapping a row opens the poll in MainActivity. The other test
 * checks the no-result notice.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.ui.fragments.ViewPollFragment;
import com.belraren.zingpoll.ui.poll.search.SearchPollActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class SearchTest extends AppTest {
    /** Taps the search button, then hands the query to the default searchable activity as the system search UI does. */
    private static SearchPollActivity search(String query) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_search).performClick();
        String searchable = main.getPackageManager().getActivityInfo(main.getComponentName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        // The meta-data value is appended straight to the package name, so it must be a relative
        // class name that starts with a dot.
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClassName(main, main.getPackageName() + searchable)
                .putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchPollActivity.class, intent).setup().get();
    }

    private static String title(RecyclerView list, int position) {
        // Binds a fresh holder of view type 0, so any position can be read whether or not it is on
        // screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_poll_title)).getText().toString();
    }

    @Test
    public void searchPagesInAndATapOpensThePoll() throws Exception {
        // A keyword built from nanoTime keeps the query from matching polls made by other tests.
        String keyword = "zq" + System.nanoTime();
        String newest = null;
        // Thirty-one polls take more than one page. newest keeps the id of the last poll created,
        // which the search must list first.
        for (int i = 1; i <= 31; i++) newest = createPoll("Find " + keyword + " " + i, r -> {}, "Yes", "No");
        SearchPollActivity activity = search("Find " + keyword);
        RecyclerView list = activity.findViewById(R.id.rcv_polls);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Scrolling to the last shown row asks for the next page. Each pass waits for the count to
        // grow beyond its value before the scroll, so the loop moves one page at a time until 31
        // rows are held.
        while (list.getAdapter().getItemCount() < 31) {
            int shown = list.getAdapter().getItemCount();
            list.scrollToPosition(shown - 1);
            idleUntil(() -> list.getAdapter().getItemCount() > shown);
        }
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(title(list, i));
        assertEquals(31, list.getAdapter().getItemCount());
        // A set of titles as large as the item count shows that no poll was listed twice across
        // pages.
        assertEquals(31, titles.size());
        assertEquals("Find " + keyword + " 31", title(list, 0));

        list.scrollToPosition(0);
        // After scrolling back, row 0 must be laid out before it can be clicked.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts an intent instead of changing this activity. Building MainActivity from
        // that intent checks that it shows ViewPollFragment and carries the newest poll's id.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof ViewPollFragment);
        assertEquals(newest, opened.getStringExtra(HandleURIActivity.KEY_POLL_ID));
    }

    @Test
    public void searchWithoutResultShowsItsNotice() throws Exception {
        SearchPollActivity activity = search("nothing" + System.nanoTime());
        // With no results, the notice becomes visible and the list is hidden.
        idleUntil(() -> activity.findViewById(R.id.tv_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rcv_polls).getVisibility());
    }
}

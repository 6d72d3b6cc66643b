/*
 * Robolectric tests of the results screen. Most tests create a poll, cast votes, open the poll,
 * tap its result button and wait for the result list to fill. The row helper binds a fresh view
 * holder, so any position can be read without scrolling. The charts sit in pager pages found by
 * the fragment tags f0 and f1, which the tests read after choosing the page and idling the main
 * looper. Two more tests check the title after voting and check the result button for a
 * hidden-result poll, viewed by its owner and by others.
 */
package com.belraren.zingpoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belraren.zingpoll.AppTest;
import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.SessionMgr;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class ResultsTest extends AppTest {

    private static String row(RecyclerView list, int position) {
        // Uses a throwaway holder of view type 0 rather than a laid-out child. The three texts are
        // joined with single spaces.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        View v = holder.itemView;
        return ((TextView) v.findViewById(R.id.answer_title)).getText() + " " + ((TextView) v.findViewById(R.id.count_text_view)).getText()
                + " " + ((TextView) v.findViewById(R.id.percent_text_view)).getText();
    }

    @Test
    public void resultsShowBarChartPieChartAndTheAnswerListWithCountsAndPercents() throws Exception {
        String id = createPoll("Colour?", r -> {}, "Red", "Blue", "Green");
        // Votes for answers 1, 0, 1 give Blue 2, Red 1 and Green 0 out of 3. The list therefore
        // runs from most votes down, and 2/3 shows as 66.67% and 1/3 as 33.33%.
        for (int answer : new int[]{1, 0, 1}) vote(id, -1, answer);
        MainActivity a = open(id);
        click(a, R.id.fragment_view_poll_button_result);
        // Waits for the view and for all three answer rows, because the results load after the
        // click.
        idleUntil(() -> a.findViewById(R.id.vote_result_recycler_view) != null
                && ((RecyclerView) a.findViewById(R.id.vote_result_recycler_view)).getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a frame: the pager lays out its first page

        assertEquals("Colour?", text(a, R.id.result_poll_textview_question));
        RecyclerView list = a.findViewById(R.id.vote_result_recycler_view);
        assertEquals("Blue 2 66.67%", row(list, 0));
        assertEquals("Red 1 33.33%", row(list, 1));
        // An answer with no votes still gets a row, shown as 0.0%.
        assertEquals("Green 0 0.0%", row(list, 2));

        // The bar chart lives in the first pager page.
        HorizontalBarChart bar = a.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.chart_vote_result);
        List<BarDataSet> bars = bar.getData().getDataSets();
        assertEquals(2, bars.size()); // answers with votes, fewest first
        assertEquals("Red", bars.get(0).getLabel());
        // Each data set holds a single entry whose y value is that answer's vote count.
        assertEquals(1f, bars.get(0).getEntries().get(0).getY(), 0);
        assertEquals("Blue", bars.get(1).getLabel());
        assertEquals(2f, bars.get(1).getEntries().get(0).getY(), 0);

        ((ViewPager2) a.findViewById(R.id.vpg_vote_result_viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PieChart pie = a.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.pie_chart_vote_result);
        // Slices hold shares, not counts: Blue's 2 of 3 votes gives 2/3 and Red's gives 1/3.
        // Unlike the bars, they run from most votes first, and Green, with no votes, gets no
        // slice.
        List<PieEntry> slices = pie.getData().getDataSet().getEntries();
        assertEquals(2, slices.size());
        assertEquals("Blue", slices.get(0).getLabel());
        assertEquals(2 / 3f, slices.get(0).getValue(), 1e-6);
        assertEquals("Red", slices.get(1).getLabel());
        assertEquals(1 / 3f, slices.get(1).getValue(), 1e-6);
    }

    @Test
    public void pieSlicesOfImageAnswersShowTheirImages() throws Exception {
        // The answer written as img:Circle must show the label Circle together with an icon on its
        // slice.
        String id = createPoll("Shape?", r -> {}, "img:Circle", "Square");
        for (int answer : new int[]{0, 1}) vote(id, -1, answer);
        MainActivity a = open(id);
        click(a, R.id.fragment_view_poll_button_result);
        idleUntil(() -> a.findViewById(R.id.vote_result_recycler_view) != null
                && ((RecyclerView) a.findViewById(R.id.vote_result_recycler_view)).getAdapter().getItemCount() == 2);
        ((ViewPager2) a.findViewById(R.id.vpg_vote_result_viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        PieChart pie = a.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.pie_chart_vote_result);
        PieEntry circle = pie.getData().getDataSet().getEntries().get(0);
        assertEquals("Circle", circle.getLabel());
        assertNotNull(((BitmapDrawable) circle.getIcon()).getBitmap()); // the service's image, scaled
    }

    @Test
    public void resultsScreenAfterAVoteIsTitledResult() {
        MainActivity a = open(createPoll("Tea?", r -> {}, "Yes", "No"));
        // Here the results screen is reached by voting rather than through the result button, and
        // its title must read the title_result string.
        choice(a, 0).performClick();
        click(a, R.id.fragment_view_poll_button_vote);
        idleUntil(() -> a.findViewById(R.id.vote_result_recycler_view) != null);
        assertEquals(string(R.string.title_result), text(a, R.id.main_text_view_screen_title));
    }

    @Test
    public void hiddenResultIsHiddenFromOthersNotFromTheOwner() throws Exception {
        int owner = signIn();
        // The poll belongs to the signed-in owner and has isHiddenResult set.
        String id = createPoll("Hidden?", r -> {
            r.userId = owner;
            r.pollSetting.isHiddenResult = true;
        }, "A", "B");
        // Viewers in turn: the owner sees the result button, a guest does not once the profile is
        // deleted, and after signing in again the button stays gone.
        assertEquals(View.VISIBLE, open(id).findViewById(R.id.fragment_view_poll_button_result).getVisibility());
        SessionMgr.getInstance().deleteUserProfile(RuntimeEnvironment.getApplication());
        assertEquals(View.GONE, open(id).findViewById(R.id.fragment_view_poll_button_result).getVisibility());
        signIn();
        assertEquals(View.GONE, open(id).findViewById(R.id.fragment_view_poll_button_result).getVisibility());
    }
}

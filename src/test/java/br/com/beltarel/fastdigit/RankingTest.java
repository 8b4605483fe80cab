/*
 * Tests the three ranking tabs and RecyclerViewAdapterRanking against users written through
 * TestDatabase. It covers the rows of the 30 s tab, the played count kept by
 * UserDaoImplement.save, the 100-row limit and rank numbers of the most played tab, and that tab
 * no longer counting users once its view is gone. Each test starts from an empty users node and a
 * fresh MainActivity, and afterwards takes the activity through pause, stop and destroy. openTab
 * opens the ranking screen and returns a tab's RecyclerView, and row scrolls to a position so its
 * holder is bound.
 */
package br.com.beltarel.fastdigit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.beltarel.fastdigit.adapter.RecyclerViewAdapterRanking;
import br.com.beltarel.fastdigit.adapter.ViewHolderRanking;
import br.com.beltarel.fastdigit.dao.UserDaoImplement;
import br.com.beltarel.fastdigit.fragments.FragmentRanking30;
import br.com.beltarel.fastdigit.fragments.FragmentRankingMais;
import br.com.beltarel.fastdigit.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestDatabase.users().setValue(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopListening() {
        controller.pause().stop().destroy();
    }

    @Test
    public void speed30TabListsFastestOnTopWithRanks() {
        // The speeds are 40.0, 55.5 and 12.0 s-rated values for Ana, Bob and Caio.
        TestDatabase.put("a", "name", "Ana", "flag", "BR", "os", "Android", "speed30", 40.0, "playing", true);
        TestDatabase.put("b", "name", "Bob", "flag", "US", "os", "iOS", "speed30", 55.5, "playing", false);
        TestDatabase.put("c", "name", "Caio", "flag", "PT", "os", "android", "speed30", 12.0, "playing", false);

        RecyclerView list = openTab(0, FragmentRanking30.class);

        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 holds the slowest user, Caio at 12.0 with rank 3, and the last position holds
        // Bob at 55.5 with rank 1. The rank counts down as the position rises.
        String[][] expected = {{"Caio", "3", "PT", "12.0"}, {"Ana", "2", "BR", "40.0"}, {"Bob", "1", "US", "55.5"}};
        for (int position = 0; position < 3; position++) {
            ViewHolderRanking row = row(list, position);
            assertEquals(expected[position][0], row.txtName.getText().toString());
            assertEquals(expected[position][1], row.txtPosition.getText().toString());
            assertEquals(expected[position][2], row.txtCountry.getText().toString());
            assertEquals(expected[position][3], row.txtSpeed.getText().toString());
        }
        // The last adapter position is drawn above the first, so the list is laid out in reverse
        // and the fastest user appears on top.
        assertTrue(row(list, 2).itemView.getTop() < row(list, 0).itemView.getTop());
        // An os of iOS shows the apple icon. Both "Android" and Caio's "android" are meant for the
        // android icon; only Ana's row is checked here.
        assertEquals(R.drawable.ic_apple, shadowOf(row(list, 2).imgOS.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_android_black_24dp, shadowOf(row(list, 1).imgOS.getDrawable()).getCreatedFromResId());
        // playing true tints Ana's status icon green, and Bob's false gives red.
        assertEquals(filter(R.color.green), row(list, 1).imgPlaying.getColorFilter());
        assertEquals(filter(R.color.red), row(list, 2).imgPlaying.getColorFilter());
    }

    @Test
    public void eachSavedRoundCountsOneGameInTheMaisTab() {
        UserDaoImplement dao = new UserDaoImplement();
        // The looper runs after each save so that each save finishes before the next one begins.
        dao.save(new User("Ana", "", "a", "Android", "BR", 30.0, "speed30"), activity);
        idle();
        dao.save(new User("Ana", "", "a", "Android", "BR", 35.0, "speed60"), activity);
        idle();
        dao.save(new User("Bob", "", "b", "iOS", "US", 50.0, "speed30"), activity);
        idle();
        // Ana saved under two different timers counts as 2 games. The database gives whole numbers
        // back as Long, hence 2L.
        assertEquals(2L, TestDatabase.read(TestDatabase.users().child("a/countPlayed")).getValue());

        RecyclerView list = openTab(2, FragmentRankingMais.class);

        // Ana, with 2 games, is at the last position with rank 1. In this tab txtSpeed shows the
        // game count, and txtUnidade shows the unit "Jogadas".
        ViewHolderRanking top = row(list, 1);
        assertEquals("Ana", top.txtName.getText().toString());
        assertEquals("2", top.txtSpeed.getText().toString());
        assertEquals("Jogadas", top.txtUnidade.getText().toString());
        assertEquals("1", top.txtPosition.getText().toString());
        assertEquals("Bob", row(list, 0).txtName.getText().toString());
        assertEquals("1", row(list, 0).txtSpeed.getText().toString());
    }

    @Test
    public void maisTabRanksOnlyTheHundredListed() {
        // Users U1 to U101 have countPlayed equal to their number.
        for (int played = 1; played <= 101; played++) {
            TestDatabase.put("u" + played, "name", "U" + played, "os", "Android", "countPlayed", played);
        }

        RecyclerView list = openTab(2, FragmentRankingMais.class);

        // Only 100 rows are listed, and U1, the user with the fewest games, is left out. That puts
        // U2 at position 0 with rank 100 and U101 at position 99 with rank 1.
        assertEquals(100, list.getAdapter().getItemCount());
        assertEquals("U2", row(list, 0).txtName.getText().toString());
        assertEquals("100", row(list, 0).txtPosition.getText().toString());
        assertEquals("U101", row(list, 99).txtName.getText().toString());
        assertEquals("1", row(list, 99).txtPosition.getText().toString());

        // Rows bound before the count of users arrives (total 0) rank the same.
        selectTab(2, FragmentRankingMais.class).total = 0;
        // Rebinds every row with total set to 0.
        list.getAdapter().notifyDataSetChanged();
        assertEquals("1", row(list, 99).txtPosition.getText().toString());
        assertEquals("100", row(list, 0).txtPosition.getText().toString());
    }

    @Test
    public void maisTabStopsCountingUsersWhenItsViewIsGone() {
        TestDatabase.put("a", "name", "Ana", "os", "Android", "countPlayed", 1);
        openTab(2, FragmentRankingMais.class);
        FragmentRankingMais mais = selectTab(2, FragmentRankingMais.class);
        // The value reached with Ana alone is kept as the baseline for the check after Bob is
        // added.
        assertEquals(2, mais.total);

        // With the pager's default of one page kept on each side, moving to page 0 destroys the
        // view of page 2.
        selectTab(0, FragmentRanking30.class);
        TestDatabase.put("b", "name", "Bob", "os", "iOS", "countPlayed", 1);
        idle();

        // An unchanged total shows that adding Bob was not counted once the tab's view was gone.
        assertEquals(2, mais.total);
    }

    @Test
    public void adapterShowsEachUsersOwnFlagAndFilters() {
        User ana = new User("Ana", "BR", "Android", null, 40.0);
        User bob = new User("Bob", "US", "iOS", null, 55.5);
        // The adapter is built straight over a list here, without the database.
        RecyclerViewAdapterRanking adapter = new RecyclerViewAdapterRanking(activity, Arrays.asList(ana, bob));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        // A single holder is reused to bind each position in turn.
        ViewHolderRanking holder = adapter.onCreateViewHolder(parent, 0);

        // Here the rank is simply the position plus one, in list order.
        String[][] expected = {{"Ana", "BR", "1"}, {"Bob", "US", "2"}};
        for (int position = 0; position < 2; position++) {
            adapter.onBindViewHolder(holder, position);
            assertEquals(expected[position][0], holder.txtName.getText().toString());
            assertEquals(expected[position][1], holder.txtCountry.getText().toString());
            assertEquals(expected[position][2], holder.txtPosition.getText().toString());
        }

        // setFilter replaces the listed users. Bob, now alone at position 0, gets rank 1.
        adapter.setFilter(Collections.singletonList(bob));
        assertEquals(1, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Bob", holder.txtName.getText().toString());
        assertEquals("1", holder.txtPosition.getText().toString());
    }

    private RecyclerView openTab(int index, Class<? extends Fragment> type) {
        // Tapping the ranking button adds FragmentRanking on first use. The idle lets that
        // transaction and the animation start.
        activity.findViewById(R.id.ranking).performClick();
        idle();
        return (RecyclerView) selectTab(index, type).getView();
    }

    /**
     * The pager gives no direct reference to its pages, so after jumping to the page without
     * smooth scrolling, the tab is found among the child fragments by its type.
     */
    private <T extends Fragment> T selectTab(int index, Class<T> type) {
        Fragment ranking = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        ((ViewPager) ranking.getView().findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
        for (Fragment tab : ranking.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        // Fails the test when no fragment of that type is attached after the jump.
        throw new AssertionError(type.getSimpleName() + " não aberto");
    }

    private static ViewHolderRanking row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls to the row and the looper runs before the lookup.
        list.scrollToPosition(position);
        idle();
        return (ViewHolderRanking) list.findViewHolderForAdapterPosition(position);
    }

    private PorterDuffColorFilter filter(int color) {
        // Builds the filter expected on the playing icon: the colour resource applied with
        // SRC_ATOP.
        return new PorterDuffColorFilter(activity.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which in these tests includes database
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

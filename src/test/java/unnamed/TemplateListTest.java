/*
 * Exercises the template list screen under Robolectric. Categories from the local server become
 * tabs and pager pages. Each page loads posters ten at a time as its grid is scrolled to the end.
 * A tap opens the download screen or the premium screen depending on the position and the My_Pref
 * settings. A page that cannot reach the server shows its no-data view. The helpers open the
 * screen, wait for the first page's posters, count posters and tap one, and each of them pumps the
 * main looper through waitFor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TemplateTestSupport.dataDir;
import static unnamed.TemplateTestSupport.startServer;
import static unnamed.TemplateTestSupport.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.DownloadActivity_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.NewTemplates_fpm;
import free.flyermaker.postermaker.withnameandimage.Activity_FPM.UI_Activity_FPM.Premium_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.Cat_Model_FPM.DataItem_fpm;
import free.flyermaker.postermaker.withnameandimage.Model_FPM.My_Pref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 8: category tabs and pages, the paged poster grid, the premium gate, the no-data view. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {
    /**
     * Null when no server is running; stopServer allows for that.
     */
    private TemplateServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * These tests treat a pager that has an adapter as the point where the categories have loaded.
     */
    private NewTemplates_fpm openTemplates() throws Exception {
        NewTemplates_fpm activity = Robolectric.buildActivity(NewTemplates_fpm.class).setup().get();
        waitFor(() -> activity.pager.getAdapter() != null);
        return activity;
    }

    /** The first category's page once its first ten posters show. */
    private TemplateListFragment firstPage(NewTemplates_fpm activity) throws Exception {
        // Takes the fragment the pager adapter holds at index 0.
        TemplateListFragment page = activity.pagerAdapter.getFragmentAt(0);
        waitFor(() -> page.templateAdapter != null && page.templateAdapter.getItemCount() > 0);
        return page;
    }

    /**
     * Counts only items of view type 0, the posters; items of any other view type are left out.
     */
    private static int posterCount(TemplateListFragment page) {
        int n = 0;
        for (int i = 0; i < page.templateAdapter.getItemCount(); i++) {
            n += page.templateAdapter.getItemViewType(i) == 0 ? 1 : 0;
        }
        return n;
    }

    /** Taps the poster at this position and returns the screen the app opens. */
    private static Intent tap(NewTemplates_fpm activity, TemplateListFragment page, int position) throws Exception {
        // A view holder exists only once its position is scrolled into view and laid out, hence
        // the scroll followed by the wait.
        page.recyclerView.scrollToPosition(position);
        waitFor(() -> page.recyclerView.findViewHolderForAdapterPosition(position) != null);
        RecyclerView.ViewHolder holder = page.recyclerView.findViewHolderForAdapterPosition(position);
        holder.itemView.performClick();
        // peek leaves the started intent queued, so getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void twoCategoriesGiveTwoTabsAndTwoPages() throws Exception {
        server = startServer(dataDir("categories.json",
                "{\"data\":[{\"cat_id\":\"1\",\"cat_name\":\"Business\"},{\"cat_id\":\"2\",\"cat_name\":\"Party\"}]}"));
        NewTemplates_fpm activity = openTemplates();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Party", activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(2, activity.pager.getAdapter().getCount());

        // Turning the device makes the screen again; its tabs are not doubled.
        ActivityController<NewTemplates_fpm> turned = Robolectric.buildActivity(NewTemplates_fpm.class).setup();
        waitFor(() -> turned.get().pager.getAdapter() != null);
        turned.recreate();
        waitFor(() -> turned.get().pager.getAdapter() != null);
        // The sleep and the idle let any late category load arrive first, so a duplicated add
        // would show in the counts.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, turned.get().tabLayout.getTabCount());
        assertEquals(2, turned.get().pager.getAdapter().getCount());
    }

    @Test
    public void pageShowsTenPostersThenTheNextTenAfterScrollingToTheEnd() throws Exception {
        server = startServer(null);
        // A high threshold keeps every tapped position here out of the premium gate.
        My_Pref.setPremiumafter(100);
        NewTemplates_fpm activity = openTemplates();
        TemplateListFragment page = firstPage(activity);
        assertEquals(10, posterCount(page));

        // Scrolling to the last item is what loads the next ten.
        page.recyclerView.scrollToPosition(page.templateAdapter.getItemCount() - 1);
        waitFor(() -> posterCount(page) > 10);
        assertEquals(20, posterCount(page));
        // The 20th tile is the category's 20th poster, not the first page again.
        Intent download = tap(activity, page, 19);
        assertEquals(DownloadActivity_fpm.class.getName(), download.getComponent().getClassName());
        // In the default data, position p holds post 101 + p, so tile 19 is post 120; a repeated
        // first page would give something else.
        assertEquals(120, download.getIntExtra("post_id", -1));
    }

    @Test
    public void fortyOnePostersAllShowOnceScrolledToTheEnd() throws Exception {
        // 41 posters make four full pages of ten plus a last page holding one.
        StringBuilder posters = new StringBuilder("[");
        for (int i = 1; i <= 41; i++) {
            posters.append(i > 1 ? "," : "").append("{\"cat_id\":\"1\",\"post_id\":").append(i).append(",\"ratio\":\"3:4\"}");
        }
        server = startServer(dataDir("categories.json", "{\"data\":[{\"cat_id\":\"1\",\"cat_name\":\"Business\"}]}",
                "templates.json", posters.append("]").toString()));
        NewTemplates_fpm activity = openTemplates();
        TemplateListFragment page = firstPage(activity);
        // Each round waits for the count to grow, so the loop cannot spin while a load is still in
        // flight.
        while (!page.reachedEnd) {
            int shown = posterCount(page);
            page.recyclerView.scrollToPosition(page.templateAdapter.getItemCount() - 1);
            waitFor(() -> posterCount(page) > shown);
        }
        assertEquals(41, posterCount(page));
    }

    @Test
    public void premiumGateOpensPremiumPastPremiumAfterAndDownloadBefore() throws Exception {
        server = startServer(null);
        // With premium off and a threshold of 5, positions 0 to 4 open the download screen and
        // position 5 onwards opens Premium_fpm.
        My_Pref.setPremium(false);
        My_Pref.setPremiumafter(5);
        NewTemplates_fpm activity = openTemplates();
        TemplateListFragment page = firstPage(activity);

        Intent premium = tap(activity, page, 5);
        assertEquals(Premium_fpm.class.getName(), premium.getComponent().getClassName());

        Intent download = tap(activity, page, 4);
        assertEquals(DownloadActivity_fpm.class.getName(), download.getComponent().getClassName());
        assertEquals(1, download.getIntExtra("cat_id", -1));
        // Position 4 gives 101 + 4 = 105, and the thumbnail URL is built on the base URL the
        // server reports.
        assertEquals(105, download.getIntExtra("post_id", -1));
        assertEquals(server.getBaseUrl() + "upload/thumb/business.png", download.getStringExtra("thumbUrl"));
    }

    @Test
    public void serverDownShowsTheNoDataView() throws Exception {
        // Starting the server points the app's settings at its address, and stopping it makes
        // every request fail; clearing the field stops @After from stopping it a second time.
        server = startServer(null);
        server.stop();
        server = null;
        NewTemplates_fpm activity = Robolectric.buildActivity(NewTemplates_fpm.class).setup().get();
        // The fragment is added by hand with one selected category, outside the pager, so its load
        // runs against the stopped server.
        TemplateListFragment page = new TemplateListFragment();
        page.setSelectedItem(new Gson().fromJson("{\"cat_id\":\"1\",\"cat_name\":\"Business\"}", DataItem_fpm.class));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> page.noDataView.getVisibility() == View.VISIBLE);
    }
}

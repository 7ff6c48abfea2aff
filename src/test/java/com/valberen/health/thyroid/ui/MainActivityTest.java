/*
 * Starts a local forum server once for the whole class, then checks the main activity's pages, 0
 * to 4, and the screens that their tiles, buttons and menu items open. Each test saves the logs
 * and categories it needs before startMain, so that the pages show them when they are first built.
 * The forum test waits in a polling loop for the thread list, then walks the storage permission
 * request and the opening of a thread.
 */
package com.valberen.health.thyroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.mob.bbssdk.gui.views.ForumThreadListView;
import com.mob.bbssdk.model.ForumThread;
import com.mob.tools.PageHostActivity;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.ShopItemQuery;
import com.valberen.health.thyroid.ui.activity.BookActivity;
import com.valberen.health.thyroid.ui.activity.CategoryPickActivity;
import com.valberen.health.thyroid.ui.activity.GroupPickActivity;
import com.valberen.health.thyroid.ui.activity.LogDetailActivity;
import com.valberen.health.thyroid.ui.activity.MainActivity;
import com.valberen.health.thyroid.ui.activity.WebActivity;
import com.valberen.health.thyroid.util.AppUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import forumserver.ForumServer;

/**
 * The launcher's five pages, what their tiles and buttons open, and the screens of its menu.
 */
public class MainActivityTest extends ScreenTest {
    /**
     * Shared by every test in the class; it is started before the first test and stopped after the
     * last.
     */
    private static ForumServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Serves the threads from the seed file on the default port.
        server = ForumServer.start(ForumServer.DEFAULT_PORT, new File(ForumServer.DEFAULT_SEED));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pagesShowTheirContent() {
        // Both rows are saved before startMain, so the calendar list and the organizer count
        // already include them.
        category("SYMPTOM", "Headache");
        log(AppUtils.currentDateKey(), "SYMPTOM", "Headache", 0);
        MainActivity main = startMain();

        assertTrue(texts(page(main, 1)).contains("Handbook for Managing Hyperthyroidism"));
        View calendar = page(main, 2);
        // The calendar cells show the day number and the weekday on two lines in the default
        // locale, so the expected text is formatted the same way.
        String today = new SimpleDateFormat("dd\nEEE", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertTrue(texts(calendar.findViewById(R.id.calendarView)).contains(today));
        assertTrue(texts(calendar.findViewById(R.id.listview)).contains("Headache"));
        assertTrue(texts(page(main, 3)).contains("History | Lab results | Month overview"));
        View organizer = page(main, 4);
        // The one SYMPTOM category gives sym_count 1, while the drink count is hidden rather than
        // shown.
        assertEquals("1", ((TextView) organizer.findViewById(R.id.sym_count)).getText().toString());
        assertEquals(View.GONE, organizer.findViewById(R.id.drink_count).getVisibility());
    }

    @Test
    public void knowledgeTileOpensTheBookAndAChapter() {
        tap(page(startMain(), 1), "Handbook for Managing Hyperthyroidism");
        BookActivity book = next(BookActivity.class);
        assertEquals("Handbook for Managing Hyperthyroidism", book.getTitle());
        tap(book.findViewById(R.id.list_view), "Signs and symptoms");
        WebActivity web = next(WebActivity.class);
        // The tapped chapter is checked through the URL that the web view's shadow loaded last.
        assertEquals("https://thyroid-content.example/B00TOJ0OAO/content_2.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Signs and symptoms", web.getTitle());
    }

    @Test
    public void calendarListsThePickedDayAndATapOpensTheLog() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        log(AppUtils.currentDateKey(), "SYMPTOM", "Headache", 0);
        log(AppUtils.toDateKey(yesterday.getTime()), "MOOD", "Bad", 0);
        View calendar = page(startMain(), 2);
        View list = calendar.findViewById(R.id.listview);
        // The list starts on today's date, so yesterday's MOOD log is not shown yet.
        assertFalse(texts(list).contains("Bad"));

        // Tapping yesterday's cell switches the list to that day, so Headache, logged today,
        // disappears.
        tap(calendar.findViewById(R.id.calendarView), new SimpleDateFormat("dd\nEEE", Locale.getDefault()).format(yesterday.getTime()));
        assertTrue(texts(list).contains("Bad"));
        assertFalse(texts(list).contains("Headache"));

        tap(list, "Bad");
        LogDetailActivity detail = next(LogDetailActivity.class);
        assertEquals("Bad", ((TextView) detail.findViewById(R.id.category_value)).getText().toString());
    }

    @Test
    public void addButtonPicksGroupThenCategoryForTheDay() {
        category("SYMPTOM", "Headache");
        click(page(startMain(), 2).findViewById(R.id.btn_float_add));
        GroupPickActivity groups = next(GroupPickActivity.class);
        // The P_DATE extra carries today's date key to the group picker.
        assertEquals(AppUtils.currentDateKey(), groups.getIntent().getLongExtra("P_DATE", 0));

        tap(groups.findViewById(R.id.content), "Symptom");
        // The group picker finishes itself once it opens the detail screen.
        assertTrue(groups.isFinishing());
        LogDetailActivity detail = next(LogDetailActivity.class);
        // The row's text ends with a " | " separator, which is removed before comparing.
        assertEquals("SYMPTOM | Select", texts(detail.findViewById(R.id.category_layout)).replaceAll(" \\| $", ""));

        tap(detail.findViewById(R.id.category_layout), "Select");
        CategoryPickActivity pick = next(CategoryPickActivity.class);
        tap(pick.findViewById(R.id.listview), "Headache");
        assertTrue(pick.isFinishing());
        back();
        assertEquals("Headache", ((TextView) detail.findViewById(R.id.category_value)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.time_layout).getVisibility());
    }

    @Test
    public void menuOpensPlannerSummaryAndShoppingList() {
        MainActivity main = startMain();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_profile));
        idle();
        assertTrue(texts(main.findViewById(R.id.container)).contains(main.getString(R.string.hint_input_weight)));

        // Back pops the screen that the menu opened, before the next menu item is tried.
        main.onBackPressed();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_summary));
        assertEquals(AppUtils.formatDate(new java.util.Date()), ((TextView) main.findViewById(R.id.date_text)).getText().toString());

        main.onBackPressed();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_shop));
        click(main.findViewById(R.id.btn_add));
        // One tap on add creates a single shop item under plan 0.
        assertEquals(1, ShopItemQuery.findByPlan(0).size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_view).getVisibility());
    }

    @Test
    public void forumPageListsThreadsAndAsksForStorageBeforeOpening() {
        MainActivity main = startMain();
        View forum = page(main, 0);
        // The threads arrive asynchronously, so the loop runs the main looper and sleeps 50 ms, up
        // to 100 times (about 5 s), before the assertion reports the page text.
        for (int i = 0; i < 100 && !texts(forum).contains("My TSH went from 6 to 2"); i++) {
            idle();
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue(texts(forum), texts(forum).contains("My TSH went from 6 to 2"));

        click(forum.findViewById(R.id.btn_open));
        // Without the storage permission the first tap only requests it, with request code 10001;
        // after the grant the same tap starts the thread page activity.
        assertEquals(10001, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(forum.findViewById(R.id.btn_open));
        assertEquals("com.mob.tools.PageHostActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // granted, a tapped thread opens on its detail page
        ForumThreadListView threads = forum.findViewById(R.id.pageMain);
        // Clicks the first thread; the detail page must show the same subject as the adapter's
        // item 0.
        threads.performItemClick(null, 0, 0);
        PageHostActivity detail = next(PageHostActivity.class);
        assertEquals(((ForumThread) threads.getAdapter().getItem(0)).subject, ((TextView) detail.findViewById(R.id.textViewSubject)).getText().toString());
    }
}

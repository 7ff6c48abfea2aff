/*
 * Base class for Robolectric screen tests that walk through the app's real activities one step at
 * a time. A deque of activity controllers records the screens in the order they were opened.
 * startMain pushes the launcher. next reads the intent the top activity started, stops that
 * activity and pushes the new one. back pops finished activities and hands the result to the one
 * that resumes. Each step that can queue work ends by idling the main looper, so assertions see
 * the settled views. The static helpers read or tap visible text and save Log and Category rows as
 * fixtures.
 */
package com.valberen.health.thyroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.activity.MainActivity;
import com.valberen.health.thyroid.ui.adapter.MainPagerAdapter;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs the app's screens as a user reaches them: the launcher first, then each activity from the
 * intent the previous one started, which is stopped meanwhile as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * The top of the deque is the activity in front, and the ones below it were paused and stopped
     * by next. startMain must run first, because peek on an empty deque returns null and next or
     * back would then throw.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    protected MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        stack.push(main);
        idle();
        return main.get();
    }

    /** The view of the main pager's page, shown. */
    protected View page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        // Passing false switches the page without smooth scrolling, and the idle that follows lets
        // the adapter attach the page's fragment, so getView has a view to return.
        pager.setCurrentItem(position, false);
        idle();
        return ((MainPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** Starts the activity the top one asked for last, which must be of this type. */
    protected <T extends Activity> T next(Class<T> type) {
        Activity from = stack.peek().get();
        // Takes the start intent Robolectric recorded for the top activity, so a tap that launched
        // nothing fails here with that activity named in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        // Compares class names, so navigating to the wrong screen fails with both names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The covered activity stays on the deque in the stopped state, as Android leaves it, so
        // that back can restart it later.
        stack.peek().pause().stop();
        // The new activity is built from the recorded intent, so it receives the extras its caller
        // put there.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        stack.push(controller);
        idle();
        return controller.get();
    }

    /** The top activity has finished: the one below that is still open comes back and gets its result. */
    protected Activity back() {
        // The popped activity is expected to have called setResult already, since its result code
        // and data are read below.
        Activity done = stack.pop().get();
        while (stack.peek().get().isFinishing()) stack.pop();
        ActivityController<? extends Activity> below = stack.peek();
        // restart, then receiveResult, then resume keeps Android's order, in which
        // onActivityResult runs before onResume.
        below.restart();
        // Passing the finished activity's own intent lets Robolectric match it to the
        // startActivityForResult call, so the right request code reaches onActivityResult.
        shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        below.resume();
        idle();
        return below.get();
    }

    /** A click; it lets the main thread run, as ButterKnife re-enables its clicks from there. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now, which lets posted UI work finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible views under root, in order. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    /**
     * Walks the tree depth-first, appending each non-empty text followed by " | ", so two labels A
     * and B give "A | B | ". A view that is not VISIBLE stops the walk for its whole subtree.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the visible text under root, or the row or tile that holds it. */
    protected static void tap(View root, String text) {
        // Only the first visible view whose text equals the given string is used. If nothing
        // matches, the assertion message lists every visible text.
        View view = find(root, text);
        assertNotNull("no '" + text + "' in " + texts(root), view);
        // Climbs from the text to the first ancestor that has its own click listener. If the loop
        // reaches the top without finding one, the last view is clicked anyway.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // A row inside a list or grid is clicked through the AdapterView at its adapter
            // position, so the list's item-click listener fires rather than a listener on the row
            // view.
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = parent;
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares only characters, so a styled CharSequence matches plain text. The
        // match is exact and whole-string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Saves a Log for the yyyyMMdd key at 9:00 that day, because 9 × 3 600 000 ms is nine hours
     * past the midnight that parseDateKey returns. The value is stored in valueNum2, and the key
     * must be one that parseDateKey accepts.
     */
    protected static Log log(long dateKey, String group, String name, double value) {
        Log log = new Log();
        log.setDate(dateKey);
        log.setTime(com.valberen.health.thyroid.util.AppUtils.parseDateKey(dateKey).getTime() + 9 * 3600000L);
        log.setCategoryGroup(group);
        log.setCategoryName(name);
        log.setValueNum2(value);
        log.save();
        return log;
    }

    protected static void category(String group, String name) {
        Category category = new Category();
        category.setGroup(group);
        category.setName(name);
        category.save();
    }
}

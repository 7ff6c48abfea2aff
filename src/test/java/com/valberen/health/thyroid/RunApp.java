/*
 * main starts the forum server from its seed file, runs Screen through JUnitCore so the
 * Robolectric runner applies, then stops the server and exits with 0 only if every test passed.
 * Screen opens MainActivity and, for each pager page, waits until the page's visible texts stop
 * changing and prints them.
 */
package com.valberen.health.thyroid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.health.thyroid.ui.activity.MainActivity;
import com.valberen.health.thyroid.ui.adapter.MainPagerAdapter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import forumserver.ForumServer;

/**
 * Starts the app: the forum server stand-in, then the Application and MainActivity in Robolectric,
 * and prints the texts of the visible views, page by page. The README's run command runs it.
 */
public class RunApp {

    public static void main(String[] args) throws Exception {
        // The server must be up before Screen runs, because the forum page loads its threads from
        // it.
        ForumServer server = ForumServer.start(ForumServer.DEFAULT_PORT, new File(ForumServer.DEFAULT_SEED));
        Result result;
        try {
            result = JUnitCore.runClasses(Screen.class);
        } finally {
            server.stop();
        }
        // Traces are printed after the server has stopped, and the exit code is 1 if any test
        // failed.
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
            ViewPager pager = main.findViewById(R.id.pager);
            MainPagerAdapter pages = (MainPagerAdapter) pager.getAdapter();
            System.out.println("== " + main.getTitle());
            for (int i = 0; i < pages.getCount(); i++) {
                // Passing false switches pages without animation, so the page is current at once.
                pager.setCurrentItem(i, false);
                // Lets what the page loads (the forum's threads come from the server) arrive.
                String shown = "";
                // Polls up to 30 times, 100 ms apart (about 3 s), until two reads in a row give
                // the same non-empty text; a page with no text uses the whole time and prints
                // nothing.
                for (int wait = 0; wait < 30 && (shown.isEmpty() || !shown.equals(texts(pages, i))); wait++) {
                    shown = texts(pages, i);
                    Thread.sleep(100);
                    // Idling the main looper delivers what was posted to it during the sleep.
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("-- Page " + (i + 1) + " (" + pages.getItem(i).getClass().getSimpleName() + ")");
                System.out.print(shown);
            }
        }

        private static String texts(MainPagerAdapter pages, int position) {
            StringBuilder out = new StringBuilder();
            collect(pages.getItem(position).getView(), out);
            return out.toString();
        }

        private static void collect(View view, StringBuilder out) {
            // An invisible view hides its whole subtree, so the walk stops there.
            if (view == null || view.getVisibility() != View.VISIBLE) return;
            // Only TextViews with text that lie at least partly on screen are printed; line breaks
            // become spaces so each text takes one output line.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                out.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

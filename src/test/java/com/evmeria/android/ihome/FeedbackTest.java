/*
 * Drives the parent feedback flow against the stub API server. A reply queued before launch is
 * counted as unread at startup, shown as "1" in the menu bubble and listed on the feedback screen,
 * and opening that screen clears the count. A blank message is refused with a toast. A real
 * message is posted once and appended to the list, and a reply queued later is picked up by the
 * screen's poller. setUp empties the server and zeroes the static unread counter so no state from
 * an earlier test leaks in.
 */
package com.evmeria.android.ihome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmeria.android.guestfeedback.GuestFeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private ApiServer server;
    private String device;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        server.reset();
        AppConfig.newFeedbackCount = 0;
        // Replies are queued, and sent messages recorded, under the same device id the app
        // reports, so addReply and sent here match what the app uses.
        device = ChannelUtil.getDeviceId(RuntimeEnvironment.getApplication());
    }

    /** The texts of the list's rows. */
    private static List<String> rows(Activity a) {
        ListView list = (ListView) a.findViewById(android.R.id.list);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only FeedbackItem rows are collected, in adapter order, so any other kind of item in
            // the list never shows up in the asserted strings.
            if (item instanceof FeedbackItem) {
                out.add(((FeedbackItem) item).getContent());
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds or about 6 s of real time have passed. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round runs 100 ms of looper time and then sleeps 90 ms of real time so background
        // threads can post their results. After 60 rounds it returns without failing, and the
        // caller's next assert reports the failure.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            AppHost.settle(100);
            Thread.sleep(90);
        }
    }

    @Test
    public void parentSendsMessageAndSeesReplyFromParentsMenu() throws Exception {
        // Queued before launch so the fetch the hub makes at startup already finds one unread
        // reply.
        server.addReply(device, "Thanks, we will look", "2024-05-01 10:00:00");
        Activity hub = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ParentsConfigActivity.class));
        AppHost.settle(5000);
        waitFor(() -> AppConfig.newFeedbackCount > 0);
        assertEquals(1, AppConfig.newFeedbackCount);
        hub.findViewById(R.id.menu_button).performClick();
        // The menu opens as a dialog whose bubble shows the unread count as text.
        TextView bubble = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_message_unread_bubble);
        assertEquals("1", bubble.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.user_feedback).performClick();
        // The click only records the started intent, so the test builds the feedback screen itself
        // from that intent.
        Intent next = AppHost.nextStarted();
        assertEquals(GuestFeedbackActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GuestFeedbackActivity> controller =
                Robolectric.buildActivity(GuestFeedbackActivity.class, next).setup();
        GuestFeedbackActivity screen = controller.get();
        waitFor(() -> !rows(screen).isEmpty());
        assertEquals("[Thanks, we will look]", rows(screen).toString());
        // Merely opening the list resets the unread counter to zero.
        assertEquals(0, AppConfig.newFeedbackCount);

        EditText input = (EditText) screen.findViewById(R.id.feedback_input);
        // Whitespace only counts as empty: the app shows the feedback_empty_tips toast and sends
        // nothing.
        input.setText("   ");
        screen.findViewById(R.id.submit).performClick();
        assertEquals(screen.getString(R.string.feedback_empty_tips), ShadowToast.getTextOfLatestToast());
        input.setText("Please add more puzzles");
        screen.findViewById(R.id.submit).performClick();
        // Waiting on the server's record rather than the list, because the post goes out
        // asynchronously.
        waitFor(() -> !server.sent(device, "aps.guestbook").isEmpty());
        // The new message is appended after the earlier reply, keeping the order shown.
        assertEquals("[Thanks, we will look, Please add more puzzles]", rows(screen).toString());
        List<Map<String, String>> sent = server.sent(device, "aps.guestbook");
        assertEquals(1, sent.size());
        assertEquals("Please add more puzzles", sent.get(0).get("message"));
        AppHost.settle(200);
        assertTrue(AppHost.texts(screen).contains("Please add more puzzles"));

        // the poller sleeps 4 s of real time between fetches
        server.addReply(device, "Coming next month", "2024-05-02 09:00:00");
        // waitFor allows about 6 s of real time, which covers the poller's 4 s pause between
        // fetches.
        waitFor(() -> rows(screen).contains("Coming next month"));
        assertEquals("[Thanks, we will look, Please add more puzzles, Coming next month]", rows(screen).toString());
        // Takes the screen through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}

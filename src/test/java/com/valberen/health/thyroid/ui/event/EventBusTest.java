/*
 * Checks that the DataEvent.postId helper delivers an event to an onEventMainThread subscriber on
 * the default EventBus, and that unregistering stops later posts from arriving.
 */
package com.valberen.health.thyroid.ui.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {
    public static class Subscriber {
        final List<DataEvent> received = new ArrayList<DataEvent>();

        /**
         * EventBus 2 finds this handler by its onEventMainThread name. The test posts from the
         * main thread, so each event is delivered before post returns.
         */
        public void onEventMainThread(DataEvent event) {
            received.add(event);
        }
    }

    @Test
    public void aHelperPostReachesAMainThreadSubscriberOfTheDefaultBus() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // Unregistering in finally keeps the shared default bus from holding this subscriber for
        // other tests if the post throws.
        try {
            DataEvent.postId(106, 42);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        // Posted after unregister, so it must not arrive. That is why exactly one event, with id
        // 42, is expected.
        DataEvent.postId(106, 43);
        assertEquals(1, subscriber.received.size());
        assertEquals(106, subscriber.received.get(0).getType());
        assertEquals(42, subscriber.received.get(0).getId());
    }
}

package com.jalnovel.optical.viking.events;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The text and TL1 names of the event views (events/general.properties).
 */
public interface EventsAdapter {

    /**
     * Built once, when the interface is first used, and shared by every class using it.
     */
    ResourceAdapter resources = new ResourceAdapter("events.general", EventsAdapter.class.getClassLoader());
}

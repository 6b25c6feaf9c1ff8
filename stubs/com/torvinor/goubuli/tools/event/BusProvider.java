// Stand-in for the IM SDK's event bus provider (not served by any registry):
// the bus is greenrobot's default EventBus.
package com.torvinor.goubuli.tools.event;

import org.greenrobot.eventbus.EventBus;

public class BusProvider {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}

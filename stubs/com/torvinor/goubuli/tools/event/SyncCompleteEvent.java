// Stand-in for the IM SDK's "sync complete" event (not served by any registry).
package com.torvinor.goubuli.tools.event;

public class SyncCompleteEvent {
    public final Object data;

    public SyncCompleteEvent(Object data) {
        this.data = data;
    }
}

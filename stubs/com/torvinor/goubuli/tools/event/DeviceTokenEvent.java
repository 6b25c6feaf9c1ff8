// Stand-in for the IM SDK's push device token event (not served by any registry).
package com.torvinor.goubuli.tools.event;

public class DeviceTokenEvent {
    public String jPushDeviceToken;
    public String deviceToken;

    public DeviceTokenEvent() {
    }

    public DeviceTokenEvent(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}

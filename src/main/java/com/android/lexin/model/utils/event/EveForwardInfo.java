/*
 * Holds one IMessage that callers read back or replace.
 */
package com.android.lexin.model.utils.event;

import com.torvinor.bauhinia.db.IMessage;

public class EveForwardInfo {

    private IMessage imsg;

    public EveForwardInfo(IMessage imsg) {
        this.imsg = imsg;
    }

    public IMessage getImsg() {
        return imsg;
    }

    /**
     * Returns this so a replacement can be chained onto the call.
     */
    public EveForwardInfo setImsg(IMessage imsg) {
        this.imsg = imsg;
        return this;
    }
}

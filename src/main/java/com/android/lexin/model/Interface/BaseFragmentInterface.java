package com.android.lexin.model.Interface;

import android.os.Bundle;

/**
 *@功能描述 : 基本Fragment的回调
 */

public interface BaseFragmentInterface {
    /**
     * Passes the result code and a Bundle back from a fragment to its listener.
     */
    void onBaseFragmentResult(int resultCode, Bundle bundle);

}

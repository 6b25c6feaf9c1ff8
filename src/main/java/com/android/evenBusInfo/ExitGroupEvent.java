package com.android.evenBusInfo;

/**
 * @描述: 退群事件，通知到相应界面或相应界面的fragment做更新等操作
 */

public class ExitGroupEvent {
}

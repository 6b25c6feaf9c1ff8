/*
 * Request body holding a phone string and an int behavior value.
 */
package com.android.RequestModel;

public class RequestSmsCode {



    public String phone;
    public int behavior;

}

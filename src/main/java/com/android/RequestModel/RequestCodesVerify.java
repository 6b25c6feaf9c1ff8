/*
 * Request body pairing a phone and code with an int behavior value.
 */
package com.android.RequestModel;

public class RequestCodesVerify {


    public String phone;
    public String code;
    public int behavior;
}

/*
 * Request body naming a single member by its id string.
 */
package com.android.RequestModel;

public class ReqGroupTransfer {
    public String member_id;
}

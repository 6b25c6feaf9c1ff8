/*
 * Serializable request body whose single token_type string is set by the constructor.
 */
package com.android.RequestModel;

public class ReQiuNiu extends BaseRequest {
    public String token_type;

    public ReQiuNiu(String token_type) {
        this.token_type = token_type;
    }
}

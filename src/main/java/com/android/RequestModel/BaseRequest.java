/*
 * Empty Serializable base type; request bodies such as ReQiuNiu extend it to become Serializable.
 */
package com.android.RequestModel;

import java.io.Serializable;

public class BaseRequest implements Serializable {

}

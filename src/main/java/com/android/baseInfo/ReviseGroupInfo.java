/*
 * Empty BaseModel subtype that adds no fields, only a distinct type.
 */
package com.android.baseInfo;

public class ReviseGroupInfo extends BaseModel {
}

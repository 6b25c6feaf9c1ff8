package com.android.baseInfo;

/**
 * Declares no fields; it is Serializable only through BaseModel.
 */
public class GroupQuitInfo extends BaseModel {

}

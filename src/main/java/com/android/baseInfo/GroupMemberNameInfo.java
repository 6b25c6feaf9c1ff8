package com.android.baseInfo;

/**
 * Declares no fields of its own beyond what BaseModel provides.
 */
public class GroupMemberNameInfo extends BaseModel {
}

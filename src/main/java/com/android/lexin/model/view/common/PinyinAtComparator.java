/*
 * Orders group members by their letters field, with the ordering rules taken from
 * PinyinComparator.compareLetters, and hands out one shared instance.
 */
package com.android.lexin.model.view.common;

import com.android.baseInfo.GroupMemberInfo;

import java.util.Comparator;

/**
 * 按 letters 排序群成员："@" 在最前，"#" 在最后，其余按字母顺序。
 */
public class PinyinAtComparator implements Comparator<GroupMemberInfo.MembersBean> {

    private static PinyinAtComparator instance = new PinyinAtComparator();

    public static PinyinAtComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(GroupMemberInfo.MembersBean o1, GroupMemberInfo.MembersBean o2) {
        // getLetters() is called on both beans, so neither bean may be null.
        return PinyinComparator.compareLetters(o1.getLetters(), o2.getLetters());
    }
}

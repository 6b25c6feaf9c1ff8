/*
 * Sorts friends by a three-level rank from their letters field, then case-insensitively within the
 * middle rank, through one shared instance.
 */
package com.android.lexin.model.view.common;

import com.android.baseInfo.FriendList;

import java.util.Comparator;

/**
 * 按 letters 排序好友："@" 在最前，"#" 在最后，其余按字母顺序。
 */
public class PinyinComparator implements Comparator<FriendList.FriendBean> {

    private static PinyinComparator instance = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(FriendList.FriendBean o1, FriendList.FriendBean o2) {
        return compareLetters(o1.getLetters(), o2.getLetters());
    }

    /**
     * 同时供 PinyinAtComparator 使用。null 或空的 letters 视为 "#"。
     */
    static int compareLetters(String l1, String l2) {
        // Ranks are 0 for an "@" prefix, 1 for ordinary letters, and 2 for "#", null or empty;
        // different ranks settle the order at once.
        int r1 = rank(l1);
        int r2 = rank(l2);
        if (r1 != r2) {
            return r1 - r2;
        }
        // Two entries both in rank 0 or both in rank 2 compare equal, so a stable sort keeps their
        // existing order.
        if (r1 != 1) {
            return 0;
        }
        int result = l1.compareToIgnoreCase(l2);
        // Compares case-insensitively first and case-sensitively only to break ties: "a" against
        // "B" is negative, and "A" against "a" is negative because 'A' is the smaller char.
        return result != 0 ? result : l1.compareTo(l2);
    }

    private static int rank(String letters) {
        if (letters == null || letters.isEmpty() || letters.startsWith("#")) {
            return 2;
        }
        return letters.startsWith("@") ? 0 : 1;
    }
}

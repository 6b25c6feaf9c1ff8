/*
 * Builds the initial-letter form of a string one char at a time. ASCII passes straight through,
 * and other chars go through convert, which encodes the char as GB2312 and looks its two-byte code
 * up in the boundary table. One shared instance comes from getInstance.
 */
package com.android.lexin.model.view.common;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母。按 GB2312 一级汉字（按拼音排序）的声母分界表取每个汉字的首字母，
 * 例如 "张三" 得到 "zs"。ASCII 字符原样保留，其它字符（二级汉字、符号等）原样保留。
 */
public class CharacterParser {
    /**
     * GB2312 一级汉字中每个首字母的第一个编码（高字节 << 8 | 低字节），最后一项为一级汉字结束。
     */
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'w', 'x', 'y', 'z'};

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 返回每个字符的拼音首字母（小写）拼接的字符串；null 返回 ""。
     */
    public String getSpelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // ASCII keeps its case, so the result is all lowercase only when the input has no
            // capitals.
            if (c < 128) {
                buffer.append(c);
            } else {
                char letter = convert(c);
                // convert returns 0 for "no letter", and in that case the original char is kept.
                buffer.append(letter == 0 ? c : letter);
            }
        }
        return buffer.toString();
    }

    /**
     * 一级汉字返回首字母，否则返回 0。
     */
    private char convert(char c) {
        byte[] bytes;
        try {
            // A GB2312 Chinese character encodes as two bytes, while a char the charset cannot map
            // becomes a single replacement byte that the length check below rejects.
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        // Masking with 0xFF undoes Java's signed bytes before the high and low bytes are joined
        // into one int.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        // A code below the first boundary, at or past the last boundary, or with a low byte under
        // 0xA1 gets no letter.
        if ((bytes[1] & 0xFF) < 0xA1 || code < BOUNDARIES[0] || code >= BOUNDARIES[BOUNDARIES.length - 1]) {
            return 0;
        }
        // Scans from the last letter downward and returns the letter of the first boundary not
        // above the code; a code equal to BOUNDARIES[1] stops at i=1 and gives 'b'. BOUNDARIES has
        // one more entry than LETTERS, so its last entry only marks the end.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDARIES[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}

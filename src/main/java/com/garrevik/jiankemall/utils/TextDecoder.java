/*
 * Turns escape sequences in a string back into characters, writing into a reusable char buffer and
 * returning a new String of the decoded part.
 */
package com.garrevik.jiankemall.utils;

/**
 * 把文本中的转义序列（\\uXXXX、\\t、\\n、\\r、\\f）还原为字符，用于推送消息透传内容的兜底解析。
 */
public class TextDecoder {

    /**
     * @param in  原文
     * @param len 参与解码的长度（从头算起）
     * @param buf 可复用的缓冲区，为null或不够长时新建
     */
    public static String decode(String in, int len, char[] buf) {
        if (in == null) {
            return null;
        }
        // Only the first len characters are decoded. A len larger than the text is clamped to its
        // length.
        len = Math.min(len, in.length());
        if (buf == null || buf.length < len) {
            // Output never exceeds the characters read, so len slots always suffice. Math.max
            // keeps the array size at least 1: a len of 0 or below gives a 1-char buffer, the loop
            // is skipped and "" is returned.
            buf = new char[Math.max(len, 1)];
        }
        int out = 0;
        int off = 0;
        while (off < len) {
            char c = in.charAt(off++);
            // A backslash that is the last decoded character has nothing to escape and is copied
            // as an ordinary character.
            if (c == '\\' && off < len) {
                c = in.charAt(off++);
                if (c == 'u') {
                    int value = 0;
                    int i = 0;
                    // Reads at most four hex digits and stops at the first non-hex one or at len.
                    for (; i < 4 && off < len; i++) {
                        int d = Character.digit(in.charAt(off), 16);
                        if (d < 0) {
                            break;
                        }
                        value = (value << 4) + d;
                        off++;
                    }
                    if (i < 4) {
                        // 不完整的\\u序列原样保留
                        buf[out++] = '\\';
                        buf[out++] = 'u';
                        off -= i;
                        continue;
                    }
                    buf[out++] = (char) value;
                } else {
                    if (c == 't') c = '\t';
                    else if (c == 'r') c = '\r';
                    else if (c == 'n') c = '\n';
                    else if (c == 'f') c = '\f';
                    // Any other escaped character is kept without its backslash, so "\\" becomes
                    // "\" and "\q" becomes "q".
                    buf[out++] = c;
                }
            } else {
                buf[out++] = c;
            }
        }
        return new String(buf, 0, out);
    }
}

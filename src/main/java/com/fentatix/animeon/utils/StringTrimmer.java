/*
 * Moves two indexes inward past the character and takes one substring, so "--a-b--" with '-' gives
 * "a-b" and a string made only of that character gives "".
 */
package com.fentatix.animeon.utils;

/**
 * Trims one given character from both ends of a string.
 */
public class StringTrimmer {

    public static String trim(String text, char c) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == c) {
            start++;
        }
        while (end > start && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(start, end);
    }
}

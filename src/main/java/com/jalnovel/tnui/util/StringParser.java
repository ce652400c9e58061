package com.jalnovel.tnui.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits strings at a delimiter character. Every field is kept, empty ones too, so "a--b" split at
 * '-' gives "a", "", "b" and "" gives one empty field.
 */
public final class StringParser
{
    private StringParser()
    {
    }

    public static List<String> split(String text, char delimiter)
    {
        return split(text, delimiter, false);
    }

    public static List<String> split(String text, Character delimiter)
    {
        return split(text, delimiter.charValue(), false);
    }

    /**
     * @param trim true to strip the white space around each field.
     */
    public static List<String> split(String text, char delimiter, boolean trim)
    {
        List<String> fields = new ArrayList<String>();
        int start = 0;
        // Each search starts just past the previous delimiter, so adjacent delimiters give an
        // empty field between them.
        for (int end = text.indexOf(delimiter); end >= 0; end = text.indexOf(delimiter, start)) {
            fields.add(trim ? text.substring(start, end).trim() : text.substring(start, end));
            start = end + 1;
        }
        // The text after the last delimiter is always added, so n delimiters give n + 1 fields:
        // "a-b-" gives "a", "b", "".
        fields.add(trim ? text.substring(start).trim() : text.substring(start));
        return fields;
    }
}

/*
 * Matches file paths against a '/'-separated glob by building one FileMatchingFilter per path
 * segment and descending one directory level per segment. A pattern beginning with "/" or with a
 * drive letter and colon starts at that root; other patterns start at the directory the caller
 * gives. Matches are collected as strings joined with '/'. Brace alternatives are expanded
 * beforehand by the static expand, which yields separate patterns that are each listed on their
 * own.
 */
package com.jalnovel.tnui.comms.ftpserver;

import java.io.File;
import java.util.Vector;

/**
 * Class for matchin files with a given pattern. Patterns start with "/" or "C:/" (absolute
 * patterns) or are relative. The special characters "*", "?", "[...]" are supported.
 */
class FileMatchingPattern
{
    /**
     * One filter per path segment, in order; patt[0] is applied to the starting directory.
     */
    private FileMatchingFilter[] patt;
    /**
     * Null for relative patterns; otherwise the root to start from, either File.separator or a
     * drive prefix such as "C:" plus the separator.
     */
    private String absolute;

    /**
     * Constructor.
     */
    FileMatchingPattern(String pattern)
    {
        int start = 0, next;
        Vector vec = new Vector();

        if (pattern.startsWith("/"))
            absolute = File.separator;
        else if (pattern.length() >= 2 && pattern.charAt(1) == ':')
        {
            // We know, just look at this sign -- works only on windows anyway
            absolute = pattern.substring(0, 2) + File.separator;
            pattern = pattern.substring(2);
        }

        if (absolute != null) start = 1;
        do
        {
            int last;
            next = pattern.indexOf("/", start);
            last = next;
            if (next < 0) last = pattern.length();
            vec.addElement(new FileMatchingFilter(pattern.substring(start, last)));
            start = next + 1;
        }
        while (next >= 0);

        patt = new FileMatchingFilter[vec.size()];
        vec.copyInto(patt);

    }

    /**
     * Performs a list that matches the pattern.
     */
    protected void list(File dir, Vector flist)
    {
        // An absolute pattern ignores dir. The accumulated prefix starts with the root in '/'
        // form, for example "/" or "C:/".
        if (absolute != null)
        {
            dir = new File(absolute);
            list(dir, 0, flist, absolute.replace(File.separatorChar, '/'));
        }
        else
        {
            list(dir, 0, flist, "");
        }

    }

    /**
     * Recursive walk. File.list returns null when dir is not a listable directory; the segment
     * text is then tried as a literal name and kept only if that file exists. At the last segment
     * each name is added with its accumulated prefix; otherwise the walk recurses into each match.
     */
    private void list(File dir, int offset, Vector flist, String acc)
    {
        String[] dirlist = dir.list(patt[offset]);

        if (dirlist == null)
        {
            String name = new String(patt[offset].patt);
            File test = new File(dir, name);

            if (!test.exists()) return;

            dirlist = new String[1];
            dirlist[0] = name;
        }

        offset++;
        if (offset == patt.length)
        {
            for (int i = 0; i < dirlist.length; i++)
            {
                flist.addElement(acc + dirlist[i]);
            }
        }
        else
        {
            for (int i = 0; i < dirlist.length; i++)
            {
                list(new File(dir, dirlist[i]), offset, flist, acc + dirlist[i] + "/");
            }
        }
    }

    /**
     * Expands Korn Shell-like brackets, e.g. {A,B}/c is expanded to A/c,B/c.
     */
    public static String[] expand(String patt)
    {
        int index = patt.indexOf('{');
        if (index < 0)
        {
            String[] result = new String[1];
            result[0] = patt;
            return result;
        }
        else
        {
            Vector acc = new Vector();
            FileMatchingPattern.expandAcc(patt, acc);
            String[] result = new String[acc.size()];
            acc.copyInto(result);
            return result;
        }
    }

    // Expand one element and add to an acc. vector.
    // Of course, this is a recursive function.
    private static void expandAcc(String patt, Vector acc)
    {
        int index = patt.indexOf('{');
        char[] arr = patt.toCharArray();

        int counter = 0, start;
        String startString;
        String finishString;

        startString = new String(arr, 0, index);
        Vector ins = new Vector();
        start = index;

        int i;
        for (i = start + 1; i < arr.length && counter >= 0; i++)
        {
            if (counter > 0)
            {
                if (arr[i] == '}') counter--;

                continue;
            }

            switch (arr[i])
            {
            case ',':
                ins.addElement(new String(arr, start + 1, i - start - 1));
                start = i;
                break;
            case '{':
                counter++;
                break;
            case '}':
                counter--;

                String str = new String(arr, start + 1, i - start - 1);

                ins.addElement(str);
                break;
            }

        }
        // The loop stops just past the closing brace of the first group, so i marks the start of
        // the suffix.
        finishString = new String(arr, i, arr.length - i);

        for (i = 0; i < ins.size(); i++)
        {
            String exp = startString + ins.elementAt(i) + finishString;
            if (exp.indexOf('{') >= 0)
                FileMatchingPattern.expandAcc(exp, acc);
            else
                acc.addElement(exp);
        }
    }

}

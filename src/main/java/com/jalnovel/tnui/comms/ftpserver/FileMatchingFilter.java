package com.jalnovel.tnui.comms.ftpserver;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Class for matching file names with a given pattern. The special characters "*", "?", "[...]"
 * are supported.
 */
class FileMatchingFilter implements FilenameFilter
{
    char[] patt;
    private int pl;

    /**
     * Constructor.
     */
    FileMatchingFilter(String pattern)
    {
        patt = pattern.toCharArray();
        pl = patt.length;
    }

    /**
     * FilenameFilter implementation, to supply to File.list.
     * 
     * @see java.io.File#list
     */
    public boolean accept(File dir, String candidate)
    {
        char[] arr = candidate.toCharArray();
        int a, p;
        a = p = 0;

        return match(arr, a, p);
    }

    private boolean match(char[] arr, int a, int p)
    {
        System.out.println("Matching (" + new String(arr, a, arr.length - a) + ") & ("
                + new String(patt, p, patt.length - p) + ")");

        char pc;
        boolean not, first;
        int stringStart;    // substring potentially containing a range
        int rangeStart;    // start of a potential range in it

        while (p < pl)
        {
            switch (pc = patt[p++])
            {
            case '*':
                do
                {
                    // contributes nothing, tries anything (so do not try a&&p)
                    if (match(arr, a++, p)) return true;
                }
                while (a <= arr.length);
                return false;    // if none found, we lost
            case '?':
                // matches anything (but something)
                if (a >= arr.length) return false;    // end of string, we lost
                a++;
                continue;
            case '[':
                if (a >= arr.length) return false;    // end of string, we lost

                char arrChar = arr[a++];
                stringStart = -1;
                rangeStart = -1;
                first = true;
                not = false;

                for (;;)
                {
                    // unterminated character set
                    if (p >= pl) return false;

                    pc = patt[p++];

                    // do we want complementary?
                    if (pc == '^' && first && !not)
                    {
                        not = true;
                        continue;
                    }

                    if (pc == ']' && !first)
                    {
                        // end of the character set
                        if (not)
                        {
                            --p;    // there is the for () that
                            // does still a p++
                            break;    // ...and the actual
                            // a++ to do, below...
                        }
                        else
                            return false;    // lost, because no positive
                        // match found
                    }

                    if (pc == '-' && stringStart > 0)
                    {
                        rangeStart = stringStart;
                        continue;
                    }

                    // a successful match against the char set...
                    if ((rangeStart < 0) ? pc == arrChar : rangeStart <= arrChar
                            && arrChar <= pc)
                    {
                        if (not) return false;    // lost, due negation of
                        // match

                        break;    // skip the rest...
                    }
                    // ...else keep scanning

                    first = false;

                    // forward stringStart to potentially match range
                    if (rangeStart >= 0)
                    {
                        stringStart = -1;
                        rangeStart = -1;
                    }
                    else
                        // forward string normally
                        stringStart = pc;
                }

                // forward
                // ...pattern after range set (p is already past the member that matched)...

                for (; p < pl && patt[p] != ']';)
                    p++;

                p++;    // ...now next pattern char
                continue;
            default:
                // either before a []//* or end of string
                if (a < arr.length && arr[a] == pc)
                {
                    a++;    // tries to match it.
                    continue;
                }

                return false;
            }
        }

        return (a == arr.length);    // end of pattern

    }
}

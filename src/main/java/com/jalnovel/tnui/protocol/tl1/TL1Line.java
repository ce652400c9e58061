package com.jalnovel.tnui.protocol.tl1;

import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * One text line of a TL1 message. A quoted line, such as
 * <code>"SHELF-1,SHELF::NAME=\"A B\",TYPE=X:IS"</code>, is cut into blocks at ':' and blocks into
 * items at ','; a "NAME=VALUE" item is a named item. Quoted text inside the line is not cut.
 * Blocks and items count from 0; a block or item that the line lacks is null.
 */
public class TL1Line
{
    private final String unparsedData;
    private final String lineData;
    private final boolean quoted;
    private final boolean comment;
    /**
     * blocks and blockTexts are filled together: index n of each is block n.
     */
    private final List<List<String>> blocks = new ArrayList<List<String>>();
    private final List<String> blockTexts = new ArrayList<String>();
    /**
     * Cursor of the named-item walk. It is never reset, so a line can be walked only once.
     */
    private int nextNameBlock = 0;
    private int nextNameItem = 0;

    public TL1Line(String data)
    {
        unparsedData = data;
        String text = data.trim();
        comment = text.startsWith("/*");
        quoted = text.startsWith("\"");
        if (comment) {
            lineData = text.substring(2, text.endsWith("*/") && text.length() >= 4 ? text.length() - 2 : text.length());
        } else {
            lineData = quoted ? TL1Util.getCleanedString(text) : text;
            // Comment lines are never split. They have no blocks, and getBlockCount returns 0 for
            // them.
            split(lineData);
        }
    }

    private void split(String text)
    {
        boolean inQuotes = false;
        int blockStart = 0;
        int itemStart = 0;
        List<String> items = new ArrayList<String>();
        // Runs one step past the end with a made-up ':' that closes the last item and block.
        // "A,B:C" gives blocks [A, B] and [C].
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ':';
            // Quote characters stay in the item text; unquote strips them only when they surround
            // a whole item.
            if (c == '"') {
                inQuotes = !inQuotes;
            } else if (!inQuotes || i == text.length()) {
                if (c == ',' || c == ':') {
                    items.add(text.substring(itemStart, i));
                    itemStart = i + 1;
                }
                if (c == ':') {
                    String block = text.substring(blockStart, i);
                    blockTexts.add(block);
                    // An empty block has no items rather than one empty item. In "A::B", block 1
                    // has 0 items.
                    blocks.add(block.length() == 0 ? new ArrayList<String>() : items);
                    items = new ArrayList<String>();
                    blockStart = i + 1;
                }
            }
        }
    }

    private void checkAccess()
    {
        if (comment) {
            throw new IllegalDataAccessException("A comment line has no blocks: " + unparsedData);
        }
    }

    private static String unquote(String value)
    {
        // Only a pair of quotes around the whole value is removed. Escapes inside it stay as they
        // are.
        if (value != null && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * @return the line as it was read.
     */
    public String getUnparsedData()
    {
        return unparsedData;
    }

    /**
     * @return the text of the line: a quoted line without its quotes, a comment without its marks.
     */
    public String getLineData()
    {
        return lineData;
    }

    public boolean isQuotedLine()
    {
        return quoted;
    }

    public boolean isCommentLine()
    {
        return comment;
    }

    public boolean isUnQuotedLine()
    {
        return !quoted && !comment;
    }

    /**
     * Does not check for a comment; a comment line reports 0 blocks.
     */
    public int getBlockCount()
    {
        return blocks.size();
    }

    public String getBlock(int block)
    {
        checkAccess();
        return block >= 0 && block < blockTexts.size() ? blockTexts.get(block) : null;
    }

    public int getItemCount(int block)
    {
        checkAccess();
        // A block that the line lacks has 0 items.
        return block >= 0 && block < blocks.size() ? blocks.get(block).size() : 0;
    }

    /**
     * @return the items of the block, or null if the line has no such block.
     */
    public String[] getItems(int block)
    {
        checkAccess();
        if (block < 0 || block >= blocks.size()) {
            return null;
        }
        List<String> items = blocks.get(block);
        String[] result = new String[items.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = unquote(items.get(i));
        }
        return result;
    }

    public String getItem(int block, int item)
    {
        checkAccess();
        if (block < 0 || block >= blocks.size() || item < 0 || item >= blocks.get(block).size()) {
            return null;
        }
        return unquote(blocks.get(block).get(item));
    }

    /**
     * @return the first item of block 0.
     */
    public String getAID()
    {
        return getItem(0, 0);
    }

    /**
     * @return the parts of an item that are joined by '-', such as "SHELF" and "1" of "SHELF-1".
     */
    public String[] getCompoundItems(int block, int item)
    {
        return getCompoundItemsUsingDelimiter(block, item, '-');
    }

    /**
     * @return the parts of the item; none when the item is missing or empty.
     */
    public String[] getCompoundItemsUsingDelimiter(int block, int item, char delimiter)
    {
        return getCompoundUsingDelimiter(getItem(block, item), delimiter);
    }

    /**
     * @return the parts of value; none when value is null or empty.
     */
    public String[] getCompoundUsingDelimiter(String value, char delimiter)
    {
        if (value == null || value.length() == 0) {
            // An empty array, never null, for a missing or empty item.
            return new String[0];
        }
        List<String> parts = StringParser.split(value, delimiter);
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * @return the value of the first NAME=VALUE item in any block, or null.
     */
    public String getNamedItemValue(String name)
    {
        checkAccess();
        for (int block = 0; block < blocks.size(); block++) {
            String value = getNamedItemValueFromBlock(name, block);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * @return the value of the first NAME=VALUE item of the block, or null.
     */
    public String getNamedItemValueFromBlock(String name, int block)
    {
        checkAccess();
        if (block < 0 || block >= blocks.size()) {
            return null;
        }
        for (String item : blocks.get(block)) {
            int equals = item.indexOf('=');
            // equals > 0 means an item that starts with '=' is not named. The name is trimmed; the
            // value is unquoted but not trimmed.
            if (equals > 0 && item.substring(0, equals).trim().equals(name)) {
                return unquote(item.substring(equals + 1));
            }
        }
        return null;
    }

    /**
     * Walks the named items of the line in order; see getNextNameItem.
     */
    public boolean hasMoreNameItems()
    {
        checkAccess();
        // Stops with the cursor on the named item it found. Calling this again without
        // getNextNameItem does not move the cursor.
        for (; nextNameBlock < blocks.size(); nextNameBlock++, nextNameItem = 0) {
            List<String> items = blocks.get(nextNameBlock);
            for (; nextNameItem < items.size(); nextNameItem++) {
                if (items.get(nextNameItem).indexOf('=') > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public TL1Token getNextNameItem()
    {
        if (!hasMoreNameItems()) {
            throw new java.util.NoSuchElementException(unparsedData);
        }
        // The post-increment moves the cursor past this item, so the next search starts after it.
        String item = blocks.get(nextNameBlock).get(nextNameItem++);
        int equals = item.indexOf('=');
        return new TL1Token(item.substring(0, equals).trim(), unquote(item.substring(equals + 1)));
    }

    @Override
    public String toString()
    {
        return unparsedData;
    }
}

package com.jalnovel.common.widgets.entry;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document for an address made of a fixed number of fields, such as the four numbers of an IPv4
 * address. A field holds letters or digits; the fields are separated by a separator character; when formatted, each field is
 * padded on the left to its full width, so every field stays at the same place. An insertion is
 * refused if a character is neither allowed nor the separator, if it makes too many fields, or if
 * a field becomes invalid. When a field is complete while the user types in it, the focus moves on
 * to the next field.
 */
public class FieldFilterDocument extends PlainDocument
{
    private static final long serialVersionUID = 1L;

    /**
     * The field contents of an address text, without padding.
     */
    public class Fields
    {
        /** One buffer per field; the fields that the text does not reach are empty. */
        public StringBuffer fields[] = new StringBuffer[numberOfFields];

        public Fields()
        {
            for (int i = 0; i < fields.length; i++)
                fields[i] = new StringBuffer();
        }
    }

    /** The padding, as a string. */
    public final String SPACE;

    /** The text of an empty formatted address. */
    public final String EMPTY_ADDRESS;

    /** The length of a formatted address. */
    public final int MAX_CHARS_IN_ADDRESS;

    /** The component showing this document. */
    Component _field;

    private final int numberOfFields;
    private final int fieldWidth;
    private final char separator;
    private final char padding;
    private final char allowedChars[];

    /** Set while the document rewrites its own text. */
    private boolean formatting = false;

    /**
     * @param theOwnerField component showing the document
     * @param fields number of fields
     * @param width maximum number of characters of a field
     * @param separator character between the fields
     * @param padding character that pads a field to its width
     * @param allowedChars characters allowed in the text besides the separator
     */
    public FieldFilterDocument(Component theOwnerField, int fields, int width, char separator, char padding,
            char allowedChars[])
    {
        _field = theOwnerField;
        numberOfFields = fields;
        fieldWidth = width;
        this.separator = separator;
        this.padding = padding;
        this.allowedChars = allowedChars;
        // Example: 6 fields of width 2 with ':' and ' ' give "  :  :  :  :  :  ", so
        // MAX_CHARS_IN_ADDRESS is 17.
        SPACE = String.valueOf(padding);
        char field[] = new char[width];
        Arrays.fill(field, padding);
        StringBuffer empty = new StringBuffer();
        for (int i = 0; i < fields; i++)
        {
            if (i > 0)
                empty.append(separator);
            empty.append(field);
        }
        EMPTY_ADDRESS = empty.toString();
        MAX_CHARS_IN_ADDRESS = EMPTY_ADDRESS.length();
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
    {
        // Text written by format goes straight in, and so do empty or null inserts, so padding and
        // separators are never checked here.
        if (formatting || str == null || str.length() == 0)
        {
            super.insertString(offs, str, a);
            return;
        }
        for (int i = 0; i < str.length(); i++)
        {
            // A single bad character refuses the whole insertion, so a paste is inserted whole or
            // not at all.
            if (str.charAt(i) != separator && !isAllowed(str.charAt(i)))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        // Checks the whole text as it would read after the insertion, not only the new characters.
        String text = getText(0, offs) + str + getText(offs, getLength() - offs);
        Fields result = parse(text);
        if (result == null)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        // Every field is checked, not only the edited one; an empty field passes here.
        for (int i = 0; i < numberOfFields; i++)
        {
            if (!isValidField(result, i))
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.insertString(offs, str, a);

        // Typing that completes a field moves the focus on to the next field.
        int fieldIndex = getFieldIndex(offs + str.length());
        // Only a single typed character moves the focus; a paste, a separator or the last field
        // never does.
        if (str.length() == 1 && str.charAt(0) != separator && fieldIndex < numberOfFields - 1 && _field != null
                && _field.isFocusOwner() && isFormatAndMoveNeeded(result, fieldIndex))
        {
            // Moved once the current edit has finished, since moving formats the text.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    _field.transferFocus();
                }
            });
        }
    }

    private boolean isAllowed(char c)
    {
        for (char allowed : allowedChars)
        {
            if (allowed == c)
                return true;
        }
        return false;
    }

    /**
     * @return the fields of the text, or null if it has more fields than the address
     */
    private Fields parse(String text)
    {
        Fields result = createFields();
        int index = 0;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == separator)
            {
                // One separator too many makes the whole text unparsable, and the insertion is
                // refused.
                if (++index >= numberOfFields)
                    return null;
            }
            else if (c != padding)
            {
                result.fields[index].append(c);
            }
        }
        return result;
    }

    /**
     * @return a new, empty set of fields
     */
    protected Fields createFields()
    {
        return new Fields();
    }

    /**
     * @return whether a field holds no more than its width of allowed letters and digits
     */
    protected boolean isValidField(Fields result, int fieldIndex)
    {
        StringBuffer field = result.fields[fieldIndex];
        for (int i = 0; i < field.length(); i++)
        {
            // A character must be both a letter or digit and in allowedChars, so padding listed in
            // allowedChars never counts as content.
            if (!Character.isLetterOrDigit(field.charAt(i)) || !isAllowed(field.charAt(i)))
                return false;
        }
        // Checked after the characters, so an over-long field is refused even when every character
        // is allowed.
        return field.length() <= fieldWidth;
    }

    /**
     * @return whether a field cannot take another character, so that the input moves on
     */
    protected boolean isFormatAndMoveNeeded(Fields result, int currentFieldIndex)
    {
        // The field holds its full width, so another character there would be refused.
        return result.fields[currentFieldIndex].length() >= fieldWidth;
    }

    /**
     * @return whether every field of the text holds a valid value
     */
    protected boolean isValidAddress(String text)
    {
        Fields result = (text == null) ? null : parse(text);
        if (result == null)
            return false;
        for (int i = 0; i < numberOfFields; i++)
        {
            // An empty field makes the address incomplete, so an address still being typed is
            // refused.
            if (result.fields[i].length() == 0 || !isValidField(result, i))
                return false;
        }
        return true;
    }

    /**
     * @return whether the text of the document is a complete, valid address
     */
    public boolean isAddressValid()
    {
        try
        {
            return isValidAddress(getText(0, getLength()));
        }
        catch (BadLocationException e)
        {
            return false;
        }
    }

    /**
     * Rewrites the text with each field padded to its width.
     */
    public void format()
    {
        try
        {
            Fields result = parse(getText(0, getLength()));
            if (result == null)
                return;
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < numberOfFields; i++)
            {
                if (i > 0)
                    text.append(separator);
                // Pads on the left: with width 3, "7" becomes "  7".
                for (int pad = result.fields[i].length(); pad < fieldWidth; pad++)
                    text.append(padding);
                text.append(result.fields[i]);
            }
            // Rewrites only when the text differs, so an already formatted text fires no document
            // events.
            if (!text.toString().equals(getText(0, getLength())))
            {
                // Lets the replacement bypass the checks in insertString; finally clears it even
                // if replace throws.
                formatting = true;
                try
                {
                    replace(0, getLength(), text.toString(), null);
                }
                finally
                {
                    formatting = false;
                }
            }
        }
        catch (BadLocationException e)
        {
            // The text is read within its own bounds.
        }
    }

    /**
     * @return the index of the field holding a text position
     */
    public int getFieldIndex(int position)
    {
        try
        {
            // The position is clamped to the text, so a position past the end gives the index of
            // the last field.
            String text = getText(0, Math.min(Math.max(position, 0), getLength()));
            int index = 0;
            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) == separator)
                    index++;
            }
            return index;
        }
        catch (BadLocationException e)
        {
            return 0;
        }
    }

    /**
     * @param fieldIndex index of the field
     * @param start true for the first position of the field, false for its last (inclusive)
     * @return the position, or -1 if there is no such field
     */
    public int getFieldPosition(int fieldIndex, boolean start)
    {
        try
        {
            String text = getText(0, getLength());
            int index = 0;
            int fieldStart = 0;
            // Goes one past the end so that the end of the text closes the last field.
            for (int i = 0; i <= text.length(); i++)
            {
                if (i == text.length() || text.charAt(i) == separator)
                {
                    if (index == fieldIndex)
                        return start ? fieldStart : i - 1;
                    index++;
                    fieldStart = i + 1;
                }
            }
        }
        catch (BadLocationException e)
        {
            // The text is read within its own bounds.
        }
        // A field beyond the last separator, or a negative index, never matches.
        return -1;
    }

    /**
     * @param position a text position
     * @param start true for the first position of the field, false for its last (inclusive)
     * @param fieldOffset which field, counted from the field holding the position
     * @return the position, or -1 if there is no such field
     */
    public int getFieldPosition(int position, boolean start, int fieldOffset)
    {
        int fieldIndex = getFieldIndex(position) + fieldOffset;
        // A negative index is answered here; a larger one gets -1 from getFieldPosition.
        return (fieldIndex < 0) ? -1 : getFieldPosition(fieldIndex, start);
    }
}

package com.jalnovel.tnui.protocol.tl1;

import java.util.Vector;

/**
 * A block of a TL1 command whose parameters are told apart by their position; positions left
 * unset stay empty, so "A,,C" has an empty second parameter.
 */
public class PositionDefinedBlock
{
    private final Vector<String> parameters = new Vector<String>();

    public void setParameter(int position, String value)
    {
        if (position >= parameters.size()) {
            // setSize fills the gap with null, printed as empty: setting only position 2 to "C"
            // gives ",,C".
            parameters.setSize(position + 1);
        }
        parameters.setElementAt(value, position);
    }

    public boolean isEmpty()
    {
        // One null or empty parameter is empty; two give "," and are not.
        return toString().length() == 0;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parameters.size(); i++) {
            if (i > 0) {
                text.append(',');
            }
            if (parameters.elementAt(i) != null) {
                text.append(parameters.elementAt(i));
            }
        }
        return text.toString();
    }
}

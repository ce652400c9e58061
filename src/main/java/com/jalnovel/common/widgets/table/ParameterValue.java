/*
 * Holds a parameter name and its value; ParameterValueTableModel casts its rows to this type and
 * maps columns 0 and 1 to them.
 */
package com.jalnovel.common.widgets.table;

import net.jcip.annotations.Immutable;

@Immutable 
public class ParameterValue
{
    public final String parameter;
    public final String value;


    public ParameterValue(String param, String val)
    {
        parameter = param;
        value = val;
    }

    public String getParameter()
    {
        return parameter;
    }

    public String getValue()
    {
        return value;
    }

}

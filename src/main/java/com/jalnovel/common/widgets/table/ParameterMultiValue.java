/*
 * Holds one parameter name with two string values; ParameterMultiValueTableModel casts its rows to
 * this type and maps columns 0, 1 and 2 to these fields.
 */
package com.jalnovel.common.widgets.table;

import net.jcip.annotations.Immutable;

@Immutable 
public class ParameterMultiValue
{
    public final String parameter;
    public final String value1;
    public final String value2;


    public ParameterMultiValue(String param, String val1, String val2)
    {
        parameter = param;
        value1 = val1;
        value2 = val2;
    }

    public String getParameter()
    {
        return parameter;
    }

    public String getValue1()
    {
        return value1;
    }
    
    public String getValue2()
    {
        return value2;
    }

}

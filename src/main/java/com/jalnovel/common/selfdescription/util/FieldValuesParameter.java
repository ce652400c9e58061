package com.jalnovel.common.selfdescription.util;

import net.jcip.annotations.Immutable;

/**
 * A parameter class capable of representing a {@link ValuesParameter} to be displayed as a Field
 */
@Immutable
public class FieldValuesParameter extends FieldParameter {
    /**
     * May be null; the constructor stores whatever it is given.
     */
    private final ValuesParameter content;

    /**
     * Constructor
     * @param aKey A key to identify the parameter. Must not be null or empty.
     * @param aLabel The label to be displayed. May be null or empty.
     * @param aFieldType The FieldParameter.FIELDTYPE of the field to be displayed. May be null or empty.
     * @param aDefault The default value of the field to be displayed if any. May be null or empty.
     * @param aEditable Indicates if the object to be displayed can also be edited. May be null.
     * @param aMandatory Indicates if the object to be displayed must be set. May be null
     * @param aKeyField Set if the field is a key to a NE Command, or some other unique field.
     *                  May be null.
     * @param aContent The ValuesParameter describing the Values to be displayed
     * @throws IllegalArgumentException
     */
    public FieldValuesParameter(String aKey, String aLabel, String aFieldType,
            String aDefault, Boolean aEditable, Boolean aMandatory,
            Boolean aKeyField, ValuesParameter aContent) throws IllegalArgumentException {
        // The superclass rejects a null key and an unknown field type name before the values are
        // stored.
        super(aKey, aLabel, aFieldType, aDefault, aEditable, aMandatory, aKeyField);
        // The values are stored as passed, so null values are kept as null.
        content = aContent;
    }

    /**
     *
     * @return The ValuesParameter to be displayed
     */
    public ValuesParameter getContent() {
        return content;
    }
}

package com.jalnovel.common.selfdescription.util;

import net.jcip.annotations.Immutable;

/**
 * A field parameter to be contained in a {@link NESelfDescription} object,
 * The field parameter may be a label and/or a field.
 * A FieldParameter object is unmodifiable unless created through a subclass.
 */
@Immutable
public class FieldParameter {
    //The object label to be displayed if there is to be a label. May be Null if there is not to be a label.
    private final String label;

    //The object type if there is to be a field. May be Null if there is not to be a field.
    private final FIELDTYPE fieldType;

    //The object key if there is to be a field
    private final String key;

    //The object default if there is to be a field. May be Null.
    private final String defaultContent;

    //Indicates if the field to be displayed can also be edited
    private final boolean editable;

    //Indicates if the field to be displayed must be set
    private final boolean mandatory;

    /**
     * Marks the parameter as a key to a command or other unique field; it defaults to false when
     * not given.
     */
    private final boolean keyField;

    public enum FIELDTYPE {
        DROPDOWN,
        TEXT
    }

    /**
     * Constructor. This constructor will indicate a 'no-display' parameter.
     * @param aKey A key to identify the parameter. Must not be null or empty.
     * @param aKeyField if true then the parameter is the key
     * @throws IllegalArgumentException
     */
    public FieldParameter(String aKey, Boolean aKeyField) {
        // A null label and field type give a parameter for which isNoDisplay() returns true.
        this(aKey, null, null, null, false, false, aKeyField);
    }

    public FieldParameter(String aKey, String aLabel, String aFieldType, String aDefault,
            Boolean aEditable, Boolean aMandatory,
            Boolean aKeyField) throws IllegalArgumentException {


        // Only null is rejected; an empty key is accepted.
        if (aKey == null) {
            throw new IllegalArgumentException("FieldParameter key may not be null");
        }
        key = aKey;
        label = aLabel;
        if (aFieldType == null) {
            fieldType = null;
        } else {
            // The type name must match an enum constant exactly, for example "TEXT"; any other
            // string throws IllegalArgumentException.
            fieldType = FIELDTYPE.valueOf(aFieldType);
        }
        defaultContent = aDefault;
        // Null Boolean arguments are read as false instead of being unboxed and throwing.
        boolean localEditable = Boolean.FALSE;
        if (aEditable != null) {
            localEditable = aEditable;
        }
        editable = localEditable;
        boolean localMandatory = Boolean.FALSE;
        if (aMandatory != null) {
            localMandatory = aMandatory;
        }
        mandatory = localMandatory;
        boolean localKeyField = Boolean.FALSE;
        if (aKeyField != null) {
            localKeyField = aKeyField;
        }
        keyField = localKeyField;

        // An editable parameter needs a field type to edit through; checked after the flags are
        // resolved so that a null aEditable counts as not editable.
        if (editable && aFieldType == null) {
            throw new IllegalArgumentException("FieldParameter fieldType may not be null when editable");
        }

    }

    /**
     *
     * @return The object default if there is to be a field. May be Null.
     */
    public String getDefaultContent() {
        return defaultContent;
    }

    /**
     *
     * @return FIELDTYPE of the field to be displayed if there is to be a field. May be Null if there is not to be a field.
     */
    public FIELDTYPE getFieldType() {
        return fieldType;
    }

    /**
     *
     * @return A key to identify the parameter. Must not be null or empty.
     */
    public String getKey() {
        return key;
    }

    /**
     *
     * @return The object label to be displayed if there is to be a label. May be Null if there is not to be a label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Indicates if the field to be displayed can also be edited
     * @return true if field to be displayed can also be edited. False otherwise.
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     *
     * @return true if the parameter has a field
     */
    public boolean isField() {
        // The parameter has a field exactly when a field type was given.
        return fieldType != null;
    }

    public boolean isKeyField() {
        return keyField;
    }

    /**
     *
     * @return true if the parameter has a label
     */
    public boolean isLabel() {
        return label != null;
    }

    /**
     * Indicates if the field to be displayed must be set
     * @return true if the object to be displayed must be set. False otherwise.
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     *
     * @return true if parameter won't be displayed (empty field)
     */
    public boolean isNoDisplay() {
        // True only when there is neither a label nor a field type; the key alone is not
        // displayed.
        return !isLabel() && !isField();
    }
}

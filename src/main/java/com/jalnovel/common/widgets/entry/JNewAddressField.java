package com.jalnovel.common.widgets.entry;

import javax.swing.text.Document;

/**
 * An address field whose filter document is set through setDocument.
 */
public class JNewAddressField extends JAddressField
{
    private static final long serialVersionUID = 1L;

    public JNewAddressField(String aProperty)
    {
        super(aProperty);
    }

    /**
     * A field filter document becomes the document of the field; other documents are ignored.
     */
    @Override
    public void setDocument(Document document)
    {
        // The field keeps its current document when given any other type.
        if (document instanceof FieldFilterDocument)
            setFieldFilterDocument((FieldFilterDocument) document);
    }
}

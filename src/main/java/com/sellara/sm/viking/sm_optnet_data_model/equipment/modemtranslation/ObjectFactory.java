package com.sellara.sm.viking.sm_optnet_data_model.equipment.modemtranslation;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace must match the one in package-info, or "data" elements will not bind to this
     * declaration.
     */
    private final static QName _Data_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:equipment:modemTranslation", "data");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ModemTranslationSet }
     */
    public ModemTranslationSet createModemTranslationSet() {
        return new ModemTranslationSet();
    }

    /**
     * Create an instance of {@link ModemTranslation }
     */
    public ModemTranslation createModemTranslation() {
        return new ModemTranslation();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:equipment:modemTranslation", name = "data")
    public JAXBElement<String> createData(String value) {
        // The null scope makes this a global element, not one local to any type.
        return new JAXBElement<String>(_Data_QNAME, String.class, null, value);
    }

}

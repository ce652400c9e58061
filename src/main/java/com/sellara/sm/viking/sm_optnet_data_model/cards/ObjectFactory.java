package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.cards package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create an instance of {@link CardType }
     *
     */
    public CardType createCardType() {
        // Fields stay unset until they are filled in or unmarshalled.
        return new CardType();
    }

    /***
     * Create an instance of {@link VariantList }
     *
     * @return the variant list object
     */
    public VariantList createVariantList() {
        // Returns an empty instance with no variants filled in.
        return new VariantList();
    }

    /***
     * Create an instance of {@link PecList }
     *
     * @return the pec list object
     */
    public PecList createPecList() {
        // Returns an empty instance with no PECs filled in.
        return new PecList();
    }

    /***
     * Create an instance of {@link Port }
     *
     * @return the port object
     */
    public Port createPort() {
        return new Port();
    }

    /***
     * Create an instance of {@link Subport }
     *
     * @return the subport object
     */
    public Subport createSubport() {
        return new Subport();
    }

    /***
     * Create an instance of {@link PlugHolderList }
     *
     * @return the plug holder list object
     */
    public PlugHolderList createPlugHolderList() {
        return new PlugHolderList();
    }

    /***
     * Create an instance of {@link PhotonicPort }
     *
     * @return the photonic port object
     */
    public PhotonicPort createPhotonicPort() {
        return new PhotonicPort();
    }

    /***
     * Create an instance of {@link PortList }
     *
     * @return the port list object
     */
    public PortList createPortList() {
        // Returns an empty instance with no ports filled in.
        return new PortList();
    }

    /***
     * Create an instance of {@link PlugModule }
     *
     * @return the plug module object
     */
    public PlugModule createPlugModule() {
        return new PlugModule();
    }

    /***
     * Create an instance of {@link PlugModuleList }
     *
     * @return the plug module list object
     */
    public PlugModuleList createPlugModuleList() {
        return new PlugModuleList();
    }

    /***
     * Create an instance of {@link Pec }
     *
     * @return the pec object
     */
    public Pec createPec() {
        // A new Pec has a null pecCode even though the XML attribute is required.
        return new Pec();
    }

    /***
     * Create an instance of {@link Variant }
     *
     * @return the variant object
     */
    public Variant createVariant() {
        return new Variant();
    }

    /***
     * Create an instance of {@link SubportList }
     *
     * @return the subport list object
     */
    public SubportList createSubportList() {
        // Returns an empty instance with no subports filled in.
        return new SubportList();
    }

    /***
     * Create an instance of {@link PlugHolder }
     *
     * @return the plug holder object
     */
    public PlugHolder createPlugHolder() {
        return new PlugHolder();
    }

}

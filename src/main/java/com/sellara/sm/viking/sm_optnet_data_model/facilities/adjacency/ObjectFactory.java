package com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency package.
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

	private final static QName _ModulationClass_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																  "ModulationClass");
	
	private final static QName _MaximumLaunchPower_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																      "MaximumLaunchPower");
	
	private final static QName _CurrentOutputPower_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																     "CurrentOutputPower");
	
	private final static QName _MinimumNegativeTransitivity_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																              "MinimumNegativeTransitivity");
	
	private final static QName _LineSystemType_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																 "LineSystemType");
	
	private final static QName _NominalRxInputPower_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																      "NominalRxInputPower");
	
	private final static QName _TxMode_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
														 "TxMode");
	
	private final static QName _MinimumLaunchPower_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																     "MinimumLaunchPower");
	
	private final static QName _SignalBandWidth10DB_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																      "SignalBandWidth10DB");
	
	private final static QName _PEC_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																      "PEC");
	
	private final static QName _AlternateNominalRxInputPower_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																			   "AlternateNominalRxInputPower");
	
	private final static QName _MinimumSpectralWidth_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																       "MinimumSpectralWidth");
	
	private final static QName _ClientPort_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																       "ClientPort");
	
	private final static QName _MaximumPositiveTransitivity_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																				"MaximumPositiveTransitivity");
	
	private final static QName _Product_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																"Product");
	
	private final static QName _OverloadThreshold_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
																	"OverloadThreshold");
	
	private final static QName _FEC_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
													  "FEC");
	
	private final static QName _LineRate_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
														   "LineRate");
	
	private final static QName _MinimumSensitivityThreshold_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
															                 "MinimumSensitivityThreshold");
	
	private final static QName _SignalBandWidth3DB_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
														             "SignalBandWidth3DB");
	
	private final static QName _Description_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency",
														      "Description");
	
	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.sellara.sm.viking.sm_optnet_data_model.facilities.adjacency
	 * 
	 */
	
    public ObjectFactory() {
		// The registry needs a public no-argument constructor because JAXB creates this factory
		// itself when it scans the package. The class keeps no state, so any instance can be
		// shared.
		super();
	}

    /**
     * Create a new Data instance
     * 
     */
    public Data createData() {
        // Data, ADJ, RX and TX are built with their no-argument constructors, so every property
        // starts as null. Fields marked required in the schema stay null until a caller or the
        // unmarshaller fills them in.
        return new Data();
    }
    
    /**
     * Create a new ADJ instance
     * 
     */
    public ADJ createADJ() {
        return new ADJ();
    }

    /**
     * Create a new RX instance
     * 
     */
    public RX createRX() {
        return new RX();
    }

    /**
     * Create a new TX instance
     * 
     */
    public TX createTX() {
        return new TX();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "ModulationClass")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createModulationClass(String value) {
        // The scope argument is null, so the element is declared as global to the namespace rather
        // than local to one parent type. The @XmlJavaTypeAdapter on this method applies
        // CollapsedStringAdapter. When read, leading and trailing whitespace is removed and inner
        // runs of whitespace become one space, so "  QPSK   8 " becomes "QPSK 8". A null value
        // gives an element with no content.
        return new JAXBElement<String>(_ModulationClass_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MaximumLaunchPower")
    public JAXBElement<BigDecimal> createMaximumLaunchPower(BigDecimal value) {
        // BigDecimal keeps the decimal text exactly, with no binary rounding. For example, "-3.50"
        // keeps its scale of 2 and is written back as -3.50, not as -3.5.
        return new JAXBElement<BigDecimal>(_MaximumLaunchPower_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "CurrentOutputPower")
    public JAXBElement<BigDecimal> createCurrentOutputPower(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_CurrentOutputPower_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MinimumNegativeTransitivity")
    public JAXBElement<BigDecimal> createMinimumNegativeTransitivity(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_MinimumNegativeTransitivity_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "LineSystemType")
    public JAXBElement<String> createLineSystemType(String value) {
        return new JAXBElement<String>(_LineSystemType_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "NominalRxInputPower")
    public JAXBElement<BigDecimal> createNominalRxInputPower(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_NominalRxInputPower_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "TxMode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createTxMode(String value) {
        return new JAXBElement<String>(_TxMode_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MinimumLaunchPower")
    public JAXBElement<BigDecimal> createMinimumLaunchPower(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_MinimumLaunchPower_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "SignalBandWidth10DB")
    public JAXBElement<BigDecimal> createSignalBandWidth10DB(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_SignalBandWidth10DB_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "PEC")
    public JAXBElement<String> createPEC(String value) {
        // Unlike ModulationClass, TxMode, ClientPort, FEC and LineRate, this String element has no
        // CollapsedStringAdapter. Whitespace inside the text is therefore kept exactly as read.
        // Product and Description behave the same way.
        return new JAXBElement<String>(_PEC_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "AlternateNominalRxInputPower")
    public JAXBElement<BigDecimal> createAlternateNominalRxInputPower(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_AlternateNominalRxInputPower_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MinimumSpectralWidth")
    public JAXBElement<BigDecimal> createMinimumSpectralWidth(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_MinimumSpectralWidth_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "ClientPort")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createClientPort(String value) {
        // This method is collapsed like the other coded String elements. An input of " 1 - 2 " is
        // read as "1 - 2".
        return new JAXBElement<String>(_ClientPort_QNAME, String.class, null, value);
    }
    
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MaximumPositiveTransitivity")
    public JAXBElement<BigDecimal> createMaximumPositiveTransitivity(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_MaximumPositiveTransitivity_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "Product")
    public JAXBElement<String> createProduct(String value) {
        // This element has no adapter, so its surrounding whitespace is kept.
        return new JAXBElement<String>(_Product_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "OverloadThreshold")
    public JAXBElement<BigDecimal> createOverloadThreshold(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_OverloadThreshold_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "FEC")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createFEC(String value) {
        return new JAXBElement<String>(_FEC_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "LineRate")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createLineRate(String value) {
        return new JAXBElement<String>(_LineRate_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "MinimumSensitivityThreshold")
    public JAXBElement<BigDecimal> createMinimumSensitivityThreshold(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_MinimumSensitivityThreshold_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "SignalBandWidth3DB")
    public JAXBElement<BigDecimal> createSignalBandWidth3DB(BigDecimal value) {
        return new JAXBElement<BigDecimal>(_SignalBandWidth3DB_QNAME, BigDecimal.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:facilities:adjacency", name = "Description")
    public JAXBElement<String> createDescription(String value) {
        // This element has no adapter, so line breaks and repeated spaces in a description stay as
        // they are when read and written.
        return new JAXBElement<String>(_Description_QNAME, String.class, null, value);
    }

}

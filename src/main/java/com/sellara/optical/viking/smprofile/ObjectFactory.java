package com.sellara.optical.viking.smprofile;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.sellara.optical.viking.smprofile package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{
  
  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package: com.sellara.optical.viking.smprofile
   * 
   */
  public ObjectFactory()
  {
  }
  
  /**
   * Create an instance of {@link SMProfile }
   * 
   */
  public SMProfile createSMProfile()
  {
    // JAXBContext.newInstance on this package name finds this @XmlRegistry class. Each factory
    // method makes its return type known to the context.
    return new SMProfile();
  }
  
  /**
   * Create an instance of {@link BannerAcknowledge }
   * 
   */
  public BannerAcknowledge createBannerAcknowledge()
  {
    // Registers BannerAcknowledge, the element SMProfile refers to, so the context can bind it
    // when unmarshalling.
    return new BannerAcknowledge();
  }
  
}

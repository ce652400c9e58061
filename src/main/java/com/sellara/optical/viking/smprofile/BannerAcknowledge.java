package com.sellara.optical.viking.smprofile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="banner" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "BannerAcknowledge")
public class BannerAcknowledge
{
  
  /**
   * With FIELD access, JAXB binds this field directly and not through isBanner/setBanner. Being a
   * primitive, it reads false until a value is set.
   */
  @XmlAttribute(required = true)
  protected boolean banner;
  
  /**
   * Gets the value of the banner property.
   * 
   */
  public boolean isBanner()
  {
    return banner;
  }
  /**
   * Sets the value of the banner property.
   * 
   */
  public void setBanner(boolean value)
  {
    this.banner = value;
  }
  
}

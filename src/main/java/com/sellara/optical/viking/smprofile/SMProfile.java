package com.sellara.optical.viking.smprofile;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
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
 *       &lt;sequence>
 *         &lt;element ref="{}BannerAcknowledge"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "bannerAcknowledge" })
@XmlRootElement(name = "SMProfile")
public class SMProfile
{
  
  // The only child in propOrder. required marks the schema rule only; unmarshalling without a
  // schema leaves this null when the element is absent.
  @XmlElement(name = "BannerAcknowledge", required = true)
  protected BannerAcknowledge bannerAcknowledge;
  
  /**
   * Gets the value of the bannerAcknowledge property.
   * 
   * @return possible object is {@link BannerAcknowledge }
   * 
   */
  public BannerAcknowledge getBannerAcknowledge()
  {
    // Profile reads the banner flag through this element.
    return bannerAcknowledge;
  }
  
  /**
   * Sets the value of the bannerAcknowledge property.
   * 
   * @param value
   *          allowed object is {@link BannerAcknowledge }
   * 
   */
  public void setBannerAcknowledge(BannerAcknowledge value)
  {
    this.bannerAcknowledge = value;
  }
  
}

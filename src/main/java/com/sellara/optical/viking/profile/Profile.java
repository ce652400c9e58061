/*
 * Reads a banner flag from a signed XML profile file in the product install directory and shares
 * it through one lazily created instance. The first getInstance call builds the object and runs
 * initialize. Initialize stops early, leaving the flag false, under Web Start, when the file can't
 * be read, or when its signature does not validate. A validated file is parsed with external
 * entity and external DTD loading turned off, then unmarshalled by JAXB into SMProfile, whose
 * BannerAcknowledge element supplies the flag.
 */
package com.sellara.optical.viking.profile;

import com.sellara.optical.viking.smprofile.BannerAcknowledge;
import com.sellara.optical.viking.smprofile.SMProfile;
import com.sellara.xmlsig.ValidateXMLSig;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Profile
{
  //Member Vars
  
  // static reference to itself
  private static Profile instance = null;
  private String filename = "SMProfile-sig.xml";
  /**
   * Read only by initialize, which runs inside the first getInstance call.
   */
  private boolean debugEnabled = Boolean.FALSE;
  private boolean banner = Boolean.FALSE;

  
  public static void main()
  {
    Profile profile = Profile.getInstance();
    profile.debugEnabled = Boolean.TRUE;
    System.out.println("Banner Status " + profile.isBanner());
  }

  // protected constructor
  protected Profile()
  {
    
  }

  private void initialize()
  {
    // Nothing is loaded when SM was launched by Webstart
    String webstart= System.getProperty("jnlp.sm.launched.by.webstart");
    // A missing property yields false, and the comparison ignores case, so TRUE also counts.
    boolean isUsingWebStart = webstart!=null && webstart.equalsIgnoreCase("true");
    if (isUsingWebStart) {
      if(debugEnabled) {
        System.out.println("SM launched by Webstart");
      }
      return;
    }

    String OME_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.viking.Viking"));
    StringBuffer path =  new StringBuffer(OME_INSTALL_PATH);

    path.append(File.separator + filename);
    File file = new File(path.toString());

    // This is also false when the file does not exist, and the banner then keeps its default.
    if(!file.canRead()) {
      if(debugEnabled) {
        System.out.println("Not able to read file, Display Banner");
      }
      return;
    }
    
    // validate the signature
    ValidateXMLSig valFile = new ValidateXMLSig();
    if(valFile.validateSig(path.toString())) {
      try {
        JAXBContext jaxbContext = JAXBContext.newInstance("com.sellara.optical.viking.smprofile");
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // parse without resolving external entities
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        // Turning off these three features keeps the parser from fetching external entities or an
        // external DTD while unmarshalling.
        parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXSource source = new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(file.toURI().toString()));
        SMProfile element = (SMProfile) unmarshaller.unmarshal(source);
        BannerAcknowledge bannerElement = element.getBannerAcknowledge();
        banner=bannerElement.isBanner();
      }
      
      catch (JAXBException e) {
        // Parse errors are printed and swallowed, so banner stays false.
        e.printStackTrace();
      }
      catch (ParserConfigurationException | SAXException e) {
        e.printStackTrace();
      }
      
    }
    
  }
  
  public static synchronized Profile getInstance()
  {
    // The method lock makes only the first caller build and initialize the instance; later calls
    // reuse it without rereading the file.
    if (instance == null)
    {
      instance = new Profile();
      instance.initialize();
    }
    return instance;
  }
  
  public boolean isBanner()
  {
    return banner;
  }



}

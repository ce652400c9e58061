/*
 * Builds self-description managers for OME and CPL products and derives per-release file locations
 * under the user configuration directory. The static block resolves every path constant once, at
 * class load. createManager formats the release as a string and prefers a defaultDescription.xml
 * found on the product's release class loader. Otherwise it builds a network-element manager from
 * four FileData entries and a filter over them. Models are cached in one shared static map under
 * release-derived keys, so managers for the same key reuse one SelfDescriptionProductSupport.
 */
package com.jalnovel.optical.viking.selfdescription;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.io.FileFilter;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class VikingSelfDescriptionFactory
{
  /**
   * Shared model cache, read and written only inside getModel and getModelCPL; both are static
   * synchronized, so both lock the class.
   */
  private static HashMap<String, SelfDescriptionProductSupport> models = new HashMap(5);
  
  private static final String TXLATOR_FILENAME = "sonet_sdh_translator.xml";
  
  private static final String TXLATOR_SDHJ_FILENAME = "sonet_sdhj_translator.xml";
  
  private static final String TL1CMDSET_FILENAME = "commandset.xml";
  
  private static final String SELFDESC_FILENAME = "defaultDescription.xml";
  
  private static String OME_DOWNLOAD_PATH = null;
  
  private static String CPL_DOWNLOAD_PATH = null;
  
  private static final String TL1CMDSET_PATH_OME;
  
  private static final String TL1CMDSET_PATH_CPL;
  
  private static final String TXLATOR_PATH_OME;
  
  private static final String TXLATOR_PATH_CPL;
  
  private static final String SELFDESC_PATH_OME;
  
  private static final String SELFDESC_PATH_CPL;
  
  protected static final String NE_TXLATOR_FILENAME = "sonet_sdh_translator.xml";
  
  protected static final String NE_TXLATOR_SDHJ_FILENAME = "sonet_sdhj_translator.xml";
  
  protected static final String NE_SELFDESC_FILENAME = "defaultDescription.xml";
  
  protected static final String NE_TL1CMDSET_FILENAME = "commandset.xml";
  
  protected static final String ZIP_FILE_SEPARATOR = "/";
  
  protected static final String ZIP_FILE_EXTENSION = ".zip";
  
  protected static final String ZIP_TEMPFILE = "temp_oamdata";
  
  /**
   * Accepts only directories, so a listing filtered by it returns subdirectories alone.
   */
  protected static final FileFilter SUB_DIR_FILTER;
  
  static
  {
    // Order matters here: the trailing separator is ensured first, then both download roots are
    // built, and every later constant is derived from those roots. Each constant ends in a
    // separator, so a file name can be appended directly.
    String userConfigPath = WidgetUtilities.getUserConfigurationPath();
    if (!userConfigPath.endsWith(File.separator)) userConfigPath = userConfigPath + File.separator;
    OME_DOWNLOAD_PATH = userConfigPath + getOMEProductRelativeDirectory();
    CPL_DOWNLOAD_PATH = userConfigPath + getCPLProductRelativeDirectory();
    TL1CMDSET_PATH_OME = OME_DOWNLOAD_PATH + File.separator + "tl1commandsets" + File.separator;
    TL1CMDSET_PATH_CPL = CPL_DOWNLOAD_PATH + File.separator + "tl1commandsets" + File.separator;
    TXLATOR_PATH_OME = OME_DOWNLOAD_PATH + File.separator + "sonet_sdh_translator" + File.separator;
    TXLATOR_PATH_CPL = CPL_DOWNLOAD_PATH + File.separator + "sonet_sdh_translator" + File.separator;
    // The self-description paths go two levels deeper, ending in selfdescription/SM/ under the
    // root; the release-prefixed defaultDescription files are placed there.
    SELFDESC_PATH_OME = OME_DOWNLOAD_PATH + File.separator + "selfdescription" + File.separator + "SM" + File.separator;
    SELFDESC_PATH_CPL = CPL_DOWNLOAD_PATH + File.separator + "selfdescription" + File.separator + "SM" + File.separator;
    SUB_DIR_FILTER = new FileFilter() {
        @Override
		public boolean accept(File dir) {
          return dir.isDirectory();
        }
      };
  }
  
  /**
   * Pairs a location on disk with the unprefixed zip entry name of the same file; filename carries
   * the release prefix and sourceEntry does not.
   */
  protected static class FileData
  {
    public String pathname;
    
    public String filename;
    
    public File file;
    
    public File path;
    
    public String sourceEntry;
    
    public FileData(String aPath, String aFilename, String zipEntry) {
      this.sourceEntry = zipEntry;
      this.pathname = aPath;
      this.filename = aFilename;
      this.path = new File(this.pathname);
      // file is resolved under path, so pathname must name a directory, e.g. the OME translator
      // path plus 5_20_sonet_sdh_translator.xml.
      this.file = new File(this.path, this.filename);
    }
  }
  
  /**
   * Uses the product's XML directory from Build and falls back to its general relative directory
   * when that is null. Because the static block calls it, the result is frozen into the path
   * constants.
   */
  public static String getOMEProductRelativeDirectory()
  {
    String vikingXMLDir = Build.getProductRelativeXMLDirectory("com.jalnovel.optical.viking.Viking");
    if (vikingXMLDir != null) return vikingXMLDir; 
    return Build.getProductRelativeDirectory("com.jalnovel.optical.viking.Viking");
  }
  
  public static String getCPLProductRelativeDirectory()
  {
    String cplXMLDir = Build.getProductRelativeXMLDirectory("com.jalnovel.optical.cpl.CPL");
    if (cplXMLDir != null) return cplXMLDir; 
    return Build.getProductRelativeDirectory("com.jalnovel.optical.cpl.CPL");
  }
  
  public static String getOMESelfDescriptionPath() {
    return SELFDESC_PATH_OME;
  }
  
  public static String getCPLSelfDescriptionPath() {
    return SELFDESC_PATH_CPL;
  }


  public static String getOMETL1CommandSetPath()
  {
  	return TL1CMDSET_PATH_OME;
  }
  
  public static String getCPLTL1CommandSetPath()
  {
    return TL1CMDSET_PATH_CPL;
  }
  
  public static String getOMETranslatorPath()
  {
    return TXLATOR_PATH_OME;
  }
  
  public static String getCPLTranslatorPath() {
	return TXLATOR_PATH_CPL;
}

/**
 * Returns null for a null product, a blank shelf type or version, or a negative release or
 * sub-release. If the release class loader finds defaultDescription.xml, a local manager is built
 * on that resource, and a URI conversion failure returns null without trying the network path.
 * Otherwise the shelf kind picks the OME or CPL paths and model. For example, release 5 with
 * sub-release 20 gives 5_20_defaultDescription.xml under the chosen self-description path.
 */
public static VikingSelfDescriptionManagerI createManager(Viking aProduct)
  {
    if (aProduct == null) return null;
    
    String shelfType = aProduct.getShelfType();
    String version = aProduct.getVersion();
    int productRelease = aProduct.getRelease();
    int productSubRelease = aProduct.getSubRelease();
    if (shelfType == null || shelfType.length() == 0 || version == null || version.length() == 0 || productRelease < 0 ||
      
      productSubRelease < 0)
    {
      return null;
    }
    
    String productType = shelfType.trim();
    String releaseString = getRelease(productRelease, productSubRelease);
    
    // This branch uses getModel for either shelf kind.
    URL url = aProduct.getReleaseClassLoader().getResource("defaultDescription.xml");
    if (url != null) {
      try { return new VikingSDMgrLocal(
          getModel(productType, releaseString, productRelease, productSubRelease), url.toURI());
      } catch (URISyntaxException e1) {
        e1.printStackTrace();
      }  return null;
    }

    if (!aProduct.isCPLShelf())
    {

      StringBuffer path = new StringBuffer(getOMESelfDescriptionPath());
      path.append(convertToDirectory(releaseString)).append('_');
      path.append("defaultDescription.xml");

      // The same array goes to the manager and to its SpecificFileFilter, so both work on the same
      // four files.
      FileData[] fileData = createFileListV2OME(releaseString);
      return new VikingSDMgrNetworkElement(
          getModel(productType, releaseString, productRelease, productSubRelease), aProduct, fileData, path.toString(), 
          new SpecificFileFilter(fileData));
    }
    StringBuffer path = new StringBuffer(getCPLSelfDescriptionPath());
    path.append(convertToDirectory(releaseString)).append('_');
    path.append("defaultDescription.xml");
    
    FileData[] fileData = createFileListV2CPL(releaseString);
    return new VikingSDMgrNetworkElement(
        getModelCPL(productType, releaseString, productRelease, productSubRelease), aProduct, fileData, path.toString(), 
        new SpecificFileFilter(fileData));
  }
  
  /**
   * Mirrors the Viking overload. The shelf check still chooses the paths and model, so a CPL
   * product on a non-CPL shelf gets the OME files and getModel.
   */
  public static VikingSelfDescriptionManagerI createManager(CPL aProduct)
  {
    if (aProduct == null) return null;
    
    String shelfType = aProduct.getShelfType();
    String version = aProduct.getVersion();
    int productRelease = aProduct.getRelease();
    int productSubRelease = aProduct.getSubRelease();
    if (shelfType == null || shelfType.length() == 0 || version == null || version.length() == 0 || productRelease < 0 ||
      productSubRelease < 0)
    {
      return null;
    }
    
    String productType = shelfType.trim();
    String releaseString = getRelease(productRelease, productSubRelease);
    
    URL url = aProduct.getReleaseClassLoader().getResource("defaultDescription.xml");
    if (url != null) {
      try {
        return new VikingSDMgrLocal(
            getModel(productType, releaseString, productRelease, productSubRelease), url.toURI());
      }
      catch (URISyntaxException e) {
        e.printStackTrace();
      }
      return null;
    }
    
    if (!aProduct.isCPLShelf())
    {

      StringBuffer path = new StringBuffer(getOMESelfDescriptionPath());
      path.append(convertToDirectory(releaseString)).append('_');
      path.append("defaultDescription.xml");
      
      FileData[] fileData = createFileListV2OME(releaseString);
      return new VikingSDMgrNetworkElement(
          getModel(productType, releaseString, productRelease, productSubRelease), aProduct, fileData, path.toString(), 
          new SpecificFileFilter(fileData));
    }
    StringBuffer path = new StringBuffer(getCPLSelfDescriptionPath());
    path.append(convertToDirectory(releaseString)).append('_');
    path.append("defaultDescription.xml");
    
    FileData[] fileData = createFileListV2CPL(releaseString);
    return new VikingSDMgrNetworkElement(
        getModelCPL(productType, releaseString, productRelease, productSubRelease), aProduct, fileData, path.toString(), 
        new SpecificFileFilter(fileData));
  }
  
  /**
   * Replaces every character other than a letter, digit or underscore with an underscore; callers
   * pass release strings, so 5.20 becomes 5_20.
   */
  private static String convertToDirectory(String productType)
  {
    return productType.replaceAll("[^a-zA-Z_0-9]", "_");
  }
  



  /**
   * Lists the four per-release files in a fixed order: two translators, the TL1 command set, then
   * the self description. Each disk name is the release prefix plus the entry name, e.g.
   * 5_20_commandset.xml for the entry commandset.xml.
   */
  private static FileData[] createFileListV2OME(String releaseString)
  {
    String releasePefixString = convertToDirectory(releaseString) + '_';
    
    ArrayList<FileData> temp = new ArrayList(5);
    
    temp.add(new FileData(
        getOMETranslatorPath(), 
        releasePefixString + "sonet_sdh_translator.xml", 
        "sonet_sdh_translator.xml"
        ));
    
    temp.add(new FileData(
        getOMETranslatorPath(), 
        releasePefixString + "sonet_sdhj_translator.xml", 
        "sonet_sdhj_translator.xml"
        ));
    
    temp.add(new FileData(
        getOMETL1CommandSetPath(), 
        releasePefixString + "commandset.xml", 
        "commandset.xml"
        ));
    
    temp.add(new FileData(
        getOMESelfDescriptionPath(), 
        releasePefixString + "defaultDescription.xml", 
        "defaultDescription.xml"
        ));
    


    return temp.toArray(new FileData[temp.size()]);
  }
  

  /**
   * Same four files in the same order as the OME list, but under the CPL paths.
   */
  private static FileData[] createFileListV2CPL(String releaseString)
  {
    String releasePefixString = convertToDirectory(releaseString) + '_';
    
    ArrayList<FileData> temp = new ArrayList(5);
    
    temp.add(new FileData(
        getCPLTranslatorPath(), 
        releasePefixString + "sonet_sdh_translator.xml", 
        "sonet_sdh_translator.xml"
        ));
    
    temp.add(new FileData(
        getCPLTranslatorPath(), 
        releasePefixString + "sonet_sdhj_translator.xml", 
        "sonet_sdhj_translator.xml"
        ));
    

    temp.add(new FileData(
        getCPLTL1CommandSetPath(), 
        releasePefixString + "commandset.xml", 
        "commandset.xml"
        ));
    
    temp.add(new FileData(
        getCPLSelfDescriptionPath(), 
        releasePefixString + "defaultDescription.xml", 
        "defaultDescription.xml"
        ));
    


    return temp.toArray(new FileData[temp.size()]);
  }
  

  /**
   * Release 1 with a sub-release from 0 to 99 is keyed by product type plus release string, so
   * each shelf type gets its own model. Any other release is keyed by the literal 6500 prefix plus
   * release string, e.g. 5.20 gives 65005.20. All shelf types of that release then share one
   * model, built with the type of the first caller.
   */
  private static synchronized SelfDescriptionProductSupport getModel(String productType, String productRelease, int release, int subRelease)
  {

    String key = "6500" + productRelease;
    if ((release == 1) && ((subRelease >= 0) && (subRelease <= 99)))
    	{
    		key = productType + productRelease;
    	}
    	
    SelfDescriptionProductSupport model = models.get(key);
    if (model == null) {
      model = new SelfDescriptionProductSupport(
          productType, productRelease);
      models.put(key, model);
    }
    return model;
  }
  
  /**
   * The key is a fixed prefix plus the release string only. Every CPL product type of one release
   * therefore shares one model, created with the type of the first caller.
   */
  private static synchronized SelfDescriptionProductSupport getModelCPL(String productType, String productRelease, int release, int subRelease)
  {
    String key = "Common Photonic Layer" + productRelease;
    

    SelfDescriptionProductSupport model = models.get(key);
    if (model == null) {
      model = new SelfDescriptionProductSupport(
          productType, productRelease);
      models.put(key, model);
    }
    return model;
  }
  
  /**
   * Builds major.minor with the sub-release padded to two digits, except for release 1.0. For
   * example, 1 and 0 give 1.0, 1 and 5 give 1.05, 6 and 0 give 6.00, and 5 and 20 give 5.20.
   * Sub-releases of 100 or more are appended unchanged.
   */
  private static String getRelease(int release, int subRelease)
  {
    StringBuffer productRelease = new StringBuffer(String.valueOf(release));
    productRelease.append('.');
    // Release 1.0 keeps a single-digit sub-release; all others are zero-padded to two digits
    if (((release != 1) || (subRelease != 0)) && (subRelease < 10)) productRelease.append('0');
    productRelease.append(String.valueOf(subRelease));
    return productRelease.toString();
  }
}

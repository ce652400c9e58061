/*
 * Decides whether licensed menu features are enabled, using a signed XML file in the install
 * directory. The single instance is built lazily by getInstance, which runs initialize once to
 * check the file's signature and unmarshal its entries with JAXB into a shared list. getStatus
 * looks up one feature's entry by its TL1 code, and isAllowInLicenseFile first maps a display name
 * to that feature. Whenever the list stays unloaded, every known feature reads as Disable.
 */
package com.sellara.product.licensedapp;

import com.sellara.product.licensedapp.FeatureData.Featureid;
import com.sellara.product.licensedapp.FeatureData.StatusValues;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * 
 * Class primary use is to get status from list of
 * items defined in FeatureManagement.java
 *
 */
public class LicensedMenusMain {
  
    private static LicensedMenusMain instance = null;

    /**
     * The file is looked up by this name directly under the install directory.
     */
    private String filename = "sig-LicensedMenus.xml";
    private boolean debugEnabled = Boolean.FALSE; // DO NOT COMMIT as TRUE
    final String OME_INSTALL_PATH = Build.getInstallDirectory(Build
            .getProductKey("com.jalnovel.optical.viking.Viking"));
    private List<FeatureManagement> featureManagementlist;
    
    /*static main method to test the license functionality*/
    public static void main(String [] args ) throws Exception
    {
        LicensedMenusMain aInstance = LicensedMenusMain.getInstance();
        aInstance.debugEnabled=Boolean.TRUE;
    }

    private void initialize() {
        // Under Web Start the method returns before reading any file, so the list stays null and
        // each known feature reports Disable.
        String webstart = System.getProperty("jnlp.sm.launched.by.webstart");
        boolean isUsingWebStart = webstart != null && webstart.equalsIgnoreCase("true");
        if (isUsingWebStart) {
            if (debugEnabled) {
                System.out.println("SM launched by Webstart");
            }
            return;
        }
        final String OME_INSTALL_PATH = Build
                .getInstallDirectory(Build
                        .getProductKey("com.jalnovel.optical.viking.Viking"));
        StringBuffer afile = new StringBuffer(OME_INSTALL_PATH);
        afile.append(File.separator + filename);

        File file = new File(afile.toString());

        // An unreadable or absent file leaves the list null, with the same all-Disable outcome.
        if (file.canRead() == false) {
            // To Do how to Handle
            if(debugEnabled)
            {
                System.out.println("Not able to read file, Display Banner");
            
            }
            
            return;
        }

        final LicensedXMLValidateSig valFile = new LicensedXMLValidateSig();
        // Only load the feature list when the file signature validates.
        if (valFile.validateSig(afile.toString()) == true)
        {
            try {
                // JAXB finds the mapped classes through this package name, so the root element
                // must map to FeatureManagements.
                JAXBContext jaxbContext = JAXBContext
                        .newInstance("com.sellara.product.licensedapp");
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                FeatureManagements element = (FeatureManagements) unmarshaller
                        .unmarshal(file);
                setFeatureManagementlist(element.getFeatureManagementList());
            } catch (JAXBException e) {
                // On a parse failure the trace is printed and the list keeps its null value.
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Returns the Instance of LicensedMenusMain
     */
    public static synchronized LicensedMenusMain getInstance() {
        // Locking the whole method means initialize runs once, and no caller gets the instance
        // before its list is loaded.
        if (instance == null) {
            instance = new LicensedMenusMain();
            instance.initialize();
        }
        return instance;

    }

    /**
     * @return the featureManagementlist
     */
    public List<FeatureManagement> getFeatureManagementlist() {
        return featureManagementlist;
    }

    /**
     * @param featureManagementlist the featureManagementlist to set
     */
    public void setFeatureManagementlist(
            List<FeatureManagement> featureManagementlist) {
        this.featureManagementlist = featureManagementlist;
    }
    
    /**
     * @return returns the Status Enable/Disable
     */
    public StatusValues getStatus(Featureid featureid) {
        if (this.featureManagementlist != null) {
            if (this.featureManagementlist.size() > 0) {
                for (FeatureManagement featureManagement: this.featureManagementlist)  {
                    // The first entry whose id matches the feature's TL1 code, ignoring case,
                    // decides the result; for example id sm0002 with status enable gives
                    // SubmarinePower Enable.
                    if (featureManagement.getId().equalsIgnoreCase(featureid.getTl1Value())) {
                        // Any status text other than Enable, in any case, counts as Disable.
                        if (featureManagement.getStatus().equalsIgnoreCase("Enable")) {
                            return StatusValues.Enable;
                        }
                        else {
                            return StatusValues.Disable;                        
                        }
                    }
                }
            }
        }
        // No list, an empty list, or no matching id all give Disable.
        return StatusValues.Disable;
    }
    
    /**
     * @param key display name of the feature
     * @return boolean TRUE for Enable, FALSE for Disable
     */
    public boolean isAllowInLicenseFile(String key ) {
        StatusValues stausvalue = null;
        if (key != null) {
            // Display names are matched ignoring case, so Power Equalization selects
            // SubmarinePower and its licensed status.
            for (Featureid featureid :  Featureid.values() ) {
                if (featureid.getDisplay().equalsIgnoreCase(key)) {
                    stausvalue = LicensedMenusMain.getInstance().getStatus(featureid);
                    break;
                }
            }
            // A key matching no feature leaves the status null and is allowed, while a matched
            // feature is allowed only when Enable; a null key falls through to false.
            if (stausvalue != null) {
                if (stausvalue.equals(StatusValues.Enable)) {
                    return true;
                }
            } else {
                // it is not part of license, hence we should be enable that feature
                return true;        
            }
        }
        return false;
    }
 
 
}

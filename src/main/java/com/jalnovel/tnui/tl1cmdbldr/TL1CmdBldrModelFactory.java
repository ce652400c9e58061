/*
 * Picks and builds the TL1 command builder model for a network element type. createModel maps a
 * type name to a class name prefix, loads that model class reflectively, then gives it the release
 * class loader, sets the release and calls init, in that order; any failure yields a
 * GenericCmdBldrModel. getSupportedTypes derives the selectable types from the product class names
 * in the build, and isTypeSupported checks a type against that list.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Release;

class TL1CmdBldrModelFactory {
  public TL1CmdBldrModelFactory() {
  }

  // Vendor supported types
  public static final String NP = "OPTera Metro 3000 NP";
  public static final String CX = "OPTera Metro 3100 (CX)";
  public static final String MX = "OPTera Metro 3300";
  public static final String HX = "OPTera Metro 3400";
  public static final String GX = "OPTera Metro 3500";
  /**
   * A single space; getSupportedTypes always puts it first, so it is in every supported list.
   */
  public static final String GENERIC_TYPE = " "; 
  /**
   * Appears in neither createModel's mapping nor any getSupportedTypes list.
   */
  public static final String OC48LITE = "OC-48 Lite Multiplexer"; //not supported now
  public static final String OME = "6500";
  public static final String CPL = "Common Photonic Layer";

  /**
   * createModel
   *
   * @param type String
   * @param release Release
   * @param selectedNE ProductI
   *
   * @return TL1CmdBldrModel
   */
  public static TL1CmdBldrModel createModel(String type, Release release,
          ProductI selectedNE) {
    String preffix = "";
    String suffix = "CmdBldrModel";
    String base = "com.jalnovel.tnui.tl1cmdbldr.";
    String className = "";
    ClassLoader releaseClassLoader = null;
      
    // Only a Product supplies a release class loader; for null or any other ProductI the model
    // gets null.
    if (selectedNE != null && selectedNE instanceof Product) {
      releaseClassLoader = ((Product) selectedNE).getReleaseClassLoader();
    }
    
    if (type == null || !isTypeSupported(type)) {
      preffix = "Generic";
    }
    
    // The chain sets the prefix in every case: a listed type gets its own prefix whether or not it
    // is in the build, and null or any other type gets Generic.
    if (CX.equals(type)) {
    	preffix = "Express";
    }
    else if (GX.equals(type)) {
    	preffix = "GX";
    }
    else if (NP.equals(type)) {
    	preffix = "NP";
    }
    else if (HX.equals(type)) {
    	preffix = "HX";
    }
    else if (MX.equals(type)) {
    	preffix = "MX";
    }
    else if (OME.equals(type)) {
      preffix = "OME";
    }
    else if (CPL.equals(type)) {
      preffix = "CPL";
    }
    else {
    	preffix = "Generic";
    }
    
    // For example the CX type resolves to com.jalnovel.tnui.tl1cmdbldr.ExpressCmdBldrModel; the
    // class needs a public no-argument constructor.
    className = base + preffix + suffix;
    
    // The class is resolved with Class.forName from this class's loader; releaseClassLoader is
    // only handed to the model after it is built.
    try {
      TL1CmdBldrModel model =
        (TL1CmdBldrModel) Class.forName(className).newInstance();
      
      // Set the class loader for the model
      model.setReleaseClassLoader(releaseClassLoader);

      // The release is set before init, so init runs with both the loader and the release in
      // place.
      model.setOnRelease(release);
      model.init();

      return model;
    }
    catch (ClassNotFoundException ex) {
      ex.printStackTrace();
      Context.logError("TL1CmdBldrModelFactory:createModel() - class " +
          preffix + suffix + " not found.");
      return new GenericCmdBldrModel();
    }
    catch (Exception ex) {
      ex.printStackTrace();
      Context.logError("TL1CmdBldrModelFactory:createModel() - class " +
          preffix + suffix + " exception");
      return new GenericCmdBldrModel();
    }
  }

  /**
   * Without an NE there is no release class loader, so the model gets null for it.
   */
  public static TL1CmdBldrModel createModel(String ne, Release relType) {
      return createModel(ne, relType, null);
  }

  /**
   * Scans the product class names in the build on every call and picks a fixed list from which
   * families it finds; GENERIC_TYPE is always first and entries keep the order generic, NP, CX,
   * MX, HX, GX, OME, CPL.
   */
  public static String[] getSupportedTypes() {
	  
    boolean ome = false;
    boolean om3k = false;
    boolean cpl = false;

      String[] supportedTypes = null;
      //Get a list of all the NE's in the build
      String[] keys = Build.getProductKeys();

      // Build a list of supported NE's based on whats in the build.
      for (int x = 0; x < keys.length; x++) {


          String name = Build.getProductClassName(keys[x]);
          // A name containing "express" in any case turns on the NP, CX, MX, HX and GX group,
          // "viking" turns on OME, and "cpl" turns on CPL.
          if (name.toLowerCase().indexOf("express") > -1) {
        	  om3k = true;
          }
          if (name.toLowerCase().indexOf("viking") > -1) {
        	  ome = true;
          }
          if (name.toLowerCase().indexOf("cpl") > -1 ||
        		  name.toLowerCase().indexOf("omecpl") > -1) {
              cpl = true;
        	  
          }
          
      }//end for x
      
      // Example: a build with an express product and a cpl product but no viking product skips the
      // first three branches and lands in om3k && cpl, giving 7 entries: generic, NP, CX, MX, HX,
      // GX, CPL.
      if (om3k && ome && cpl) {
    	  supportedTypes = new String[8];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = NP;
          supportedTypes[2] = CX;
          supportedTypes[3] = MX;
          supportedTypes[4] = HX;
          supportedTypes[5] = GX;
          supportedTypes[6] = OME;
          supportedTypes[7] = CPL;
          return supportedTypes;
      }
      else if (om3k && ome) {
    	  supportedTypes = new String[7];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = NP;
          supportedTypes[2] = CX;
          supportedTypes[3] = MX;
          supportedTypes[4] = HX;
          supportedTypes[5] = GX;
          supportedTypes[6] = OME;
          return supportedTypes;
      }
      else if (cpl && ome) {
    	  supportedTypes = new String[3];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = OME;
          supportedTypes[2] = CPL;
          return supportedTypes;
    	  
      }
      else if (om3k && cpl) {
    	  supportedTypes = new String[7];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = NP;
          supportedTypes[2] = CX;
          supportedTypes[3] = MX;
          supportedTypes[4] = HX;
          supportedTypes[5] = GX;
          supportedTypes[6] = CPL;
          return supportedTypes;
      }
      else if (om3k) {
    	  supportedTypes = new String[6];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = NP;
          supportedTypes[2] = CX;
          supportedTypes[3] = MX;
          supportedTypes[4] = HX;
          supportedTypes[5] = GX;
          return supportedTypes;
    	  
      }
      else if (ome) {
    	  supportedTypes = new String[2];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = OME;
          return supportedTypes;
      }
      else if (cpl) {
    	  supportedTypes = new String[2];
          supportedTypes[0] = GENERIC_TYPE;
          supportedTypes[1] = CPL;
          return supportedTypes;
      }
      else {
    	  // With none of the three families found, only GENERIC_TYPE is offered.
    	  supportedTypes = new String[1];
          supportedTypes[0] = GENERIC_TYPE;
          return supportedTypes;
      }
  }

  /**
   * isTypeSupported
   *
   * @param type String
   *
   * @return boolean
   */
  public static boolean isTypeSupported(String type) {
      if (type == null) {
          return false;
      }
      // The list is rebuilt from the build each time, so every createModel call with a non-null
      // type pays for one scan.
      String[] supportedTypes = getSupportedTypes();
      for (int i = 0; i < supportedTypes.length; i++) {
          if (type.equals(supportedTypes[i])) {
              return true;
          }
      }
      return false;
  }

}//end class TL1CmdBldrModelFactory

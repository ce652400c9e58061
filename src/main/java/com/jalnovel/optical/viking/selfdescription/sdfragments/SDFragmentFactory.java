/*
 * Keeps, for one product type and release, the fragment handler retrieved for each adopted
 * equipment in a synchronized map; setData fills it, and the getData methods and getAllData read
 * it. It also lists and deletes the fragment files under the fragments directory below the install
 * directory. It hands out a single lock object to callers that need to serialise fragment network
 * refreshes.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEqpt;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

@ThreadSafe
public class SDFragmentFactory extends CommonModel
{
  private static final String OME_INSTALL_PATH = Build.getInstallDirectory(Build.getProductKey("com.jalnovel.optical.viking.Viking"));

   /**
    * Ends with a separator; getListOfFiles tags every entry found here with the zip entry
    * selfdesc.xml.
    */
   static final String SDFRAGMENTS_PATH = OME_INSTALL_PATH + File.separator + "selfdescription" + File.separator + "SM" + File.separator + "fragments" + File.separator;

  static final String ZIP_ENTRY = "selfdesc.xml";

  private String productType;

  private String productRelease;

  @GuardedBy("itself") private final Map<AdoptedEqpt, SDFragmentHandler> allFragmentData = Collections.synchronizedMap(new HashMap<AdoptedEqpt, SDFragmentHandler>());

  private Object fragmentNetworkRefreshLock = new Object();

  public SDFragmentFactory(String aProductType, String aProductRelease)
  {
    productType = aProductType;
    productRelease = aProductRelease;
  }

  public String getProductType() {
    return productType;
  }

  public String getProductRelease() {
    return productRelease;
  }

  /**
   * Turns every directory entry, file or subdirectory, into FragmentFileData. If listFiles returns
   * null, as for a missing directory, the result is an empty vector. A name with fewer than three
   * underscore-separated parts makes the constructor throw.
   */
  public Vector<FragmentFileData> getListOfFiles()
  {
    File file = new File(SDFRAGMENTS_PATH);
    File[] fileList = file.listFiles();
    Vector<FragmentFileData> fragmentFileDataList = new Vector<FragmentFileData>();

    if (fileList != null) {
      for (File fragmentFile : fileList)
      {
        FragmentFileData fragmentFileData = 
          new FragmentFileData(fragmentFile.getPath(), fragmentFile.getName(), ZIP_ENTRY);

        fragmentFileDataList.add(fragmentFileData);
      }

    }

    return fragmentFileDataList;
  }

  public void setData(AdoptedEqpt eqpt, SDFragmentHandler fragmentHandler)
  {
    if (allFragmentData != null)
    {
      this.allFragmentData.put(eqpt, fragmentHandler);
    }
  }

  public Collection getData()
  {
    if (allFragmentData != null)
    {
      return allFragmentData.values();
    }

    return null;
  }

  /**
   * Returns the live synchronized map, not a copy, so callers that iterate it must synchronize on
   * the map itself.
   */
  public Map<AdoptedEqpt, SDFragmentHandler> getAllData()
  {
    return allFragmentData;
  }

  /**
   * Returns null when no handler is stored for the equipment.
   */
  public SDFragmentHandler getData(AdoptedEqpt eqpt)
  {
    if (allFragmentData.containsKey(eqpt)) {
      return allFragmentData.get(eqpt);
    }

    return null;
  }

  /**
   * Each call also passes its result to setModelPopulated, so the model flag follows whether any
   * handler is stored.
   */
  public boolean isPopulated()
  {
    if (!allFragmentData.isEmpty()) {
      setModelPopulated(true);
      return true;
    }
    setModelPopulated(false);
    return false;
  }

  public void cleanUp()
  {
    if (allFragmentData != null)
    {
      this.allFragmentData.clear();
    }
  }

  /**
   * Deletes only direct entries of the directory. An unreadable file is logged, but deletion is
   * still attempted, and the result of delete is not checked.
   */
  public void cleanFragmentsDirectory() {
    File dir = new File(SDFRAGMENTS_PATH);
    if ((dir != null) && (dir.exists()) && (dir.isDirectory())) {
      File[] contents = dir.listFiles();
      if (contents != null) {
        for (int i = 0; i < contents.length; i++) {
          if (!contents[i].canRead()) {
            Context.logError("File could not be deleted:" + contents[i]
              .getName() + "at" + contents[i]
              .getAbsolutePath());
          }
          contents[i].delete();
        }
      }
    }
  }

  /**
   * Returns the same object for the whole life of the factory, so every caller synchronizing on it
   * shares one monitor.
   */
  protected Object getFragmentNetworkRefreshLock() {
    return this.fragmentNetworkRefreshLock;
  }
}

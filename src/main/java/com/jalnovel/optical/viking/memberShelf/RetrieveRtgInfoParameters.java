package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 ***************************************************
 * 
 * Operation to retrieve RTG INFO parameter.
 * 
 ***************************************************
 */

public class RetrieveRtgInfoParameters extends TL1Operation {

  // Map holding the values of the parsed RTG INFO parameters
  @GuardedBy("itself")
  private final Map<String, String> rtgInfoParam = Collections
      .synchronizedMap(new HashMap<String, String>());

  /**
   **********************************************************
   * 
   * Constructor. Sets up the RTRV-RTG-INFO command for the given shelf.
   * 
   **********************************************************
   */
  public RetrieveRtgInfoParameters(TL1Product product, String shelfAid) {
    super(product);

    setCommand("RTRV-RTG-INFO");
    setAID(shelfAid);
    rtgInfoParam.clear();
  }

  /**
   **********************************************************
   * 
   * Parses the TL1Line.
   * 
   **********************************************************
   */
  protected void parseLine(TL1Line line) {
    // the system id holds the MAC address, optionally followed by
    // '|' and the IP address

    String ipAddress = "";
    // Items 1 to 4 of block 2 hold name, system id, type number and support; a short line throws,
    // as no RuntimeException is caught here.
    String name = line.getItem(2, 1);
    String systemId = line.getItem(2, 2);
    String typeNumber = line.getItem(2, 3);
    String support = line.getItem(2, 4);

    if (systemId.indexOf('|') != -1) {
      ipAddress = systemId.substring(systemId.indexOf('|') + 1).toString()
          .trim();
      systemId = systemId.substring(0, systemId.indexOf('|'));
    }

    rtgInfoParam.put("NAME", name);
    rtgInfoParam.put("MACADDR", systemId);
    rtgInfoParam.put("IPADDR", ipAddress);
    rtgInfoParam.put("NUMBER", typeNumber);
    rtgInfoParam.put("SUPPORT", support);
  }

  /**
   **********************************************************
   * 
   * Returns the Map of parsed RTG INFO objects.
   * 
   **********************************************************
   */
  @GuardedBy("itself")
  public Map<String, String> getRtgInfoParam() {
    // Returns the live synchronized map; callers must synchronize on it while iterating.
    return rtgInfoParam;
  }

  /**
   **********************************************************
   * 
   * Specialized cleanup() method. Clears the Map of parsed RTG INFO
   * parameters before delegating to super.cleanup().
   * 
   **********************************************************
   */
  protected void cleanUp() {
    // Clearing first keeps a reused operation from reporting the previous shelf's values.
    rtgInfoParam.clear();
    super.cleanUp();
  }

  /**
   **********************************************************
   * 
   * Adds the completion timestamp to the parameters before notifying that
   * the operation has completed.
   * 
   **********************************************************
   */
  public void fireOperationCompleted(Object obj) {
    Date completeTime = getCompletionTime();
    if (completeTime != null) {
      SimpleDateFormat df = new SimpleDateFormat(
          CommonDateFormat.getMgmtDatePattern());
      String timeStamp = df.format(completeTime);
      // TIMESTAMP is set before listeners are notified so it appears in the map they read.
      rtgInfoParam.put("TIMESTAMP", timeStamp);
    }

    super.fireOperationCompleted(obj);
  }

}

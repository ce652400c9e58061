/*
 * Sends RTRV-IP6GNE for one shelf AID and turns each response line into entries of a synchronized
 * string map, plus a GneAccessData record stored in the shelf's TL1GatewayModel. The TL1Operation
 * base drives the calls: parseLine for each response line, then fireOperationCompleted, which adds
 * a TIMESTAMP entry before notifying, and cleanUp, which empties the map. Unlike
 * RetrieveGNEParameter, it registers for no autonomous reports and never adds or removes subnets.
 */
package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.tl1gateway.GneAccessData;
import com.jalnovel.optical.viking.tl1gateway.TL1GatewayModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 ***************************************************
 *
 * Operation to retrieve IPv6 GNE parameter.
 *
 ***************************************************
 */

public class RetrieveIP6GNEParameter extends TL1Operation {
  
  // Map holding the values of the parsed GNE parameters
  @GuardedBy("itself")
  private final Map<String, String> gneParam =
                      Collections.synchronizedMap(new HashMap<String,String>());
  
  /**
   * parseLine reads the shelf model through this product, so it must be the TL1Product given to
   * the constructor.
   */
  protected Product oProduct;

  private static final String ACCESS       = "ACCESS";
  /**
   * Replaced by each parsed line and null until the first one, so it holds only the most recent
   * line's access data.
   */
  private GneAccessData gneAccessData      = null;

  @GuardedBy("this")
  private TL1GatewayModel gatewayModel = null;
  
  /**
   **********************************************************
   *
   * Constructor.  Stores the product and sets up the
   * RTRV-IP6GNE command.
   *
   **********************************************************
   */
  public RetrieveIP6GNEParameter(TL1Product product, String shelfAid) {
    super(product);
    oProduct    = product;
    
    setCommand("RTRV-IP6GNE");
    setAID(shelfAid);
    gneParam.clear();
  }
 
  /**
   **********************************************************
   *
   * Parses the TL1Line.
   *
   **********************************************************
   */
  protected void parseLine(TL1Line line) {
    try {
      while (line.hasMoreNameItems()) {
        TL1Token token = line.getNextNameItem();
        // PRIMARY is stored under the key PRIMARY_GNE, so PRIMARY=Y becomes PRIMARY_GNE -> Y.
        // Every other key is stored as received, and a repeated key in a later line overwrites the
        // earlier value.
        if ("PRIMARY".equals(token.key)) {
          gneParam.put("PRIMARY_GNE", token.value);
          continue;
        }
        gneParam.put(token.key, token.value);
      }

      // recording gneAccessData
      gneAccessData = new GneAccessData(line.getAID(), line.getNamedItemValue(ACCESS), "");
      // Update GW MODEL
      ShelfModel shelfModel = (ShelfModel)oProduct.getShelfModel();
      TL1GatewayModel gatewayModel = shelfModel.getTL1GatewayModel();
      // Stored under the line's AID in the gateway model of this product's shelf.
      gatewayModel.addGNEData(line.getAID(), gneAccessData);
    }
    catch (RuntimeException e) {
      // A runtime failure is logged and ends work on this line only. Map entries already put
      // before the failure stay in place.
      Context.logError("RetrieveGne: encountered problems parsing response", e);
    }
  }
  
  /**
   **********************************************************
   *
   * Returns the Map of parsed GNE objects.
   *
   **********************************************************
   */
  @GuardedBy("itself")
  public Map<String, String> getGneParams() {
    // The live synchronized map is returned. Under the Collections.synchronizedMap contract,
    // callers that iterate it must synchronize on the map.
    return gneParam;
  }

  /**
   **********************************************************
   *
   * Specialized cleanup() method.  Clears the Map of parsed
   * GNE parameters before delegating to super.cleanup().
   *
   **********************************************************
   */
  protected void cleanUp() {
    // The map is cleared before the base cleanup runs, so the next run starts with no entries left
    // from this one.
    gneParam.clear();
    super.cleanUp();
  }
  
  /**
   **********************************************************
   *
   * Adds the completion timestamp to the parameters before
   * notifying that the operation has completed.
   *
   **********************************************************
   */
  public void fireOperationCompleted(Object obj) {
    Date completeTime = getCompletionTime();
    // TIMESTAMP is added only when a completion time exists. It is formatted with the management
    // date pattern and put before super notifies, so listeners find it in the map.
    if (completeTime != null) {
      SimpleDateFormat df = new SimpleDateFormat(CommonDateFormat.getMgmtDatePattern());
      String timeStamp = df.format(completeTime);
      gneParam.put("TIMESTAMP", timeStamp);
    }
    
    super.fireOperationCompleted(obj);
  }

}

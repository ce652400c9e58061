package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.SocRetriever;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.tl1gateway.GneAccessData;
import com.jalnovel.optical.viking.tl1gateway.TL1GatewayModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;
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
 * Operation to retrieve GNE parameter.
 *
 ***************************************************
 */

public class RetrieveGNEParameter extends TL1Operation implements ReportListener{
   
  // Map holding the values of the parsed GNE parameters
  @GuardedBy("itself")
  private final Map<String, String> gneParam =
                      Collections.synchronizedMap(new HashMap<String,String>());
  
  protected Product oProduct;

  private static final String SUBNETNAME   = "SUBNETNAME";
  private static final String ACCESS       = "ACCESS";
  private GneAccessData gneAccessData      = null;

  private static final String DLT_VERB         = "DLT-GNE";
  private static final String AVAILABLE_VERB   = "AVAILABLE";
  private static final String UNAVAILABLE_VERB   = "UNAVAILABLE";
  private static final String REPT_EVT_SESSION = "REPT EVT SESSION";
  private static final String REPT_DBCHG = "REPT DBCHG";
  @GuardedBy("this")
  private TL1GatewayModel gatewayModel = null;
  
  /**
   **********************************************************
   *
   * Constructor.  Stores the product, sets up the RTRV-GNE
   * command and registers for autonomous events.
   *
   **********************************************************
   */
  public RetrieveGNEParameter(TL1Product product, String shelfAid) {
    // Registration happens in the constructor, so DBCHG and session events reach this listener
    // from creation until deregisterForAutoEvents is called; each instance registers separately
    // for the same TID.
    super(product);
    oProduct    = product;
    
    setCommand("RTRV-GNE");
    setAID(shelfAid);
    registerForAutoEvents();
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
    // Initialized before the try so a subnet added before a later RuntimeException still lets the
    // retrieval block below run.
    boolean addedSubnet = false; // set when a new subnet was added below
    try {
      Product subordinate = null;
      String localShelf = null;
      String primaryShelf = null;
      // current shelf id, so we will understand if it is the primary address
      if (oProduct.getProductProperties().containsKey("ShelfId")){
        // Built as "SHELF-" plus the ShelfId property, e.g. ShelfId 3 gives "SHELF-3", to compare
        // against the AID of the response line.
        primaryShelf = "SHELF-" + oProduct.getProductProperties().get("ShelfId");
      }
      while (line.hasMoreNameItems()) {
        TL1Token token = line.getNextNameItem();
        // SUBNETNAME is not copied into the parameter map; it is read directly from the line
        // below.
        if (token.key.equals(SUBNETNAME)) {
          continue;
        }
        else if ("PRIMARY".equals(token.key)) {
          // The PRIMARY key is stored under PRIMARY_GNE instead of its own name.
          gneParam.put("PRIMARY_GNE", token.value);
          continue;
        }
        gneParam.put(token.key, token.value);
      }

      // recording gneAccessData
      gneAccessData = new GneAccessData(line.getAID(), line.getNamedItemValue(ACCESS), line.getNamedItemValue(SUBNETNAME));
      // Update GW MODEL
      ShelfModel shelfModel = (ShelfModel)oProduct.getShelfModel();
      // This local variable shadows the gatewayModel field, which is therefore not assigned here.
      TL1GatewayModel gatewayModel = shelfModel.getTL1GatewayModel();
      gatewayModel.addGNEData(line.getAID(), gneAccessData);
      localShelf = gatewayModel.getLocalShelf();

      //add the subnet
      if (line.getNamedItemValue(SUBNETNAME) != null &&
          !line.getNamedItemValue(SUBNETNAME).equals("")){
        
        // An empty or missing SUBNETNAME skips subnet creation entirely.
        subordinate = oProduct.getSubordinate(line.getNamedItemValue(SUBNETNAME));
        
        // add the subnet only for the GNE of the local (or primary) shelf
        if (subordinate == null && !((Viking)oProduct).isSubordinate() &&
            (((localShelf == null) && line.getAID().equals(primaryShelf)) ||
                ((localShelf != null) && localShelf.equals(line.getAID())))) {
          // A subnet is added only when none exists yet, this product is not itself a subordinate,
          // and the AID matches the local shelf, or the primary shelf when no local shelf is
          // known.
          addedSubnet = true;  
          subordinate = ((Viking)oProduct).addSubnet(line.getAID(),
                                 line.getNamedItemValue(SUBNETNAME));
        }
      } 
    }
    catch (RuntimeException e) {
      Context.logError("RetrieveGne: encountered problems parsing response", e);
    }
    // already a subordinate
    boolean subordinate = ((Viking)oProduct).isSubordinate(); 

    // only the top non-CPL node or an added subnet; the node is
    // marked as retrieved only after the subnet has been added
    if ((!(((Viking)oProduct) instanceof CPL) && !subordinate) ||
        addedSubnet)  {
      // Runs even after a parse failure, since it sits outside the try; a top non-CPL node is
      // marked retrieved and its SOCs are requested on every parsed line.
      oProduct.retrieved = true;
      // retrieve the SOCs from the GNE
      SocRetriever socRtrvr = ((ShelfModel)oProduct.getShelfModel()).getSocRetreverModel();
      // SOC retrieval is sent before registering for SOC events.
      socRtrvr.send();
      // register for socs events 
      socRtrvr.registerForAutoEvents();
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
    // Returns the live synchronized map rather than a copy; callers iterating it must synchronize
    // on the map.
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
    // Clearing before super.cleanUp keeps stale parameters from surviving into a reused operation.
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
    if (completeTime != null) {
      SimpleDateFormat df = new SimpleDateFormat(CommonDateFormat.getMgmtDatePattern());
      String timeStamp = df.format(completeTime);
      // TIMESTAMP is added only when a completion time exists, and before listeners are notified
      // so they see it.
      gneParam.put("TIMESTAMP", timeStamp);
    }
    
    super.fireOperationCompleted(obj);
  }

  /**
   **********************************************************
   * Implements ReportListener.  Handles DBCHG and session
   * event reports.
   **********************************************************
   */
  public void received(Report report) {
    TL1Parser parser = new TL1Parser(report);
    if (REPT_DBCHG.equals(report.getOutputCode())) {
      while (parser.hasMoreElements()) {
        TL1Line line = parser.nextElement();
        // Only DLT-GNE lines are acted on; block 2 carries the shelf AID passed on as the shelf.
        if (line.getBlock(1).equals(DLT_VERB)) {
          String affectedSubnet = line.getNamedItemValue(SUBNETNAME);
          if (affectedSubnet == null) {
            affectedSubnet = line.getNamedItemValue(SUBNETNAME);
          }
          receivedReptDbchg(line.getBlock(1), line.getBlock(2));
        }
      }
    }
    else if (REPT_EVT_SESSION.equals(report.getOutputCode())) {
     //REPT EVT SESSION
     //   5 02-01-30 08:36:35 43 "SOC-36:AUTO,,AVAILABLE"
     while (parser.hasMoreElements()) {
        TL1Line line = parser.nextElement();
        if (line.getItem(1,0).equals(AVAILABLE_VERB) || line.getItem(1,0).equals(UNAVAILABLE_VERB)) {
        // For session events the verb is item 0 of block 1, as in "SOC-36:AUTO,,AVAILABLE", and
        // the shelf is the line AID.
        receivedReptDbchg(line.getItem(1,0), line.getAID());
       }
      }
    }
  }

  /**
   **********************************************************
   *
   * Registers with TL1Engine for REPT events.
   *
   **********************************************************
   */
  protected void registerForAutoEvents() {
    TL1Engine tl1 = (TL1Engine)oProduct.getPath()
                    .getLanguageEngine();
    String id = ((Viking)oProduct).getTID().getTID();
    tl1.register(REPT_DBCHG, id, this);
    tl1.register(REPT_EVT_SESSION, id, this);
    
  }
  
  /**
   **********************************************************
   *
   * Deregisters with TL1Engine to stop receiving REPT events.
   *
   **********************************************************
   */
  public void deregisterForAutoEvents() {
    TL1Engine tl1 = (TL1Engine)oProduct.getPath()
                    .getLanguageEngine();
    String id = ((Viking)oProduct).getTID().getTID();
    tl1.deregister(REPT_DBCHG, id, this);
    tl1.deregister(REPT_EVT_SESSION, id, this);    
  }
  
 // Called when a GNE related REPT DBCHG or session event is received 
  public void receivedReptDbchg(String command, String shelf){
    boolean addSubnet = false;
    String primaryShelf = null;
    // current shelf id, so we will understand if it is the primary address
    if (oProduct.getProductProperties().containsKey("ShelfId")){
      primaryShelf = "SHELF-" + oProduct.getProductProperties().get("ShelfId");
    }
    // This check comes after oProduct was already dereferenced above.
    if (oProduct == null) {
      System.err.println("Owner for GNE Related DBCGH is null");
      return;
    }
    if (DLT_VERB.equals(command) ||  UNAVAILABLE_VERB.equals(command)) { 
      // Update GW MODEL
      ShelfModel shelfModel = (ShelfModel)oProduct.getShelfModel();
      TL1GatewayModel subnetModel = shelfModel.getTL1GatewayModel();
      // remove the GNE data
      if (gneAccessData != null){
        // GNE data is removed only if this operation has parsed a response before.
        subnetModel.removeGNEData(shelf);
      }
      if (subnetModel.getSubnet(shelf) != null){
        // remove the subnet
        String ne = subnetModel.getSubnet(shelf).getId();
        // Listeners are notified only when the subnet was actually removed.
        if(((Viking)oProduct).removeSubnet(shelf, ne)){
          ((Viking)oProduct).fireChildrenChanged();
        }
      }else if (gneAccessData != null &&
          !("PRIVATEIP".equalsIgnoreCase(gneAccessData.getAccessType()))) { 
        ((Viking)oProduct).removeSubordinatesForNonPrivateIp();        
        ((Viking)oProduct).fireChildrenChanged();
      }else if (shelf.equals(primaryShelf)){
        ((Viking)oProduct).removeSubordinates();        
        ((Viking)oProduct).fireChildrenChanged();
      }
    } else if (AVAILABLE_VERB.equals(command)){
        ShelfModel shelfModel = (ShelfModel)oProduct.getShelfModel();
        TL1GatewayModel subnetModel = shelfModel.getTL1GatewayModel();
        if (subnetModel.getSubnet(shelf) != null){
          // add the subnet
          String ne = subnetModel.getSubnet(shelf).getId();
          Product sp = oProduct.getSubordinate(ne);
          if (sp == null) {
            addSubnet = true;
            // A subnet is added only if the gateway model knows one for the shelf and no
            // subordinate with that id exists yet.
            sp = ((Viking)oProduct).addSubnet(shelf, ne);
          }
        }
        if (addSubnet){
          // retrieve the SOCs from the GNE
          SocRetriever socRtrvr = ((ShelfModel)oProduct.getShelfModel()).getSocRetreverModel();
          // SOCs are re-requested only for a newly added subnet, not for one that already existed.
          socRtrvr.send();
        }        
    } else {
      System.err.println("Unknown command format for GNE change: " + command);
    }

  }

}

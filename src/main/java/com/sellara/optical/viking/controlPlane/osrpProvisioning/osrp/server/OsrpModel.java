package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Class to hold OSRP data retrieved from NE.
 * 
 */
public class OsrpModel extends CommonModel implements OsrpConstants, OsrpResourceAdapter, CommandListenerI, 
                                                      ModelListenerI<MemberShelfModelChanged, MemberShelfModel>{
  private Session osrpSession;
  private List<OsrpData> osrpList = new ArrayList<>();
  private Viking product;
  /**
   * Node id used only in the delete AID; add and edit take the node id as an argument.
   */
  private final static String nodeId = bundle.getStringSafely("one");
  private Date refreshDate;
  private boolean dbchgOcurr = false;
  RetrieveOSRPOperation retrieveOsrp;
  private boolean addButtonClicked = false;
  private boolean editButtonClicked = false;
  private boolean isRegistered = false;
  /**
   * Limits the delete-triggered logout dialog to once per model instance.
   */
  private boolean dialogDisplayedOnce = true;

  public OsrpModel(Product oProduct, Session session) {
    this.product = (Viking) oProduct;
    this.osrpSession = session;
    // The model listens for member shelf changes so it can re-retrieve OSRP data.
    this.getMemberShelfModel().addModelListener(this);      
  }
  private MemberShelfModel getMemberShelfModel() {
    return ((VikingShelfModel)this.product.getShelfModel()).getMemberShelfModel();
  }

  public void addOsrpOperation(OsrpData osrpData, int shelfId, String nodeId) {
    final AddOSRPOperation addOsrp = new AddOSRPOperation(getSession(),
        osrpData);
    addOsrp.setAID("OSRP-" + shelfId + "-" + nodeId);
    addOsrp.add(this);
    addOsrp.execute();
  }

  public void lastUpdateTimeChanged(Date date) {
    this.refreshDate = date;
  }

  public Date getDate() {
    return refreshDate;
  }

  /**
   * Set the parameters used to regsiter for auto events
   *
   * @return the criteria object.
   */
  private EventRequestCriteria getRequestCriteria() {
    final EventRequestCriteria criteria = new EventRequestCriteria();
    criteria.setReptType("REPT DBCHG");
    // This is the string that is used for matching if a REPT DBCHG should be
    // routed to this object.
    criteria.setKeys(osrpKeys);
    criteria.setCaller(this);
    criteria.setParser(DBCHGEventParser.class);
    return criteria;
  }

  // Synchronized so that the event delegate is registered only once, even
  // when several callers enter this method at the same time.
  public synchronized void registerDBCHGForOsrp() {
    if (isRegistered == false) {
      ((VikingShelfModel)this.product.getShelfModel()).getAutoEventHandler().registerForEvents(
        OsrpEventDelegate.class, getRequestCriteria());
        isRegistered = true;
    }
  }
  
  public void handleRefreshRequest(String cmdVerb) {
    // An "IENE" reply is allowed and not treated as a failure, so a node without OSRP gives an
    // empty result.
    final ArrayList<String> allowableErrs = new ArrayList<String>(2);
    allowableErrs.add("IENE");
    this.retrieveOsrp = new RetrieveOSRPOperation(this, getSession(),
        allowableErrs);
    this.retrieveOsrp.setAID("ALL");
    this.retrieveOsrp.add(this);
    this.retrieveOsrp.execute();
    // The flags set here tell operationCompleted() how to treat the next RTRV completion.
    dbchgOcurr = true;
    if (cmdVerb.startsWith("ENT")) {
      // A new OSRP entity created from another session logs this client out of the node.
      logoutOfCurrentNode();
        addButtonClicked = true;
    }
    else {
      editButtonClicked = true;
    }
  }
  
  public void retrieveOsrpOperation() {
    final ArrayList<String> allowableErrs = new ArrayList<String>(2);
    allowableErrs.add("IENE");
    this.retrieveOsrp = new RetrieveOSRPOperation(this, getSession(),
        allowableErrs);
    this.retrieveOsrp.setAID("ALL");
    this.retrieveOsrp.setUserObject(retrieveOsrp);
    this.retrieveOsrp.add(this);
    this.retrieveOsrp.execute();    
  }

  public Session getSession() {
    return this.osrpSession;
  }

  public void editOsrpOperation(OsrpData osrpData, int shelfId, String nodeId) {
    final EditOSRPOperation editOsrp = new EditOSRPOperation(getSession(),
        osrpData);
    editOsrp.setAID("OSRP-" + shelfId + "-" + nodeId);
    editOsrp.add(this);
    editOsrp.execute();
  }

  public void deleteOsrpOperation(int shelfId) {
    final DeleteOSRPOperation deleteOsrp = new DeleteOSRPOperation(getSession());
    deleteOsrp.setAID("OSRP-" + shelfId + "-" + nodeId);
    deleteOsrp.add(this);
    deleteOsrp.execute();
  }

  /**
   * Method for adding OSRPData to OSRP Model
   */
  public void addOsrp(OsrpData data) {
    // The add and the replace are done under the list's lock; replacing relies on OsrpData
    // equality so an updated entry takes the place of the old one.
    synchronized (getOsrpList()) {
      if (!osrpList.contains(data)) {
        osrpList.add(data);
      } else {
        osrpList.set(osrpList.indexOf(data), data);
      }
    }
  }

  /*
   * Given the CPType as well as the shelf Id, determine
   * the name of the OSRP object.
   */
  public String getOSRPName(ControlPlaneHelper.CPTypeInfo cpInfo) {
    String osrpName = "";
    // An empty string is returned when no entry matches the shelf.
    for (OsrpData osrpData : osrpList) {
      String data = ControlPlaneHelper.getShelfIdFromAid(osrpData.getAID());
      if(data.equals(cpInfo.getShelfId())){
        osrpName = osrpData.getNodeName();
        break;
      }
    }
    return osrpName;
  }

  /*
   * Method for accessing the list of OsrpData objects
   */
  public List<OsrpData> getOsrpList() {
    return this.osrpList;
  }

  /*
   * getData method that returns a List of OSRP data and is a part of the
   * OSRPResourceAdapter interface
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<OsrpData> getData() {
    // Read-only view; callers must go through addOsrp or the clear methods to change it.
    return Collections.unmodifiableList(getOsrpList());

  }

  @Override
  @SuppressWarnings("unchecked")
  public void operationCompleted(Operation operation, Object obj) {
    String operationCommand = operation.toString();
    // Retrieve completions record the time and notify listeners; a refresh notice is fired only
    // for an edit-driven retrieve.
    if (operation.toString().startsWith("RTRV")) {
      this.refreshDate = operation.getCompletionTime();
      lastUpdateTimeChanged(refreshDate);
      fireModelChanged(operation);
      if (dbchgOcurr) {
        if (editButtonClicked) {
          fireModelRefreshed(operation);
          dbchgOcurr = false;
        } else if (addButtonClicked) {
          dbchgOcurr = false;
        }
      }
    }
    else {
      fireModelChanged(operation);
      // A locally completed ENT-OSRP also logs out of the node.
      if(operationCommand.startsWith("ENT-OSRP")) {
        logoutOfCurrentNode();
      }
    }
  }
  
  /*
   * If current node is logged-in, log-out
   */
  private void logoutOfCurrentNode() {
    // Shows the warning, then starts logout, only while logged in.
    if (product.isLoggedIn()) {
      ControlPlaneHelper.showInfoDialog("Warning", getLogoutMessage(ENT_OSRP_LOGOUT_MESSAGE),
          null);
      Context.getProductServicesI().startLogout(product);
    }
  }

  @Override
  public void operationFailed(Operation operation, OperationError operationError, Object obj) {
    this.lastError = operationError;
    fireModelError(operation);
  }

  /** The error of the last operation that failed, or null. */
  private volatile OperationError lastError;

  /**
   * @return the error of the last operation of this model that failed (the model error event
   *         carries the operation), or null when none failed
   */
  public OperationError getLastError() {
    return lastError;
  }

  /**
   * Clean-up the class. This clears the OSRP list and nulls out the session,
   * the product and the refresh date.
   */
  public void cleanUp() {
    if (osrpList != null) {
      osrpList.clear();
    }

    this.osrpSession = null;
    this.product = null;
    // After this, methods that use product or session will throw.
    this.refreshDate = null;
  }

  /**
   * Clean-up the Data from ModelData
   * 
   */
  public void removeDataFromModelData() {
    
    if(getOsrpList() != null) {
      getOsrpList().clear();
    }
    
    if(product.isLoggedIn() && dialogDisplayedOnce) {
      ControlPlaneHelper.showInfoDialog("Warning", getLogoutMessage(DLT_OSRP_LOGOUT_MESSAGE),
          null);
      Context.getProductServicesI().startLogout(product);
      dialogDisplayedOnce = false;
    }
  }

  /**
   * Method to identify the shelves that are provisioned for OSRP.
   */
  public List<Integer> getShelvesWithOsrp() {
    ArrayList<Integer> shelfList = new ArrayList<Integer>();

    for (OsrpData data : osrpList) {
      shelfList.add(data.getShelf());
    }

    return shelfList;
  }

  /**
   * Method checks if the shelf passed as a parameter is a provisioning only
   * shelf.
   * 
   * @param shelfNumber
   *          The shelf number to be checked.
   * @return true if the shelf is provisioning only shelf.
   */

  public boolean isProvisioningOnlyShelf(int shelfNumber) {
    boolean result = false;
    if (shelfNumber > 0) {
      for (OsrpData data : osrpList) {
        if (data.getShelf() == shelfNumber) {
          // Compares the enum with the stored value through equals, so the result is true only
          // when the stored value is that same enum constant.
          if (OsrpConstants.OSRPCPType.PROV.equals(data.getControlPlaneType())) {
            result = true;
          }
        }
      }
    }
    return result;
  }
  
  class ShelfChangeRetrieve implements Runnable {
    
    @Override
    public void run() {
      try {
          // Waits 5 seconds before retrieving. run() is called on its own thread, so this does not
          // block the caller; an interrupt is ignored and the retrieve still runs.
          Thread.sleep(5000);
      } catch(InterruptedException ex) {
      }
        retrieveOsrpOperation();
    }   
  } 

  @Override
  public void modelChanged(MemberShelfModel aModel, MemberShelfModelChanged obj) {
      if (aModel != null && aModel instanceof MemberShelfModel) {
          // A retrieve happens only when the change includes session-changed shelves.
          if (obj.getSessionChangedObjs().size() > 0){
              new Thread(new ShelfChangeRetrieve()).start();
        }
      }
      
  }

  @Override
  public void modelDisposed(MemberShelfModel aModel, Object obj) {
       
  }

  @Override
  public void modelRefreshed(MemberShelfModel aModel, Object obj) {
    
  }

  @Override
  public void modelError(MemberShelfModel aModel, Object obj) {
    
  }
  
  
  /**
   * Method for getting the control plane type (i.e., "Derived/Photonic/Provisioning")
   * @return name of configured control plane type
   */
  public String getControlPlaneType() {
    // Throws when no OSRP data is loaded.
    return osrpList.get(0).getControlPlaneType().toString();
  } 
  
  /** 
   * Method to check whether it is a  Photonic shelf or not.
   * @return true if it is photonic shelf, or if there is no OSRP data in a
   *         OneControl launch.
   */
  
  public boolean isPhotonicsCP() {
  	boolean isPhCp = false;
  	synchronized(getOsrpList()) {
  	  if (osrpList.size() != 0) {
  		// Only the first entry is checked; the comparison ignores case.
  		isPhCp = osrpList.get(0).getControlPlaneType().toString().equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.PHOTONIC.toString());
      } else if (SiteManager.oneControlLaunch) {
        System.out.println("Defaulting to L0 CP for 1C launch");
        return true;
      }
  	 return isPhCp;
  	}
  }

  /**
   * Method returns string message built with given message and with the current
   * session's name
   * 
   * @return message string
   */
  private String getLogoutMessage(String msg) {
    String nodeName = getSession() != null ? getSession().toString() : "";
    StringBuilder displayMessage = new StringBuilder();

    // Without a named session the message is empty rather than partial.
    if ((getSession() == null) || nodeName.isEmpty()) {
      /* no-op */
    } else {
      displayMessage.append(msg);
      displayMessage.append(nodeName + ".");
    }

    return displayMessage.toString();
  }

  /**
   * Method to extract the specific OSRP data for the shelf
   * 
   * @param shelfNumber
   *          The shelf for which the data is requested.
   * @return The corresponsing OSRP data for the shelf.
   */
  public OsrpData getOsrpDataForShelf (int shelfNumber) {
    OsrpData result = null;
    // Matches only node id 1, for example shelf 3 gives "OSRP-3-1".
    String match = "OSRP" + '-' +shelfNumber + '-' + 1 ;

    for (OsrpData data : osrpList) {
      String aid = data.getAID();
      if (aid != null) {
        if (aid.equals(match)){
          result = data;
          break;
        }
      }
    }
    return result ;
  }
  
  /**
   * Method returns the Shelf Type for the shelf based on CP type 
   * and PEC.
   * @param shelfNo the shelf number.
   * @return CPShelfType PHOTONIC,PROVISIONING_ONLY,OTN,SONET_SDH or null.
   */
  
  public ControlPlaneHelper.CPShelfType getShelfType(int shelfNo) {
  	ControlPlaneHelper.CPShelfType shelfType = null;

  	// A shelf with no OSRP data has a null CP type string, which leads to SONET_SDH.
  	OsrpData shelfData = getOsrpDataForShelf(shelfNo);
  	String shelfTypeStr = shelfData != null ? shelfData.getControlPlaneType().toString() : null;

  	if (shelfTypeStr != null) {
  	  if (shelfTypeStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.PHOTONIC.toString())){
  	    shelfType = ControlPlaneHelper.CPShelfType.PHOTONIC;
      } else if (shelfTypeStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.PROV.toString())){
        shelfType = ControlPlaneHelper.CPShelfType.PROVISIONING_ONLY;
      } else if (shelfTypeStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.DERIVED.toString())){ 
  		EquipmentModelI eqptModel=((VikingShelfModel)this.product.getShelfModel()).getEquipmentModel();
  		String pec=null;
  		EquipmentI[] eqpt=null;
  		MemberShelf memberShelf = getMemberShelfModel().getMemberShelf(shelfNo);
        // The XC card slot depends on shelf size: slot 7 for 14-slot shelves and slot 9 for
        // 32-slot shelves; other shelves get no slot and are never OTN.
        int xcSlot = memberShelf.is14SlotShelf()? 7: memberShelf.is32SlotShelf()? 9: -1;
  		  if(xcSlot > 0) {
  		    // Uses cached equipment when populated, otherwise asks the node directly.
  		    if(eqptModel.isPopulated()){
            	eqpt=eqptModel.getEquipment(xcSlot);
            	if(eqpt != null && eqpt.length > 0){
                  pec = ((Constant)eqpt[0].getAttributes().getPropertyValue("PROVPEC")).getKey();
                } 
              } else {
  			    pec=sendXCPecRequest(shelfNo,xcSlot);
  			  }
  			}
              // A DERIVED shelf is OTN only when the XC PEC matches its shelf size; otherwise the
              // result stays null.
              if(pec != null && ((memberShelf.is14SlotShelf() && pec.contains("NTK615")) || (memberShelf.is32SlotShelf() && pec.contains("NTK616")))){
                shelfType = ControlPlaneHelper.CPShelfType.OTN;
              }
  	  }
  	} else {
  	  shelfType = ControlPlaneHelper.CPShelfType.SONET_SDH;
  	}
    return shelfType;
  }
  /**
   * Retrieves the PEC code of the xc card, waiting until the command
   * has finished.
   * 
   * @param shelfNo
   *          shelf number.
   * @param slotNo
   *          slot number.
   * @return xcPecCode pec code of xc card.
   */
  private String sendXCPecRequest(int shelfNo, int slotNo) {

    // Makes the asynchronous command blocking; every terminal callback releases the latch.
    final CountDownLatch latch = new CountDownLatch(1);

    RetrieveXCEqpOperation retrieveOp = new RetrieveXCEqpOperation(osrpSession, shelfNo, slotNo) {};

    retrieveOp.add(new CommandListenerI() {

      public void operationCancelled(Operation operation, Object obj) {
        latch.countDown();
      }

      public void operationCompleted(Operation operation, Object obj) {
        latch.countDown();
      }

      public void operationFailed(Operation operation, OperationError operationError,
          Object obj) {
        latch.countDown();
      }

      public void operationProgress(Operation operation, String progressText, Object obj) {

      }

      public void operationStarted(Operation operation, Object obj) {
      }
    });
    retrieveOp.execute();
    try {
      // Waits with no timeout; an interrupt returns whatever PEC has been parsed so far, possibly
      // null.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return  retrieveOp.getXcPecCode();
  }
  /**
   * Class to send RTRV-EQPT command to xc card.
   */
  private class RetrieveXCEqpOperation extends BasicTL1Operation {
        private String xcPecCode = null;


    public RetrieveXCEqpOperation(Object aSession,int ShelfNo,int slotNo) {
      super(aSession);
      super.setCommand("RTRV-EQPT");
      super.setAID("XC-" + ShelfNo +'-'+ slotNo);
      super.setParameter("FLTRECINFO","NO");
    }

    @Override
    protected void parseLine(TL1Line line) {
          // Each reply line overwrites the value, so the last line wins.
          xcPecCode = line.getNamedItemValue("PROVPEC");
    }

    public String getXcPecCode() {
      return xcPecCode;
    }
  }
}

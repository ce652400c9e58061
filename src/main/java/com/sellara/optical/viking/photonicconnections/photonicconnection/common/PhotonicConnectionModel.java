/*
 * Keeps the client-side store of photonic connections for one shelf session. It also keeps a
 * per-shelf map of OCH endpoint facilities, built from the equipment and OTS models. The
 * constructor reads the equipment model to fill a ports map and the OCH facility map. It then
 * listens for equipment changes and replays them on the Swing thread. Retrieves, adds, edits and
 * deletes run as operations that report back to operationCompleted, which updates the store and
 * fires change events. While a retrieve is in progress, reads and removals use a cached snapshot
 * instead of the live list.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicBandwidth;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionDataFilter;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionTableModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionsAddDialog;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicFacility;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadRate;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.AddPhotonicConnectionOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.DeletePhotonicConnectionOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.EditPhotonicConnectionOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.ReconfigRtrvPhotonicConnOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.RetrieveCrsNmcOperation;
import com.sellara.optical.viking.photonicconnections.photonicconnection.server.RetrievePhotonicConnectionOperation;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.common.CrossConnectionsRateFilter;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.delegate.PhotonicConnectionReptCrsOchEventDelegate;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.Domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;

/**
 * Acts as the listener for each operation it executes: every one is given this model through add
 * before execute, so completion, failure and cancellation come back here. The generic arguments
 * tie the inherited filter machinery to PhotonicConnectionDataI rows and CommonModelChanged
 * events.
 */
public class PhotonicConnectionModel
                                    extends CommonFilterModel<PhotonicConnectionDataI, CommonModelChanged, Object, Viking, PhotonicConnectionModel>
                                    implements CommandListenerI,PhotonicConnectionModelI,PhotonicConnectionResourcesI  {
  
    
    /**
     * Also serves as the whole filter string for both refresh entry points, which parse it into
     * their filter.
     */
    private String ALL = "All";
    /**
     * Each amplifier type maps to egress port 5 and ingress port 8. The constructor takes egress
     * first, so keep the argument order when adding types.
     */
    private enum AmpIngEgrInfo{ LimIngEgrInfo(5,8),RlaIngEgrInfo(5,8),SamIngEgrInfo(5,8),EsamIngEgrInfo(5,8),SraIngEgrInfo(5,8);
                            int egressPort;
                            int ingressPort;
                            AmpIngEgrInfo(int egressPort,int ingressPort){ this.egressPort = egressPort;this.ingressPort=ingressPort; } 
                            public int getEgressPort() { return egressPort; }
                            public int getIngressPort(){return ingressPort;}
            }
    
    /**
     * Keys are equipment type keys. The constructor fills this map, and it decides which cards get
     * fixed amplifier OCH points.
     */
    private HashMap<String, AmpIngEgrInfo> limTypecardInfoMap=new HashMap();

  
  /**
   * Reads through curSession, so it must not be called after dispose nulls that field. The
   * constructor assigns curSession before calling this for that reason.
   */
  public NetworkNodeModel getShelfModel() {
      return curSession.getShelfModel();
  }

  /**
   * Holds the OCH endpoint points in buckets keyed by shelf id, and the lookups and dialogs work
   * from them. Outer code reaches the map only through getOCHfacilityList. As an inner class, its
   * add paths read the outer model's equipment type lists and wavelength selection directly.
   */
  private  class OchFacilityDataMap {
      private static final long serialVersionUID = 1L;
      /**
       * Role codes passed as the third PhotonicFacility argument. The amplifier and port-map paths
       * pass 0, the same value as LINE.
       */
      private static final int LINE = 0;
      private static final int RX = 1;
      private static final int TX = 2;
      /**
       * Each of these is matched against a facility's rate key, ignoring case, to pick the role in
       * addOchFacility.
       */
      private static final String CMD_ADJRX_PORT ="ADJ-RX";
      private static final String CMD_ADJTX_PORT = "ADJ-TX";
      private static final String CMD_ADJLN_PORT = "ADJ-LINE";
      
      @GuardedBy("this")
      private Map<Integer, HashSet<FacilityI>> facilityList;

      /**
       * Starts empty. add creates each shelf bucket the first time a point for that shelf arrives.
       */
      OchFacilityDataMap() {
          facilityList = new HashMap();
      }
      
      /**
       * Removal is silent when the facility, its shelf bucket or the entry is missing. An emptied
       * bucket stays in the map.
       */
      private void remove(FacilityI aFacility) {
          if (aFacility == null) {
              return;
          }
          int key = aFacility.getId().getShelfId();
                
          if (key < 0) {
              return;
          }
          // A missing bucket means nothing was ever added for this shelf, so there is nothing to
          // remove.
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
          if (keyFacilities != null) {
              keyFacilities.remove(aFacility);
          }
      }

      /**
       * Delegates one element at a time, so a null or negative-shelf entry in the list is skipped
       * and does not stop the batch. The list itself must not be null.
       */
      private void remove(ArrayList<FacilityI> aFacilityArray) {
          Iterator<FacilityI> i = aFacilityArray.iterator();
          while (i.hasNext()) {
              remove(i.next());
          }
      }

      /**
       * Facilities are grouped by shelf id. Null facilities and negative shelf ids are ignored, so
       * such entries are never stored.
       */
      void add(FacilityI aFacility) {
          if (aFacility == null) {
              return;
          }
          int key = aFacility.getId().getShelfId();
                 
          if (key < 0) {
              return;
          }
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
          if (keyFacilities == null) {//first one.
              keyFacilities = new HashSet();
              keyFacilities.add(aFacility);
              facilityList.put(key, keyFacilities);
          } else {//Only add the facility if it does not already
              // exist.
              //Otherwise remove and then re-add so that the
              // check against is
              //more suitable.
              FacilityI oldFac = getMatchingFacility(aFacility);
              // A HashSet keeps the existing element when an equal one is added, so the old entry
              // is removed first. The new object then replaces it while keeping the old bandwidth.
              if (oldFac != null && oldFac.equals(aFacility)) {
                  // if it equals the existing then overwrite.
                  aFacility.setBandwidth(oldFac.getBandwidth());
                  keyFacilities.remove(oldFac);
                  keyFacilities.add(aFacility);
              }          
              // If there was no equal entry this inserts it. After a replacement it does nothing
              // more, because the facility is already present.
              keyFacilities.add(aFacility);
          }
      }

      /**
       * Each element goes through the single add, so each one gets the same replacement and
       * bandwidth carry-over.
       */
      private void add(ArrayList<FacilityI> aFacilityArray) {
             if(aFacilityArray == null){
               return;
           }

          Iterator<FacilityI> i = aFacilityArray.iterator();
          while (i.hasNext()) {
              add(i.next());
          }
      }

      /**
       * Uses the same key rules as add, so a facility with a negative shelf id is reported absent,
       * just as add would have refused to store it.
       */
      private boolean contains(FacilityI theFacility) {
          if (theFacility == null) {
              return false;
          }
          int key = theFacility.getId().getShelfId();
                
          if (key < 0) {
              return false;
          }
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
          if (keyFacilities != null) {
              return keyFacilities.contains(theFacility);
          } else {
              return false;
          }
      }

      /**
       * Looks up the stored instance equal to the given one, so the caller can reuse its state.
       * Returns null when the facility is absent.
       */
      private FacilityI getMatchingFacility(FacilityI theFacility) {
          FacilityI selected = null;
          if (theFacility == null) {
              return selected;
          }
          int key = theFacility.getId().getShelfNumber();
          if (key < 0) {
              return selected;
          }
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
          // The hashed contains check avoids a scan when the facility is absent. HashSet has no
          // lookup that returns the stored element, so the loop walks the bucket to find the equal
          // instance.
          if (keyFacilities != null && keyFacilities.contains(theFacility)) {
              Iterator<FacilityI> j = keyFacilities.iterator();
              FacilityI existingFacility;
              while (j.hasNext()) {
                  existingFacility = j.next();
                  if (existingFacility.equals(theFacility)) {
                      selected = existingFacility;
                      break;
                  }
              }
          }
          return selected;
      }
      
      /**
       * Exact lookup by shelf, slot, sub-slot and port. Slot and port must be at least 1, so an id
       * with slot or port 0 always yields null.
       */
      private FacilityI get(IdI id) {
          
          if (id == null) {
              return null;
          }
          
          if(id.getShelfId() < 0 || id.getSlot() <=0 || id.getPort() <=0){
              return null;
          }
          
          int key = id.getShelfId();
          
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
              
          if(keyFacilities == null)
              return null;
          
          // Scans one shelf bucket and returns the first point whose shelf, slot, sub-slot and
          // port all equal the id's. For example, an id of shelf 1, slot 3, sub-slot 0, port 5
          // returns the point with those four values, and port 6 on the same card gives null if no
          // such point is stored.
          Iterator<FacilityI> i = keyFacilities.iterator();
          FacilityI fac = null;
          while (i.hasNext()) {
              fac = i.next();
              
                  if (fac.getId().getShelfId() == id.getShelfId()) {
                      if ( fac.getId().getSlot() == id.getSlot() && fac.getId().getSubSlotForRelease11AndAbove() == id.getSubSlotForRelease11AndAbove()) {
                          if (fac.getId().getPort() == id.getPort()) {
                              return fac;
                          }
                      }
                  }
             
          }
          
          return null;
      }
      
      /**
       * Returns every facility on the id's slot. A sub-slot of 0 matches only facilities with
       * sub-slot 0. A non-zero sub-slot must match exactly. Returns null, not an empty array, for
       * a null id, bad shelf or slot, or an unknown shelf.
       */
      private FacilityI[] getFacs(IdI id) {

          if (id == null) {
              return null;
          }

          if (id.getShelfId() < 0 || id.getSlot() <= 0) {
              return null;
          }

          int key = id.getShelfId();
          HashSet<FacilityI> keyFacilities = facilityList.get(key);
          if (keyFacilities == null) {
              return null;
          }

          ArrayList<FacilityI> facs = new ArrayList<FacilityI>(0);
          FacilityI currentFac;

          Iterator<FacilityI> facIterator = keyFacilities.iterator();

          while (facIterator.hasNext()) {
              currentFac = facIterator.next();
              // For example, with points on slot 4 at sub-slots 0, 0 and 2, an id for slot 4
              // sub-slot 0 returns the two sub-slot 0 points, and an id for slot 4 sub-slot 2
              // returns only the sub-slot 2 point.
              if (currentFac.getId().getSlot() == id.getSlot()) {
                  // Sub-slot 0 means the card has no sub-slot, so it must not match facilities
                  // that sit in a sub-slot of the same slot.
                  if ((0 == id.getSubSlotForRelease11AndAbove()) && (0 == currentFac.getId().getSubSlotForRelease11AndAbove())) {
                      facs.add(currentFac);
                  } else if ((0 != id.getSubSlotForRelease11AndAbove()) && id.getSubSlotForRelease11AndAbove() == currentFac.getId().getSubSlotForRelease11AndAbove()) {
                     facs.add(currentFac);
                  }
              }
          }

          //Convert ArrayList to Array.
          FacilityI[] tempArray = new FacilityI[facs.size()];
          // The array is sized to the matches, so a known shelf with nothing on that slot gives an
          // empty array rather than null.
          for(int i=0;i < facs.size();i++){
              tempArray[i] = facs.get(i);
          }

          return tempArray;
      }
        
        /**
         * Flattens all shelf buckets into one new list. Changing the list does not change the map.
         */
        private ArrayList<FacilityI> getAllFacs() {
            ArrayList<FacilityI> facs = new ArrayList<FacilityI>();
            Iterator keyIterator = facilityList.keySet().iterator();
            while (keyIterator.hasNext()) {
                facs.addAll(facilityList.get(keyIterator.next()));
            }
            return facs;
        }
      /**
       * Each bucket is emptied before the map is cleared, so any outside holder of a bucket also
       * sees it empty.
       */
      private void clear() {
          // Walks the entries so each set can be cleared directly before all keys are dropped.
          Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList.entrySet().iterator();
        while(allfacilities.hasNext()){
          Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities.next();
          facilityISet.getValue().clear();
        }
        facilityList.clear();
      }
      
      /**
       * Empties only the bucket for the given shelf and keeps its key in the map.
       */
      private void clear(int shelfId) {
          // Scans every entry to find the one key. getKey() is an Integer that is unboxed for the
          // == test, so the comparison is by value.
          Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = facilityList.entrySet().iterator();
        while(allfacilities.hasNext()){
          Map.Entry<Integer, HashSet<FacilityI>> facilityISet = allfacilities.next();
          if(facilityISet.getKey() == shelfId){
            facilityISet.getValue().clear();
          }
        }
      }

      /**
       * Returns the live entry set. Callers must not change it while iterating elsewhere.
       */
      private Set<Map.Entry<Integer, HashSet<FacilityI>>> getOchFacilitListEntrySet() {
          return facilityList.entrySet();
      }
      /**
       * Offers every facility of the card to addOchFacility, which makes its own equipment and
       * family checks, so facilities of other families add nothing. A card with an empty facility
       * array adds nothing.
       */
      private void addOchForCMDEquipment(EquipmentI vkEqp) {
          FacilityI[] cmdFacilities = vkEqp.getFacilities();
          FacilityI selFac = null;
          for (FacilityI aFac : cmdFacilities) {
              selFac = aFac;
              addOchFacility(vkEqp, selFac);
          }
      }
      
      /**
       * Adds the fixed ingress and egress OCH points of an amplifier type listed in
       * limTypecardInfoMap. Other types are ignored. Unlike the start-up path, this skips the OTS
       * LIM check.
       */
      private void addOchForAmpEquipment(EquipmentI theEquipment){
            String eqpKey = theEquipment.getType().getKey();
            List<Constant> wavelengthList = getCorrectWaveLength(theEquipment);
          
            if(limTypecardInfoMap.get(eqpKey) != null) {
               PhotonicFacility ingressFacility = new PhotonicFacility(theEquipment, limTypecardInfoMap.get(eqpKey).getIngressPort(), 0);
               ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility.getpayloadRate(),wavelengthList));
               PhotonicConnectionModel.this.getOCHfacilityList().add(ingressFacility);
               PhotonicFacility egressFacility = new PhotonicFacility(theEquipment, limTypecardInfoMap.get(eqpKey).getEgressPort(), 0);
               egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility.getpayloadRate(),wavelengthList));
               PhotonicConnectionModel.this.getOCHfacilityList().add(egressFacility);
            }
      }
      
      /**
       * Only families 103 and 118 on supported or NMC-only cards produce OCH points. The facility
       * rate key picks the role. A family 118 facility is always treated as TX unless its key is
       * ADJ-RX.
       */
      private void addOchFacility(EquipmentI vkEqp, FacilityI selFac) {

          List<Constant> wavelengthList = getCorrectWaveLength(vkEqp);
          
          if ((supportedCMDs.contains(vkEqp.getEqpBaseString()) || nmcOnlyEquipList.contains(vkEqp.getEqpBaseString()))&& (103 == selFac.getFamily() || 118 == selFac.getFamily())) {
              // The branches are tried in order and the first match wins. For example, a family
              // 118 facility with rate key ADJ-RX becomes RX, and a family 118 facility with any
              // other key becomes TX. A family 103 facility keyed ADJ-LINE becomes LINE, and a
              // family 103 facility with some other key adds nothing.
              if (CMD_ADJRX_PORT.equalsIgnoreCase(selFac.getRate().getKey())) {
                  // The new point keeps the source facility's port and card. Its bandwidth is
                  // built from its own payload rate and the card's wavelength grid.
                  PhotonicFacility rxFacility = new PhotonicFacility(vkEqp, selFac.getId().getPort(), RX);
                  rxFacility.setBandwidth(new PhotonicBandwidth(rxFacility.getpayloadRate(), wavelengthList));
                  this.add(rxFacility);
              } else if (CMD_ADJTX_PORT.equalsIgnoreCase(selFac.getRate().getKey()) || 118 == selFac.getFamily()) {
                  
                  PhotonicFacility txFacility = new PhotonicFacility(vkEqp, selFac.getId().getPort(), TX);
                  txFacility.setBandwidth(new PhotonicBandwidth(txFacility.getpayloadRate(), wavelengthList));
                   this.add(txFacility);

              } else if (CMD_ADJLN_PORT.equalsIgnoreCase(selFac.getRate().getKey())) {
                  PhotonicFacility lineFacility = new PhotonicFacility(vkEqp, selFac.getId().getPort(), LINE);                  
                  lineFacility.setBandwidth(new PhotonicBandwidth(lineFacility.getpayloadRate(), wavelengthList));
                  this.add(lineFacility);
              }
          }

      }
  }

  /**
   * Collects the OCH connection types from the self-description data. One instance serves one
   * request, because the list it receives is kept in a field.
   */
  protected class OCHConnectTypeRequest {
        /**
         * Filled by the setSupportedTypes callback. It stays null until the callback runs, and the
         * caller treats null as no data.
         */
        private List xconTypeList = null;

        public OCHConnectTypeRequest() {
        }

        public void setSupportedTypes(List xconTypes) {
            xconTypeList = xconTypes;
        }

        /**
         * Asks the self-description data for the OCH connection types. setSupportedTypes is called
         * back by reflection with the list. Returns null when there is no self-description data or
         * no list.
         */
        public Domain getPhotonicCrossConnectTypes() throws Exception {
            SelfDescriptionRequest ochXconTypeRequest = new SelfDescriptionRequest(this);
            // The callback is registered by method name and parameter type name, so renaming
            // setSupportedTypes or changing its parameter breaks this request without any compile
            // error.
            ochXconTypeRequest.addRequest("NE_LEVEL_INFO/CONNECTION/CONNECTION_TYPE_OCH", ochXconTypeRequest.createMethodForRequest("setSupportedTypes", "java.util.List"));
            if (selfDescData == null) {
                return null;
            }
            selfDescData.getData(ochXconTypeRequest);

            // xconTypeList is read right after getData returns, so this relies on the callback
            // having run during that call.
            if (xconTypeList != null) {
                // The array is sized for the whole list but filled only with known types, and
                // copyOf trims the unused tail. For example, with three entries whose middle one
                // is unknown, two slots are filled, index ends at 2, and the Domain holds those
                // two types in their original order.
                CrossConnectType[] xconTypes = new CrossConnectType[xconTypeList.size()];
                int index = 0;
                Iterator iterate = xconTypeList.iterator();
                while (iterate.hasNext()) {
                 String curXconType = iterate.next().toString();
                  /*
                   * Keep only the types that are known cross connect types.
                   */
                    if (CrossConnectionConstants.allCrossConnectTypes.find(curXconType) != null) {
                        xconTypes[index] = (CrossConnectType) CrossConnectionConstants.allCrossConnectTypes.find(curXconType);
                        index++;
                    } 
                }
                
                return new Domain(Arrays.copyOf(xconTypes, index));
            }

            return null;
        }
    }



  /**
   * The live connection list. Several paths assign dataCache = data, after which both fields name
   * the same list. This lasts until applyFilter with forced set installs a new list, or until
   * fireModelError points data back at the cache.
   */
  private  ArrayList<PhotonicConnectionDataI> data = new ArrayList();
   /**
    * The snapshot readers get during a retrieve. getdataStore also writes to it while
    * retrieveInProgress is set.
    */
   private ArrayList<PhotonicConnectionDataI> dataCache = new ArrayList();

  /**
   * Mirrors whether the equipment listener is registered. enableEvents compares against it, so
   * repeating the same state does nothing.
   */
  private boolean eventsActive=false;

  /**
   * Source of the wavelength grids. setEqpAdapter sets it from the equipment model before
   * initializeWavelength reads it.
   */
  private EquipmentAdapter eqpAdapter;
  private EquipmentModelI  eqpModel;
  /**
   * Read by checkForValidEndPointEqptAsLineLim to decide which amplifier cards count as LIM
   * endpoints.
   */
  private OTSModel otsModel;
  private PhotonicConnectionsAddDialog addDialog = null; 
  
  /**
   * Command keys placed in the event request criteria that getRequestCriteria builds.
   */
  private String[] actionKeys = new String[] {"ENT-CRS","DLT-CRS","RTRV-CRS","ED-CRS"};
  private  Viking curSession;
  public ApplicationI App;
  /**
   * Report type set on the event request criteria.
   */
  private static final String EVENT_CODE = "REPT DBCHG";
  private static final String EVENT_CODE_OLD = "REPT EVENT";
  
  /**
   * Keys passed to the equipment adapter to load each wavelength grid. The static getters at the
   * end of the class also return them.
   */
  private static final String CBandWAVELENGTH = "C_BAND_WAVELENGTH";
  private static final String CBandWAVELENGTH_96 = "C_BAND_WAVELENGTH_96";
  private static final String LBandWAVELENGTH = "L_BAND_WAVELENGTH";


  private NESelfDescription selfDescData;
  /**
   * Cache for getSupportedCrossConnectTypes. Null means not yet fetched, and an empty Domain means
   * a fetch that found nothing.
   */
  private Domain supportedConnectionTypes;
  private OchFacilityDataMap ochFacilityList = new OchFacilityDataMap();
  /**
   * Created once by getEqpFacChangeListener, so add and remove in enableEvents work on the same
   * instance.
   */
  private ModelListenerI<EquipmentModelChanged,EquipmentModelI> eqptFacListener;
  private ModelListenerI otsModelListener;
  private boolean isManualRefresh = false;
  /**
   * Stored by reference in setApplicableFilters. dispose clears this list in place, so the
   * caller's own list is emptied too.
   */
  private ArrayList CurrentFilters = null;
  /**
   * Created on the first addEnfModelListener call. After each routed equipment change, entries of
   * type PhotonicConnectionFilterLogic are refreshed. Other entries are kept but never called.
   */
  private ArrayList<Object> enfModelListeners = null;
  /**
   * Grids loaded once at start-up. getCorrectWaveLength hands these same list objects to each new
   * PhotonicBandwidth, and dispose clears them in place.
   */
  private List<Constant> wavelengthListCBand = null;
  private List<Constant> wavelengthListCBand96 = null;
  private List<Constant> wavelengthListLBand = null;
  
  /**
   * Ingress and egress port numbers for each equipment type key, filled by fillPortsMap. The port
   * getters read fixed keys from it, and addIngressEgressFacility needs an entry for the card's
   * type.
   */
  private Map<String,PortsClass> portsMap = new HashMap<String,PortsClass>();
  /**
   * PEC values that select the L-band grid. They are matched exactly, case included, against the
   * PROVPEC attribute.
   */
  private List<String> lBandPECList =     Arrays.asList("NTK552FL", "NTK552DM", "NTT862BL","NTT862BM","NTK552GL","NTK508FL");

  /**
   * Order matters here. curSession must be set before getShelfModel, which reads it, and eqpModel
   * and otsModel must be set before intialize reads them. The event delegate is created last and
   * given this model, once the facility map exists. No reference to the delegate is kept here.
   */
  public PhotonicConnectionModel(EquipmentModelI eqpModel,OTSModel theOTSModel, Viking session) {
    super(session);
    limTypecardInfoMap.put("LIM", AmpIngEgrInfo.LimIngEgrInfo);
    limTypecardInfoMap.put("RLA", AmpIngEgrInfo.RlaIngEgrInfo);
    limTypecardInfoMap.put("SAM", AmpIngEgrInfo.SamIngEgrInfo);
    limTypecardInfoMap.put("ESAM", AmpIngEgrInfo.EsamIngEgrInfo);
    limTypecardInfoMap.put("SRA", AmpIngEgrInfo.SraIngEgrInfo);
    this.eqpModel = eqpModel;
    this.otsModel=theOTSModel;
    curSession = session;
    selfDescData = ((VikingShelfModel)getShelfModel()).getNESelfDescriptionData();
    intialize();
    new PhotonicConnectionReptCrsOchEventDelegate(session,this);
    
  }
  
  /**
   * Order matters. The adapter must be set before the wavelengths are read from it. The ports map
   * must be filled before the OCH facilities, because addIngressEgressFacility reads portsMap.
   */
  private void intialize() {
      // Registering first means equipment changes that arrive during the rest of start-up are
      // still delivered. They are passed to the Swing thread through invokeLater.
      enableEvents(true);
      setEqpAdapter();
      initializeWavelength();
      initilizeIngressEgressPorts();
      intializeOCHfacilities();
      // Primes the cross-connect type cache, so later calls return without another
      // self-description request.
      getSupportedCrossConnectTypes();
      
  }

private void initilizeIngressEgressPorts() {
    
     // The raw cast assumes the equipment model's data is a list of VikingEquipmentI.
     List<VikingEquipmentI> vkEqp = (List)eqpModel.getData();
     Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
     while (equipment.hasNext()) { 
         EquipmentI nextEqp = equipment.next();
         String nextEquipmentTypeKey = nextEqp.getType().getKey();
         FacilityI[] facilities = nextEqp.getFacilities();

         // Only supported or NMC-only types get a ports map entry here. populateIngressEgressPort
         // later stores an entry for any type it is given.
         if (supportedEquipList.contains(nextEquipmentTypeKey) || nmcOnlyEquipList.contains(nextEquipmentTypeKey)) {
                fillPortsMap(nextEquipmentTypeKey,facilities);
         }
     }
     
     
}

/**
 * ADJ-TX and IDLER facilities become ingress ports and ADJ-RX facilities become egress ports. Both
 * lists are always non-null, even if empty. The entry replaces any earlier one for the same
 * equipment type, so cards of one type share a single entry.
 */
private void fillPortsMap(String equipment, FacilityI[] facilities) {
    PortsClass portClassObj = new PortsClass();
    ArrayList<Integer> ingressPorts = null;
    ArrayList<Integer> egressPorts = null; 
    for (FacilityI fac : facilities) {
        // The facility's toString is used as its AID text. For example, facilities ADJ-TX-1-3-2,
        // ADJ-RX-1-3-1 and IDLER-1-3-7 give ingress [2, 7] and egress [1], in facility array
        // order.
        String facilityAid = fac.toString();
        if (facilityAid.startsWith("ADJ-TX")) {
            if(ingressPorts == null)
                ingressPorts = new ArrayList<Integer>();
            
            ingressPorts.add(getPortFromAdj(facilityAid));
        } else if (facilityAid.startsWith("ADJ-RX")) {
            if(egressPorts == null)
                egressPorts = new ArrayList<Integer>();
            
            egressPorts.add(getPortFromAdj(facilityAid));
        } else if (facilityAid.startsWith("IDLER")) {
            
            if(ingressPorts == null)
                ingressPorts = new ArrayList<Integer>();
                    
              ingressPorts.add(getPortFromAdj(facilityAid));
        }
    }

    if(ingressPorts == null)
        ingressPorts = new ArrayList<Integer>();
    if(egressPorts == null)
        egressPorts = new ArrayList<Integer>();
    
    portClassObj.setIngressPorts(ingressPorts);
    portClassObj.setEgressPorts(egressPorts);

    portsMap.put(equipment, portClassObj);
    
}

/**
 * True only when some OTS entry names this equipment as its LIM. The comparison ignores case.
 */
private boolean checkForValidEndPointEqptAsLineLim(String vkEqp) {
      Collection<PropertiesI> otsValue = getOtsModel().getData();
      Iterator<PropertiesI> it = otsValue.iterator();
        while (it.hasNext()) {
            // Each OTS entry is cast to VikingProperties, and an entry of another type throws
            // ClassCastException. Entries without a LIM property are skipped.
            VikingProperties model = (VikingProperties)it.next();
            String otsLIM = model.getProperty("LIM");
            if (otsLIM != null && otsLIM.equalsIgnoreCase(vkEqp)) {
                return true;
            }
        }
        return false;
}

/**
 * The port is the number after the last dash. For example, "ADJ-TX-1-5-3" gives 3. Text there that
 * is not numeric throws NumberFormatException.
 */
private Integer getPortFromAdj(String facilityAid) {
    // Without a dash, lastIndexOf gives -1, so the whole string is parsed. For example, "7" gives
    // 7.
    int lastIndex = facilityAid.lastIndexOf("-");
    return Integer.parseInt(facilityAid.substring(lastIndex+1));
}

private void initializeWavelength() {
    
    // Needs eqpAdapter, so setEqpAdapter must run first. With a null equipment model the adapter
    // is null and this throws.
    wavelengthListCBand = eqpAdapter.getAllCBandWavelength(CBandWAVELENGTH);
    wavelengthListCBand96 = eqpAdapter.getAllCBandWavelength(CBandWAVELENGTH_96);
    wavelengthListLBand = eqpAdapter.getAllLBandWavelength(LBandWAVELENGTH);
}

/**
 * Amplifier cards get OCH points only if the OTS model lists them as a LIM. Supported and NMC-only
 * mux cards get one point per port recorded in portsMap.
 */
private void intializeOCHfacilities() {
      List<VikingEquipmentI> vkEqp = (List)eqpModel.getData();
      Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
       
      while(equipment.hasNext()){
       EquipmentI nextEqp = equipment.next();     
       // The grid is chosen before the type check, so getPec runs for every card, including cards
       // that get no OCH points. A card without PROVPEC throws here and stops the loop.
       List<Constant> wavelengthList = getCorrectWaveLength(nextEqp);

       String nextEquipmentTypeKey = nextEqp.getType().getKey();
       if(limTypecardInfoMap.get(nextEquipmentTypeKey) != null) {
           // The card's toString is compared with each OTS LIM property. A card that is not listed
           // is skipped and gets no OCH points.
           boolean validEqp = checkForValidEndPointEqptAsLineLim(nextEqp.toString());
           if(!validEqp)
               continue;
            // Port numbers come from the enum: ingress 8 and egress 5 for every listed amplifier
            // type, both with role 0.
            PhotonicFacility ingressFacility = new PhotonicFacility(nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey).getIngressPort(), 0);
            ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility.getpayloadRate(),wavelengthList));
            getOCHfacilityList().add(ingressFacility);
            PhotonicFacility egressFacility = new PhotonicFacility(nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey).getEgressPort(), 0);
            egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility.getpayloadRate(),wavelengthList));
            getOCHfacilityList().add(egressFacility);
        } else  if(supportedCMDs.contains(nextEquipmentTypeKey) || nmcOnlyEquipList.contains(nextEquipmentTypeKey)){
                addIngressEgressFacility(nextEqp);
       }
      }
   }

 /**
  * Needs a portsMap entry for the equipment type. Without one, portObj is null and the loops
  * throw.
  */
 private void addIngressEgressFacility(EquipmentI equipment) {
        String equipmentString = equipment.getType().getKey();
        List<Constant> wavelengthList = getCorrectWaveLength(equipment);
        
        PortsClass portObj = portsMap.get(equipmentString);
        
        // Ingress and egress ports both become role 0 points. add replaces an equal point and
        // carries its old bandwidth over, so running this again for the same card still leaves one
        // entry per point.
        for(int port : portObj.getIngressPorts()) {
            PhotonicFacility ingressFacility = new PhotonicFacility(equipment, port, 0);
            ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility.getpayloadRate(),wavelengthList));
            getOCHfacilityList().add(ingressFacility);
        }
        
        for(int port : portObj.getEgressPorts()) {
            PhotonicFacility egressFacility = new PhotonicFacility(equipment, port, 0);
            egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility.getpayloadRate(),wavelengthList));
            getOCHfacilityList().add(egressFacility);
        }
        
    }

 
   /**
    * Reads the PROVPEC attribute. A missing attribute throws on toString.
    */
   private  String getPec(EquipmentI eqp) {
        
        return eqp.getAttributes().getPropertyValue("PROVPEC").toString();
        
    }
   
   /**
    * Returns whether the card's PROVPEC value is in lBandPECList. The attribute must exist.
    */
   private boolean isLBandCard(EquipmentI eqp) {
       
       if(lBandPECList.contains(getPec(eqp)))
            return true;
       else
            return false;
       
   }

/**
 * Cards whose PEC is in lBandPECList get the L-band grid. All other cards get the 96-channel
 * C-band grid. The plain C-band list is loaded but not chosen here.
 */
private List<Constant> getCorrectWaveLength(EquipmentI theEquipment) {
    
    if(isLBandCard(theEquipment)){
        return wavelengthListLBand;
     }
     else{
         return wavelengthListCBand96;
     }
    
}
  
  /**
   * Adapter taken from the equipment model at start-up. It is null when there was no equipment
   * model.
   */
  public EquipmentAdapter getAdapter() {
      return eqpAdapter;
  }
  
  /**
   * Casts the session's shelf model. Like getShelfModel, this needs curSession.
   */
  public ShelfOperationMode getDisplayMode() {
    return ((VikingShelfModel)this.curSession.getShelfModel()).getDisplayMode();      
  }
  
  /**
   * Does nothing if the state is unchanged, so the equipment listener is never registered twice.
   * The listener is created once and reused, so removal finds the same instance.
   */
  public void enableEvents(boolean activate) {

    if (eventsActive == activate)
      return;

    // The flag changes before the listener call, so it stays changed even if that call throws.
    eventsActive = activate;

    if (activate) {
        eqpModel.addModelListener(getEqpFacChangeListener());
    } else {
        eqpModel.removeModelListener(getEqpFacChangeListener());
    }
  }

    /**
     * On error, reads go back to the cached snapshot.
     */
    public void fireModelError(Object obj)
    {
        // data is pointed at the cache list itself, not a copy, so both fields then name the same
        // list.
        data = dataCache;
        super.fireModelError(obj);
    }

    public void operationCancelled(Operation operation, Object obj)
    {
        super.operationCancelled(operation, obj);
    }

    /**
     * An invalid or null connection is ignored. An equal entry is removed and re-added, so the
     * stored object is replaced by the newer one and moves to the end.
     */
    public void addPhotonicConnectionData(PhotonicConnectionDataI photonicConnection) {
      if (photonicConnection == null || !photonicConnection.isValid())
        return;

      // equals decides sameness. For example, with [A, B, C] and a new B2 equal to B, the list
      // becomes [A, C, B2]. This writes to data directly, not through getdataStore.
      if (data.contains(photonicConnection)) {
        if (data.remove(photonicConnection)) {
          data.add(photonicConnection);
        }
      }
      else {
        data.add(photonicConnection);
      }
    }



    /**
     * Removes the connection, then at most one entry that reports itself paired with it.
     */
    public void removePhotonicConnectionData(PhotonicConnectionDataI photonicConnection) {
        if (photonicConnection == null || !photonicConnection.isValid())
            return;
        // getdataStore picks the cache during a retrieve, so the removal applies to the list
        // readers are shown.
        ArrayList<PhotonicConnectionDataI> list = getdataStore();
        list.remove(photonicConnection);
        // The scan starts after the removal. The first candidate that reports isPaired is removed
        // and the method returns, so at most two entries are removed in all.
        for (int j = 0; j < list.size(); j++) {
            PhotonicConnectionDataI candidate = list.get(j);
            if(candidate.isPaired(photonicConnection)){
                list.remove(candidate);
                return;
            } 
        }
    }
    
    public void addEnfModelListener(Object listener) {
        if (enfModelListeners == null) {
            enfModelListeners = new ArrayList<Object>();
        }
        enfModelListeners.add(listener);
     
    }

  /**
   * The list exists only after addEnfModelListener has been called, so that call must come first.
   */
  public void removeEnfModelListener(Object listener) {
    enfModelListeners.remove(listener);
  }

    public ArrayList<PhotonicConnectionDataI> getData() {
      return getPhotonicConnectionData();
    }

    /**
     * Copies the whole list to read one entry. An index outside the current size throws
     * IndexOutOfBoundsException.
     */
    public PhotonicConnectionDataI getData(int index) {
      return getPhotonicConnectionData().get(index);
    }

    /**
     * While a retrieve is running, reads see the pre-retrieve snapshot. A copy is returned either
     * way, so callers cannot change the model's list.
     */
    private  ArrayList<PhotonicConnectionDataI> getPhotonicConnectionData() {
      ArrayList<PhotonicConnectionDataI> returnData;

      if (isRetrieveInProgress()) {
        returnData = dataCache;
      }
      else {
        returnData = data;
      }
      //This is intentional.  We don't want UI elements directly changing the model data.
      return new ArrayList(returnData);
    }
    
    
   public EquipmentModelI getEquipmentModel(){
     return eqpModel;
   }

  /**
   * Each getter in this group reads portsMap under a fixed equipment type key. It returns the
   * stored list from the latest fillPortsMap call for that key. SLIC has only an ingress getter
   * here.
   */
  public ArrayList<Integer> getCmdIngressports() {
      return getIngressPortListFromMap("CMD44");
   }
  
  public ArrayList<Integer> getCmdEgressPorts() {
      return getEgressPortListFromMap("CMD44");
  }
  
  public ArrayList<Integer> getCmd96Ingressports() {
      return getIngressPortListFromMap("CMD96");
  }
  public ArrayList<Integer> getCmd96EgressPorts() {
      return getEgressPortListFromMap("CMD96");
  }
  public ArrayList<Integer> getCmd64Ingressports() {
      return getIngressPortListFromMap("CMD64");
  }
  
  public ArrayList<Integer> getCmd64EgressPorts() {
      return getEgressPortListFromMap("CMD64");
  }
  
   public ArrayList<Integer> getCmd42Ingressports() {
      return getIngressPortListFromMap("CMD42");
  }
  
  public ArrayList<Integer> getCmd42EgressPorts() {
      return getEgressPortListFromMap("CMD42");
  }
  
  
  public ArrayList<Integer> getCcmd64Ingressports() {
      return getIngressPortListFromMap("CCMD64");
  }
  
  public ArrayList<Integer> getCcmd64EgressPorts() {
      return getEgressPortListFromMap("CCMD64");
  }
  
   public ArrayList<Integer> getCCMD12Ingressports() {
      return getIngressPortListFromMap("CCMD12");
  }
  
  public ArrayList<Integer> getCCMD12EgressPorts() {
      return getEgressPortListFromMap("CCMD12");
  }
  

  public ArrayList<Integer> getCmd4Ingressports() {
      return getIngressPortListFromMap("CMD4");
  }
  
  public ArrayList<Integer> getCmd4Egressports() {
      return getEgressPortListFromMap("CMD4");
  }
  
  public ArrayList<Integer> getCmd8Ingressports() {
      return getIngressPortListFromMap("CMD8");
  }
  
  public ArrayList<Integer> getCmd8Egressports() {
      return getEgressPortListFromMap("CMD8");
  }
  
  public ArrayList<Integer> getCcmd8x16IngressPorts() {
       return getIngressPortListFromMap("CCMD8X16");
  }
    
  public ArrayList<Integer> getCcmd8x16EgressPorts() {
       return getEgressPortListFromMap("CCMD8X16");
  }
  
   public ArrayList<Integer> getCcmd8X4IngressPorts() {
       return getIngressPortListFromMap("CCMD8X4");
  }
    
  public ArrayList<Integer> getCcmd8X4EgressPorts() {
       return getEgressPortListFromMap("CCMD8X4");
  }
   public ArrayList<Integer> getOmdf4IngressPorts() {
       return getIngressPortListFromMap("OMDF4");
  }
  public ArrayList<Integer> getOmdf4EgressPorts() {
       return getEgressPortListFromMap("OMDF4");
  }
  
    public ArrayList<Integer> getOmdf8IngressPorts() {
       return getIngressPortListFromMap("OMDF8");
  }
  public ArrayList<Integer> getOmdf8EgressPorts() {
       return getEgressPortListFromMap("OMDF8");
  }
  
    public ArrayList<Integer> getObmd8IngressPorts() {
       return getIngressPortListFromMap("OBMD8");
  }
    public ArrayList<Integer> getObmd8EgressPorts() {
       return getEgressPortListFromMap("OBMD8");
  }

   public ArrayList<Integer> getCcmd16x12IngressPorts() {
       return getIngressPortListFromMap("CCMD16X12");
  }
    public ArrayList<Integer> getCcmd16x12EgressPorts() {
       return getEgressPortListFromMap("CCMD16X12");
  }
    
    public ArrayList<Integer> getSlicIngressPorts() {
       return getIngressPortListFromMap("SLIC");
  }
  
/**
 * Throws if no equipment of that type has been seen, because portsMap has no entry. The returned
 * list is the stored one, not a copy.
 */
private ArrayList<Integer> getEgressPortListFromMap(String eqpt) {
    PortsClass portObj = portsMap.get(eqpt);
    return (ArrayList<Integer>) portObj.getEgressPorts();
    
  }

  /**
   * Same rules as the egress version: a missing key throws, and the stored list itself is
   * returned.
   */
  private ArrayList<Integer> getIngressPortListFromMap(String eqpt) {
      PortsClass portObj = portsMap.get(eqpt);
      return (ArrayList<Integer>) portObj.getIngressPorts();

  }

    /**
     * Events are disabled first, while eqpModel is still set. Fields are nulled afterwards, so the
     * model must not be used after this.
     */
    public void dispose(){
      enableEvents(false);
      if(limTypecardInfoMap!=null){
        limTypecardInfoMap.clear();
      }
      limTypecardInfoMap = null;
      if(data != null) {
          data.clear();
      }
      data = null;
      if(dataCache != null) {
          dataCache.clear();
      }
      dataCache = null;

      eqpModel = null;
      eqpAdapter = null;
      otsModel = null;
      actionKeys = null;
      curSession = null;
      App = null;
      supportedConnectionTypes = null;
      selfDescData = null;
      if(ochFacilityList != null) {
          // The map is emptied through the getter before the field is nulled, because the getter
          // only reads that field.
          getOCHfacilityList().clear();
      }
       ochFacilityList = null;

       if(CurrentFilters !=null)
           CurrentFilters.clear();
       // The grids are cleared in place, so anything still holding these same list objects sees
       // them empty.
       if(wavelengthListCBand != null) {
            wavelengthListCBand.clear();
        }
        if(wavelengthListCBand96 != null) {
            wavelengthListCBand96.clear();
        }
        if(wavelengthListLBand != null) {
            wavelengthListLBand.clear();
        }
        if(portsMap != null)
            portsMap.clear();
        lBandPECList = null;
        // The superclass is disposed last, after this model's own state has been released.
        super.dispose();
    }
    
    /**
     * Removes each element by equals from the list getdataStore selects. It frees no bandwidth and
     * fires no event. A null collection is ignored.
     */
    public void removePhotonicConnectionData(Collection<PhotonicConnectionDataI> List) {
        if(List!=null){
        Iterator i = List.iterator();
        while(i.hasNext())
            {
                getdataStore().remove(i.next());
            }
        }
      }
    
  /**
   * Nothing changes locally until the delete completes. operationCompleted then removes the
   * connection and fires a deleted event.
   */
  public void remove(PhotonicConnectionDataI removeData){
    DeletePhotonicConnectionOperation op = new DeletePhotonicConnectionOperation(curSession, removeData);
    op.setUserObject(removeData);
    op.add(PhotonicConnectionModel.this);
    op.execute();
  }  

  /**
   * Always frees bandwidth, using the stored instance that equals the argument. Returns false when
   * no equal connection is stored.
   */
  public synchronized boolean removeXcon(PhotonicConnectionDataI xcon){
      return remove(xcon,true);
  }
  
  /**
   * Matches by equals and removes the stored instance. Its bandwidth is freed first when asked.
   */
  private boolean remove(PhotonicConnectionDataI xcon,boolean freeBandwidth){  
    
    ArrayList data = getdataStore();  
    int index = data.indexOf(xcon);  
    
    if (index >= 0){
      PhotonicConnectionDataI removedConnection = (PhotonicConnectionDataI) data.get(index);
      if(freeBandwidth)
        removedConnection.freeBandwidth();
      getdataStore().remove(index);
      return true;
    }
    
    return false;
  }
  
  /**
   * The active-required flag is read when the operation is built, so a later setActiveRequired
   * does not affect it. On completion, listeners get an added event, but operationCompleted does
   * not insert the connection into the store.
   */
  public void add(PhotonicConnectionDataI addData) {
      AddPhotonicConnectionOperation op = new AddPhotonicConnectionOperation(curSession, addData);
      op.setUserObject(addData);
      op.setActiveRequired(isActiveRequired);
      op.add(PhotonicConnectionModel.this);
      op.execute(); 
       
  }
  
  /**
   * Builds criteria for REPT DBCHG reports on the four connection command keys. The reports are
   * parsed with DBCHGEventParser and delivered to this model.
   */
  private EventRequestCriteria getRequestCriteria(){
    EventRequestCriteria criteria = new EventRequestCriteria();
    criteria.setReptType(PhotonicConnectionModel.EVENT_CODE);
    criteria.setKeys(actionKeys);
    criteria.setCaller(PhotonicConnectionModel.this);
    criteria.setParser(DBCHGEventParser.class);
   
    return criteria;
  }


    /**
     * applyFilter sets this flag. The NMC retrieve completion and fireModelRefreshed clear it.
     */
    public boolean isRetrieveInProgress()
    {        
        return retrieveInProgress;
    }

    /**
     * A connection must pass the from filter on its from end and the to filter on its to end. The
     * set drops duplicates.
     */
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI fromfilter, ModelFilterI tofilter)
    {
        HashSet<PhotonicConnectionDataI> connections = new HashSet();
        // The from-end pass runs over a copy of the current data, and the to-end pass runs over
        // its result, so both conditions must hold. For example, a connection that matches only
        // the from filter is dropped.
        ArrayList<PhotonicConnectionDataI> filteredData = getData(fromfilter, true, false);
        connections.addAll(getFilteredData(filteredData, tofilter, false, true));

        return connections;
    }

    /**
     * Unlike getConnections, no rate is preset, so only what the strings set applies. Both filters
     * are always non-null here, so getPhotonicConnections takes its both-ends path.
     */
    public int getCount(String fromFilterString, String toFilterString)
    {       
        
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();
        fromfilter.parseFilterString(fromFilterString);
        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();        
        tofilter.parseFilterString(toFilterString);
        
        ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
        
        return connections.size();
    }

    public void operationFailed(Operation operation, OperationError error, Object obj)
    {
        super.operationFailed(operation, error, obj);
    }

    /**
     * Handling is chosen by exact operation class, so subclasses match no branch. Only the NMC
     * retrieve clears retrieveInProgress. The OCH retrieve builds an empty change and does not
     * fire it.
     */
    public void operationCompleted(Operation operation, Object obj)
    {
        if(operation != null && operation.getClass() == RetrievePhotonicConnectionOperation.class)
        {
            // After a retrieve completes, the cache is pointed at the same list as data.
            dataCache = data;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList(0);
            new CommonModelChanged(added, changed, deleted);
            super.operationCompleted(operation, obj);
    		}
        if(operation != null && operation.getClass() == RetrieveCrsNmcOperation.class)
        {
            // Clearing the flag sends reads and removals back to the live list. The change fired
            // here carries no rows.
            retrieveInProgress = false;
            dataCache = data;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList(0);
            CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }
        if(operation != null && operation.getClass() == ReconfigRtrvPhotonicConnOperation.class)
        {
            dataCache = data;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList(0);
            CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
    		}
        // The completed object must be a PhotonicConnectionDataI. Otherwise no event fires and the
        // superclass is not told either, because its call sits inside the branch.
        if(operation != null && operation.getClass() == AddPhotonicConnectionOperation.class && obj != null && (obj instanceof PhotonicConnectionDataI))
        {
        	PhotonicConnectionDataI addedPxcon = (PhotonicConnectionDataI)obj;
          ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
          ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
          ArrayList<PhotonicConnectionDataI> deleted = new ArrayList();
        	added.add(addedPxcon);
        	CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }
        // An edit fires the object as changed. The stored entry is not replaced here.
        if (operation != null && operation.getClass() == EditPhotonicConnectionOperation.class && obj != null && (obj instanceof PhotonicConnectionDataI)) {
            PhotonicConnectionDataI addedPxcon = (PhotonicConnectionDataI) obj;
            ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
            ArrayList<PhotonicConnectionDataI> deleted = new ArrayList();
            changed.add(addedPxcon);
            CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }
        // The connection is taken out of the store before listeners are told it was deleted.
        if(operation != null && operation.getClass() == DeletePhotonicConnectionOperation.class && obj != null && obj instanceof PhotonicConnectionDataI)
        {
        	PhotonicConnectionDataI deletedPxcon = (PhotonicConnectionDataI)obj;
          removePhotonicConnectionData(deletedPxcon);
          ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
          ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
          ArrayList<PhotonicConnectionDataI> deleted = new ArrayList();
        	deleted.add(deletedPxcon);
        	CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
            fireModelChanged(changedObj);
            super.operationCompleted(operation, obj);
        }
    }

    public Session getCurSession() {
        return curSession;
    }
    
    /**
     * The result is cached. On failure or no data, an empty domain is stored, so the request is
     * not repeated.
     */
    public Domain getSupportedCrossConnectTypes(){
        if (supportedConnectionTypes == null) {
            try {
                supportedConnectionTypes = new OCHConnectTypeRequest().getPhotonicCrossConnectTypes();
                if (supportedConnectionTypes == null) {
                    Context.logError(getClass().getName() + " No Cross Connect types defined in self description data");
                    supportedConnectionTypes = new Domain(new com.jalnovel.tnui.util.Constant[0]);
                }
            } catch(Exception e) {
                Context.logError(getClass().getName() + " Unable to get Cross Connect types from self description data");
                supportedConnectionTypes = new Domain(new com.jalnovel.tnui.util.Constant[0]);
            }
        }
        return supportedConnectionTypes;
    }

    /**
     * With both filters null, the result is empty.
     */
    public ArrayList<PhotonicConnectionDataI> getPhotonicConnections(ModelFilterI fromfilter, ModelFilterI tofilter)
    {
        // The local list shadows the field and is new on each call. For example, with only a from
        // filter, it holds the connections whose from end matches, found through getData with
        // findFrom set.
        ArrayList<PhotonicConnectionDataI> data = new ArrayList();
        if(fromfilter != null && tofilter != null)
          data.addAll(getData(fromfilter, tofilter));
        else if(fromfilter != null && tofilter == null)
          data.addAll(getData(fromfilter, true, false));
        else if(fromfilter == null && tofilter != null)
          data.addAll(getData(tofilter, false, true));
        return data;
    }

  public PhotonicConnectionTableModel getConnectionTableModel(ModelFilterI fromfilter, ModelFilterI tofilter) {
    // A new table model is built on each call and filled with this query's result.
    ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
    PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(curSession);
    tableModel.setData(connections);
    return tableModel;
  }
  
  /**
   * The rate is preset to All, so a filter string without a rate does not restrict by rate.
   */
  public PhotonicConnectionTableModel getConnections(String fromFilterString, String toFilterString){
           
        PhotonicConnectionDataFilter fromfilter = new PhotonicConnectionDataFilter();  
        fromfilter.addProperty(CrossConnectionsRateFilter.RATE, ALL);  
        fromfilter.parseFilterString(fromFilterString);
        PhotonicConnectionDataFilter tofilter = new PhotonicConnectionDataFilter();
        tofilter.addProperty(CrossConnectionsRateFilter.RATE, ALL);
        tofilter.parseFilterString(toFilterString);
        ArrayList connections = getPhotonicConnections(fromfilter, tofilter);
        PhotonicConnectionTableModel tableModel = new PhotonicConnectionTableModel(curSession);
        tableModel.setData(connections);
        
        return tableModel;
  }
  
   
  
  public OTSModel getOtsModel(){
        return otsModel;
    }
  
    public Collection<PhotonicConnectionDataI> getData(ModelFilterI filter)
    {
        ArrayList<PhotonicConnectionDataI> connections = getPhotonicConnectionData();
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList(0);
        Iterator<PhotonicConnectionDataI> i = connections.iterator();

        // Only PhotonicConnectionDataFilterI filters are applied. Any other filter, or null, gives
        // an empty result rather than all data.
        if (filter instanceof PhotonicConnectionDataFilterI)
        {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI)filter;
            while (i.hasNext())
            {
               
                PhotonicConnectionDataI selected = i.next();
                if (tempFilter.isMatched(selected))
                {
                  filteredConnections.add(selected);
                }
            }

        }
        return filteredConnections;
    }

    public ArrayList<PhotonicConnectionDataI> getData(ModelFilterI filter, boolean findFrom, boolean findTo)
    {
        ArrayList<PhotonicConnectionDataI> connections = getPhotonicConnectionData();
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList(0);
        Iterator<PhotonicConnectionDataI> i = connections.iterator();
        
        if(filter instanceof PhotonicConnectionDataFilterI)
        {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI)filter;
            while(i.hasNext())
            {
                PhotonicConnectionDataI selected = i.next();
                
                // findFrom and findTo tell isMatched which end of each connection to test the
                // filter against.
                if(tempFilter.isMatched(selected, findFrom, findTo))
                    filteredConnections.add(selected);
            }

        }
        return filteredConnections;
    }
    
    private Collection<PhotonicConnectionDataI> getFilteredData(ArrayList<PhotonicConnectionDataI> connections, ModelFilterI filter, boolean findFrom, boolean findTo)
    {
        // Applies the same test as getData with flags, but over the given list instead of the
        // model's data.
        ArrayList<PhotonicConnectionDataI> filteredConnections = new ArrayList(0);
        Iterator<PhotonicConnectionDataI> i = connections.iterator();
        if(filter instanceof PhotonicConnectionDataFilterI)
        {
            PhotonicConnectionDataFilterI tempFilter = (PhotonicConnectionDataFilterI)filter;
            while(i.hasNext())
            {
                PhotonicConnectionDataI selected = i.next();
                
                if(tempFilter.isMatched(selected, findFrom, findTo))
                    filteredConnections.add(selected);
            }

        }
        return filteredConnections;
    }
    
    /**
     * Filters of other types get no operations. A matching filter always retrieves both OCH and
     * NMC connections.
     */
    public ArrayList getRetrieveOperations(ModelFilterI filter)
    {
      if(filter!=null  && (filter instanceof PhotonicConnectionDataFilterI))
            {
               
           ArrayList operations = new ArrayList();

           // Both operations get this model, no AIDs and no filter, and they are returned without
           // being started. Only the NMC one clears retrieveInProgress when it completes.
           operations.add(new RetrievePhotonicConnectionOperation(this, new PhotonicPayloadRate("OCH") ,"OCH" , null, null));
           operations.add(new RetrieveCrsNmcOperation(this, new PhotonicPayloadRate("NMC") ,"NMC" , null, null));
           return operations;
        }  
        return new ArrayList(0);
    }

    private  OchFacilityDataMap getOCHfacilityList() {
        return ochFacilityList;
    }
    

    public FacilityI getOchfacility (Id id) {
          // Exact lookup. An id with slot or port below 1, or a negative shelf, gives null.
          return getOCHfacilityList().get(id);
    }              
               
    public FacilityI[] getOchFacilities (IdI id) {
        // The id is cast to Id, so an IdI of another class throws ClassCastException. Returns null
        // when the shelf has no bucket.
        return getOCHfacilityList().getFacs((Id)id);
    }                
            
                 
    public ArrayList<PhotonicFacility> getOCHfacilities(int shelfId) {
    
        return null;
    }
                
    public ArrayList<FacilityI> getAllOCHfacilities() {
        return getOCHfacilityList().getAllFacs();
    }
    public ModelListenerI<EquipmentModelChanged,EquipmentModelI> getEqpFacChangeListener() {
        // Created lazily and cached. The change handler only schedules work, so equipment model
        // callbacks return without touching the facility map.
        if (eqptFacListener == null) {
           eqptFacListener = new ModelListenerI<EquipmentModelChanged,EquipmentModelI>(){
           
                public void modelChanged(EquipmentModelI aModel, EquipmentModelChanged obj) {
                    List addedObjects = obj.getAddedObjs();
                    List attChangedObjects = obj.getAttributesChangesObjs();
                    List deletedObjects = obj.getDeletedObjs();
                    // Only the first non-empty kind that needs a refresh is handled. Added objects
                    // win over changed ones, and changed over deleted. Changed and deleted objects
                    // are both routed as removals.
                    if (doRefresh(addedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(addedObjects, true, false));
                    } else if (doRefresh(attChangedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(attChangedObjects, false, true));
                    } else if (doRefresh(deletedObjects)) {
                        SwingUtilities.invokeLater(new SwingRouter(deletedObjects, false, true));
                    }
                }
                public void modelDisposed(EquipmentModelI aModel, Object obj) {
                }
                
                public void modelError(EquipmentModelI aModel, Object obj) {
                    // Errors and refreshes both schedule a full rebuild of the ports map and the
                    // OCH points.
                    SwingUtilities.invokeLater(new SwingRouter());
                }
                
                public void modelRefreshed(EquipmentModelI aModel, Object obj) {
                    SwingUtilities.invokeLater(new SwingRouter());
                }
                
                // A refresh is needed for LIM or WAN cards, supported or NMC-only cards, or family
                // 103 facilities.
                private boolean doRefresh(List changedObjects){
                    // The first matching object settles the answer. For example, a list holding
                    // one unrelated card and one family 103 facility needs a refresh.
                    if (changedObjects.isEmpty()) {
                        return false;
                    }
                    Iterator i = changedObjects.iterator();
                    boolean doRefresh = false;
                    while (i.hasNext()) {
                        Object eqp = i.next();
                        // Only the LIM and WAN keys are tested here. The other amplifier types in
                        // limTypecardInfoMap trigger a refresh only through the supported lists
                        // below.
                        if ((eqp instanceof EquipmentI) && ("LIM".equals(((EquipmentI)eqp).getType().getKey()) || "WAN".equals(((EquipmentI)eqp).getType().getKey()))) {
                                doRefresh = true;
                                break;
                        }
                        if ((eqp instanceof VikingEquipmentI) && ((supportedEquipList.contains(((VikingEquipmentI)eqp).getEqpBaseString())) || (nmcOnlyEquipList.contains(((VikingEquipmentI)eqp).getEqpBaseString())))) {
                            doRefresh = true;
                            break;
                        }
                        if ((eqp instanceof FacilityI) && (103 == ((FacilityI)eqp).getFamily())) {
                            doRefresh = true;
                            break;
                        }
                    }
                    return doRefresh;
                }
                
            };
             
        }
        return eqptFacListener;
    }
    
    
         
    /**
     * Runs on the Swing thread. With no list it rebuilds the ports map and the OCH points.
     * Afterwards every registered PhotonicConnectionFilterLogic is refreshed.
     */
    private class SwingRouter implements Runnable {
        private List changedObjects;
        private boolean isUpdate = false;
        private boolean isRemoval = false;

        /**
         * update selects routeUpdateData and remove selects routeRemoveData. If both are set,
         * update wins.
         */
        public SwingRouter(List obj, boolean update, boolean remove) {
            isUpdate = update;
            isRemoval = remove;
            changedObjects = obj;
        }
        
        public SwingRouter() {
            isUpdate = false;
            isRemoval = false;
            changedObjects = null;
        }
        public void run() {
            if (isUpdate) {
                routeUpdateData(changedObjects);
            } else if (isRemoval) {
                routeRemoveData(changedObjects);
            } else {
                routeRefreshData();
            }
            // With no listener registered, nothing more needs doing.
            if (enfModelListeners == null) {
                return;
            }
            Iterator i = enfModelListeners.iterator();
            Object listener;
            while (i.hasNext()) {
                listener = i.next();
                if (listener instanceof PhotonicConnectionFilterLogic) {
                    PhotonicConnectionFilterLogic pcfl = ((PhotonicConnectionFilterLogic)listener);
                    pcfl.refresh();
                }
            }
        }
    }
          
        
   private void routeUpdateData(List changedObjects) {
            if (changedObjects.isEmpty()) {
                return;
            }
            Iterator i = changedObjects.iterator();
            boolean modelChanged = false;
            while (i.hasNext()) {
                Object obj = i.next();
                if (obj instanceof EquipmentI) {
                    EquipmentI theEquipment = (EquipmentI)obj;
                    String eqpKey = theEquipment.getType().getKey();
                    // Amplifier cards add their fixed points without setting modelChanged, so they
                    // fire no event. Mux cards and facility changes do set it.
                    if (limTypecardInfoMap.get(eqpKey) != null) {
                        getOCHfacilityList().addOchForAmpEquipment(theEquipment);
                    } else if (supportedCMDs.contains(theEquipment.getType().getKey()) || nmcOnlyEquipList.contains(theEquipment.getType().getKey())) {
                        getOCHfacilityList().addOchForCMDEquipment(theEquipment);
                        modelChanged = true;
                    }
                } else if (obj instanceof FacilityI) {
                    FacilityI theFacility = (FacilityI)obj;
                    // A facility change is applied to each supported card found in its slot.
                    EquipmentI[] theEquipment = getEquipmentModel().getEquipmentforSlot(theFacility.getId());
                    for (EquipmentI selEqp : theEquipment) {
                        if (supportedCMDs.contains(selEqp.getEqpBaseString()) || nmcOnlyEquipList.contains(selEqp.getEqpBaseString())) {
                            getOCHfacilityList().addOchFacility(selEqp, theFacility);
                            modelChanged = true;
                        }
                    }
                }
            }
            if (modelChanged) {
                // A null change object is fired here, unlike the operation callbacks, which fire a
                // CommonModelChanged.
                fireModelChanged(null);
            }
        }
    
    private void routeRemoveData(List deletedObjects) {
        if (deletedObjects.isEmpty()) {
            return;
        }
        Iterator i = deletedObjects.iterator();
        boolean modelChanged = false;
        while (i.hasNext()) {
            Object obj = i.next();
            if (obj instanceof EquipmentI) {
                EquipmentI theEquipment = (EquipmentI)obj;
                // The card's shelf id picks the bucket to scan. Within that bucket, only points on
                // the card's slot are collected.
                int shelfNumber = theEquipment.getId().getShelfId();
                // The facilities are collected first and removed after the loop. Removing while
                // iterating the shelf bucket would fail.
                ArrayList<FacilityI> removableFacs = new ArrayList<FacilityI>(0);

                if (supportedEquipList.contains(theEquipment.getEqpBaseString())||nmcOnlyEquipList.contains(theEquipment.getEqpBaseString())) {
                    /*
                     * Collect the OCH facilities on the deleted equipment's slot.
                     */
                    Iterator<Map.Entry<Integer, HashSet<FacilityI>>> allfacilities = getOCHfacilityList().getOchFacilitListEntrySet().iterator();
                    Map.Entry<Integer, HashSet<FacilityI>> facilityISet;
                    while(allfacilities.hasNext()){
                        facilityISet = allfacilities.next();
                        // getKey() is unboxed for ==, so the comparison is by value.
                        if (facilityISet.getKey() == shelfNumber) {
                            FacilityI afacility;
                            Iterator<FacilityI> facs = facilityISet.getValue().iterator();
                            while (facs.hasNext()) {
                                afacility = facs.next();
                                // Every OCH point on the deleted card's shelf and slot is dropped,
                                // whatever its port.
                                if ((afacility.getId().getShelfNumber() == shelfNumber) && afacility.getId().getSlot() == theEquipment.getId().getSlot()) {
                                    removableFacs.add(afacility);
                                } 
                            }
                        } 
                    }
                }
                if(!removableFacs.isEmpty()){
                    getOCHfacilityList().remove(removableFacs);
                    modelChanged=true;
                }
            } else if (obj instanceof FacilityI) {
                FacilityI theFacility = (FacilityI)obj;
                EquipmentI[] theEquipment = getEquipmentModel().getEquipmentforSlot(theFacility.getId());
                for (EquipmentI selEqp : theEquipment) {
                    if (supportedCMDs.contains(selEqp.getEqpBaseString()) || nmcOnlyEquipList.contains(selEqp.getEqpBaseString())) {
                        // The reported facility is removed as given, so it leaves the map only if
                        // it equals a stored OCH point. It is removed once for each matching card,
                        // and removal is silent when the point is absent, so the later attempts do
                        // nothing.
                        getOCHfacilityList().remove(theFacility);
                        modelChanged = true;
                    }
                }
            }
            if (modelChanged) {
                fireModelChanged(null);
            }
        }
    }
    
    /**
     * Ports are rebuilt first because addIngressEgressFacility reads portsMap. The OCH map is not
     * cleared first. add keeps one entry per equal point, and points added earlier stay until a
     * remove event drops them.
     */
    private void routeRefreshData(){
        initilizeIngressEgressPorts();
        intializeOCHfacilities();
    }
 
    private void setEqpAdapter(){

        // The cast assumes an EquipmentModel, so any other EquipmentModelI implementation throws
        // ClassCastException.
        if (eqpModel != null) {
            eqpAdapter = ((EquipmentModel)eqpModel).getAdapter();
        } else {
            eqpAdapter = null;
        }

    }

  public void disposeFilterAndData(ArrayList appliedfilters){
    if(appliedfilters != null)
    {
       // Every element must be a PhotonicConnectionDataFilterI. Only filters the model still holds
       // are cleaned up.
       for(Iterator it = appliedfilters.iterator();it.hasNext();)
       {
         PhotonicConnectionDataFilterI filter = (PhotonicConnectionDataFilterI)it.next();

         if(containsFilter(filter))
         {
           cleanUp(filter);
         }            
       }

    }
    else
      Context.logError(getClass().toString()+ " No filters matching the failed retrieval found"); 
  }
  
  public void cleanUp(PhotonicConnectionDataFilterI filter){
    if(filter!=null)
    {

      // Iterates a copy because removeXcon changes the store during the loop.
      List<PhotonicConnectionDataI> crossConnects = new ArrayList(getdataStore());
      for(Iterator it = crossConnects.iterator();it.hasNext();)
      {
       PhotonicConnectionDataI conn = (PhotonicConnectionDataI)it.next();
       if(filter.isMatched(conn))
       {

         conn.freeBandwidth();
         this.removeXcon(conn);
       }

      }
    }
  }
  
         
  /**
  * Adds a CommonFilterModel class's listener 
  * on add and delete events. 
  *
  * @param listener new listener connected to
  * cross connect model
  */  
  public void addConnectionModelListener(ModelListenerI listener){
    // add listener
    addModelListener(listener);
  }
  
  /**
  * Removes a CommonFilterModel class's listener 
  * on add and delete events. 
  *
  * @param listener listener removed
  * cross connect model
  */  
  public void removeConnectionModelListener(ModelListenerI listener){
    // remove listener
    removeModelListener(listener);
  }

  /**
   * The current data becomes the cache, so readers keep seeing it while the retrieve runs.
   */
  public void applyFilter(Object key, PhotonicConnectionDataFilterI filter, boolean forced)
  {
    retrieveInProgress = true;
    dataCache = data;
    // populated is set before the retrieve starts. Without forced, data and dataCache are now the
    // same list, so writes during the retrieve land in both.
    populated = true;
    if (forced) {
      // With forced, data starts empty while readers still see the old list through dataCache.
      data = new ArrayList();
    }
    super.applyFilter(key, filter, forced, true); 
  }
  
  /**
   * Reads the flag that applyFilter and setModelPopulated set.
   */
  public synchronized boolean isPopulated()
  {
      return populated;
  }
  
  public void fireModelRefreshed(Object obj)
  {
    // Clears the retrieve flag and aligns the cache with data before listeners hear of the
    // refresh.
    retrieveInProgress = false;
    dataCache = data;
    super.fireModelRefreshed(obj);
  }

  /**
   * Writes go to the cache while a retrieve is running, otherwise to the live data.
   */
  ArrayList<PhotonicConnectionDataI> getdataStore()
  {
    if(retrieveInProgress)
      return dataCache;
   else
    return data;
  }   
  /**
   * Passing true makes applyFilter start from an empty data list. refreshFromSiteOTS passes false
   * and keeps the current rows.
   */
  public void refreshFromPhotonicNetwork(Object key) {   
      String filter = ALL;
      
      refresh(key, filter, true);
  }
      
  public void refreshFromSiteOTS(Object key){
      String filter = ALL;
      refresh(key, filter, false);   
  }

  
  /**
   * The rate is preset to All before parsing, so the filter string can override it.
   */
  public void refresh(Object key,String filter,boolean manual) {
      PhotonicConnectionDataFilter allFilter = new PhotonicConnectionDataFilter();
      new PhotonicPayloadRate();
      allFilter.addProperty(CrossConnectionsRateFilter.RATE, ALL); 
      allFilter.parseFilterString(filter);
      applyFilter(key, allFilter, manual);
  }
  
  /**
   * The model argument goes to the operation, while completion is always reported to this model.
   */
  public void retrieve(PhotonicConnectionModel model,  PayloadRateI aRate ,  String aFromAid, String aToAid,PhotonicConnectionDataFilterI theFilter) {
      RetrievePhotonicConnectionOperation op = new RetrievePhotonicConnectionOperation(model, aRate, aFromAid, aToAid, theFilter);
          op.setUserObject(this);
          op.add(PhotonicConnectionModel.this);
          op.execute();
  }
  
  public void reconfigRetrieve(PhotonicConnectionModel model,  PayloadRateI aRate ,  String aFromAid, String aToAid,PhotonicConnectionDataFilterI theFilter) {
      ReconfigRtrvPhotonicConnOperation op = new ReconfigRtrvPhotonicConnOperation(model, aRate, aFromAid, aToAid, theFilter);
          op.setUserObject(this);
          op.add(PhotonicConnectionModel.this);
          op.execute();
  }
 protected ArrayList getApplicableFilters() {
           return CurrentFilters;
  }
    
    public void setApplicableFilters(ArrayList currentFilters) {
      CurrentFilters = currentFilters;
  }
    
  private boolean operationSuccess;

    public boolean isOperationSuccess() {
        return operationSuccess;
    }

    /**
     * Active-required flag handed to add operations.
     */
    private boolean isActiveRequired = false;
    /**
     * add reads this when it builds its operation.
     */
    public void setActiveRequired(boolean isActiveRequired){
        this.isActiveRequired=isActiveRequired;
    }
    public boolean isActiveRequired() {
        return isActiveRequired;
    }
    
    public void setAddDialog(PhotonicConnectionsAddDialog addDialog) {
        this.addDialog = addDialog; 
    }
    public PhotonicConnectionsAddDialog getAddDialog() {
        return this.addDialog;
    }
    
  /**
   * The parameter map is given to the operation as the changed parameters. On completion,
   * listeners get a changed event.
   */
  public void  editCommand(PhotonicConnectionDataI photonicData,Map<String,String> parameterMap){
    EditPhotonicConnectionOperation op = new EditPhotonicConnectionOperation(curSession, photonicData);
    op.setChangedParam(parameterMap);
    op.setUserObject(photonicData);
    op.add(PhotonicConnectionModel.this);
    op.execute();
   }
  
  /**
  * Applies an added, updated or deleted photonic connection to the model
  * and notifies the listeners.
  */  
  public void updatePhotonicConnectionEvent(String actionType,Object obj){
    // Non-connection objects are ignored. An unknown action type still fires an empty change.
    if (obj != null && (obj instanceof PhotonicConnectionDataI)) {
      ArrayList<PhotonicConnectionDataI> added = new ArrayList(0);
      ArrayList<PhotonicConnectionDataI> changed = new ArrayList(0);
      ArrayList<PhotonicConnectionDataI> deleted = new ArrayList();
      PhotonicConnectionDataI photonicXConData = (PhotonicConnectionDataI)obj;
      if(actionType!=null && actionType.equalsIgnoreCase("ADD")){
       addPhotonicConnectionData(photonicXConData);
       // After an add or update, the cache is pointed at data. A delete leaves both fields as they
       // are and removes through getdataStore.
       dataCache = data;
       added.add(photonicXConData);
      }else if(actionType!=null && actionType.equalsIgnoreCase("UPDATE")){
       addPhotonicConnectionData(photonicXConData);
       dataCache = data;
       changed.add(photonicXConData);
      }else if(actionType!=null && actionType.equalsIgnoreCase("DELETE")){
       removePhotonicConnectionData(photonicXConData);
       deleted.add(photonicXConData);
      }
      CommonModelChanged changedObj = new CommonModelChanged(added, changed, deleted);
      fireModelChanged(changedObj);
    }
  }
  
  /**
   * Goes through every card in the equipment model and, for each one in turn, fills its ports and
   * then its OCH points.
   */
  public void updateAddConnectionDialog(){
    List<VikingEquipmentI> vkEqp = (List)eqpModel.getData();
    Iterator<VikingEquipmentI> equipment = vkEqp.iterator();
    while (equipment.hasNext()){
      updateOCHList(equipment.next());
    }
  }
  
  public void updateOCHList(EquipmentI eqpt){
    
      populateIngressEgressPort(eqpt);
      populateOCHFacilities(eqpt);
  }

  /**
   * Every equipment type is stored here, not only supported ones.
   */
  private void populateIngressEgressPort(EquipmentI nextEqp) {

       String nextEquipmentTypeKey = nextEqp.getType().getKey();
       FacilityI[] facilities = nextEqp.getFacilities();
       fillPortsMap(nextEquipmentTypeKey, facilities);
    
  }
  
  /**
   * An amplifier no longer listed as an OTS LIM has its OCH points removed instead of added.
   */
  private void populateOCHFacilities(EquipmentI nextEqp) {
      List<Constant> wavelengthList = getCorrectWaveLength(nextEqp);
     String nextEquipmentTypeKey = nextEqp.getType().getKey();
       if(limTypecardInfoMap.get(nextEquipmentTypeKey) != null) {
           // Both points are built even for a card that fails the LIM check, so that equal stored
           // points can be found and removed.
           boolean validEqp = checkForValidEndPointEqptAsLineLim(nextEqp.toString());
          PhotonicFacility ingressFacility = new PhotonicFacility(nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey).getIngressPort(), 0);
          ingressFacility.setBandwidth(new PhotonicBandwidth(ingressFacility.getpayloadRate(),wavelengthList));
          
          PhotonicFacility egressFacility = new PhotonicFacility(nextEqp, limTypecardInfoMap.get(nextEquipmentTypeKey).getEgressPort(), 0);
          egressFacility.setBandwidth(new PhotonicBandwidth(egressFacility.getpayloadRate(),wavelengthList));
         if(!validEqp){
             checkFacilityMapandRemove(ingressFacility); checkFacilityMapandRemove(egressFacility);
          } else {
              getOCHfacilityList().add(ingressFacility);
              getOCHfacilityList().add(egressFacility);
          }
       } else if (supportedCMDs.contains(nextEquipmentTypeKey)){
        addIngressEgressFacility(nextEqp);
       }
  }  
  
  /**
   * Removal is silent when the point is absent, so the contains check only skips work.
   */
  private void checkFacilityMapandRemove(FacilityI facility) {
    if(getOCHfacilityList().contains(facility)){
        getOCHfacilityList().remove(facility);
    }
  }
  
/**
 * IDLER AIDs are sorted as text, so "IDLER-10" comes before "IDLER-2".
 */
public ArrayList<String> getSLicFacilityList(EquipmentI eqpt) {
    FacilityI[] facilities = eqpt.getFacilities();
    ArrayList<String> facList = new ArrayList();
    // Uses getAID, whereas fillPortsMap uses toString.
    for (FacilityI facilityAid : facilities) {
        if(facilityAid.getAID().startsWith("IDLER")){
            facList.add(facilityAid.getAID());
        }
    }
     Collections.sort(facList);
    return facList;
}

/**
 * Static access to the wavelength grid keys, so callers need no model instance.
 */
public static String  getCbandwavelength() {
     return CBandWAVELENGTH;
}

 public static String  getCbandwavelength96() {
     return CBandWAVELENGTH_96;
}
 
 
public static String  getLbandwavelength() {
     return LBandWAVELENGTH;
 }

    /**
     * Plain holder for one equipment type's port lists. fillPortsMap sets both lists, so the
     * getters return non-null lists for any entry it stored.
     */
    class PortsClass{
        private List<Integer> ingressPorts;
        private List<Integer> egressPorts;
        
        public List<Integer> getIngressPorts() {
            return ingressPorts;
        }
        
        public List<Integer> getEgressPorts() {
            return egressPorts;
        }
        
        public void setIngressPorts(List<Integer> ingressPorts){
            this.ingressPorts = ingressPorts;
        }
        
         public void setEgressPorts(List<Integer> egressPorts){
            this.egressPorts = egressPorts;
        }
    }

@Override 
public void setModelPopulated(boolean populated)
{
  // Sets the inherited populated flag directly. applyFilter also sets it to true.
  this.populated = populated;
}


  

}

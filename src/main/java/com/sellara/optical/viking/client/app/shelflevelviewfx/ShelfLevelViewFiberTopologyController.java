/*
 * Builds the transmit and receive fiber paths of every subfiber on one MPO port of a shelf card,
 * for display in a fiber topology view. A getTopologyData call finds the near-end equipment and
 * checks that the port's physical adjacency is derived. It then follows the provisioned far-end
 * addresses of adjacency facilities through one or two intermediate cards, and stores one Tx/Rx
 * group per subport facility in mapForGraphic. Port pairing inside an intermediate card comes from
 * pecWithPortPairMap, loaded at construction from the fim.xml and amp4.xml card files, or from the
 * fixed PCXM port table. Pairing of subfibers between the two directions comes from
 * mpoSubFiberPairMap. mapForGraphic and fiberTopologySupported are shared fields reset at the
 * start of each topology call, so they always describe the last call only.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.photonics.common.FarEndAddressUtil;
import com.sellara.sm.viking.sm_optnet_data_model.cards.CardType;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Pec;
import com.sellara.sm.viking.sm_optnet_data_model.cards.PhotonicPort;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Port;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Subport;
import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

public class ShelfLevelViewFiberTopologyController {

   /**
    * Card-type tokens are matched by substring against equipment toString text, so any equipment
    * whose text contains a token counts as that type.
    */
   private static final String CARD_TYPE_AMP = "AMP";
   private static final String CARD_TYPE_RLA = "RLA";
   private static final String CARD_TYPE_FIM = "FIM";
   private static final String CARD_TYPE_PCXM = "PCXM";
   private static final String CARD_TYPE_WSSOPM = "WSSOPM";
   private static final String CARD_TYPE_CCMD12 = "CCMD12";
   private static final String CARD_TYPE_XLA = "XLA";
   /**
    * Equipment model.
    */
   private EquipmentModelI eqpModel;
   /**
    * Facility model.
    */
   private FacilityModelI facModel;
   /**
    * The TID text is replaced at its first occurrence by XXX in a provisioned far-end address
    * before that address is split on hyphens.
    */
   private String tidName;
   Viking viking;

   /**
    * Holds the view most recently created by getFiberTopologyView; disconnect acts on this one
    * only.
    */
   SLVFiberTopologyView fiberTopologyView = null;
   /**
    * Pairs the subfibers of the two directions of an MPO connection, with every entry present both
    * ways, so pairing twice returns the original value. Subports absent from it, such as 1 or 12,
    * pair to null.
    */
   Map<String, String> mpoSubFiberPairMap = new HashMap<String, String>();
   /**
    * Pairs PCXM port 35 with 36 and back; only getPairedPcxmModule reads it.
    */
   Map<String, String> pcxmMpoPortPairMap = new HashMap<String, String>();
   Map<String, String> ccmd8x16MpoPortPairMap = new HashMap<String, String>();

   /**
    * Result of getTopologyData, keyed by near-end subport text. The same instance is cleared and
    * returned on every call, so a map a caller kept from an earlier call is emptied by the next
    * one.
    */
   Map<String, SLVFiberTopologyGroup> mapForGraphic = new HashMap<String, SLVFiberTopologyGroup>();

   /**
    * Set true at the start of each getTopologyData call and cleared when the port's physical
    * adjacency is not derived; it is false before any call.
    */
   private boolean fiberTopologySupported;

   private static final String CARD_FILE = "fim.xml";
   private static final String CARDS_DIRECTORY = "data_model/equipment/cards/";
   private static final String AMP4_CARD_FILE = "amp4.xml";

   /**
    * Maps variant name to PEC code, accumulated across both card files.
    */
   private Map<String, String> varientToPecMap = new HashMap<String, String>();
   /**
    * Keys are PEC-port or PEC-port-subport; values are the port or port-subport of the opposite
    * direction in the same equipment-direction group, stored both ways. For example, if in-port
    * 5-3 and out-port 6-4 share a direction, both PEC-5-3 → 6-4 and PEC-6-4 → 5-3 are stored.
    */
   private Map<String, String> pecWithPortPairMap = new HashMap<String, String>();

   private static final String HYPHON = "-";
   private static final String ADJ_LAYER_PHYS = "PHYS";
   private static final String ADJ_LAYER_SUBPORT = "SUBPORT";
   private static final String ADJ_STATUS = "ADJSTAT";
   private static final String ADJ_STATUS_DERIVED = "DERIVED";

   /**
    * Returns a new controller on every call, and each one loads the card files again.
    */
   public static ShelfLevelViewFiberTopologyController getInstance(Viking theProduct) {
      return new ShelfLevelViewFiberTopologyController(theProduct);
   }

   /**
    * The pair tables are filled before any topology call can run. Card-file load failures are only
    * printed, which leaves pecWithPortPairMap short, so getPairedModule then returns modules with
    * a null port.
    */
   private ShelfLevelViewFiberTopologyController(Viking viking) {
      this.viking = viking;
      // The cast requires the product's shelf model to be a VikingShelfModel; any other model
      // throws ClassCastException.
      this.eqpModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
      this.facModel = this.eqpModel.getFacilityModel();
      tidName = viking.getTID().toString();
      populateMpoSubfiberPairMap();
      populatePcxmMpoPortMap();
      initFimAndAmpDataModel();
   }

   private void populatePcxmMpoPortMap() {
      // map for port 35 and 36
      pcxmMpoPortPairMap.put("35", "36");
      pcxmMpoPortPairMap.put("36", "35");
   }

   /**
    * Subfibers 2 to 11 pair so that each pair sums to 13 (for example 4↔9), and 25 pairs with 26.
    */
   private void populateMpoSubfiberPairMap() {
      mpoSubFiberPairMap.put("2", "11");
      mpoSubFiberPairMap.put("3", "10");
      mpoSubFiberPairMap.put("4", "9");
      mpoSubFiberPairMap.put("5", "8");
      mpoSubFiberPairMap.put("6", "7");
      mpoSubFiberPairMap.put("7", "6");
      mpoSubFiberPairMap.put("8", "5");
      mpoSubFiberPairMap.put("9", "4");
      mpoSubFiberPairMap.put("10", "3");
      mpoSubFiberPairMap.put("11", "2");
      mpoSubFiberPairMap.put("25", "26");
      mpoSubFiberPairMap.put("26", "25");
   }

   /**
    * Each call creates a fresh view and overwrites the field, so the view returned last is the one
    * disconnect reaches.
    */
   public SLVFiberTopologyView getFiberTopologyView(JFrame parent) {
      if (fiberTopologyView != null) {
         fiberTopologyView = null;
      }
      fiberTopologyView = new SLVFiberTopologyView(this.viking, parent);
      return fiberTopologyView;
   }

   /**
    * Traces the subfibers of a port on a subslotted card. getEquipment turns the AID into
    * XXX-shelf-slotSsubslot and ignores the port token, e.g. AMP,1,5,2,3 → AMP-1-5-2-3 →
    * XXX-1-5S2. The map comes back empty when the adjacency is not derived or has no provisioned
    * far end; otherwise it holds one entry per SUBPORT-layer adjacency facility on the port.
    */
   public Map<String, SLVFiberTopologyGroup> getTopologyData(String cardType, int shelf, int slot, int subslot, int port) {
      mapForGraphic.clear();
      this.fiberTopologySupported = true;
      EquipmentI nearEndEqpt = null;
      SLVFiberTopology slvFiberTopologyTxPath = null;
      SLVFiberTopology slvFiberTopologyRxPath = null;
      SLVFiberTopologyGroup fiberTopologyGroup = null;

      nearEndEqpt =
         getEquipment(cardType + HYPHON + shelf + HYPHON + slot + HYPHON + subslot + HYPHON + port);
      // Equipment whose AID starts with PCXM is looked up again from shelf, slot and port, without
      // the card type or subslot.
      if (nearEndEqpt.getAID().toString().startsWith("PCXM")) {
         nearEndEqpt =
            getPCXMEquipment(cardType + HYPHON + shelf + HYPHON + slot + HYPHON + port);
      }
      FacilityI[] nearEndEqptFacalities = facModel.getFacilities(nearEndEqpt.getId());

      // Get near end mpo port physical layer facility
      FacilityI mpoPortPhysicalLayerFacility = getMpoPortPhysicalLayerFacility(nearEndEqptFacalities, port);

      // check this fiber connection is a derived adjacency or not
      upgateFiberTopologySupportValue(mpoPortPhysicalLayerFacility);
      // This also covers a missing PHYS facility: upgateFiberTopologySupportValue clears the flag
      // on null, so the calls below never receive a null facility.
      if (!this.fiberTopologySupported) {
         return mapForGraphic;
      }

      // The provisioned far end of the physical adjacency is the first intermediate card and its
      // port. It is null when PROVFEADDR is empty, which ends the trace with an empty map.
      EquipmentI intermediateEqptNearEndSide = getProvFarEndEquipment(mpoPortPhysicalLayerFacility);
      String intermediateEqptPortNearEndSide = getProvFarEndEquipmentPort(mpoPortPhysicalLayerFacility);
      if (intermediateEqptNearEndSide == null) {
         return mapForGraphic;
      }

      // Get all subfiber facility facalities
      List<FacilityI> mpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(nearEndEqptFacalities, port);
      // Each subport facility yields one Tx/Rx group. fac may be swapped below for a facility on
      // the intermediate card, so that the far end is read from the last hop.
      for (FacilityI fac : mpoPortSubFiberFacilities) {
         IdI facId = fac.getId();
         // For a CCMD8X16 on port 35 or 36, the near end shown is the PCXM at the same shelf and
         // slot. nearEndEqpt is not reset between iterations, so the swap carries into the
         // following ones.
         if (isPcxmModule(nearEndEqpt, port+"")) {
        	 nearEndEqpt = getPcxmEquipment(nearEndEqpt);
         }
         String nearEndSubPort = ((VikingId) facId).getSubPort() + "";
         // Transmit uses subport s at the near end and its pair at the intermediate's input;
         // receive swaps them. For near subport 3, Tx goes 3 → intermediate 10 and Rx goes
         // intermediate 3 → near 10.
         SLVFiberTopologyModule nearEndModule = new SLVFiberTopologyModule(nearEndEqpt, port + "", nearEndSubPort);
         SLVFiberTopologyModule nearEndModuleRx =
            new SLVFiberTopologyModule(nearEndEqpt, port + "", getPairedSubPort(nearEndSubPort));
         SLVFiberTopologyModule intermediateModuleNearEndSide = new SLVFiberTopologyModule(intermediateEqptNearEndSide,
            intermediateEqptPortNearEndSide, getPairedSubPort(nearEndSubPort));
         SLVFiberTopologyModule intermediateModuleNearEndSideRx =
            new SLVFiberTopologyModule(intermediateEqptNearEndSide, intermediateEqptPortNearEndSide, nearEndSubPort);
         SLVFiberTopologyModule intermediateModuleFarEndSide;
         SLVFiberTopologyModule intermediateModuleFarEndSideRx;
         SLVFiberTopologyModule intermediateModule2NearEndSide = null;
         SLVFiberTopologyModule intermediateModule2FarEndSide = null;
         SLVFiberTopologyModule intermediateModule2NearEndSideRx = null;
         SLVFiberTopologyModule intermediateModule2FarEndSideRx = null;
         // get Intermediate FIM modules far end side facility
         if (intermediateEqptNearEndSide.toString().contains(CARD_TYPE_FIM)) {
            intermediateModuleFarEndSide = getPairedModule(intermediateModuleNearEndSide);
            intermediateModuleFarEndSideRx = getPairedModule(intermediateModuleNearEndSideRx);
         } else if (intermediateModuleNearEndSide.getEqpt().toString().contains("CCMD16X12")
            || intermediateModuleNearEndSide.getEqpt().toString().contains("CCMD8X16")
            || getPairedModule(intermediateModuleNearEndSide).getPort() == null) {
            // A card whose PEC has no paired port in the card tables has no second hop to follow.
            intermediateModuleFarEndSide = getPairedModule(intermediateModuleNearEndSide);
            intermediateModuleFarEndSideRx = getPairedModule(intermediateModuleNearEndSideRx);
         } else {
            intermediateModuleFarEndSide = getPairedModule(intermediateModuleNearEndSide);
            intermediateModuleFarEndSideRx = getPairedModule(intermediateModuleNearEndSideRx);
            // Second hop: the intermediate's own facilities at its paired port give a PHYS
            // adjacency whose far end is the second intermediate card. getPort is non-null here
            // because the null case took the previous branch.
            FacilityI[] amp4EqptFacalities = facModel.getFacilities(intermediateEqptNearEndSide.getId());
            FacilityI mpoAmp4PortPhysicalLayerFacility = getMpoPortPhysicalLayerFacility(amp4EqptFacalities,
               Integer.parseInt(intermediateModuleFarEndSide.getPort()));
            EquipmentI intermediate2EqptNearEndSide = getProvFarEndEquipment(mpoAmp4PortPhysicalLayerFacility);
            String intermediate2EqptPortNearEndSide = getProvFarEndEquipmentPort(mpoAmp4PortPhysicalLayerFacility);

            intermediateModule2NearEndSide = new SLVFiberTopologyModule(intermediate2EqptNearEndSide,
               intermediate2EqptPortNearEndSide, getPairedSubPort(intermediateModuleFarEndSide.getSubPort()));
            intermediateModule2NearEndSideRx = new SLVFiberTopologyModule(intermediate2EqptNearEndSide,
               intermediate2EqptPortNearEndSide, getPairedSubPort(intermediateModuleFarEndSideRx.getSubPort()));

            // The second hop is paired only when its equipment resolved, as in the four-argument form.
            if (intermediate2EqptNearEndSide != null) {
               intermediateModule2FarEndSide = getPairedModule(intermediateModule2NearEndSide);
               intermediateModule2FarEndSideRx = getPairedModule(intermediateModule2NearEndSideRx);
            }

            // Swapping fac for the intermediate's subport facility that matches its far-side
            // subport makes the far-end lookup below follow the link leaving the intermediate
            // card. If no facility matches, fac stays the near-end facility.
            List<FacilityI> amp4FarEndMpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(amp4EqptFacalities,
               Integer.parseInt(intermediateModuleFarEndSide.getPort()));
            for (FacilityI amp4FarEndfac : amp4FarEndMpoPortSubFiberFacilities) {
               if (amp4FarEndfac.getId().getSubPortString().equals(intermediateModuleFarEndSide.getSubPort())) {
                  fac = amp4FarEndfac;
                  break;
               }
            }
         }

         // The far end is taken from fac's PROVFEADDR: the equipment, the port, and the last
         // address token as subport. All three are null when the address is empty.
         EquipmentI farEndEqpt = getProvFarEndEquipment(fac);
         String farEndEqptPort = getProvFarEndEquipmentPort(fac);
         String farEndEqptSubPort = getProvFarEndEquipmentSubPort(fac);

         // A far end on CCMD8X16 port 35 or 36 is shown as its PCXM.
         if (farEndEqpt != null && isPcxmModule(farEndEqpt, farEndEqptPort)) {
             farEndEqpt = getPcxmEquipment(farEndEqpt);
          }

         // When an RLA's link lands on an AMP, that AMP becomes the second hop. Its card-table
         // pair selects its own subport facility, and that facility's far end replaces the final
         // far end. Any second hop set earlier in this iteration is overwritten.
         if (farEndEqpt != null && nearEndEqpt.toString().contains(CARD_TYPE_RLA) && farEndEqpt.toString().contains(CARD_TYPE_AMP)) {
            intermediateModule2NearEndSide = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, farEndEqptSubPort);
            intermediateModule2NearEndSideRx =
               new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, getPairedSubPort(farEndEqptSubPort));

            intermediateModule2FarEndSide = getPairedModule(intermediateModule2NearEndSide);
            intermediateModule2FarEndSideRx = getPairedModule(intermediateModule2NearEndSideRx);

            FacilityI[] amp4EqptFacalities = facModel.getFacilities(farEndEqpt.getId());
            List<FacilityI> amp4FarEndMpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(amp4EqptFacalities,
               Integer.parseInt(intermediateModule2FarEndSide.getPort()));

            for (FacilityI amp4FarEndfac : amp4FarEndMpoPortSubFiberFacilities) {
               if (amp4FarEndfac.getId().getSubPortString().equals(intermediateModule2FarEndSide.getSubPort())) {
                  farEndEqpt = getProvFarEndEquipment(amp4FarEndfac);
                  farEndEqptPort = getProvFarEndEquipmentPort(amp4FarEndfac);
                  farEndEqptSubPort = getProvFarEndEquipmentSubPort(amp4FarEndfac);
                  break;
               }
            }
         }

         // The receive far end uses the paired subfiber on the same port.
         SLVFiberTopologyModule farEndModule = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, farEndEqptSubPort);
         SLVFiberTopologyModule farEndModuleRx =
            new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, getPairedSubPort(farEndEqptSubPort));

         // Hop modules not set in this iteration are passed as null, which is the case for a
         // single-hop trace.
         slvFiberTopologyTxPath = new SLVFiberTopology(nearEndModule, intermediateModuleNearEndSide,
            intermediateModuleFarEndSide, intermediateModule2NearEndSide, intermediateModule2FarEndSide, farEndModule,
            SLVFiberTopologyModule.FIBERTOPODIRECTION.TRANSMIT);
         slvFiberTopologyRxPath = new SLVFiberTopology(nearEndModuleRx, intermediateModuleNearEndSideRx,
            intermediateModuleFarEndSideRx, intermediateModule2NearEndSideRx, intermediateModule2FarEndSideRx,
            farEndModuleRx, SLVFiberTopologyModule.FIBERTOPODIRECTION.RECEIVE);

         fiberTopologyGroup = new SLVFiberTopologyGroup(slvFiberTopologyTxPath, slvFiberTopologyRxPath);
         // Entries are keyed by the near-end subport, so if two facilities share a subport only
         // the later one is kept.
         mapForGraphic.put(((VikingId) facId).getSubPort() + "", fiberTopologyGroup);
      }
      return mapForGraphic;
   }

   /**
    * Variant for cards addressed by shelf and slot alone. getEquipment gets three tokens and keeps
    * the card type, e.g. RLA,1,3 → RLA-1-3. Unlike the five-argument form, the PCXM swap applies
    * to the first intermediate, and the second-hop override also covers a WSSOPM reaching a PCXM.
    */
   public Map<String, SLVFiberTopologyGroup> getTopologyData(String cardType, int shelf, int slot, int port) {
      mapForGraphic.clear();
      this.fiberTopologySupported = true;
      EquipmentI nearEndEqpt = null;
      SLVFiberTopology slvFiberTopologyTxPath = null;
      SLVFiberTopology slvFiberTopologyRxPath = null;
      SLVFiberTopologyGroup fiberTopologyGroup = null;

      nearEndEqpt = getEquipment(cardType + HYPHON + shelf + HYPHON + slot);
      FacilityI[] nearEndEqptFacalities = facModel.getFacilities(nearEndEqpt.getId());

      // Get near end mpo port physical layer facility
      FacilityI mpoPortPhysicalLayerFacility = getMpoPortPhysicalLayerFacility(nearEndEqptFacalities, port);

      // check this fiber connection is a derived adjacency or not
      upgateFiberTopologySupportValue(mpoPortPhysicalLayerFacility);

      if (!this.fiberTopologySupported) {
         return mapForGraphic;
      }

      EquipmentI intermediateEqptNearEndSide = getProvFarEndEquipment(mpoPortPhysicalLayerFacility);
      String intermediateEqptPortNearEndSide = getProvFarEndEquipmentPort(mpoPortPhysicalLayerFacility);

      if (intermediateEqptNearEndSide == null) {
         return mapForGraphic;
      }

      // A first intermediate on CCMD8X16 port 35 or 36 is replaced by its PCXM, so the PCXM branch
      // below applies to it.
      if (isPcxmModule(intermediateEqptNearEndSide, intermediateEqptPortNearEndSide)) {
          intermediateEqptNearEndSide = getPcxmEquipment(intermediateEqptNearEndSide);
       }

      // Get all subfiber facility facalities
      List<FacilityI> mpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(nearEndEqptFacalities, port);
      SLVFiberTopologyModule farEndModule = null;
      SLVFiberTopologyModule farEndModuleRx = null;
      for (FacilityI fac : mpoPortSubFiberFacilities) {
         IdI facId = fac.getId();
         String nearEndSubPort = ((VikingId) facId).getSubPort() + "";
         SLVFiberTopologyModule nearEndModule = new SLVFiberTopologyModule(nearEndEqpt, port + "", nearEndSubPort);
         SLVFiberTopologyModule nearEndModuleRx =
            new SLVFiberTopologyModule(nearEndEqpt, port + "", getPairedSubPort(nearEndSubPort));
         SLVFiberTopologyModule intermediateModuleNearEndSide = new SLVFiberTopologyModule(intermediateEqptNearEndSide,
            intermediateEqptPortNearEndSide, getPairedSubPort(nearEndSubPort));
         SLVFiberTopologyModule intermediateModuleNearEndSideRx =
            new SLVFiberTopologyModule(intermediateEqptNearEndSide, intermediateEqptPortNearEndSide, nearEndSubPort);
         SLVFiberTopologyModule intermediateModuleFarEndSide = null;
         SLVFiberTopologyModule intermediateModuleFarEndSideRx = null;
         SLVFiberTopologyModule intermediateModule2NearEndSide = null;
         SLVFiberTopologyModule intermediateModule2FarEndSide = null;
         SLVFiberTopologyModule intermediateModule2NearEndSideRx = null;
         SLVFiberTopologyModule intermediateModule2FarEndSideRx = null;
         // get Intermediate FIM modules far end side facility
         // A card whose PEC has no paired port in the card tables has no second hop to follow.
         if (intermediateEqptNearEndSide.toString().contains(CARD_TYPE_FIM)
            || (!intermediateEqptNearEndSide.toString().contains(CARD_TYPE_PCXM)
               && getPairedModule(intermediateModuleNearEndSide).getPort() == null)) {
        	 // A single hop is used for a FIM, or for a non-PCXM card whose PEC has no paired
        	 // entry; a PCXM always takes the two-hop branch.
        	 intermediateModuleFarEndSide = getPairedModule(intermediateModuleNearEndSide);
            intermediateModuleFarEndSideRx = getPairedModule(intermediateModuleNearEndSideRx);
         } else {
            FacilityI[] intermediate1EqptFacalities = null;
            if (intermediateEqptNearEndSide.toString().contains(CARD_TYPE_PCXM)) {
               // PCXM far side pairs port 35↔36 and the subfiber, e.g. 35/4 → 36/9. Its MPO
               // facilities are read from the near-end card's list, not from the PCXM's own.
               intermediateModuleFarEndSide = getPairedPcxmModule(intermediateModuleNearEndSide);
               intermediateModuleFarEndSideRx = getPairedPcxmModule(intermediateModuleNearEndSideRx);
               intermediate1EqptFacalities = nearEndEqptFacalities;
            } else {
               intermediateModuleFarEndSide = getPairedModule(intermediateModuleNearEndSide);
               intermediateModuleFarEndSideRx = getPairedModule(intermediateModuleNearEndSideRx);
               intermediate1EqptFacalities = facModel.getFacilities(intermediateEqptNearEndSide.getId());
            }

            // This needs a paired port for parseInt; the PCXM table gives null for any port other
            // than 35 or 36.
            FacilityI intermediate1MpoPortPhysicalLayerFacility = getMpoPortPhysicalLayerFacility(intermediate1EqptFacalities,
                    Integer.parseInt(intermediateModuleFarEndSide.getPort()));
            EquipmentI intermediate2EqptNearEndSide = getProvFarEndEquipment(intermediate1MpoPortPhysicalLayerFacility);
            String intermediate2EqptPortNearEndSide = getProvFarEndEquipmentPort(intermediate1MpoPortPhysicalLayerFacility);
            intermediateModule2NearEndSide = new SLVFiberTopologyModule(intermediate2EqptNearEndSide,
                intermediate2EqptPortNearEndSide, getPairedSubPort(intermediateModuleFarEndSide.getSubPort()));
            intermediateModule2NearEndSideRx = new SLVFiberTopologyModule(intermediate2EqptNearEndSide,
               intermediate2EqptPortNearEndSide, getPairedSubPort(intermediateModuleFarEndSideRx.getSubPort()));
            // The second hop is paired only when its equipment was found from the PHYS adjacency;
            // otherwise its far-side slots stay null.
            if (intermediateModule2NearEndSide != null && intermediateModule2NearEndSide.getEqpt() != null) {
               intermediateModule2FarEndSide = getPairedModule(intermediateModule2NearEndSide);
               intermediateModule2FarEndSideRx = getPairedModule(intermediateModule2NearEndSideRx);
            }

            List<FacilityI> intermediate1FarEndMpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(intermediate1EqptFacalities,
                    Integer.parseInt(intermediateModuleFarEndSide.getPort()));
            // As in the five-argument form, the matching intermediate facility replaces fac, so
            // the far end below is read from the intermediate's outgoing link.
            for (FacilityI intermediate1FarEndfac : intermediate1FarEndMpoPortSubFiberFacilities) {
                if (intermediate1FarEndfac.getId().getSubPortString().equals(intermediateModuleFarEndSide.getSubPort())) {
                   fac = intermediate1FarEndfac;
                   break;
                }
            }
         }

         EquipmentI farEndEqpt = getProvFarEndEquipment(fac);
         String farEndEqptPort = getProvFarEndEquipmentPort(fac);
         String farEndEqptSubPort = getProvFarEndEquipmentSubPort(fac);
         // The port is checked as well, because isPcxmModule calls equals on it.
         if(farEndEqpt != null && farEndEqptPort!= null && isPcxmModule(farEndEqpt, farEndEqptPort)){
             farEndEqpt = getPcxmEquipment(farEndEqpt);             
         }
         // Second-hop override covers an RLA landing on an AMP, or a WSSOPM landing on a PCXM. For
         // a PCXM, pairing uses the PCXM table, and subfiber facilities are read from its parent
         // at shelf-slot.
         if (farEndEqpt != null && ((nearEndEqpt.toString().contains(CARD_TYPE_RLA) && farEndEqpt.toString().contains(CARD_TYPE_AMP))  ||  (nearEndEqpt.toString().contains(CARD_TYPE_WSSOPM) && farEndEqpt.toString().contains(CARD_TYPE_PCXM)))){
            intermediateModule2NearEndSide = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, farEndEqptSubPort);
            intermediateModule2NearEndSideRx =
               new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, getPairedSubPort(farEndEqptSubPort));
            FacilityI[] int2EqptFacalities = null;
            if (farEndEqpt.toString().contains(CARD_TYPE_PCXM)) {
                intermediateModule2FarEndSide = getPairedPcxmModule(intermediateModule2NearEndSide);
                intermediateModule2FarEndSideRx = getPairedPcxmModule(intermediateModule2NearEndSideRx);
                int2EqptFacalities = facModel.getFacilities(getPcxmParentEquipment(farEndEqpt).getId());
            } else {
                intermediateModule2FarEndSide = getPairedModule(intermediateModule2NearEndSide);
                intermediateModule2FarEndSideRx = getPairedModule(intermediateModule2NearEndSideRx);
                int2EqptFacalities = facModel.getFacilities(farEndEqpt.getId());
            }

            List<FacilityI> amp4FarEndMpoPortSubFiberFacilities = getMpoPortSubFiberFacilities(int2EqptFacalities,
               Integer.parseInt(intermediateModule2FarEndSide.getPort()));

            for (FacilityI amp4FarEndfac : amp4FarEndMpoPortSubFiberFacilities) {
               if (amp4FarEndfac.getId().getSubPortString().equals(intermediateModule2FarEndSide.getSubPort())) {
                  farEndEqpt = getProvFarEndEquipment(amp4FarEndfac);
                  farEndEqptPort = getProvFarEndEquipmentPort(amp4FarEndfac);
                  farEndEqptSubPort = getProvFarEndEquipmentSubPort(amp4FarEndfac);
                  break;
               }
            }
         }
         // For CCMD12 or amplifier far ends, the receive module also maps the port number through
         // the subfiber table. For example, port 2 → 11 and subport 3 → 10, while a port outside
         // that table, such as 1, becomes null.
         farEndModule = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, farEndEqptSubPort);
         if(farEndEqpt != null){
            if(farEndEqpt.toString().contains(CARD_TYPE_CCMD12) || isTypeAmplifier(farEndEqpt.toString())){
                farEndModuleRx = new SLVFiberTopologyModule(farEndEqpt, getPairedSubPort(farEndEqptPort), getPairedSubPort(farEndEqptSubPort));            
            }else{
                farEndModuleRx = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, getPairedSubPort(farEndEqptSubPort));
            }
         }else{
            farEndModuleRx = new SLVFiberTopologyModule(farEndEqpt, farEndEqptPort, getPairedSubPort(farEndEqptSubPort));            
         }
         slvFiberTopologyTxPath = new SLVFiberTopology(nearEndModule, intermediateModuleNearEndSide,
            intermediateModuleFarEndSide, intermediateModule2NearEndSide,
            intermediateModule2FarEndSide, farEndModule,
            SLVFiberTopologyModule.FIBERTOPODIRECTION.TRANSMIT);
         slvFiberTopologyRxPath = new SLVFiberTopology(nearEndModuleRx, intermediateModuleNearEndSideRx,
            intermediateModuleFarEndSideRx, intermediateModule2NearEndSideRx,
            intermediateModule2FarEndSideRx, farEndModuleRx,
            SLVFiberTopologyModule.FIBERTOPODIRECTION.RECEIVE);

         fiberTopologyGroup = new SLVFiberTopologyGroup(slvFiberTopologyTxPath, slvFiberTopologyRxPath);
         mapForGraphic.put(((VikingId) facId).getSubPort() + "", fiberTopologyGroup);
       
      }
      return mapForGraphic;
   }

   /**
    * Substring test on equipment text: XLA, LIM, SRA or SAM anywhere in the text counts as an
    * amplifier.
    */
   private boolean isTypeAmplifier(String card) {
        if(card.contains(CARD_TYPE_XLA) || card.contains("LIM") || card.contains("SRA") ||card.contains("SAM")){
            return true;
        }
        return false;
    }

    /**
     * Matches only a type key of exactly CCMD8X16 on port 35 or 36; port must be non-null because
     * equals is called on it.
     */
    private boolean isPcxmModule(EquipmentI eqpt, String port){
	   if( eqpt.getType().getKey().equals("CCMD8X16") && (port.equals("36") || port.equals("35")) ){
		   return true;
	   }
	   return false;
   }

    /**
     * The PCXM is looked up at the same shelf and slot with a -1 suffix: shelf 1, slot 7 →
     * XXX-1-7-1.
     */
    private EquipmentI getPcxmEquipment(EquipmentI eqpt) {
       // get PCXM equipment from CCMD8X16 port 35/36.
       VikingId eqId =
          new VikingId("XXX-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlotString() + "-1", true, true);
       return eqpModel.findEquipment(eqId);

    }

        /**
         * The parent lookup drops the -1 suffix: shelf 1, slot 7 → XXX-1-7.
         */
        private EquipmentI getPcxmParentEquipment(EquipmentI eqpt) {
           // get PCXM parent or hosting equipment from its equipment.
           VikingId eqId =
              new VikingId("XXX-" + eqpt.getId().getShelfId() + "-" + eqpt.getId().getSlotString(), true, true);
           return eqpModel.findEquipment(eqId);
        }

   /**
    * Fewer than three tokens returns null. With more than three, XXX replaces the card type and
    * the fourth token becomes an S subslot, e.g. AMP-1-5-2-3 → XXX-1-5S2, with later tokens
    * ignored. With exactly three, the card type is kept.
    */
   private EquipmentI getEquipment(String CardAID) {
      String[] tokens = CardAID.split(HYPHON);
      if (tokens.length < 3) {
         return null;
      }
      VikingId eqId = null;
      if (tokens.length > 3) {
         eqId = new VikingId("XXX"+ HYPHON + tokens[1] + HYPHON + tokens[2] + "S" + tokens[3], false, true);
      } else {
         eqId = new VikingId(tokens[0] + HYPHON + tokens[1] + HYPHON + tokens[2], false, true);
      }
      return eqpModel.findEquipment(eqId);
   }

   /**
    * Uses tokens 1 to 3 (shelf, slot and port) without the card type: PCXM-1-5-3 → 1-5-3.
    */
   private EquipmentI getPCXMEquipment(String CardAID) {
      String[] tokens = CardAID.split(HYPHON);
      if (tokens.length < 3) {
         return null;
      }
      VikingId eqId = new VikingId(tokens[1] + HYPHON + tokens[2] + HYPHON + tokens[3], false, true);
      return eqpModel.findEquipment(eqId);
   }

   /**
    * Returns null when PROVFEADDR has no key. Otherwise FarEndAddressUtil parses the address
    * according to PADDRFORM, and a subslot adds an S suffix: shelf 2, slot 4, subslot 1 →
    * XXX-2-4S1.
    */
   private EquipmentI getProvFarEndEquipment(FacilityI adjFacility) {
      PropertiesI facilityProperties;
      facilityProperties = adjFacility.getAttributes();
      // Get provisioned far end
      ConstantI provisionedFarEnd = (ConstantI) facilityProperties.getPropertyValue("PROVFEADDR");
      if (provisionedFarEnd.getKey() == null || provisionedFarEnd.getKey().length() == 0) {
         return null;
      }
      // Get provisioned far end format type
      ConstantI provisionedFarEndFormat = (ConstantI) facilityProperties.getPropertyValue("PADDRFORM");
      FarEndAddressUtil farEndAddressUtil =
         new FarEndAddressUtil(provisionedFarEndFormat.toString(), provisionedFarEnd.toString());
      // Get equipment
      VikingId eqId = null;
      if (farEndAddressUtil.getSubSlot() == null) {
         eqId = new VikingId(
            "XXX" + HYPHON + farEndAddressUtil.getShelf() + HYPHON + farEndAddressUtil.getSlot(), false,
            true);
      } else {
         eqId =
            new VikingId("XXX" + HYPHON + farEndAddressUtil.getShelf() + HYPHON + farEndAddressUtil.getSlot()
               + "S" + farEndAddressUtil.getSubSlot(), false, true);
      }
      return eqpModel.findEquipment(eqId);
   }

   /**
    * Same address parsing as getProvFarEndEquipment, but returns only the port text; null for an
    * empty address.
    */
   private String getProvFarEndEquipmentPort(FacilityI adjFacility) {
      PropertiesI facilityProperties;
      facilityProperties = adjFacility.getAttributes();
      // Get provisioned far end
      ConstantI provisionedFarEnd = (ConstantI) facilityProperties.getPropertyValue("PROVFEADDR");
      if (provisionedFarEnd.getKey() == null || provisionedFarEnd.getKey().length() == 0) {
         return null;
      }
      // Get provisioned far end format type
      ConstantI provisionedFarEndFormat = (ConstantI) facilityProperties.getPropertyValue("PADDRFORM");
      FarEndAddressUtil farEndAddressUtil =
         new FarEndAddressUtil(provisionedFarEndFormat.toString(), provisionedFarEnd.toString());
      return farEndAddressUtil.getPortString();
   }

   /**
    * Reads the subport straight from the address key. The TID is replaced first so that hyphens
    * inside it add no tokens, then the last of at least five tokens is returned: XXX-1-5-3-4 → 4,
    * while XXX-1-5-3 → null.
    */
   private String getProvFarEndEquipmentSubPort(FacilityI adjFacility) {
      ConstantI provisionedFarEnd = (ConstantI) adjFacility.getAttributes().getPropertyValue("PROVFEADDR");
      if (provisionedFarEnd.getKey() == null || provisionedFarEnd.getKey().length() == 0) {
         return null;
      }
      String provisionedFarEndFormat = provisionedFarEnd.getKey().replaceFirst(tidName, "XXX");
      String[] tokens = provisionedFarEndFormat.split(HYPHON);
      if (tokens.length < 5) {
         return null;
      }
      return tokens[tokens.length - 1];
   }

   /**
    * Skips non-ADJ facilities, other ports, and any facility whose text starts with ADJ-TX, ADJ-RX
    * or ADJ-FIBER. Of the PHYS-layer facilities left, the last in array order wins; null if there
    * is none.
    */
   private FacilityI getMpoPortPhysicalLayerFacility(FacilityI[] facalitiesFarEnd, int port) {
      FacilityI fac;
      FacilityI physLayerfacility = null;
      for (int i = 0; i < facalitiesFarEnd.length; i++) {
         fac = facalitiesFarEnd[i];
         IdI facId = fac.getId();
         if (!facId.getType().equals("ADJ") || facId.getPort() != port || fac.toString().startsWith("ADJ-TX")
            || fac.toString().startsWith("ADJ-RX") || fac.toString().startsWith("ADJ-FIBER")) {
            continue;
         }
         ConstantI adjLayer = (ConstantI) fac.getAttributes().getPropertyValue("LAYER");
         if (adjLayer.getKey().equals(ADJ_LAYER_PHYS)) {
            physLayerfacility = fac;
         }

      }
      return physLayerfacility;
   }

   /**
    * Uses the same filter as getMpoPortPhysicalLayerFacility but collects every SUBPORT-layer
    * facility in array order. An empty list leaves mapForGraphic empty.
    */
   private List<FacilityI> getMpoPortSubFiberFacilities(FacilityI[] facalitiesFarEnd, int port) {
      FacilityI fac;
      List<FacilityI> mpoPortSubFiberFacilities = new ArrayList<FacilityI>();
      for (int i = 0; i < facalitiesFarEnd.length; i++) {
         fac = facalitiesFarEnd[i];
         IdI facId = fac.getId();
         if (!facId.getType().equals("ADJ") || facId.getPort() != port || fac.toString().startsWith("ADJ-TX")
            || fac.toString().startsWith("ADJ-RX") || fac.toString().startsWith("ADJ-FIBER")) {
            continue;
         }
         ConstantI adjLayer = (ConstantI) fac.getAttributes().getPropertyValue("LAYER");
         if (adjLayer.getKey().equals(ADJ_LAYER_SUBPORT)) {
            mpoPortSubFiberFacilities.add(fac);
         }
      }
      return mpoPortSubFiberFacilities;
   }

   /**
    * Returns null for any value not in the table, including a null subport, since HashMap allows a
    * null-key lookup.
    */
   private String getPairedSubPort(String subPort) {
      return mpoSubFiberPairMap.get(subPort);
   }

   /**
    * Only ever clears the flag. A missing adjacency, a missing ADJSTAT or any value other than
    * DERIVED marks topology as unsupported.
    */
   private void upgateFiberTopologySupportValue(FacilityI adjFacility) {
      // Topology is only supported for derived adjacencies
      ConstantI facType = adjFacility == null ? null : (ConstantI) adjFacility.getAttributes().getPropertyValue(ADJ_STATUS);
      if (facType == null || !facType.getKey().equals(ADJ_STATUS_DERIVED)) {
         fiberTopologySupported = false;
      }
   }

   /**
    * Reports the outcome of the most recent getTopologyData call.
    */
   public boolean isFiberTopologySupported() {
      return fiberTopologySupported;
   }

   /**
    * Looks up PEC-port-subport, using PROVPEC's text as the PEC. One token in the value sets only
    * the port; two tokens set port and subport; no entry or any other count leaves both null. The
    * equipment is kept, so the result is the other side of the same card, and a null port tells
    * callers the card has no pair entry.
    */
   private SLVFiberTopologyModule getPairedModule(SLVFiberTopologyModule module) {
      EquipmentI intermediateEqptNearEndSide = module.getEqpt();
      String intermediateEqptPortNearEndSide = module.getPort();
      String intermediateEqptSubPortNearEndSide = module.getSubPort();

      PropertiesI eqptProperties = intermediateEqptNearEndSide.getAttributes();
      Object pec = eqptProperties.getPropertyValue("PROVPEC");
      String pairedPortAndSubPort =
         pecWithPortPairMap.get(pec + HYPHON + intermediateEqptPortNearEndSide + HYPHON + intermediateEqptSubPortNearEndSide);

      String pairedPort = null;
      String pairedSubPort = null;
      if (pairedPortAndSubPort != null) {
         String[] token = pairedPortAndSubPort.split(HYPHON);
         if (token.length == 1) {
            pairedPort = token[0];
         } else if (token.length == 2) {
            pairedPort = token[0];
            pairedSubPort = token[1];
         }
      }
      SLVFiberTopologyModule pairedModule =
         new SLVFiberTopologyModule(intermediateEqptNearEndSide, pairedPort, pairedSubPort);
      return pairedModule;
   }

   /**
    * Pairs from the tables alone, with no card data: the port through pcxmMpoPortPairMap and the
    * subport through the subfiber table. Unknown values become null.
    */
   private SLVFiberTopologyModule getPairedPcxmModule(SLVFiberTopologyModule module) {
      EquipmentI intermediateEqptNearEndSide = module.getEqpt();
      String intermediateEqptPortNearEndSide = module.getPort();
      String intermediateEqptSubPortNearEndSide = module.getSubPort();
      String pairedPort = pcxmMpoPortPairMap.get(intermediateEqptPortNearEndSide);
      String pairedSubPort = mpoSubFiberPairMap.get(intermediateEqptSubPortNearEndSide);
      SLVFiberTopologyModule pairedModule =
         new SLVFiberTopologyModule(intermediateEqptNearEndSide, pairedPort, pairedSubPort);
      return pairedModule;
   }

   
   /**
    * Loads FIM then AMP into the same maps; a key present in both ends up with the AMP value.
    */
   public void initFimAndAmpDataModel(){
       loadFimDataModel();
       loadAmpDataModel();
   }
   
   private void loadFimDataModel() {
      // The file is read from the classpath directory data_model/equipment/cards/, with the file
      // name appended to the directory URL. Any read or parse failure is printed and ignored,
      // leaving the maps without that card's entries.
      URL fullDirUrl = this.getClass().getResource("/" + CARDS_DIRECTORY);
      String cardModelDirUrlStr = fullDirUrl.toString();
      try {
    	 
         JAXBContext context = JAXBContext.newInstance(CardType.class);
         Unmarshaller unmarshaller = context.createUnmarshaller();
         URL fullFileUrl = new URL(cardModelDirUrlStr + CARD_FILE);
         InputStream inputStream = fullFileUrl.openStream();
         InputStream bufferedInputStream = new BufferedInputStream(inputStream);
         CardType fimCard = (CardType) unmarshaller.unmarshal(bufferedInputStream);
         populateDataModelMap(fimCard);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * For each variant, ports are grouped by equipment direction. A port without subports
    * contributes its number; otherwise each subport contributes port-subport. Each group's in- and
    * out-direction ports are then linked under that variant's PEC.
    */
   private void populateDataModelMap(CardType card) {
      List<Pec> pecList = card.getPecList().getPec();
      Map<String, EqptDirPortsPair> eqptDirMap = null;

      for (Pec pec : pecList) {
         varientToPecMap.put(pec.getVariantName(), pec.getPecCode());
      }

      List<Variant> varients = card.getVariantList().getVariant();
      for (Variant varient : varients) {
         List<Port> ports = varient.getPortList().getPort();
         // A fresh direction map for each variant keeps the directions of different variants
         // apart.
         eqptDirMap = new HashMap<String, EqptDirPortsPair>();
         for (Port port : ports) {

            List<Subport> subports = port.getSubportList().getSubport();
            if (subports.isEmpty()) {
               PhotonicPort aPhotonicPort = port.getPhotonicPort();
               String eqptDirection = aPhotonicPort.getEqptDir();
               if (eqptDirMap.containsKey(eqptDirection)) {
                  EqptDirPortsPair eqptDirPortsPair = eqptDirMap.get(eqptDirection);
                  eqptDirPortsPair.update(aPhotonicPort.getPortDir(), String.valueOf(port.getPortNumber()));
               } else {
                  EqptDirPortsPair eqptDirPortsPair = new EqptDirPortsPair(eqptDirection);
                  eqptDirPortsPair.update(aPhotonicPort.getPortDir(), String.valueOf(port.getPortNumber()));
                  eqptDirMap.put(eqptDirection, eqptDirPortsPair);
               }
            } else {
               for (Subport subport : subports) {
                  PhotonicPort aPhotonicPort = subport.getPhotonicPort();
                  String eqptDirection = aPhotonicPort.getEqptDir();
                  if (eqptDirMap.containsKey(eqptDirection)) {
                     EqptDirPortsPair eqptDirPortsPair = eqptDirMap.get(eqptDirection);
                     eqptDirPortsPair.update(aPhotonicPort.getPortDir(), String.valueOf(port.getPortNumber())+HYPHON+String.valueOf(subport.getPortNumber()));
                  } else {
                     EqptDirPortsPair eqptDirPortsPair = new EqptDirPortsPair(eqptDirection);
                     eqptDirPortsPair.update(aPhotonicPort.getPortDir(), String.valueOf(port.getPortNumber())+HYPHON+String.valueOf(subport.getPortNumber()));
                     eqptDirMap.put(eqptDirection, eqptDirPortsPair);
                  }
               }
            }
         }

         String pec = varientToPecMap.get(varient.getVariantName());

         Iterator itr = eqptDirMap.keySet().iterator();
         while (itr.hasNext()) {
            EqptDirPortsPair eqptDirPortsPair = eqptDirMap.get(itr.next());
            // Storing both directions lets a lookup from either side of the card find the other
            // side.
            pecWithPortPairMap.put(pec + HYPHON + eqptDirPortsPair.getInDirectionPort(), eqptDirPortsPair.getOutDirectionPort());
            pecWithPortPairMap.put(pec + HYPHON + eqptDirPortsPair.getOutDirectionPort(), eqptDirPortsPair.getInDirectionPort());
         }
      }
   }
   
   /**
    * Same loading as loadFimDataModel, applied to amp4.xml and writing into the same maps.
    */
   private void loadAmpDataModel() {
       URL fullDirUrl = this.getClass().getResource("/" + CARDS_DIRECTORY);
       String cardModelDirUrlStr = fullDirUrl.toString();
       try {
          JAXBContext context = JAXBContext.newInstance(CardType.class);
          Unmarshaller unmarshaller = context.createUnmarshaller();
          URL fullFileUrl = new URL(cardModelDirUrlStr + AMP4_CARD_FILE);
          InputStream inputStream = fullFileUrl.openStream();
          InputStream bufferedInputStream = new BufferedInputStream(inputStream);
          CardType amp4Card = (CardType) unmarshaller.unmarshal(bufferedInputStream);
          populateDataModelMap(amp4Card);
       } catch (Exception e) {
          e.printStackTrace();
       }
    }

   /**
    * Only the most recently created view is disconnected.
    */
   public void disconnect() {
      if(fiberTopologyView != null){
         fiberTopologyView.disconnect();
      }
   }
}

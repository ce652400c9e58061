/*
 * Drives the facility add and edit dialogs by overriding PhotonicFacilityController hooks. It
 * prunes port, subport and index combos, bounds the choices for flexible-grid CHC channels and
 * their NMCC children, and adjusts button states, table keys and outgoing parameter maps.
 * Flexible-grid work runs through FlexComboListener: each selection in a searchable combo
 * recomputes the dependent frequency, width, limit and deadband lists, and each helper detaches
 * that listener while it rewrites a combo so its own writes do not re-enter the dispatcher.
 * Frequencies are THz strings with six decimals, widths and deadbands are GHz, and provMode 2
 * selects the add path while provMode 1 selects the edit path. NMCC AIDs requested on add are
 * queued so a model listener can reload the add view once the database reports them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.CmmtCHCBiasCmd;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cmmtSscBias.CMMTSSCBIASEventDelegate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Facility controller for WSS and OPM equipment. The facility panel elements
 * will be filled with appropriate values.
 */

public class WSSOPMFacilityController extends PhotonicFacilityController {

  /**
   * Channel width in GHz of one ITU-grid slot. validateReferenceBandwidth compares it with the
   * parent CHC's CHCWIDTH attribute, and setSpectralWidth compares it with a width computed in THz
   * and multiplied by 1000.
   */
  private static final double CHC_WIDTH_ITU = 50;
  /**
   * Step between spectralWidthList entries. setSpectralWidth relies on it when it turns a width in
   * GHz into a list index as (width - 12.5) * 10.
   */
  private static final double SPECLWID_GRANULARITY = 0.1;
  /**
   * Step in THz between candidate NMCC centre frequencies in setCenterFreq. A free gap of 0.05 THz
   * therefore yields about 500 entries.
   */
  private static final double FREQ_GRANULARITY = 0.0001;
  /**
   * Spacing in THz of the fixed CHC centres. Half of it, 0.025, is the distance from a centre to
   * its slot edges. Divided by 100 it gives 0.0005, and 0.0005 times a spectral width in GHz is
   * half that width in THz.
   */
  private static final double CENTER_FREQ_GRANULARITY = 0.05;
  /**
   * Deadband in GHz. It is the add-mode default for both deadband fields and the value sent for
   * both deadbands when an ITU-width CHC is added. It is also subtracted from the channel width to
   * cap deadband entry.
   */
  private static final double DEFAULT_DEADBAND = 6.25;
  /**
   * Keys matched against a panel's parameter list to choose between the port/subport, port-only
   * and flexible-grid paths. The same keys are used to fetch the combos.
   */
  private static final Constant PORT = new Constant("PORT");
  private static final Constant SUBPORT = new Constant("SUBPORT");
  private static final Constant INDEX = new Constant("INDEX");
  /**
   * Set to true by both OK handlers when an edited CHC value differs from the stored attribute.
   * Nothing in this class resets it.
   */
  boolean isElementPresent = false;

  // Component members:
  private Set<ConstantI> subPortSet = new HashSet<ConstantI>();

  /** Holds reference to the Viking product. */
  private Viking product = null;

  /**
   * The same model the superclass receives, kept under the interface type for the CHC bias command
   * and the SSC bias event delegate.
   */
  private EquipmentFacilityModelI model;

  // C band frequency start range
  private static final double cBandStart = 191.325;
  // C band frequency end range
  private static final double cBandEnd = 196.125;

  /**
   * The only spectral width offered for an NMCC whose parent CHC is one 50 GHz slot with REFBW set
   * to 50GHZITU.
   */
  private static final double CHCWIDTH_DEFAULT = 37.5;

  /**
   * MAXCHCWIDTH text for the two flexible-grid PEC values; getChcWidthValue reads it as 0.5 THz.
   * The constructor also uses it as the top of spectralWidthList.
   */
  private static final String maxChcWidth_9X1 = "500";

  /**
   * MAXCHCWIDTH text for every other PEC, read as 4.8 THz when frequency limits are derived.
   */
  private static final String maxChcWidth_20X1 = "4800";

  /**
   * AIDs produced by the four-argument buildAddAID and not yet seen in a model change.
   * isAddDeleteDBCHNGForNMCCFac removes each AID as the database reports it.
   */
  private List<String> addListNMCCFac = new ArrayList<String>();

  /**
   * Listener belonging to the most recently created flexible-grid panel. Every remove/add pair in
   * the helpers goes through this field, so they detach and reattach only the latest panel's
   * listener.
   */
  private FlexComboListener flexComboListner = null;

  /**
   * Static and shared by all instances. Each constructor appends 12.5, 12.6 and so on up to about
   * 500.1 GHz, so index k holds 12.5 + 0.1k and setSpectralWidth can take a prefix with subList. A
   * later construction appends another run behind the first, which leaves the leading indexes
   * unchanged.
   */
  public static List<Double> spectralWidthList = new ArrayList<Double>(4876);

  /**
   * The 96 fixed CHC centre frequencies, 191.350000 to 196.100000 THz in 0.05 steps. Each is the
   * midpoint of a slot that starts at 191.325 + 0.05k.
   */
  List<Constant> centerFreqList = new ArrayList<Constant>(96);

  /**
   * Kept so the listener added to the equipment model in the constructor stays reachable through
   * this controller.
   */
  private ModelList modelListener = null;

  /**
   * The constructor performs state-related initialization.
   * 
   * @param view the table view
   * @param model the model
   * @param eqpControl the
   *        <code>DefaultEquipmentController<code> equipment to create for.
   */
  public WSSOPMFacilityController(DoubleTableControllerI view,
      EquipmentFacilityModelI model, DefaultEquipmentController eqpControl) {
    super(view, model, eqpControl);
    product = eqpControl.getVikingModel();
    this.model = model;
    // Each value is formatted to six decimals and parsed back, which discards drift from adding
    // 0.1 repeatedly. Index 250 therefore reads exactly 37.5. The bound of 500 + 0.1 keeps 500.0
    // in the list despite drift.
    for (double iter = 12.5; iter <= (Double.parseDouble(maxChcWidth_9X1) + .1); iter = iter
        + SPECLWID_GRANULARITY) {
      spectralWidthList.add(Double.parseDouble(getDecimalFormatValue(iter)));
    }
    // The loop condition rounds iter so accumulated drift cannot add a 97th slot at the band end.
    // Each entry is the slot start plus 0.025; the first slot start, 191.325, gives 191.350000.
    for (double iter = cBandStart; roundTo6DecimalPlace(iter) < cBandEnd; iter = iter
        + CENTER_FREQ_GRANULARITY) {

      centerFreqList.add(new Constant(getDecimalFormatValue(iter
          + (CENTER_FREQ_GRANULARITY / 2))));

    }

    // Registered so database changes reach ModelList while an add dialog waits for the command to
    // complete.
    this.modelListener = new ModelList();
    eqpFacModel.getEqpModel().addModelListener(modelListener);
  }

  /**
   * This class implements the <code>ModelListenerI</code> interface that
   * receives notifications for any model based events. The purpose is to
   * synchronize the database changed directly for add operation when the cmd is
   * still waiting for COMPLD state.
   */
  private class ModelList implements ModelListenerI {
    /**
     * Reloads only while an add dialog is open and not yet confirmed, and only when the change
     * contains an NMCC AID this controller requested. For a multi-rate SelectionPanel, every rate
     * panel that is a FacProvPanel is reloaded, so the new NMCCs drop out of the index and
     * frequency choices.
     */
    public void modelChanged(Object aModel, Object obj) {

      if (obj instanceof FacilityModelChanged) {
        if (provDialog != null && !provDialogOK && provMode == 2) {
          if (isAddDeleteDBCHNGForNMCCFac((FacilityModelChanged) obj)) {
            if (provDialog.getContent() instanceof FacProvPanel) {
              loadAddView((FacProvPanel) provDialog.getContent());
            } else if (provDialog.getContent() instanceof SelectionPanel) {
              SelectionPanel sPanel = (SelectionPanel) provDialog.getContent();
              FacilityRateI[] rates = currentEqp.getType()
                  .getAssociatedFacilityRate();
              Component pPanel = null;
              for (int i = 0; i < rates.length; i++) {
                pPanel = sPanel.getPanel(rates[i]);
                if (pPanel instanceof FacProvPanel) {
                  loadAddView((FacProvPanel) pPanel);
                }
              }
            }
          }
        }
      }

    }

    /**
     * The remaining listener notifications need no action here.
     */
    public void modelDisposed(Object aModel, Object obj) {

    }

    public void modelRefreshed(Object aModel, Object obj) {

    }

    public void modelError(Object aModel, Object obj) {

    }

  }

  /**
   * This method is to check if there has been a Add or Delete for NMCC
   * Facilities
   * 
   * @param changedModel modified FacilityModel
   * @return true if NMCC Fac present in the changed model
   */
  private boolean isAddDeleteDBCHNGForNMCCFac(FacilityModelChanged changedModel) {
    // Each added facility whose AID is pending is removed from addListNMCCFac and flags a match,
    // and the scan stops once the pending list is empty. With pending [A, B] and added [A, C], A
    // is removed, true is returned and B stays pending. Nothing is checked while nothing is
    // pending or the change carries no added objects.
    boolean dbChngReceivd = false;
    if (changedModel.getAddedObjs() != null && !addListNMCCFac.isEmpty()) {
      List<FacilityI> addFacList = changedModel.getAddedObjs();
      for (FacilityI fac : addFacList) {
        if (fac.getAID() != null && addListNMCCFac.contains(fac.getAID())) {
          addListNMCCFac.remove(fac.getAID());
          dbChngReceivd = true;
        }
        if (addListNMCCFac.isEmpty()) {
          return dbChngReceivd;
        }
      }
    }
    return dbChngReceivd;
  }

  /**
   * This class handles the event performed when a item is selected in CHC Edit
   * dialog Pannel
   */
  protected class CHCModeListener implements ActionListener {

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Acts only in edit mode, enabling CTRLTARGPOW or TARGLOSS to match the newly chosen CHC
      // mode.
      if (provMode == 1) {
        handleCHCEditParameters();
      }

    }

  }

  /**
   * This class handles the event performed when a item is selected in CHC Edit
   * dialog Pannel (FX)
   */
  protected class CHCModeListenerFx implements ActionListener {

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Same edit-mode gate, but it routes to the JavaFX handler.
      if (provMode == 1) {
        handleCHCEditParametersFx();
      }

    }

  }

  /**
   * load the Add view panel for the facility provisioning.
   * 
   * @param pPanel The <code>FacProvPanel</code> The facility provisioning panel
   */
  @Override
  protected void loadAddView(FacProvPanel pPanel) {

    // The per-panel work inside this block needs a non-null panel. The three calls after the block
    // run for a null panel as well.
    if (pPanel != null) {
      String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
          .getType(currentEqp) : "";
      // EQPTPROFILE decides the flexible-grid handling below. It may be absent, which is why each
      // use checks it for null.
      Constant eqptProfile = (Constant) currentEqp.getAttributes()
          .getPropertyValue("EQPTPROFILE");
      // TYPE12 panels that have both PORT and SUBPORT combos take the port/subport path. Any other
      // panel with a PORT takes in-use port filtering instead.
      if (eqpType.equals("TYPE12") && pPanel.getParameterList().contains(PORT)
          && pPanel.getParameterList().contains(SUBPORT)
          && (JComboBox) pPanel.getObject("SUBPORT") != null
          && (JComboBox) pPanel.getObject("PORT") != null) {
        final JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");
        final JComboBox subportCombo = (JComboBox) pPanel.getObject("SUBPORT");
        // Order matters here. The subport set must be captured from the combo's full item list
        // before populatePortCombobox prunes ports and setSelectedPortAndSubportCombobox removes
        // used subports from that same combo.
        populateSubportSet(subportCombo);
        populatePortCombobox(pPanel);
        setSelectedPortAndSubportCombobox(pPanel);

        // Sets the initial LOSTHRES visibility for the first port and subport that were selected.
        setLOSThresholdValues(pPanel,
            ((ConstantI) portCombo.getSelectedItem()).getKey(),
            ((ConstantI) subportCombo.getSelectedItem()).getKey(), true);
        // A port change rebuilds the subport list and then reapplies LOSTHRES. A subport change
        // only reapplies LOSTHRES.
        portCombo.addItemListener(new ItemListener() {

          @Override
          public void itemStateChanged(ItemEvent e) {

            setSelectedPortAndSubportCombobox(pPanel);

            setLOSThresholdValues(pPanel,
                ((ConstantI) portCombo.getSelectedItem()).getKey(),
                ((ConstantI) subportCombo.getSelectedItem()).getKey(), true);

          }

        });

        subportCombo.addItemListener(new ItemListener() {

          @Override
          public void itemStateChanged(ItemEvent e) {

            setLOSThresholdValues(pPanel,
                ((ConstantI) portCombo.getSelectedItem()).getKey(),
                ((ConstantI) subportCombo.getSelectedItem()).getKey(), true);
          }

        });

      } else if (pPanel.getParameterList().contains(PORT)) {
        JComboBox portCombo = null;
        if (pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
          portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
        }

        // Remove the ports already in use
        if (currentEqp != null && portCombo != null) {
          FacilityI[] fac = currentEqp.getFacilities();
          if (fac != null) {
            for (int k = 0; k < fac.length; k++) {
              int sNum = fac[k].getId().getPort();
              Constant subSlot = new Constant(Integer.toString(sNum));
              // When ADJ or OPTMON is being added, ports 1, 2, 21, 22 and 24 are removed only if
              // their existing facility has the same rate; when ADJ or AMP is added, the same
              // holds for port 21. Any other port in use is removed. Example: adding ADJ with an
              // AMP facility on port 21 keeps 21, while adding ADJ with any facility on port 5
              // removes 5.
              if ((!"ADJ".equals(currentFacRate.getKey()) && !"OPTMON"
                  .equals(currentFacRate.getKey()))
                  || ((sNum != 1) && (sNum != 2) && (sNum != 21) && (sNum != 22)
                      && (sNum != 24))) {
                if ((!"ADJ".equals(currentFacRate.getKey()) && !"AMP"
                    .equals(currentFacRate.getKey())) || (sNum != 21)) {
                  portCombo.removeItem(subSlot);
                } else if ("ADJ".equals(fac[k].getRate().getKey())
                    && "ADJ".equals(currentFacRate.getKey())) {
                  portCombo.removeItem(subSlot);
                } else if ("AMP".equals(fac[k].getRate().getKey())
                    && "AMP".equals(currentFacRate.getKey())) {
                  portCombo.removeItem(subSlot);
                }
              } else if ("ADJ".equals(fac[k].getRate().getKey())
                  && "ADJ".equals(currentFacRate.getKey())) {
                portCombo.removeItem(subSlot);
              } else if ("OPTMON".equals(fac[k].getRate().getKey())
                  && "OPTMON".equals(currentFacRate.getKey())) {
                portCombo.removeItem(subSlot);
              }
            }
          }
          // Selects the first remaining port; an empty combo is left without a selection.
          if (portCombo.getItemCount() != 0) {
            portCombo.setSelectedIndex(0);
          }
        }
      }
      // for Flexible Grid
      if ((currentFacRate != null)
          && (currentFacRate.getKey().equals("CHC"))
          && (eqptProfile != null)
          && (eqptProfile.getKey().equals("FLEXIBLEGRID"))
          && (eqpType.equals("TYPE9"))
          && (pPanel.getParameterList().contains(PORT) && pPanel
              .getParameterList().contains(INDEX))
          && (JComboBox) pPanel.getObject("INDEX") != null
          && (JComboBox) pPanel.getObject("PORT") != null) {
        // Flexible-grid CHC add on TYPE9. Each call reads what the previous one selected: the free
        // index and ITU centre list come first, then MINFREQ/MAXFREQ lists built from the free
        // gaps, MAXFREQ derived from MINFREQ plus the width, limits around that range, deadband
        // ranges from the width, and finally the centre recomputed from the chosen range.
        setAttrforFlexibleGridCHC(pPanel);// sets port,index,maxchcwidth read
                                          // only
        setMinMaxFrequency(pPanel);// sets minfreq,maxfreq
        setMaxFreq(pPanel);// sets max freq
        setMinMaxFrequencyLimit(pPanel);// sets minfreqlimit,maxfreqlimit
        setMinMaxFrequencyDeadband(pPanel);// sets minfreqdeadband and
                                           // maxfreqdeadband
        updateCenterFrequencyForCHC(pPanel);
      }
      // Flexible-grid NMCC add on TYPE9 or TYPE12, handled by setAttrforFlexibleGridNMCC.
      if ((currentFacRate != null)
          && currentFacRate.getKey().equals("NMCC")
          && (eqptProfile != null)
          && (eqptProfile.getKey().equals("FLEXIBLEGRID"))
          && (eqpType.equals("TYPE9") || eqpType.equals("TYPE12"))
          && pPanel.getParameterList().contains(PORT)
          && pPanel.getParameterList().contains(INDEX)
          && (JComboBox) pPanel.getObject("INDEX") != null
          && (JComboBox) pPanel.getObject("PORT") != null) {
        setAttrforFlexibleGridNMCC(pPanel);
      }

    }

    // These three calls run for a null panel too.
    removeIS(pPanel);
    handleExpFarEndAddr(pPanel);
    handleOkApplyButton(pPanel);
  }

  /**
   * Adds port 22 to PORT, then fills the parent CHC index choices, which in turn sets up INDEX,
   * REFBW, the centre list and the width list. REFBW is a plain combo, so createProvPanel did not
   * attach the flexible-grid listener to it; it is attached here.
   */
  private void setAttrforFlexibleGridNMCC(FacProvPanel pPanel) {

    // add port 22
    JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");
    if (portCombo != null) {
      portCombo.addItem(new Constant("22"));
    }

    populateParentCHCIndex(pPanel);

    JComboBox refBWCombo = (JComboBox) pPanel.getObject("REFBW");
    addFieldListener(refBWCombo, flexComboListner);

  }

  /**
   * Add mode only. 50GHZITU is selected and left enabled only when the parent CHC is exactly 50
   * GHz wide, has no NMCC children yet and has a midpoint that is one of the fixed centres.
   * Otherwise 12.5GHZ is forced and the combo is disabled. Example: a parent from 193.075 to
   * 193.125 has midpoint 193.100000, which is in centerFreqList.
   */
  private void validateReferenceBandwidth(FacProvPanel pPanel) {
    if (provMode == 2) {
      boolean isRefBwEnabled = true;
      double centralFreq = 0;
      double minFreq = 0;
      double maxFreq = 0;
      JComboBox refBwCombo = (JComboBox) pPanel.getObject("REFBW");
      FacilityI parentCHC = getParentCHC(pPanel);
      Set<FacilityI> childNMCCFacilities = parentCHC != null ? getChildNMCCFacilities(parentCHC)
          : new HashSet<FacilityI>();
      for (FacilityI fac : childNMCCFacilities) {
        if ("50GHZITU".equals(((Constant) fac.getAttributes().getPropertyValue("REFBW")).getKey())) {
          refBwCombo.setSelectedItem(new Constant("12.5GHZ"));
          isRefBwEnabled = false;
          break;
        }
      }

      // A missing parent CHC leaves the width at 0.
      double chcWidth = 0;
      if (parentCHC != null) {
        chcWidth = Double.parseDouble(((Constant) parentCHC.getAttributes().getPropertyValue(
            "CHCWIDTH")).getKey());
        minFreq = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MINFREQ").toString());
        maxFreq = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MAXFREQ").toString());
        centralFreq = roundTo6DecimalPlace((minFreq + maxFreq) / 2);
      }

      if ((chcWidth == CHC_WIDTH_ITU)
          && (getChildNMCCFacilities(parentCHC).size() == 0)
          && (centerFreqList.contains(new Constant(
              getDecimalFormatValue(centralFreq))))) {
        refBwCombo.setSelectedItem(new Constant("50GHZITU"));
        isRefBwEnabled = true;
      } else {
        refBwCombo.setSelectedItem(new Constant("12.5GHZ"));
        isRefBwEnabled = false;
      }

      refBwCombo.setEnabled(isRefBwEnabled);
    }
  }

  /**
   * Offers only parent CHCs that still have room. Each CHC index is tried in turn by selecting it
   * and building its NMCC centre list, and it is removed again when that list holds only the
   * leading blank entry. The listener stays detached meanwhile, so the trial selections do not
   * fire the dispatcher. The returned set still contains the removed indexes.
   */
  private Set<Constant> populateParentCHCIndex(FacProvPanel pPanel) {
    JComboBox parentCHCIndex = (JComboBox) pPanel.getObject("PARENTCHCINDEX");
    removeFieldListener(parentCHCIndex, flexComboListner);

    // The TreeSet yields the indexes sorted by Constant's natural order, without duplicates.
    Set<Constant> parentCHCIndexSet = new TreeSet<Constant>();

    if (parentCHCIndex != null) {
      parentCHCIndex.removeAllItems();
      if (currentEqp != null && parentCHCIndex != null) {
        FacilityI[] fac = currentEqp.getFacilities();
        if (fac != null) {
          for (int index = 0; index < fac.length; index++) {
            // Selection List of used CHC indexes
            if ("CHC".equals(fac[index].getRate().getKey())) {
              // The index is the fourth dash-separated field of the CHC's Id text.
              Constant usedIndex = getUsedIndex((Id) fac[index].getId());
              parentCHCIndexSet.add(new Constant(usedIndex.getKey()));
            }
          }
        }
        for (Constant iter : parentCHCIndexSet) {
          parentCHCIndex.addItem(iter);
          parentCHCIndex.setSelectedItem(iter);
          if (setCenterFreq(pPanel).size() <= 1) {
            parentCHCIndex.removeItem(parentCHCIndex.getSelectedItem());
          }
        }
      }
    }

    addFieldListener(parentCHCIndex, flexComboListner);

    // Selects the first remaining parent and derives the dependent fields in the same order the
    // PARENTCHCINDEX branch of FlexComboListener uses.
    if (parentCHCIndex.getItemCount() != 0) {
        parentCHCIndex.setSelectedIndex(0);
        handleIndexForNMCC(pPanel);
        validateReferenceBandwidth(pPanel);
        setCentralFreqonITUGrid(pPanel);
        setSpectralWidth(pPanel);
    }

    return parentCHCIndexSet;
  }

  /**
   * Refills INDEX with 1 to 384 and removes the indexes of NMCCs under the selected parent CHC. An
   * NMCC belongs to the parent when its AID, with NMCC replaced by CHC, contains the parent AID
   * followed by a dash. The trailing dash stops parent index 1 from matching NMCCs of parent 11.
   */
  private JComboBox handleIndexForNMCC(FacProvPanel pPanel) {
    JComboBox indexCombo = null;
    JComboBox parentCHCIndex = null;
    Constant usedIndex = null;

    if (pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
      parentCHCIndex = (JComboBox) pPanel.getObject(("PARENTCHCINDEX"));
    }
    // removing all index values and adding index values between 1 and 384
    if (pPanel.getObject(INDEX.getKey()) instanceof JComboBox) {
      indexCombo = (JComboBox) pPanel.getObject(INDEX.getKey());
      indexCombo.removeAllItems();
      for (Integer i = 1; i <= 384; i++) {
        indexCombo.addItem(new Constant(i.toString()));
      }
    }

    // A parent CHC must be found here. Both callers shown reach this method only after a
    // PARENTCHCINDEX item has been selected.
    String facCHC = getParentCHC(pPanel).getAID();

    if (currentEqp != null) {
      FacilityI[] fac = currentEqp.getFacilities();
      if (fac != null) {
        for (int index = 0; index < fac.length; index++) {
          // Selection List of used NMCC indexes
          if ("NMCC".equals(fac[index].getRate().getKey())) {
            if (((Object) fac[index]).toString().replace("NMCC", "CHC")
                .contains(facCHC + "-")) {
              // The NMCC's own index is the fifth dash-separated field of its Id text.
              usedIndex = getUsedIndexForNMCC((Id) fac[index].getId());
            }
            if (indexCombo != null && usedIndex != null) {
              indexCombo.removeItem(usedIndex);
            }
          }
        }
      }
    }
    return indexCombo;
  }

  /**
   * With REFBW at 50GHZITU, the NMCC centre is fixed to the parent CHC's midpoint; for example
   * 193.0 and 193.05 give 193.025000. Any other REFBW gets the gap-based list from setCenterFreq.
   * The REFBW listener is detached for the duration of the update.
   */
  private void setCentralFreqonITUGrid(FacProvPanel pPanel) {
    JComboBox refBW = (JComboBox) pPanel.getObject("REFBW");
    removeFieldListener(refBW, flexComboListner);
    if (("50GHZITU").equals(((Constant) refBW.getSelectedItem())
        .getKey())) {
      JComboBox centerFreq = getSearchableCombo(pPanel, "CENTERFREQ");
      removeFieldListener(centerFreq, flexComboListner);
      SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "CENTERFREQ");
      FacilityI parentCHC = getParentCHC(pPanel);
      List<Constant> listCentralFreq = null;
      if (parentCHC != null) {
        listCentralFreq = new ArrayList<Constant>();
        if (parentCHC != null) {
          double minFreq = Double.parseDouble(parentCHC.getAttributes()
              .getPropertyValue("MINFREQ").toString());
          double maxFreq = Double.parseDouble(parentCHC.getAttributes()
              .getPropertyValue("MAXFREQ").toString());
          double centralFreq = roundTo6DecimalPlace((minFreq + maxFreq) / 2);
          listCentralFreq.add(new Constant(getDecimalFormatValue(centralFreq)));
          p1.setModel(listCentralFreq);
          centerFreq.setEnabled(true);
          setOKApplyButtonEnable(true);
        }
      }
    } else {   
      setCenterFreq(pPanel);
    }
    addFieldListener(refBW, flexComboListner);
  }

  /**
   * Lists the centre frequencies at which a new NMCC of the selected spectral width fits inside
   * the parent CHC without overlapping an existing NMCC. The usable range is the CHC span minus
   * both deadbands (GHz divided by 1000) and minus half the spectral width at each end. Each
   * existing NMCC blocks its own span widened by that same half width. Returns null when no parent
   * CHC is found.
   */
  private List<Constant> setCenterFreq(FacProvPanel pPanel) {
    JComboBox centerFreq = getSearchableCombo(pPanel, "CENTERFREQ");
    removeFieldListener(centerFreq, flexComboListner);
    SearchComboBoxPanel p1 = getSearchablePanel(pPanel, "CENTERFREQ");
    double spectralWidth;
    try {
      // A blank or non-numeric width selection falls back to 12.5 GHz.
      spectralWidth = Double.parseDouble(getSearchableCombo(pPanel,
          "SPECTRALWIDTH").getSelectedItem().toString());
    } catch (NumberFormatException e) {
      spectralWidth = 12.5;
    }
    FacilityI parentCHC = getParentCHC(pPanel);
    List<Constant> listCentralFreq = null;
    if (parentCHC != null) {
      listCentralFreq = new ArrayList<Constant>();
      if (parentCHC != null) {
        double minFreq = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MINFREQ").toString());
        double maxFreq = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MAXFREQ").toString());

        double minFreqDeadBand = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MINFREQDEADBAND").toString());
        double maxFreqDeadBand = Double.parseDouble(parentCHC.getAttributes()
            .getPropertyValue("MAXFREQDEADBAND").toString());

        // Example: a CHC from 193.0 to 193.1 with 6.25 GHz deadbands and width 37.5 gives 193.0 +
        // 0.00625 + 0.01875 = 193.025 as minValue and 193.1 - 0.025 = 193.075 as maxValue.
        double minValue = roundTo6DecimalPlace(minFreq
            + (minFreqDeadBand / 1000) + (CENTER_FREQ_GRANULARITY / 100)
            * spectralWidth);
        double maxValue = roundTo6DecimalPlace(maxFreq
            - (maxFreqDeadBand / 1000) - (CENTER_FREQ_GRANULARITY / 100)
            * spectralWidth);

        // The leading blank entry means a list with nothing free has size 1, and callers test for
        // that size.
        listCentralFreq.add(new Constant(""));

        Set<FacilityI> childNMCCFacilities = getChildNMCCFacilities(parentCHC);

        // pointer marks where the next free gap starts. It moves upward through the children,
        // which arrive sorted by MINFREQ.
        double pointer = minValue;

        for (FacilityI childNMCCFacility : childNMCCFacilities) {

          double nmccMinValue = roundTo6DecimalPlace(Double
              .parseDouble(childNMCCFacility.getAttributes()
                  .getPropertyValue("MINFREQ").toString())
              - (CENTER_FREQ_GRANULARITY / 100) * spectralWidth);

          double nmccMaxValue = roundTo6DecimalPlace(Double
              .parseDouble(childNMCCFacility.getAttributes()
                  .getPropertyValue("MAXFREQ").toString())
              + (CENTER_FREQ_GRANULARITY / 100) * spectralWidth);

          // iterate between pointer and nmccMinValue
          if (pointer <= nmccMinValue) {
            // Gap bounds are inclusive, so a centre exactly on an NMCC's widened edge is offered.
            for (double iter = pointer; (roundTo6DecimalPlace(iter) <= nmccMinValue)
                && (iter <= maxValue); iter = iter + FREQ_GRANULARITY) {
              listCentralFreq.add(new Constant(getDecimalFormatValue(iter)));
            }
          }
          // The next gap starts at the widened top of this NMCC.
          pointer = nmccMaxValue;
        }
        // then iterate between pointer and maxValue
        for (double iter = pointer; (roundTo6DecimalPlace(iter) <= maxValue); iter = iter
            + FREQ_GRANULARITY) {
          // The last gap runs from the top of the last child, or from minValue when there are no
          // children, up to maxValue.
          listCentralFreq.add(new Constant(getDecimalFormatValue(roundTo6DecimalPlace(iter))));
        }

        // Size 1 means only the blank entry, so the centre combo and OK/Apply are disabled.
        // populateParentCHCIndex relies on the same size test.
        if (listCentralFreq.size() > 1) {
          p1.setModel(listCentralFreq);
          centerFreq.setEnabled(true);
          setOKApplyButtonEnable(true);
        } else {
          centerFreq.setEnabled(false);
          setOKApplyButtonEnable(false);
        }
      }
    }
    return listCentralFreq;
  }

  /**
   * Toggles the dialog controls at positions 1 and 3; provDialog must be open.
   */
  private void setOKApplyButtonEnable(boolean status) {
    provDialog.getObject(1).setEnabled(status);
    provDialog.getObject(3).setEnabled(status);

  }

  /**
   * Facilities of the current rate, sorted by CHComparator. Two facilities with the same MINFREQ
   * compare as equal, and the set keeps only one of them.
   */
  private FacilityI[] getSiblingCHCFacilities() {
    Set<FacilityI> siblingCHCFacilities = new TreeSet<FacilityI>(
        new CHComparator());
    for (FacilityI chc : currentEqp.getFacilities(currentFacRate)) {
      siblingCHCFacilities.add(chc);
    }

    return siblingCHCFacilities.toArray(new FacilityI[siblingCHCFacilities
        .size()]);
  }

  /**
   * Orders CHCs by their MINFREQ attribute parsed as a double; the attribute must parse.
   */
  class CHComparator implements Comparator<FacilityI> {

    public int compare(FacilityI chc1, FacilityI chc2) {
      Double minFreq1 = Double.parseDouble((chc1.getAttributes()
          .getPropertyValue("MINFREQ").toString()));
      Double minFreq2 = Double.parseDouble((chc2.getAttributes()
          .getPropertyValue("MINFREQ").toString()));
      return minFreq1.compareTo(minFreq2);

    }

  }

  /**
   * Collects the NMCCs whose AID, with NMCC replaced by CHC, contains the parent AID followed by a
   * dash, sorted by MINFREQ. A facility that is not a CHC gives an empty set.
   */
  private Set<FacilityI> getChildNMCCFacilities(FacilityI parentCHC) {

    Set<FacilityI> childNMCCFacilities = new TreeSet<FacilityI>(
        new NMCCComparator());

    if ("CHC".equals(parentCHC.getRate().getKey())) {
      for (FacilityI fac : currentEqp.getFacilities()) {
        // Selection List of used NMCC indexes
        if ("NMCC".equals(fac.getRate().getKey())) {
          if (fac.getAID()
              .replace("NMCC", "CHC")
              .contains(parentCHC.getAID() + "-")) {
            childNMCCFacilities.add(fac);
          }
        }
      }

    }
    return childNMCCFacilities;

  }

  /**
   * Same MINFREQ ordering for NMCCs. Children that share a MINFREQ collapse into one set entry.
   */
  class NMCCComparator implements Comparator<FacilityI> {

    public int compare(FacilityI nmcc1, FacilityI nmcc2) {
      Double minFreq1 = Double.parseDouble((nmcc1.getAttributes()
          .getPropertyValue("MINFREQ").toString()));
      Double minFreq2 = Double.parseDouble((nmcc2.getAttributes()
          .getPropertyValue("MINFREQ").toString()));
      return minFreq1.compareTo(minFreq2);

    }

  }

  /**
   * Offers spectral widths from 12.5 GHz up to the largest free gap left in the parent CHC. A
   * one-slot 50 GHz parent with REFBW 50GHZITU gets only 37.5, and the combo is disabled.
   * Otherwise the gaps are measured in GHz: before the first child (less the min deadband),
   * between consecutive children, and after the last child (less the max deadband).
   */
  private void setSpectralWidth(FacProvPanel pPanel) {
    FacilityI parentCHC = getParentCHC(pPanel);
    if (parentCHC != null) {
      JComboBox spectralWidth = getSearchableCombo(pPanel,
          "SPECTRALWIDTH");
      JComboBox refBwCombo = (JComboBox) pPanel.getObject("REFBW");
      removeFieldListener(spectralWidth, flexComboListner);

      double minFreqDeadBand = Double.parseDouble(parentCHC.getAttributes()
          .getPropertyValue("MINFREQDEADBAND").toString());
      double maxFreqDeadBand = Double.parseDouble(parentCHC.getAttributes()
          .getPropertyValue("MAXFREQDEADBAND").toString());

      double chcMinFreq = Double.parseDouble(parentCHC.getAttributes()
          .getPropertyValue("MINFREQ").toString());
      double chcMaxFreq = Double.parseDouble(parentCHC.getAttributes()
          .getPropertyValue("MAXFREQ").toString());
      double chcWidth = roundTo6DecimalPlace(chcMaxFreq - chcMinFreq);

      // chcWidth is in THz. Rounding it to six places lets 0.05 times 1000 compare equal to 50.
      if (((chcWidth * 1000) == CHC_WIDTH_ITU) && (refBwCombo != null)
          && ("50GHZITU").equals(((Constant) refBwCombo
              .getSelectedItem()).getKey())) {

        // This local list shadows the static spectralWidthList.
        List<Double> spectralWidthList = new ArrayList<Double>();
        SearchComboBoxPanel p1 = getSearchablePanel(pPanel,
            "SPECTRALWIDTH");
        spectralWidthList.add(CHCWIDTH_DEFAULT);
        p1.setModel(spectralWidthList);
        spectralWidth.setEnabled(false);
      } else {

        double minLimit = 12.5;
        Set<FacilityI> childNMCCList = getChildNMCCFacilities(parentCHC);
        double largestChunk = 0;
        double nmccMinFreq = 0;
        double nmccMaxFreq = 0;
        FacilityI[] childNMCCArray = childNMCCList
            .toArray(new FacilityI[childNMCCList.size()]);

        if ((childNMCCList != null) && (!childNMCCList.isEmpty())) {
          nmccMinFreq = Double.parseDouble(((Constant) childNMCCArray[0]
              .getAttributes().getPropertyValue("MINFREQ")).getKey());
          largestChunk = roundTo6DecimalPlace((nmccMinFreq - chcMinFreq) * 1000
              - minFreqDeadBand);

        }
        int i;
        // After this loop, i equals size - 1 and indexes the last child for the trailing gap.
        for (i = 0; i < (childNMCCList.size() - 1); i++) {
          nmccMaxFreq = Double.parseDouble(((Constant) childNMCCArray[i]
              .getAttributes().getPropertyValue("MAXFREQ")).getKey());
          nmccMinFreq = Double.parseDouble(((Constant) childNMCCArray[i + 1]
              .getAttributes().getPropertyValue("MINFREQ")).getKey());

          if (largestChunk < roundTo6DecimalPlace((nmccMinFreq - nmccMaxFreq) * 1000)) {
            largestChunk = roundTo6DecimalPlace((nmccMinFreq - nmccMaxFreq) * 1000);
          }
        }
        if ((childNMCCList != null) && (!childNMCCList.isEmpty())) {
          nmccMaxFreq = Double.parseDouble(((Constant) childNMCCArray[i]
              .getAttributes().getPropertyValue("MAXFREQ")).getKey());
          if (largestChunk < roundTo6DecimalPlace((chcMaxFreq - nmccMaxFreq) * 1000
              - maxFreqDeadBand)) {
            largestChunk = roundTo6DecimalPlace((chcMaxFreq - nmccMaxFreq) * 1000
                - maxFreqDeadBand);
          }
        }
        // if there are no nmccfacs in slot
        
        if(largestChunk == 0){
          // Example: a 100 GHz parent with 6.25 GHz deadbands and no children gives 87.5.
          largestChunk = roundTo6DecimalPlace(chcWidth * 1000 - minFreqDeadBand
              - maxFreqDeadBand);
        }
        // Converts the largest width to a list index. For 87.5 the index is (87.5 - 12.5) * 10 + 1
        // = 751, so the sublist holds 12.5 through 87.5.
        int toIndex = (int) (((largestChunk - minLimit) * 10) + 1);

        SearchComboBoxPanel p1 = getSearchablePanel(pPanel,
            "SPECTRALWIDTH");
        p1.setModel(spectralWidthList.subList(0, toIndex));
        spectralWidth.setEnabled(true);
      }
      addFieldListener(spectralWidth, flexComboListner);

    }
  }

  /**
   * Derives the parent CHC AID from an NMCC AID by dropping the last dash-separated field and
   * replacing NMCC with CHC; NMCC-1-2-3-4 becomes CHC-1-2-3. The AID must contain a dash.
   */
  private String getParentCHC(FacilityI chcFac) {
    String parentCHC = chcFac.getAID().substring(0,
        chcFac.getAID().lastIndexOf("-"));
    parentCHC = parentCHC.replace("NMCC", "CHC");
    return parentCHC;

  }

  /**
   * Returns the facility with the parent AID, or the given facility itself when none matches.
   */
  private FacilityI getParentCHCFacility(FacilityI chcFac) {
    String parentChcAid = getParentCHC(chcFac);
    for (FacilityI fac : currentEqp.getFacilities()) {
      if (parentChcAid.equals(fac.getAID())) {
        chcFac = fac;
        break;
      }
    }
    return chcFac;
  }

  /**
   * In add mode the parent AID is built from the equipment Id, the PORT selection and the
   * PARENTCHCINDEX selection. Otherwise it is derived from currentFac's AID. Returns null when no
   * facility on the equipment has that AID.
   */
  private FacilityI getParentCHC(FacProvPanel pPanel) {
    String parentCHC = " ";
    if (provMode == 2) {
      String shelfnSlot = ((Object) this.currentEqp.getId()).toString();
      String port = ((JComboBox) pPanel.getObject("PORT")).getSelectedItem()
          .toString();

      String index = ((JComboBox) pPanel.getObject("PARENTCHCINDEX"))
          .getSelectedItem().toString();
      parentCHC = "CHC" + HYPHEN + shelfnSlot
          + HYPHEN + port + HYPHEN + index;
    } else {
      parentCHC = getParentCHC(this.currentFac);
    }
    FacilityI chcFac = null;
    for (FacilityI fac : currentEqp.getFacilities()) {
      if (parentCHC.equals(fac.getAID())) {
        chcFac = fac;
        break;
      }
    }

    return chcFac;

  }

  /**
   * Used for both add and edit. It adds port 22, removes indexes already used by CHCs and selects
   * the first free one. In edit mode it also drops LOSS from CHCMODE, and in add mode it prepares
   * the centre list.
   */
  private void setAttrforFlexibleGridCHC(FacProvPanel pPanel) {

    // maxChcWidth edit text box should be in a grayed out,read-only mode.
    pPanel.getObject("MAXCHCWIDTH").setEnabled(false);
    JComboBox chcModeCombo = (JComboBox) pPanel.getObject("CHCMODE");
    JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");
    if (chcModeCombo != null && provMode == 1) {
      chcModeCombo.removeItem(new Constant("LOSS"));
    }
    if (portCombo != null) {
      portCombo.addItem(new Constant("22"));
    }

    JComboBox indexCombo = null;
    if (pPanel.getObject(INDEX.getKey()) instanceof JComboBox) {
      indexCombo = (JComboBox) pPanel.getObject(INDEX.getKey());
    }
    if (currentEqp != null) {
      FacilityI[] fac = currentEqp.getFacilities();
      if (fac != null) {
        for (int index = 0; index < fac.length; index++) {
          // Selection List of used CHC indexes
          if ("CHC".equals(fac[index].getRate().getKey())) {
            Constant usedIndex = getUsedIndex((Id) fac[index]
                .getId());
            if (indexCombo != null) {
              indexCombo.removeItem(usedIndex);
            }
          }
        }
      }
    }
    if (indexCombo != null) {
      if (indexCombo.getItemCount() != 0) {
        indexCombo.setSelectedIndex(0);
      }
    }

    if (provMode == 2) {
      setCenterFrequencyForCHC(pPanel);

    }

  }

  /**
   * Returns the fourth dash-separated field of the Id text; the text needs at least four fields.
   */
  private Constant getUsedIndex(Id id) {
    String facID = id.toString();
    String[] facPart = facID.split("-");

    return new Constant(facPart[3]);
  }

  /**
   * Returns the fifth dash-separated field, the NMCC's own index after the parent CHC index.
   */
  private Constant getUsedIndexForNMCC(Id id) {
    String facID = id.toString();
    String[] facPart = facID.split("-");
    return new Constant(facPart[4]);
  }

  /**
   * This method is to populate Subport set.
   */
  private void populateSubportSet(JComboBox subPortCombo) {
    // Adds every subport the combo offers to the shared subPortSet, which later feeds
    // updateSubportCombo and the full-port test in populatePortCombobox. Nothing in this class
    // clears the set, and duplicates are absorbed through Constant's equals and hashCode.
    for (int i = 0; i < subPortCombo.getModel().getSize(); i++) {
      subPortSet.add((ConstantI) subPortCombo.getModel().getElementAt(i));
    }

  }

  /**
   * Applies only to OPTMON panels that have LOSTHRES. Ports 5 to 8 show the field with its range
   * and default when a real subport is chosen, and hide it for N/A or 0. Ports 1, 2, 9 and 10
   * always show it. Any other port leaves the field as it is.
   */
  private void setLOSThresholdValues(FacProvPanel pPanel, String selectedPort,
      String selectedsubPort, boolean setDefaultValue) {

    if ((currentFacRate != null)
        && (currentFacRate.getKey().equals("OPTMON"))) {
      if (pPanel.getObject("LOSTHRES") != null) {
        if (selectedPort.equals("5") || selectedPort.equals("6")
            || selectedPort.equals("7") || selectedPort.equals("8")) {

          if ((!selectedsubPort.equals("N/A"))
              && (!selectedsubPort.equals("0"))) {
            addRangeValuesAndSetDefault(pPanel, "LOSTHRES");
            EquipmentAndFacilityUtil.setFieldVisibility(true,
                "LOSTHRES", pPanel);
          } else {
            EquipmentAndFacilityUtil.setFieldVisibility(false,
                "LOSTHRES", pPanel);
          }

        } else if (selectedPort.equals("1") || selectedPort.equals("2")
            || selectedPort.equals("9") || selectedPort.equals("10")) {

          addRangeValuesAndSetDefault(pPanel, "LOSTHRES");
          EquipmentAndFacilityUtil.setFieldVisibility(true,
              "LOSTHRES", pPanel);

        }
      }
    }
  }

  /**
   * To prepare table model for flexible grid capable equipment
   */
  @Override
  protected FacilityTableModel createTableModel() {
    // Flexible-grid CHC tables for the two PEC values get a FacilityTableModel built with
    // FLEXIBLEGRID and the product reference. Everything else uses the superclass model.
    String currentEqpPEC = currentEqp.getAttributes()
        .getPropertyValue("PROVPEC").toString();
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    if ((currentEqpPEC != null)
        && (currentEqpPEC.equals("NTK553LA") || currentEqpPEC
            .equals("NTK553LB"))
        && (((Object) currentFacRate).toString().equals("CHC"))
        && (eqptProfile != null)
        && (eqptProfile.getKey().equals("FLEXIBLEGRID"))) {
      FacilityTableModel tableModel = new FacilityTableModel(eqpFacModel,
          currentEqp, currentFacRate,
          "FLEXIBLEGRID");
      tableModel.setVikingModel(product);
      return tableModel;

    } else {
      return super.createTableModel();
    }
  }

  /**
   * To refresh the facility table existing for flexible grid capable equipment
   */
  @Override
  public void refresh() {
    // After the superclass refresh, CHCWIDTH of every flexible-grid CHC is recomputed in GHz from
    // MAXFREQ - MINFREQ; 193.0 and 193.1 give 100.00. A missing or unparsable frequency stores a
    // dash, and a span that is not positive leaves the attribute untouched.
    super.refresh();
    String currentEqpPEC = currentEqp.getAttributes()
        .getPropertyValue("PROVPEC").toString();
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    if ((currentFacRate != null)
        && (currentEqpPEC != null)
        && (currentEqpPEC.equals("NTK553LA") || currentEqpPEC
            .equals("NTK553LB"))
        && (((Object) currentFacRate).toString().equals("CHC"))
        && (eqptProfile != null)
        && (eqptProfile.getKey().equals("FLEXIBLEGRID"))) {
      FacilityI[] facs = currentEqp.getFacilities(currentFacRate);
      for (int index = 0; index < facs.length; index++) {
        Constant minFreq = (Constant) facs[index].getAttributes()
            .getPropertyValue("MINFREQ");
        Constant maxFreq = (Constant) facs[index].getAttributes()
            .getPropertyValue("MAXFREQ");
        String minFreqValue = "";
        String maxFreqValue = "";
        double MinFreqValue = 0;
        double MaxFreqValue = 0;
        if (minFreq != null) {
          minFreqValue = minFreq.toString();
        }
        if (maxFreq != null) {
          maxFreqValue = maxFreq.toString();
        }
        try {
          MinFreqValue = Double.parseDouble(minFreqValue);
          MaxFreqValue = Double.parseDouble(maxFreqValue);
          if ((MaxFreqValue - MinFreqValue) > 0) {
            String chcWidth = String
                .valueOf((float) ((MaxFreqValue - MinFreqValue) * 1000));

            try {
              DecimalFormat numberFormat = new DecimalFormat("#0.00");
              chcWidth = numberFormat.format(Float.parseFloat(chcWidth));
            } catch (NumberFormatException ex) {
              chcWidth = "-";
            }
            facs[index].getAttributes().setPropertyValue(
                "CHCWIDTH", new Constant(chcWidth));
          }
        } catch (NumberFormatException e) {
          facs[index].getAttributes().setPropertyValue(
              "CHCWIDTH", new Constant("-"));
        }
      }
    }

  }

  /**
   * Create the Component prov panel for the given facility rate.
   */
  @Override
  protected FacProvPanel createProvPanel(final FacilityRateI rate) {

    FacProvPanel pPanel = null;

    pPanel = super.createProvPanel(rate);
    String currentEqpPEC = currentEqp.getAttributes()
        .getPropertyValue("PROVPEC").toString();
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    if ((currentEqpPEC != null)
        && (currentEqpPEC.equals("NTK553LA") || currentEqpPEC
            .equals("NTK553LB"))
        && (((Object) currentFacRate).toString().equals("CHC") || ((Object) currentFacRate)
            .toString().equals("NMCC")) && (eqptProfile != null)
        && (eqptProfile.getKey().equals("FLEXIBLEGRID")) && (pPanel != null)) {
      @SuppressWarnings("unchecked")
      Iterator<PanelObjectInfo> object = pPanel.getObjects();
      // A new listener is made for each panel and replaces the field. It is attached to the filter
      // combo of every SearchComboBoxPanel. Plain combos such as REFBW and PARENTCHCINDEX are
      // attached later by the helpers that fill them.
      flexComboListner = new FlexComboListener(pPanel);
      while (object.hasNext()) {
        PanelObjectInfo obj = object.next();
        if (obj.moDisplayObject instanceof SearchComboBoxPanel) {
          JComboBox combo = ((SearchComboBoxPanel) obj.moDisplayObject)
              .getFilterComboBox();
          if (combo != null) {
            addFieldListener(combo, flexComboListner);
          }
        }
      }

    }

    return pPanel;
  }

  /**
   * Recomputes dependent flexible-grid fields after a selection change. Only SELECTED events
   * count, because a Swing selection change also fires DESELECTED for the old item. The source is
   * identified by comparing it with the panel's combos. The helpers detach this listener while
   * they write, so the chains below cannot trigger one another.
   */
  private class FlexComboListener implements ItemListener {
    FacProvPanel facPanel = null;

    public FlexComboListener(FacProvPanel pPanel) {
      facPanel = pPanel;
    }

    public void itemStateChanged(ItemEvent e) {

      if (e.getStateChange() == ItemEvent.SELECTED) {
        JComboBox cb = (JComboBox) e.getSource();
        if (provMode == 2) {
          if (cb.equals(getSearchableCombo(facPanel, "CENTERFREQ"))) {

            // On the ITU grid, choosing a centre sets MINFREQ and MAXFREQ to the centre minus and
            // plus 0.025.
            updateMinMaxFreq(facPanel);

          }
          if (cb.equals(getSearchableCombo(facPanel, "CHCWIDTH"))) {
            // A new width restarts the whole chain: free MINFREQ/MAXFREQ lists, limits, deadband
            // ranges, then centres.
            setMinMaxFrequency(facPanel);
            setMinMaxFrequencyLimit(facPanel);
            setMinMaxFrequencyDeadband(facPanel);
            setCenterFrequencyForCHC(facPanel);
          } else if (cb.equals(getSearchableCombo(facPanel,
              "MINFREQ"))) {
            // Moving one edge keeps the width: MAXFREQ follows MINFREQ here and MINFREQ follows
            // MAXFREQ below. The limits are then rebuilt around the new range and the centre is
            // set to its midpoint.
            setMaxFreq(facPanel);
            setMinMaxFrequencyLimit(facPanel);
            updateCenterFrequencyForCHC(facPanel);
          } else if (cb.equals(getSearchableCombo(facPanel,
              "MAXFREQ"))) {
            setMinFreq(facPanel);
            setMinMaxFrequencyLimit(facPanel);
            updateCenterFrequencyForCHC(facPanel);
          } else if (cb.equals(getSearchableCombo(facPanel,
              "MINFREQLIMIT"))) {
            // The two limits are kept exactly MAXCHCWIDTH apart.
            setMaxFreqLimit(facPanel);
          } else if (cb.equals(getSearchableCombo(facPanel,
              "MAXFREQLIMIT"))) {
            setMinFreqLimit(facPanel);
          }

          else if (cb.equals(facPanel.getObject("PARENTCHCINDEX"))) {
            // Same order as populateParentCHCIndex: free indexes, REFBW, centre list, width list.
            handleIndexForNMCC(facPanel);
            validateReferenceBandwidth(facPanel);
            setCentralFreqonITUGrid(facPanel);
            setSpectralWidth(facPanel);
          }

          else if (cb.equals(getSearchableCombo(facPanel, "SPECTRALWIDTH"))) {
            setCentralFreqonITUGrid(facPanel);
          } else if (cb.equals(facPanel.getObject("REFBW"))) {
            // The width list is rebuilt before the centre list, because the centre list reads the
            // selected width.
            setSpectralWidth(facPanel);
            setCentralFreqonITUGrid(facPanel);
          }
        } 
        // In edit mode, a new MINFREQ moves MAXFREQ by the displayed width. A new MAXFREQ instead
        // rebuilds the allowed MINFREQ list for it and keeps the old MINFREQ, so the width is
        // recomputed from the two edges.
        if (provMode == 1) {
          if (cb.equals(getSearchableCombo(facPanel, "MINFREQ"))) {
            setMaxFreq(facPanel);
            setChcWidth(facPanel);
          } else if (cb.equals(getSearchableCombo(facPanel,
              "MAXFREQ"))) {
            setCurrentMinFreq(facPanel);
            setChcWidth(facPanel);
          }
        }
      }

    }

  }

  /**
   * Gets the seachable combo panel
   * 
   * @param facPanel The <code>FacProvPanel</code> The facility provisioning
   *        panel.
   * 
   * @param Const The <code>String</code> combo box param
   */
  protected JComboBox getSearchableCombo(FacProvPanel facPanel, String Const) {
    // Returns null when the parameter is missing or is not a SearchComboBoxPanel.
    JComboBox combo = null;
    SearchComboBoxPanel panel = null;
    if (facPanel.getObject(Const) instanceof SearchComboBoxPanel) {
      panel = (SearchComboBoxPanel) facPanel.getObject(Const);
    }
    if (panel != null) {
      combo = panel.getFilterComboBox();
    }
    return combo;
  }

  private SearchComboBoxPanel getSearchablePanel(FacProvPanel facPanel,
      String Const) {
    // Unchecked cast: the parameter must be a SearchComboBoxPanel or absent.
    return (SearchComboBoxPanel) facPanel.getObject(Const);
  }

  private JTextField getTextField(FacProvPanel facPanel, String Const) {
    JTextField textField = null;
    // Unchecked cast: the parameter must be a JTextField or absent.
    textField = (JTextField) facPanel.getObject(Const);
    return textField;
  }

  /**
   * Gets the channel width in THz from GHz
   */
  private double getChcWidthValue(String chcWidth) {
    // A width label containing 50.00(ITU Grid) counts as 50. Other text is parsed as GHz, and
    // unparsable text gives 0. The result is in THz, so 37.5 becomes 0.0375. A null string reaches
    // Double.parseDouble, which throws NullPointerException, and that exception is not caught
    // here.
    double chcWidthValue = 0;
    try {
      if (chcWidth != null && chcWidth.contains("50.00(ITU Grid)")) {
        chcWidthValue = 50;
      } else {
        chcWidthValue = Double.parseDouble(chcWidth);
      }
    } catch (NumberFormatException e) {
      chcWidthValue = 0;
    }
    return chcWidthValue / 1000;
  }

  /**
   * Gets the frequency value
   */
  private double getFreqValue(String freqValue) {
    // Unparsable text gives 0. A null string makes Double.parseDouble throw NullPointerException,
    // which is not caught here.
    double freqVal = 0;
    try {
      freqVal = Double.parseDouble(freqValue);
    } catch (NumberFormatException e) {
      freqVal = 0;
    }
    return freqVal;
  }

  /**
   * Six decimals, the same layout as the list entries, so computed selections compare equal to
   * them; 193.1 gives 193.100000.
   */
  private String getDecimalFormatValue(double value) {
    String formatValue = getDecimalFormat(value, 6);
    return formatValue.trim();
  }

  private String getDecimalFormat(double value, int decimal) {
    String formatValue;
    // The English number instance uses a dot as decimal separator, so the text parses back. It
    // also groups thousands with commas, so parsing the text back works only for values below
    // 1000. Rounding follows DecimalFormat's default, half-even.
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
    DecimalFormat df = (DecimalFormat) nf;
    df.setMinimumFractionDigits(decimal);
    df.setMaximumFractionDigits(decimal);
    try {
      formatValue = df.format(value);
    } catch (NumberFormatException ex) {
      formatValue = "";
    }
    return formatValue;
  }

  /**
   * Gets the frequency value upto 6 decimal places
   */
  private Double roundTo6DecimalPlace(double value) {
    // Formatting and parsing back removes drift from repeated addition. A sum of 0.05 steps from
    // 191.325 can land a few ulps off, and this returns the exact six-place value for comparisons.
    String formatValue = getDecimalFormat(value, 6);
    return Double.parseDouble(formatValue.trim());
  }

  /**
   * Gets the frequency value upto 3 decimal places
   */

  private String converto3DecimalPlace(double value) {
    // Three decimals for GHz widths shown in CHCWIDTH; 37.5 gives 37.500.
    String formatValue = getDecimalFormat(value, 3);
    return formatValue.trim();
  }

  private Double roundAndConverto3DecimalPlace(double value) {
    // The same three-place rounding, returned as a number, for deadband range maxima.
    String formatValue = getDecimalFormat(value, 3);
    return Double.parseDouble(formatValue.trim());
  }

  /**
   * Used Minimum and Maximum Frequency for the facilities
   */
  private void usedMinMaxFreq(List<String> usedMinFreqList,
      List<String> usedMaxFreqList) {
    // Appends the MINFREQ and MAXFREQ text of each facility of the current rate, in facility
    // order. setMinMaxFrequency pairs the two lists after sorting them.
    if (currentEqp != null) {
      FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
      if (fac != null) {
        for (int index = 0; index < fac.length; index++) {
          usedMinFreqList.add((fac[index].getAttributes()
              .getPropertyValue("MINFREQ")).toString());
          usedMaxFreqList.add((fac[index].getAttributes()
              .getPropertyValue("MAXFREQ")).toString());
        }
      }
    }
  }

  /**
   * Checks that no other facility has its min or max frequency strictly
   * inside the given range
   */
  private boolean isMinMaxFreqExist(double minFreqVal, double maxFreqVal) {

    // A true result means the range is free. Touching edges pass: a neighbour from 193.0 to 193.1
    // blocks 193.05 to 193.2 but not 193.1 to 193.2. Only the other facility's two endpoints are
    // tested.
    if (currentEqp != null) {
      FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
      if (fac != null) {
        for (int index = 0; index < fac.length; index++) {
          if (!((Object) currentFac).equals(fac[index])) {
            double minFreq = getFreqValue((fac[index].getAttributes()
                .getPropertyValue("MINFREQ")).toString());
            double maxFreq = getFreqValue((fac[index].getAttributes()
                .getPropertyValue("MAXFREQ")).toString());
            if (((minFreq > minFreqVal) && (minFreq < maxFreqVal))
                || ((maxFreq > minFreqVal) && (maxFreq < maxFreqVal))) {
              return false;
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Edit mode: rebuilds the MINFREQ choices for the current MAXFREQ, starting from the facility's
   * MINFREQLIMIT, and re-selects the previous MINFREQ with the listener detached. With no MAXFREQ
   * selection the upper bound is 0, which gives an empty list for any positive limit.
   */
  private void setCurrentMinFreq(FacProvPanel facPanel) {
    double prevMaxFreqValue = 0;
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null && maxFrequencyCombo.getSelectedItem() != null) {
      prevMaxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null && minFrequencyCombo.getSelectedItem() != null) {
      String selectedMinFreq = minFrequencyCombo.getSelectedItem().toString();
      removeFieldListener(minFrequencyCombo, flexComboListner);
      minFrequencyCombo.removeAllItems();
      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MINFREQ");
      p1.setModel(setMinFreqEdit(prevMaxFreqValue));
      minFrequencyCombo.setSelectedItem(new Constant(selectedMinFreq));
      addFieldListener(minFrequencyCombo, flexComboListner);
    }
  }

  /**
   * Mirror of setCurrentMinFreq for MAXFREQ, bounded by the facility's MAXFREQLIMIT.
   */
  private void setCurrentMaxFreq(FacProvPanel facPanel) {
    double prevMinFreqValue = 0;
    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null) {
      prevMinFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      String selectedMaxFreq = maxFrequencyCombo.getSelectedItem().toString();
      removeFieldListener(maxFrequencyCombo, flexComboListner);
      maxFrequencyCombo.removeAllItems();
      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MAXFREQ");
      p1.setModel(setMaxFreqEdit(prevMinFreqValue));
      maxFrequencyCombo.setSelectedItem(new Constant(selectedMaxFreq));
      addFieldListener(maxFrequencyCombo, flexComboListner);
    }
  }

  /**
   * For any width other than 50.00(ITU Grid), the only centre is the midpoint of MINFREQ and
   * MAXFREQ and the combo is disabled; 193.0 and 193.0375 give 193.018750. For the ITU width the
   * existing centre list is kept and the combo is enabled. A blank MINFREQ or MAXFREQ counts as 0.
   */
  private void updateCenterFrequencyForCHC(FacProvPanel facPanel) {
    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");

    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    JComboBox centerFreqCombo = getSearchableCombo(facPanel,
        "CENTERFREQ");
    String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem())
        .getKey();
    SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
        "CENTERFREQ");
    double minFreqValue = 0;
    double centerFreq = 0;
    double maxFreqValue = 0;
    List<Constant> cfList = null;

    if (minFrequencyCombo != null
        && minFrequencyCombo.getSelectedItem() != null
        && !" ".equals(((Constant) minFrequencyCombo.getSelectedItem())
            .getKey())) {
      minFreqValue = Double.parseDouble(((Constant) minFrequencyCombo
          .getSelectedItem()).getKey());
    }

    if (maxFrequencyCombo != null
        && maxFrequencyCombo.getSelectedItem() != null
        && !" ".equals(((Constant) maxFrequencyCombo.getSelectedItem())
            .getKey())) {
      maxFreqValue = Double.parseDouble(((Constant) maxFrequencyCombo
          .getSelectedItem()).getKey());
    }

    removeFieldListener(centerFreqCombo, flexComboListner);
    if (!"50.00(ITU Grid)".equals(chcWidthValue)) {
      cfList = new ArrayList<Constant>();
      centerFreq = roundTo6DecimalPlace((minFreqValue + maxFreqValue) / 2);
      cfList.add(new Constant(getDecimalFormatValue(centerFreq)));
      p2.setModel(cfList);
    }
    centerFreqCombo.setEnabled("50.00(ITU Grid)".equals(chcWidthValue));
    addFieldListener(centerFreqCombo, flexComboListner);
  }

  /**
   * For the ITU width, starts from the 96 fixed centres and removes every centre whose 0.05 slot
   * would overlap a sibling CHC of the current rate. It then trims the band edges, installs the
   * list and sets MINFREQ/MAXFREQ from the selected centre. Other widths only refresh the
   * midpoint. Afterwards the centre combo is enabled only for the ITU width, and the frequency and
   * deadband fields only for other widths.
   */
  private void setCenterFrequencyForCHC(FacProvPanel facPanel) {
    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");

    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    JTextField minFreqDeadBand = getTextField(facPanel,
        "MINFREQDEADBAND");
    JTextField maxFreqDeadBand = getTextField(facPanel,
        "MAXFREQDEADBAND");
    JComboBox centerFreqCombo = getSearchableCombo(facPanel,
        "CENTERFREQ");
    String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem())
        .getKey();
    SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
        "CENTERFREQ");

    if ("50.00(ITU Grid)".equals(chcWidthValue)) {

      double maxFreqValue = 0;
      double minFreqValue = 0;
      double centerFreq = 0;
      double newMinFreq = 0;
      double newMaxFreq = 0;
      List<Constant> cfList = new ArrayList<Constant>(centerFreqList);
      FacilityI[] chcList = getSiblingCHCFacilities();

      double prevMinFreq = 0;
      double prevMaxFreq = 0;
      double nextMinFreq = 0;
      double nextMaxFreq = 0;
      double cFreqValue = 0;

      // One pass over the centres in ascending order alongside the siblings sorted by MINFREQ.
      // prevMaxFreq is the end of the last sibling passed (0 before the first). nextMinFreq is the
      // start of the next sibling, or Double.MAX_VALUE once all have been passed.
      if (chcList != null && chcList.length != 0) {
        int i = 0;

        nextMinFreq = roundTo6DecimalPlace(Double.parseDouble((((Constant) chcList[i]
            .getAttributes().getPropertyValue("MINFREQ")).getKey())));

        nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble(((Constant) chcList[i]
            .getAttributes().getPropertyValue("MAXFREQ")).getKey()));
        for (Constant freq : centerFreqList) {
          cFreqValue = roundTo6DecimalPlace(Double.parseDouble(freq.getKey()));

          // Example with one sibling from 193.0 to 193.1. Centre 192.95 has slot 192.925 to
          // 192.975, which fits between 0 and 193.0, so it stays. At 193.05 the sibling is passed
          // with prevMaxFreq 193.1, and the slot starting at 193.025 fails, so it is removed.
          // Centre 193.15 then fits above 193.1 and stays.
          if (cFreqValue < nextMinFreq) {
            if (!checkIfValidFreq(cFreqValue, prevMaxFreq, nextMinFreq)) {
              cfList.remove(freq);
            }
            continue;
          }
          // advance to the first sibling CHC lying above this frequency
          while (true) {
            prevMaxFreq = nextMaxFreq;
            i = i + 1;
            if (i == chcList.length) {
              nextMinFreq = Double.MAX_VALUE;
              nextMaxFreq = 0;
            } else {
              nextMinFreq = roundTo6DecimalPlace(Double.parseDouble((((Constant) chcList[i]
                  .getAttributes().getPropertyValue("MINFREQ"))
                  .getKey())));

              nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble((((Constant) chcList[i]
                  .getAttributes().getPropertyValue("MAXFREQ"))
                  .getKey())));
              if (cFreqValue >= nextMinFreq) {
                continue;
              }
            }

            if (!checkIfValidFreq(cFreqValue, prevMaxFreq, nextMinFreq)) {
              cfList.remove(freq);
            }
            break;
          }

        }

        // The two variables are reused for the first sibling's start and the last sibling's end.
        prevMinFreq = roundTo6DecimalPlace(Double.parseDouble((((Constant) chcList[0]
            .getAttributes().getPropertyValue("MINFREQ")).getKey())));
        nextMaxFreq = roundTo6DecimalPlace(Double.parseDouble((((Constant) chcList[chcList.length - 1]
            .getAttributes().getPropertyValue("MAXFREQ")).getKey())));

      }

      // When the siblings come within 0.05 of a band edge, every centre on that side of them is
      // dropped. For example, a first sibling starting at 191.35 is 0.025 from 191.325, so
      // 191.350000 goes. The non-zero test skips this step when there are no siblings.
      if ((prevMinFreq != 0 && nextMaxFreq != 0)
          && (((prevMinFreq - cBandStart) < CENTER_FREQ_GRANULARITY) || ((cBandEnd - nextMaxFreq) < CENTER_FREQ_GRANULARITY))) {

        for (Constant cFreq : centerFreqList) {

          cFreqValue = roundTo6DecimalPlace(Double.parseDouble(cFreq.getKey()));

          if (((cFreqValue <= prevMinFreq) && ((prevMinFreq - cBandStart) < CENTER_FREQ_GRANULARITY))
              || ((nextMaxFreq <= cFreqValue) && ((cBandEnd - nextMaxFreq) < CENTER_FREQ_GRANULARITY))) {
            cfList.remove(cFreq);
          }

        }

      }

      // The listener is detached so installing the model does not run centre handling before
      // updateMinMaxFreq.
      removeFieldListener(centerFreqCombo, flexComboListner);
      p2.setModel(cfList);
      addFieldListener(centerFreqCombo, flexComboListner);

      updateMinMaxFreq(facPanel);
    } else {
      updateCenterFrequencyForCHC(facPanel);
    }
    centerFreqCombo.setEnabled("50.00(ITU Grid)".equals(chcWidthValue));
    minFrequencyCombo.setEnabled(centerFreqCombo == null
        || !"50.00(ITU Grid)".equals(chcWidthValue));
    maxFrequencyCombo.setEnabled(centerFreqCombo == null
        || !"50.00(ITU Grid)".equals(chcWidthValue));
    minFreqDeadBand.setEnabled(centerFreqCombo == null
        || !"50.00(ITU Grid)".equals(chcWidthValue));
    maxFreqDeadBand.setEnabled(centerFreqCombo == null
        || !"50.00(ITU Grid)".equals(chcWidthValue));

  }

  /**
   * True when the slot from freq - 0.025 to freq + 0.025 lies between prevMaxFreq and nextMinFreq,
   * touching allowed. For example, 193.125 fits between 193.1 and 193.15.
   */
  private boolean checkIfValidFreq(double freq, double prevMaxFreq,
      double nextMinFreq) {
    if (prevMaxFreq <= roundTo6DecimalPlace(freq
        - (CENTER_FREQ_GRANULARITY / 2))
        && nextMinFreq >= roundTo6DecimalPlace(freq
            + (CENTER_FREQ_GRANULARITY / 2))) {
      return true;
    }

    return false;
  }

  /**
   * ITU width only: sets MINFREQ and MAXFREQ to the selected centre minus and plus 0.025, so 193.1
   * gives 193.075000 and 193.125000. Both listeners are detached so the edge handlers do not
   * recompute each other.
   */
  private void updateMinMaxFreq(FacProvPanel facPanel) {

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    JComboBox centerFreqCombo = getSearchableCombo(facPanel,
        "CENTERFREQ");

    String chcWidthValue = ((Constant) chcWidthCombo.getSelectedItem())
        .getKey();

    if (centerFreqCombo != null && centerFreqCombo.getSelectedItem() != null
        && "50.00(ITU Grid)".equals(chcWidthValue)) {

      removeFieldListener(minFrequencyCombo, flexComboListner);
      removeFieldListener(maxFrequencyCombo, flexComboListner);

      double centerFreq = Double.parseDouble(((Constant) centerFreqCombo
          .getSelectedItem()).getKey());
      double newMinFreq = centerFreq - (CENTER_FREQ_GRANULARITY / 2);
      double newMaxFreq = centerFreq + (CENTER_FREQ_GRANULARITY / 2);
      minFrequencyCombo.setSelectedItem(new Constant(
          getDecimalFormatValue(newMinFreq)));
      maxFrequencyCombo.setSelectedItem(new Constant(
          getDecimalFormatValue(newMaxFreq)));
      addFieldListener(minFrequencyCombo, flexComboListner);
      addFieldListener(maxFrequencyCombo, flexComboListner);
    }

  }

  /**
   * Rebuilds the MINFREQ and MAXFREQ choices from the free gaps between existing facilities of the
   * current rate, for the selected width. It also resets both limit combos to a single blank
   * entry.
   */
  private void setMinMaxFrequency(FacProvPanel facPanel) {
    double maxFreqValue = 0;
    double minFreqValue = 0;
    double chcWidthValue = 0;
    String cBandStartVal = getDecimalFormatValue(cBandStart);
    String cBandEndVal = getDecimalFormatValue(cBandEnd);
    List<Constant> minFreq = new ArrayList<Constant>();
    List<Constant> maxFreq = new ArrayList<Constant>();
    List<Constant> minFreqLimit = new ArrayList<Constant>();
    List<Constant> maxFreqLimit = new ArrayList<Constant>();
    List<String> usedMinFreqList = new ArrayList<String>();
    List<String> usedMaxFreqList = new ArrayList<String>();

    // The band start joins the end list and the band end joins the start list, so after sorting
    // the k-th end and the k-th start bound the k-th free gap. With one CHC from 193.0 to 193.1,
    // ends [191.325000, 193.1] and starts [193.0, 196.125000] give the gaps 191.325 to 193.0 and
    // 193.1 to 196.125. The sort is by text, which orders correctly only when all values share one
    // digit layout.
    usedMaxFreqList.add(cBandStartVal);
    usedMinMaxFreq(usedMinFreqList, usedMaxFreqList);
    usedMinFreqList.add(cBandEndVal);
    Collections.sort(usedMinFreqList);
    Collections.sort(usedMaxFreqList);

    JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MINFREQLIMIT");
    if (minFrequencyLimitCombo != null) {
      removeFieldListener(minFrequencyLimitCombo, flexComboListner);
      minFrequencyLimitCombo.removeAllItems();
      minFreqLimit.add(new Constant(""));
      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MINFREQLIMIT");
      p1.setModel(minFreqLimit);
      addFieldListener(minFrequencyLimitCombo, flexComboListner);
    }

    JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MAXFREQLIMIT");
    if (maxFrequencyLimitCombo != null) {
      removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
      maxFrequencyLimitCombo.removeAllItems();
      maxFreqLimit.add(new Constant(""));
      SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
          "MAXFREQLIMIT");
      p2.setModel(maxFreqLimit);
      addFieldListener(maxFrequencyLimitCombo, flexComboListner);
    }

    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    if (chcWidthCombo != null) {
      chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null) {
      removeFieldListener(minFrequencyCombo, flexComboListner);
      minFrequencyCombo.removeAllItems();
      Iterator minFreqItr = usedMinFreqList.iterator();
      Iterator maxFreqItr = usedMaxFreqList.iterator();
      // The names are swapped: minVal is a gap start taken from the end list, and maxVal is a gap
      // end taken from the start list.
      while (minFreqItr.hasNext() && maxFreqItr.hasNext()) {
        double minVal = getFreqValue((String) maxFreqItr.next());
        double maxVal = getFreqValue((String) minFreqItr.next());
        // Starts run from the gap start to the gap end minus the width, in 0.00625 steps. With
        // width 0.05, the first gap in the example offers 191.325 to 192.95.
        for (minFreqValue = roundTo6DecimalPlace(minVal); minFreqValue <= roundTo6DecimalPlace(maxVal
            - chcWidthValue); minFreqValue = roundTo6DecimalPlace(0.00625
            + minFreqValue)) {
          minFreq.add(new Constant(getDecimalFormatValue(minFreqValue)));
        }
      }
      SearchComboBoxPanel p = getSearchablePanel(facPanel,
          "MINFREQ");
      p.setModel(minFreq);
      addFieldListener(minFrequencyCombo, flexComboListner);
    }
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      removeFieldListener(maxFrequencyCombo, flexComboListner);
      maxFrequencyCombo.removeAllItems();
      Iterator minFreqItr = usedMinFreqList.iterator();
      Iterator maxFreqItr = usedMaxFreqList.iterator();
      while (minFreqItr.hasNext() && maxFreqItr.hasNext()) {
        double minVal = getFreqValue((String) maxFreqItr.next());
        double maxVal = getFreqValue((String) minFreqItr.next());
        // Ends run from the gap start plus the width to the gap end; the same example gives
        // 191.375 to 193.0.
        for (maxFreqValue = roundTo6DecimalPlace(minVal + chcWidthValue); maxFreqValue <= roundTo6DecimalPlace(maxVal); maxFreqValue = roundTo6DecimalPlace(0.00625
            + maxFreqValue)) {
          maxFreq.add(new Constant(getDecimalFormatValue(maxFreqValue)));
        }
      }
      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MAXFREQ");
      p1.setModel(maxFreq);
      addFieldListener(maxFrequencyCombo, flexComboListner);
    }

    // OK/Apply stays disabled when no gap can hold the width.
    setOKApplyButtonEnable(minFreq.size() != 0 && maxFreq.size() != 0);

  }

  /**
   * Keeps the width when MAXFREQ moves: MINFREQ = MAXFREQ - width, formatted to six decimals to
   * match the list entries. For example, 193.1 - 0.0375 gives 193.062500.
   */
  private void setMinFreq(FacProvPanel facPanel) {
    double maxFreqValue = 0;
    double chcWidthValue = 0;
    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    if (chcWidthCombo != null) {
      chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null) {
      String minFreq = getDecimalFormatValue(maxFreqValue - chcWidthValue);
      removeFieldListener(minFrequencyCombo, flexComboListner);
      minFrequencyCombo.setSelectedItem(new Constant(minFreq));
      addFieldListener(minFrequencyCombo, flexComboListner);
    }

  }

  /**
   * MAXFREQ = MINFREQ + width. With no MINFREQ selection, the start is 0.
   */
  private void setMaxFreq(FacProvPanel facPanel) {
    double minFreqValue = 0;
    double chcWidthValue = 0;
    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    if (chcWidthCombo != null) {
      chcWidthValue = getChcWidthValue(chcWidthCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null
        && minFrequencyCombo.getSelectedItem() != null) {
      minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      String maxFreq = getDecimalFormatValue(minFreqValue + chcWidthValue);
      removeFieldListener(maxFrequencyCombo, flexComboListner);
      maxFrequencyCombo.setSelectedItem(new Constant(maxFreq));
      addFieldListener(maxFrequencyCombo, flexComboListner);
    }

  }

  /**
   * Keeps the limits exactly MAXCHCWIDTH apart. A text of 500 (0.5 THz) and a MINFREQLIMIT of
   * 192.6 give a MAXFREQLIMIT of 193.100000. A blank MINFREQLIMIT counts as 0.
   */
  private void setMaxFreqLimit(FacProvPanel facPanel) {
    double minFreqLimitValue = 0;
    double maxChcWidthValue = 0;
    JTextField maxChcWidthText = getTextField(facPanel,
        "MAXCHCWIDTH");
    if (maxChcWidthText != null) {
      maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
    }

    JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MINFREQLIMIT");
    if (minFrequencyLimitCombo != null) {
      minFreqLimitValue = getFreqValue(minFrequencyLimitCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MAXFREQLIMIT");
    if (maxFrequencyLimitCombo != null) {
      String maxFreqLimitValue = getDecimalFormatValue(minFreqLimitValue
          + maxChcWidthValue);

      removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
      maxFrequencyLimitCombo.setSelectedItem(new Constant(maxFreqLimitValue));
      addFieldListener(maxFrequencyLimitCombo, flexComboListner);
    }

  }

  /**
   * Mirror of setMaxFreqLimit: MINFREQLIMIT = MAXFREQLIMIT - MAXCHCWIDTH.
   */
  private void setMinFreqLimit(FacProvPanel facPanel) {
    double maxFreqLimitValue = 0;
    double maxChcWidthValue = 0;
    JTextField maxChcWidthText = getTextField(facPanel,
        "MAXCHCWIDTH");
    if (maxChcWidthText != null) {
      maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
    }

    JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MAXFREQLIMIT");
    if (maxFrequencyLimitCombo != null) {
      maxFreqLimitValue = getFreqValue(maxFrequencyLimitCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MINFREQLIMIT");
    if (minFrequencyLimitCombo != null) {
      String minFreqLimitValue = getDecimalFormatValue(maxFreqLimitValue
          - maxChcWidthValue);
      removeFieldListener(minFrequencyLimitCombo, flexComboListner);
      minFrequencyLimitCombo.setSelectedItem(new Constant(minFreqLimitValue));
      addFieldListener(minFrequencyLimitCombo, flexComboListner);
    }

  }

  /**
   * Builds limit choices so the pair encloses the chosen MINFREQ-to-MAXFREQ range and spans at
   * most MAXCHCWIDTH, clamped to the C band. Each list starts with a blank entry.
   */
  private void setMinMaxFrequencyLimit(FacProvPanel facPanel) {
    double maxChcWidthValue = 0;
    double minFreqValue = 0;
    double maxFreqValue = 0;
    double maxFreqLimitValue = 0;
    double minFreqLimitValue = 0;
    List<Constant> minFreqLimit = new ArrayList<Constant>();
    List<Constant> maxFreqLimit = new ArrayList<Constant>();
    JTextField maxChcWidthText = getTextField(facPanel,
        "MAXCHCWIDTH");
    if (maxChcWidthText != null) {
      maxChcWidthValue = getChcWidthValue(maxChcWidthText.getText().toString());
    }

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null
        && minFrequencyCombo.getSelectedItem() != null) {
      minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null
        && maxFrequencyCombo.getSelectedItem() != null) {
      maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox minFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MINFREQLIMIT");
    if (minFrequencyLimitCombo != null) {
      removeFieldListener(minFrequencyLimitCombo, flexComboListner);
      minFrequencyLimitCombo.removeAllItems();
      minFreqLimit.add(new Constant(""));

      // The lowest min limit is MAXFREQ - MAXCHCWIDTH, but not below the band start. The highest
      // is MINFREQ, or the band end minus MAXCHCWIDTH when MINFREQ + MAXCHCWIDTH passes the band
      // end. Example: a range of 193.0 to 193.1 with 0.5 gives 192.6 to 193.0 in 0.00625 steps.
      double maxUptoLimit = maxFreqValue - maxChcWidthValue;
      double minFreqUptoLimit = minFreqValue;

      if (maxUptoLimit < cBandStart) {
        maxUptoLimit = cBandStart;
      }

      if ((minFreqValue + maxChcWidthValue) > cBandEnd) {
        minFreqUptoLimit = cBandEnd - maxChcWidthValue;
      }
      for (minFreqLimitValue = maxUptoLimit; minFreqLimitValue <= minFreqUptoLimit; minFreqLimitValue = 0.00625
          + minFreqLimitValue) {
        minFreqLimit.add(new Constant(getDecimalFormatValue(minFreqLimitValue)));
      }
      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MINFREQLIMIT");
      p1.setModel(minFreqLimit);
      addFieldListener(minFrequencyLimitCombo, flexComboListner);
    }

    JComboBox maxFrequencyLimitCombo = getSearchableCombo(facPanel,
        "MAXFREQLIMIT");
    if (maxFrequencyLimitCombo != null) {
      removeFieldListener(maxFrequencyLimitCombo, flexComboListner);
      maxFrequencyLimitCombo.removeAllItems();
      maxFreqLimit.add(new Constant(""));

      // Max limits run from MAXFREQ, raised to band start + MAXCHCWIDTH when needed, up to MINFREQ
      // + MAXCHCWIDTH capped at the band end. The example above gives 193.1 to 193.5.
      double maxUptoLimit = minFreqValue + maxChcWidthValue;
      double maxfrequptoLimit = maxFreqValue;

      if (maxUptoLimit > cBandEnd) {
        maxUptoLimit = cBandEnd;
      }

      if ((maxFreqValue - maxChcWidthValue) < cBandStart) {
        maxfrequptoLimit = cBandStart + maxChcWidthValue;
      }

      for (maxFreqLimitValue = maxfrequptoLimit; maxFreqLimitValue <= maxUptoLimit; maxFreqLimitValue = 0.00625
          + maxFreqLimitValue) {
        maxFreqLimit.add(new Constant(getDecimalFormatValue(maxFreqLimitValue)));
      }
      SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
          "MAXFREQLIMIT");
      p2.setModel(maxFreqLimit);
      addFieldListener(maxFrequencyLimitCombo, flexComboListner);
    }
  }

  /**
   * Bounds the deadband fields by the channel width in GHz. In add mode both fields range from 0
   * to width - 6.25 with 6.25 as default, so 37.5 allows up to 31.25. In edit mode each field's
   * maximum is the width minus the other side's stored deadband, and the current text is kept. For
   * example, width 100 with a stored max deadband of 10 caps the min deadband at 90.
   */
  private void setMinMaxFrequencyDeadband(FacProvPanel facPanel) {
    double chcWidthValue = 0;
    double minFreqDeadbandValue = 0;
    double maxFreqDeadbandValue = 0;
    JComboBox chcWidth = getSearchableCombo(facPanel, "CHCWIDTH");
    if (chcWidth != null) {
      chcWidthValue = getChcWidthValue(chcWidth.getSelectedItem().toString()) * 1000;
    }

    JTextField maxFreqDeadbandTextField = getTextField(facPanel,
        "MAXFREQDEADBAND");
    JTextField minFreqDeadbandTextField = getTextField(facPanel,
        "MINFREQDEADBAND");

    if (provMode == 2) {
      if ((minFreqDeadbandTextField != null)
          && (maxFreqDeadbandTextField != null)) {
        EquipmentAndFacilityUtil.setRangeParamValues(
            (JMarginTextField) minFreqDeadbandTextField, 0D,
            roundAndConverto3DecimalPlace(chcWidthValue - DEFAULT_DEADBAND),
            DEFAULT_DEADBAND, false, 3, true);

        EquipmentAndFacilityUtil.setRangeParamValues(
            (JMarginTextField) maxFreqDeadbandTextField, 0D,
            roundAndConverto3DecimalPlace(chcWidthValue - DEFAULT_DEADBAND),
            DEFAULT_DEADBAND, false, 3, true);

      }
    } else if (provMode == 1) {
      maxFreqDeadbandValue = Double.parseDouble(currentFac.getAttributes()
          .getPropertyValue("MAXFREQDEADBAND").toString());
      minFreqDeadbandValue = Double.parseDouble(currentFac.getAttributes()
          .getPropertyValue("MINFREQDEADBAND").toString());

      EquipmentAndFacilityUtil.setRangeParamValues(
          (JMarginTextField) minFreqDeadbandTextField, 0D,
          roundAndConverto3DecimalPlace(chcWidthValue - maxFreqDeadbandValue),
          DEFAULT_DEADBAND, false, 3, false);

      EquipmentAndFacilityUtil.setRangeParamValues(
          (JMarginTextField) maxFreqDeadbandTextField, 0D,
          roundAndConverto3DecimalPlace(chcWidthValue - minFreqDeadbandValue),
          DEFAULT_DEADBAND, false, 3, false);

    }

  }

  /**
   * Shows the single width implied by the current range, in GHz with three decimals; 193.0 and
   * 193.0375 give 37.500.
   */
  private void setChcWidth(FacProvPanel facPanel) {
    double minFreqValue = 0;
    double maxFreqValue = 0;
    List<Constant> chcWidthList = new ArrayList<Constant>();

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null) {
      minFreqValue = getFreqValue(minFrequencyCombo.getSelectedItem()
          .toString());
    }

    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      maxFreqValue = getFreqValue(maxFrequencyCombo.getSelectedItem()
          .toString());
    }
    double chWidth = maxFreqValue - minFreqValue;

    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    if (chcWidthCombo != null) {
      chcWidthList.add(new Constant(converto3DecimalPlace(chWidth * 1000)));
      SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
          "CHCWIDTH");
      p2.setModel(chcWidthList);
    }
  }

  /**
   * Edit-mode MINFREQ choices. Values start at the facility's MINFREQLIMIT and step by 0.00625
   * while they stay at least 0.0375 below the current MAXFREQ. Only values whose range up to
   * MAXFREQ contains no other facility's edge are kept. For example, limit 192.9 and MAXFREQ 193.1
   * try 192.9 through about 193.0625.
   */
  private List<Constant> setMinFreqEdit(double prevMaxFreqValue) {
    double minFreqLimitValue = 0;
    double minFreqValue = 0;
    List<Constant> minFreq = new ArrayList<Constant>();
    if (currentFac != null) {
      minFreqLimitValue = getFreqValue(currentFac.getAttributes()
          .getPropertyValue("MINFREQLIMIT").toString());
    }
    for (minFreqValue = minFreqLimitValue; minFreqValue <= prevMaxFreqValue
        - 0.0375; minFreqValue = 0.00625
        + minFreqValue) {
      // The candidate is rounded through six-place text before the overlap test, so loop drift
      // does not shift the comparison.
      if (isMinMaxFreqExist(getFreqValue(getDecimalFormatValue(minFreqValue)),
          prevMaxFreqValue)) {
        minFreq.add(new Constant(getDecimalFormatValue(minFreqValue)));
      }
    }
    return minFreq;
  }

  /**
   * Mirror for MAXFREQ: from 0.0375 above the current MINFREQ up to the facility's MAXFREQLIMIT,
   * filtered by the same overlap test.
   */
  private List<Constant> setMaxFreqEdit(double prevMinFreqValue) {
    double maxFreqLimitValue = 0;
    double maxFreqValue = 0;
    List<Constant> maxFreq = new ArrayList<Constant>();

    if (currentFac != null) {
      maxFreqLimitValue = getFreqValue(currentFac.getAttributes()
          .getPropertyValue("MAXFREQLIMIT").toString());
    }
    for (maxFreqValue = prevMinFreqValue + 0.0375; maxFreqValue <= maxFreqLimitValue; maxFreqValue = 0.00625
        + maxFreqValue) {
      if (isMinMaxFreqExist(
          prevMinFreqValue,
          getFreqValue(getDecimalFormatValue(maxFreqValue)))) {
        maxFreq.add(new Constant(getDecimalFormatValue(maxFreqValue)));
      }
    }
    return maxFreq;
  }

  /**
   * Edit-mode setup from the stored facility. CHCWIDTH shows the stored width with three decimals,
   * MAXCHCWIDTH shows its fixed text, and the MINFREQ/MAXFREQ lists are built around the stored
   * range with the stored values re-selected. Each list is built against the other edge's stored
   * value, not its current selection.
   */
  private void setMinMaxFreqEdit(FacProvPanel facPanel) {
    double prevMinFreqValue = 0;
    double prevMaxFreqValue = 0;
    double chcWidthValue = 0;
    String oldMinFreqValue = null;
    String oldMaxFreqValue = null;
    List<Constant> chcWidthList = new ArrayList<Constant>();

    if (currentFac != null) {
      oldMinFreqValue = currentFac.getAttributes()
          .getPropertyValue("MINFREQ").toString();
      oldMaxFreqValue = currentFac.getAttributes()
          .getPropertyValue("MAXFREQ").toString();
      prevMinFreqValue = getFreqValue(oldMinFreqValue);
      prevMaxFreqValue = getFreqValue(oldMaxFreqValue);
      chcWidthValue = getFreqValue(currentFac.getAttributes()
          .getPropertyValue("CHCWIDTH").toString());
    }

    JComboBox chcWidthCombo = getSearchableCombo(facPanel,
        "CHCWIDTH");
    if (chcWidthCombo != null) {
      chcWidthList.add(new Constant(converto3DecimalPlace(chcWidthValue)));
      SearchComboBoxPanel p2 = getSearchablePanel(facPanel,
          "CHCWIDTH");
      p2.setModel(chcWidthList);
    }
    setMaxCHCWidth(facPanel);

    JComboBox minFrequencyCombo = getSearchableCombo(facPanel,
        "MINFREQ");
    if (minFrequencyCombo != null) {
      removeFieldListener(minFrequencyCombo, flexComboListner);
      minFrequencyCombo.removeAllItems();
      SearchComboBoxPanel p = getSearchablePanel(facPanel,
          "MINFREQ");
      p.setModel(setMinFreqEdit(prevMaxFreqValue));
      minFrequencyCombo.setSelectedItem(new Constant(oldMinFreqValue));
      addFieldListener(minFrequencyCombo, flexComboListner);
    }
    JComboBox maxFrequencyCombo = getSearchableCombo(facPanel,
        "MAXFREQ");
    if (maxFrequencyCombo != null) {
      removeFieldListener(maxFrequencyCombo, flexComboListner);
      maxFrequencyCombo.removeAllItems();

      SearchComboBoxPanel p1 = getSearchablePanel(facPanel,
          "MAXFREQ");
      p1.setModel(setMaxFreqEdit(prevMinFreqValue));
      maxFrequencyCombo.setSelectedItem(new Constant(oldMaxFreqValue));
      addFieldListener(maxFrequencyCombo, flexComboListner);
    }

  }

  /**
   * Set the max chc width
   * 
   * @param facPanel the facility provisioning panel
   */
  private void setMaxCHCWidth(FacProvPanel facPanel) {
    // The PEC chooses the text: 500 for the two flexible-grid PEC values and 4800 for any other.
    JTextField maxChcWidthText = getTextField(facPanel,
        "MAXCHCWIDTH");
    if (maxChcWidthText != null) {
      if (!currentEqp.getAttributes().getPropertyValue("PROVPEC").toString()
          .equals("NTK553LA")
          && !currentEqp.getAttributes().getPropertyValue("PROVPEC").toString()
              .equals("NTK553LB")) {
        maxChcWidthText.setText(maxChcWidth_20X1);
      } else {
        maxChcWidthText.setText(maxChcWidth_9X1);
      }
    }

  }

  /**
   * Builds a map of port to the subports already provisioned on it
   */
  private Map<String, Set<String>> getPortSubportMap(FacProvPanel pPanel) {

    // Maps each port used by a facility of the current rate to the subports in use there,
    // recording subport 0 as N/A. Facilities on port 5 with subports 1 and 3, plus one on port 9
    // without a subport, give {5: {1, 3}, 9: {N/A}}. Returns null without equipment, a PORT combo
    // or a facility array, and an empty map when the array is empty.
    if (currentEqp != null) {
      JComboBox portCombo = null;

      if (pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
        portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
      }
      if (currentEqp != null && portCombo != null) {
        FacilityI[] fac = currentEqp.getFacilities(currentFacRate);
        if (fac != null) {
          Map<String, Set<String>> portSubportMap = new HashMap<String, Set<String>>();
          // This local set shadows the subPortSet field.
          Set<String> subPortSet = null;
          for (int k = 0; k < fac.length; k++) {
            subPortSet = null;
            subPortSet = portSubportMap.get(String.valueOf(fac[k].getId()
                .getPort()));
            if (subPortSet == null) {
              subPortSet = new HashSet<String>();
            }

            int subPort = ((VikingId) fac[k].getId()).getSubPort();

            if (subPort == 0) {
              subPortSet.add("N/A");
            } else {
              subPortSet.add(String.valueOf(subPort));
            }

            portSubportMap.put(String.valueOf(fac[k].getId().getPort()),
                subPortSet);

          }
          return portSubportMap;
        }

      }
    }
    return null;
  }

  /**
   * Populates the ports dropdown. Removes ports which have no available
   * subports to provision.
   * 
   */
  @Override
  protected void populatePortCombobox(FacProvPanel pPanel) {
    // Removes a port when the number of its used subports found in subPortSet equals the size of
    // subPortSet. For OPTMON it also removes ports 1, 2, 9 and 10 once any facility uses them.
    // Ports with no facility stay. Removal is deferred to a list so the loop's indexes stay valid.
    JComboBox<DefaultComboBoxModel> subPortCombo = (JComboBox) pPanel
        .getObject("SUBPORT");

    JComboBox<DefaultComboBoxModel> portCombo = (JComboBox) pPanel
        .getObject("PORT");

    // The map must not be null here, which requires equipment, a PORT combo and a facility array.
    Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);

    Iterator<String> portSetItr = portSubportMap.keySet().iterator();
    Iterator<String> subportSetItr = null;
    ArrayList portToRmvLst = new ArrayList<Constant>();

    for (int i = 0; i < portCombo.getItemCount(); i++) {
      if (portSubportMap.containsKey(((ConstantI) portCombo.getModel()
          .getElementAt(i)).getKey())) {
        subportSetItr = portSubportMap.get(
            ((ConstantI) portCombo.getModel().getElementAt(i)).getKey())
            .iterator();

        if (subportSetItr != null) {

          ArrayList subPortsToRmvList = new ArrayList<String>();

          while (subportSetItr.hasNext()) {
            String subport = subportSetItr.next();
            if (subPortSet.contains(new Constant(subport))) {

              subPortsToRmvList.add(subport);
            }
          }

          if (subPortsToRmvList.size() == subPortSet.size()) {
            portToRmvLst.add(portCombo.getModel().getElementAt(i));
          }

          if ((currentFacRate != null)
              && (currentFacRate.getKey().equals("OPTMON"))
              && ((((ConstantI) portCombo.getModel().getElementAt(i)).getKey()
                  .equals("1")
                  || ((ConstantI) portCombo.getModel().getElementAt(i))
                      .getKey().equals("2")
                  || ((ConstantI) portCombo.getModel().getElementAt(i))
                      .getKey().equals("9") || ((ConstantI) portCombo.getModel()
                  .getElementAt(i)).getKey().equals("10")))) {

            portToRmvLst.add(portCombo.getModel().getElementAt(i));

          }
        }
      }
    }

    if (portToRmvLst != null && !portToRmvLst.isEmpty()) {
      for (int i = 0; i < portToRmvLst.size(); i++) {
        portCombo.removeItem(portToRmvLst.get(i));
      }

    }
  }

  /***
   * Selects the first available port from the dropdown and based on the
   * selection, populates the available subports to choose in Subport dropdown.
   * 
   * @param pPanel
   */
  private void setSelectedPortAndSubportCombobox(FacProvPanel pPanel) {
    // Selects the first port when none is selected, then resets SUBPORT to the full subPortSet in
    // sorted order before filtering. OPTMON ports 1, 2, 9 and 10 force N/A and disable SUBPORT. A
    // port without facilities selects N/A. Otherwise the used subports are removed and the first
    // remaining one is selected.
    Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);

    JComboBox<DefaultComboBoxModel> portCombobox = (JComboBox) pPanel
        .getObject("PORT");

    String selectedPort = null;

    if (portCombobox.getSelectedItem() == null) {
      portCombobox.setSelectedIndex(0);
      selectedPort = ((ConstantI) portCombobox.getModel().getElementAt(0))
          .getKey();
    } else {
      selectedPort = ((ConstantI) portCombobox.getSelectedItem()).getKey();

    }

    JComboBox<DefaultComboBoxModel> subportCombo = (JComboBox) pPanel
        .getObject("SUBPORT");
    // Must run before the removals, because an earlier port choice may have removed subports that
    // are free on this port.
    updateSubportCombo(subportCombo);
    if ((currentFacRate != null)
        && (currentFacRate.getKey().equals("OPTMON"))
        && ((selectedPort.equals("1") || selectedPort.equals("2")
            || selectedPort.equals("9") || selectedPort.equals("10")))) {
      subportCombo.setSelectedItem(new Constant("N/A"));
      subportCombo.setEnabled(false);
    } else {
      if (!portSubportMap.containsKey(selectedPort)) {
        subportCombo.setSelectedItem(new Constant("N/A"));
        subportCombo.setEnabled(true);
      } else {
        subportCombo.setEnabled(true);
        Iterator<String> subportItr = portSubportMap.get(selectedPort)
            .iterator();
        while (subportItr.hasNext()) {
          String subport = subportItr.next();
          subportCombo.removeItem(new Constant(subport));
        }
        subportCombo.setSelectedIndex(0);
      }

    }
  }

  /***
   * updates the Sub Port dropdown values
   * 
   * @param subPortCombo : subPortCombo
   */
  private void updateSubportCombo(JComboBox subPortCombo) {
    // Moves every subPortSet entry to the end of the combo in SlotComparator order: absent entries
    // are appended, and present ones are removed and appended again. Items not in the set keep
    // their place ahead of them. For example, the combo [3, 1] with the set {1, 2, 3} ends as [1,
    // 2, 3].
    TreeSet orderedSet = new TreeSet(new SlotComparator());

    Iterator d = subPortSet.iterator();
    while (d.hasNext()) {
      orderedSet.add(d.next());
    }
    Iterator s = orderedSet.iterator();
    @SuppressWarnings("unused")
    Iterator subportSetitr = subPortSet.iterator();

    while (s.hasNext()) {
      Constant subport = (Constant) s.next();
      if (((DefaultComboBoxModel) subPortCombo.getModel())
          .getIndexOf(subport) == -1) {
        subPortCombo.addItem(subport);
      } else {
        subPortCombo.removeItem(subport);
        subPortCombo.addItem(subport);
      }

    }

  }

  /**
   * Installs a numeric filter with the given bounds, decimal places and sign rule. When both
   * bounds are positive, the filter's minimum is lowered to 0; when both are negative, its maximum
   * is raised to 0. For example, bounds of 5 to 20 become 0 to 20.
   */
  private void setRangeParamValues(JMarginTextField paramNumber,
      Double minValue, Double maxValue, Double defaultVal,
      boolean supportNegative, int decPlaces, boolean setDefaultValue) {

    DoubleFilterDocument doc = new DoubleFilterDocument();
    doc.setMinValue(minValue);
    doc.setMaxValue(maxValue);

    // Read before setDocument, because the new document starts empty and the old text is put back
    // when no default is wanted.
    String paramText = paramNumber.getText();

    if (minValue > 0.0 && maxValue > 0.0) {
      doc.setMinValue(0.0);
    } else if (minValue < 0.0 && maxValue < 0.0) {
      doc.setMaxValue(0.0);
    }
    doc.setDecPlaces(decPlaces);
    doc.setPositiveOnly(!supportNegative);

    paramNumber.setDocument(doc);
    if (setDefaultValue) {
      paramNumber.setText(defaultVal.toString());
    } else {
      paramNumber.setText(paramText);
    }

  }

  /***
   * Load the Edit View panel. Hides the CHCWIDTH,MINFREQ,MAXFREQ,MAXCHCWIDTH
   * and deadband fields when more than one facility is selected.
   */
  @Override
  protected void loadEditView(FacProvPanel editPanel) {
    // Fields are hidden before the superclass load. Afterwards the CHC, OPTMON and NMCC states are
    // applied, and a single flexible-grid TYPE9 CHC gets its index, range and deadband setup.
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
        .getType(currentEqp) : "";
    // With several facilities selected, the width, frequency and deadband fields are hidden.
    // getChangedData also drops MINFREQ and MAXFREQ in that case.
    if (multipleSelection && eqptProfile != null
        && eqptProfile.getKey().equals("FLEXIBLEGRID")
        && eqpType.equals("TYPE9")) {

      EquipmentAndFacilityUtil.setFieldVisibility(false, "CHCWIDTH", editPanel);
      EquipmentAndFacilityUtil.setFieldVisibility(false, "MINFREQ", editPanel);
      EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQ", editPanel);
      EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXCHCWIDTH",
          editPanel);
      EquipmentAndFacilityUtil.setFieldVisibility(false, "MINFREQDEADBAND",
          editPanel);
      EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQDEADBAND",
          editPanel);

    }
    super.loadEditView(editPanel);

    if ((currentFacRate != null) && ("CHC".equals(currentFacRate.getKey()))
        && (editPanel != null)) {
      final JComboBox chcModeCombo = (JComboBox) editPanel.getObject("CHCMODE");
      if (chcModeCombo != null) {
        addFieldListener(chcModeCombo, new CHCModeListener());
      }
      // On TYPE12, SWSEL is shown only for a single selection.
      JComboBox swselCombo = (JComboBox) editPanel.getObject("SWSEL");
      if (swselCombo != null) {
        if (eqpType.equals("TYPE12")) {
          EquipmentAndFacilityUtil.setFieldVisibility(!multipleSelection, "SWSEL", editPanel);
        }
      }
    }
    if ((currentFacRate != null)
        && (("OPTMON").equals(currentFacRate.getKey()))
        && (eqpType.equals("TYPE12")) && (editPanel != null)) {

      if (multipleSelection) {
        EquipmentAndFacilityUtil
            .setFieldVisibility(false, "LOSTHRES", editPanel);
      } else {
        // Uses currentFac's port and subport. Subport 0 becomes the text 0, which hides LOSTHRES
        // on ports 5 to 8.
        setLOSThresholdValues(editPanel,
            String.valueOf(currentFac.getId().getPort()),
            String.valueOf(((VikingId) currentFac.getId()).getSubPort()), false);
      }

    }
    if (!multipleSelection && (currentFacRate != null)
        && (("NMCC").equals(currentFacRate.getKey()))) {
      FacilityI parentCHC = getParentCHC(editPanel);
      JComboBox refBWCombo = (JComboBox) editPanel.getObject("REFBW");
      // REFBW stays editable only for an NMCC already at 50GHZITU whose parent CHC runs
      // OPENLOOPLOSS. The parent CHC must exist.
      if ("50GHZITU".equalsIgnoreCase(((Constant) currentFac.getAttributes()
          .getPropertyValue("REFBW")).getKey())
          && "OPENLOOPLOSS".equals(((Constant) parentCHC.getAttributes()
              .getPropertyValue("CHCMODE")).getKey())) {
        refBWCombo.setEnabled(true);
      } else {
        refBWCombo.setEnabled(false);
      }

    }
    if (!multipleSelection && (currentFacRate != null)
        && (currentFacRate.getKey().equals("CHC"))
        && (eqptProfile != null)
        && (eqptProfile.getKey().equals("FLEXIBLEGRID"))
        && (eqpType.equals("TYPE9"))) {
      setAttrforFlexibleGridCHC(editPanel);// sets port,index,maxchcwidth read
      // only
      setMinMaxFreqEdit(editPanel);// sets maxfreqs and min freqs
      setMinMaxFrequencyDeadband(editPanel);// sets min max deadband

    }
    // For flexible-grid TYPE9 with a multiple selection, LOSS is also removed from CHCMODE; the
    // single-selection path does this through setAttrforFlexibleGridCHC.
    if (multipleSelection && (currentFacRate != null)
        && (currentFacRate.getKey().equals("CHC"))
        && (eqptProfile != null)
        && (eqptProfile.getKey().equals("FLEXIBLEGRID"))
        && (eqpType.equals("TYPE9"))) {
          // Removing LOSS mode from CHCMODE selection List
          final JComboBox chcModeCombo = (JComboBox) editPanel.getObject("CHCMODE");
          if (chcModeCombo != null) {
            chcModeCombo.removeItem(new Constant("LOSS"));
          }
    }

  }

  /**
   * This method is to handle the scenario when user has selected multiple SSCs
   * and edits parameters of ssc attached to parent NMCC facility (50GHZITU
   * mode)..With this we need to disable the edit button
   * 
   */
  private boolean validateEditSscBias() {
    // Returns false when a facility's parent NMCC, named by its PARENTNMCC attribute, uses REFBW
    // 50GHZITU. With a multiple selection, one such facility is enough. A facility whose parent
    // cannot be resolved counts as editable.
    boolean biasEditable = true;
    FacilityI parentNmcc = null;
    if (!multipleSelection && (currentFacRate != null) && (currentFac != null)) {
      parentNmcc = getParentNmcc(currentFac);
      if (parentNmcc != null
          && "50GHZITU".equals(((Constant) parentNmcc
              .getAttributes().getPropertyValue("REFBW")).getKey())) {
        biasEditable = false;
      }
    } else if (multipleSelection && currentFacRate != null) {
      List selectedFacilities = this.facTableModel.getSelectedFacs();
      if (selectedFacilities != null) {
        for (Object sscFac : selectedFacilities) {
          parentNmcc = null;
          if (sscFac != null && sscFac instanceof FacilityI) {
            parentNmcc = getParentNmcc((FacilityI) sscFac);
          }
          if (parentNmcc != null
              && "50GHZITU".equals(((Constant) parentNmcc
                  .getAttributes().getPropertyValue("REFBW")).getKey())) {
            biasEditable = false;
            return biasEditable;
          }
        }
      }
    }
    return biasEditable;
  }

  /**
   * Finds the NMCC facility named by the PARENTNMCC attribute of the given
   * SSC facility.
   */
  private FacilityI getParentNmcc(FacilityI sscFac) {
    // Returns null when the attribute is absent or no facility carries that AID.
    String nmccAid = null;
    FacilityI nmccFac = null;
    if (sscFac != null) {
      if (sscFac.getAttributes().getPropertyValue("PARENTNMCC") != null) {
        nmccAid = ((Constant) sscFac.getAttributes().getPropertyValue(
            "PARENTNMCC")).getKey();
      }
    }

    for (FacilityI fac : currentEqp.getFacilities()) {
      if (fac.getAID().equals(nmccAid)) {
        nmccFac = fac;
        break;
      }
    }
    return nmccFac;
  }

  private boolean isOpenLoopLoss() {
    for (FacilityI fac : currentEqp.getFacilities()) {
      if (("CHC").equals(fac.getRate())) {
        if (!"OPENLOOPLOSS".equals(fac.getAttributes().getPropertyValue(
            "MODE"))) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * This method returns the paramSpecific value
   */
  @Override
  protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
    // Chooses the qualifier used to look up a parameter's domain. Port and subport come from the
    // combos in add mode and from currentFac otherwise. OPTMON on TYPE12: ports 5 to 8 with a real
    // subport give PORT_5_6_7_8, ports 1 and 2 give PORT_1_2, and ports 9 and 10 give PORT_9 and
    // PORT_10. CHC on TYPE9 returns the CHCMODE selection when it is LOSS or OPENLOOPLOSS. Every
    // other case returns null, and paramName is not read.
    String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
        .getType(currentEqp) : "";
    String paramSpecific = null;

    if (pPanel != null) {
      String selectedPort = "";
      String selectedSubPort = "";

      if (pPanel.getProvMode() == 2) {
        selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
        selectedSubPort = getselectedItemValueFromCombobox(pPanel,
            "SUBPORT");

      } else if (currentFac != null) {
        selectedPort = String.valueOf((currentFac.getId().getPort()));
        selectedSubPort = String
            .valueOf(((VikingId) currentFac.getId()).getSubPort());
      }
      if (("OPTMON").equalsIgnoreCase(pPanel.facRate.getKey())
          && (null != eqpType) && eqpType.equals("TYPE12")) {
        if (selectedPort != null && !selectedPort.isEmpty()) {
          
         if (selectedPort.equals("5") || selectedPort.equals("6")
              || selectedPort.equals("7") || selectedPort.equals("8")) {

            if ((!selectedSubPort.equals("N/A"))
                && (!selectedSubPort.equals("0"))) {
              paramSpecific = "PORT_5_6_7_8";
            } else {
              paramSpecific = null;
            }

          } else if (selectedPort.equals("1") || selectedPort.equals("2")) {
            paramSpecific = "PORT_1_2";
          } else if (selectedPort.equals("9") || selectedPort.equals("10")) {
            paramSpecific = "PORT_" + selectedPort.toString();
          }

        }
      }
      if (("CHC").equalsIgnoreCase(pPanel.facRate.getKey())
          && (null != eqpType) && eqpType.equals("TYPE9")) {
        // The selected CHC mode (LOSS or OPENLOOPLOSS) is the parameter
        // specific key
        JComboBox chcMode = (JComboBox) pPanel.getObject("CHCMODE");
        Constant paramValue = (chcMode != null) ? (Constant) chcMode
            .getSelectedItem() : null;
        if ((paramValue != null) && ("LOSS".equals(paramValue.getKey()))) {
          paramSpecific = "LOSS";
        } else if ((paramValue != null)
            && ("OPENLOOPLOSS".equals(paramValue.getKey()))) {
          paramSpecific = "OPENLOOPLOSS";
        }
      }
    }

    return paramSpecific;
  }

  @Override
  protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel) {
    // For flexible-grid TYPE9, CHCWIDTH is never sent, and with a multiple selection neither are
    // MINFREQ and MAXFREQ. For SSC, TARGBIAS is normalised to two decimals, so 1.5 becomes 1.50;
    // an unparsable value is sent unchanged.
    HashMap<String, ConstantI> data = super.getChangedData(editPanel);
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
        .getType(currentEqp) : "";
    if (eqptProfile != null
        && eqptProfile.getKey().equals("FLEXIBLEGRID")
        && eqpType != null && eqpType.equals("TYPE9")
        && data.containsKey("CHCWIDTH")) {
      data.remove("CHCWIDTH");
    }
    if (multipleSelection
        && eqptProfile != null
        && eqptProfile.getKey().equals("FLEXIBLEGRID")
        && eqpType != null && eqpType.equals("TYPE9")) {
      data.remove("MINFREQ");
      data.remove("MAXFREQ");
    }
    if (eqptProfile != null
        && eqptProfile.getKey().equals("FLEXIBLEGRID")
        && (currentFacRate != null) && (((Object) currentFacRate).toString().equals("SSC"))) {
      if (data.size() > 0 && data.containsKey("TARGBIAS")) {
        String pendingBias = data.get("TARGBIAS").toString();
        try {
          DecimalFormat numberFormat = new DecimalFormat("#0.00");
          pendingBias = numberFormat.format(Float
              .parseFloat(pendingBias));
        } catch (NumberFormatException e) { }
        data.put("TARGBIAS",new Constant (pendingBias));
      }

    }
    return data;
  }

  @Override
  public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel,
      FacilityI theFac) {
    super.loadSLVFxShowFacilitiesView(editPanel, theFac);
    // When SLV facility edits are supported, a CHCMODE change in the JavaFX edit panel reapplies
    // the CHC field states in edit mode.
    if ((currentFacRate != null) && ("CHC".equals(currentFacRate.getKey()))
        && (SiteManager.slvFacilityEditsSupported) && (editPanel != null)) {
      @SuppressWarnings("unchecked")
      ComboBox chcModeCombo = (ComboBox) editPanel.getObject("CHCMODE");
      if (chcModeCombo != null) {
        chcModeCombo.setOnAction(new EventHandler<ActionEvent>() {
          @Override
          public void handle(ActionEvent e) {
            if (provMode == 1) {
              handleCHCEditParametersFx();
            }
          }
        });
      }
    }

  }

  /**
   * Override this method for set the state of the fields in the edit dialog
   * */
  @Override
  protected void setEditDialogAttributeState() {
    // CHC field states follow the selected mode. For the two flexible-grid PEC values, CHCWIDTH
    // and MAXCHCWIDTH are also disabled.
    super.setEditDialogAttributeState();
    String currentEqpPEC = currentEqp.getAttributes()
        .getPropertyValue("PROVPEC").toString();
    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    if ((currentFacRate != null) && ("CHC".equals(currentFacRate.getKey()))) {
      handleCHCEditParameters();

      if ((currentEqpPEC != null)
          && (currentEqpPEC.equals("NTK553LA") || currentEqpPEC
              .equals("NTK553LB"))
          && (eqptProfile != null)
          && (eqptProfile.getKey()
              .equals("FLEXIBLEGRID"))) {
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        editPanel.getObject("CHCWIDTH").setEnabled(false);
        editPanel.getObject("MAXCHCWIDTH").setEnabled(false);
      }
    }

  }

  /**
   * Override this method for set the state of the fields in the edit dialog
   * with Fx framework
   * */
  @Override
  protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog() {
    super.setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
    if ((currentFacRate != null) && ("CHC").equals(currentFacRate.getKey())) {
      handleCHCEditParametersFx();
    }
  }

  /**
   * LOSS and OPENLOOPLOSS enable TARGLOSS and disable CTRLTARGPOW; POWER does the opposite.
   * Switching between LOSS and OPENLOOPLOSS, compared with the stored mode, clears TARGLOSS;
   * otherwise the stored TARGLOSS is restored. The TARGLOSS range and default are applied last
   * whenever the panel exists.
   */
  private void handleCHCEditParameters() {
    if (provDialog != null) {

      FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
      if (editPanel != null) {
        JComboBox chcModeCombo = (JComboBox) editPanel.getObject("CHCMODE");
        if (chcModeCombo != null) {
          Constant paramValue = (Constant) chcModeCombo.getSelectedItem();
          if ((paramValue.getKey() != null)
              && ((paramValue.getKey().equalsIgnoreCase("LOSS")) || (paramValue
                  .getKey().equalsIgnoreCase("OPENLOOPLOSS")))) {

            if (editPanel.getObject("CTRLTARGPOW") != null) {

              (editPanel.getObject("CTRLTARGPOW")).setEnabled(false);
            }
            if (editPanel.getObject("TARGLOSS") != null) {
              (editPanel.getObject("TARGLOSS")).setEnabled(true);
            }
            String currentChcMode = null;
            if (currentFac != null) {
              currentChcMode = ((Constant) currentFac.getAttributes()
                  .getPropertyValue("CHCMODE"))
                  .getKey();
            }

            if (null != currentFac && null != currentChcMode
                && null != paramValue.getKey()) {
              if ((paramValue.getKey().equalsIgnoreCase("LOSS") && "OPENLOOPLOSS"
                  .equals(currentChcMode))
                  || (paramValue.getKey().equalsIgnoreCase("OPENLOOPLOSS") && "LOSS"
                      .equals(currentChcMode))) {
                ((JTextField) editPanel.getObject("TARGLOSS")).setText("");
              } else if (editPanel.getObject("TARGLOSS") != null) {
                ((JTextField) editPanel.getObject("TARGLOSS")).setText(
                    ((Constant) currentFac.getAttributes().getPropertyValue(
                        "TARGLOSS")).getKey());
              }
            }

          } else if ((paramValue.getKey() != null)
              && (paramValue.getKey().equalsIgnoreCase("POWER"))) {
            if (editPanel.getObject("CTRLTARGPOW") != null) {
              (editPanel.getObject("CTRLTARGPOW")).setEnabled(true);
            }
            if (editPanel.getObject("TARGLOSS") != null) {
              (editPanel.getObject("TARGLOSS")).setEnabled(false);
            }
          }
        }
        addRangeValuesAndSetDefault(editPanel, "TARGLOSS");

      }
    }
  }

  /**
   * JavaFX counterpart that handles only LOSS and POWER. Any other mode leaves the fields as they
   * are.
   */
  private void handleCHCEditParametersFx() {
    if (provDialog != null) {
      FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
          .getContent();
      if (editPanel != null) {
        @SuppressWarnings("unchecked")
        ComboBox chcModeCombo = (ComboBox) editPanel.getObject("CHCMODE");
        if (chcModeCombo != null) {
          String paramValue = chcModeCombo.getSelectionModel()
              .getSelectedItem().toString();
          if (paramValue != null) {
            if (paramValue.equalsIgnoreCase("LOSS")) {
              ((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                  .getObject("CTRLTARGPOW").setDisable(true);
              ((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                  .getObject("TARGLOSS").setDisable(false);
            } else if (paramValue.equalsIgnoreCase("POWER")) {
              ((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                  .getObject("CTRLTARGPOW").setDisable(false);
              ((FacProvPanelFx) slvFxShowFacilitiesProvPanel.getContent())
                  .getObject("TARGLOSS").setDisable(true);
            }
          }
        }
      }

    }

  }

  /**
   * In CHC edit mode, each changed value is compared with the stored attribute; a difference sets
   * isElementPresent and adds the field's label. PRIMARY_STATE is read separately. The submit
   * itself is the superclass's, and afterwards the AINS time and far-end address listeners are
   * removed. In add mode, ADJ-FIBER gets its own preparation first.
   */
  @Override
  protected void handleDialogOKAPPLYButton() {

    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");

    if (provMode == 1) {
      if ("CHC".equals(currentFacRate.getKey())) {
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        HashMap<String, ConstantI> data = getChangedData(editPanel);
        Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
        StringBuffer fieldList = new StringBuffer();

        // Step though all fields:
        String paramKey = "";
        PrimaryStateI newPrimaryState = null;
        PrimaryStateI oldPrimaryState = null;
        while (iter.hasNext()) {
          paramKey = iter.next().getKey();
          Object paramValue = null;
          Object editValue = null;
          if ("PRIMARY_STATE".equals(paramKey)) {
            // Special case for the primary state:
            JComboBox primaryStateCombo = (JComboBox) editPanel
                .getObject(paramKey);
            if (primaryStateCombo != null) {
              Object obj = primaryStateCombo.getSelectedItem();
              if (obj instanceof PrimaryStateI) {
                newPrimaryState = (PrimaryStateI) obj;
              }
            }
            if (currentFac != null) {
              oldPrimaryState = currentFac.getPrimaryState();
            }
            continue;
          }
          editValue = data.get(paramKey);
          if (currentFac != null) {
            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
          }
          if (editValue != null) {
            if (!editValue.equals(paramValue)) {
              isElementPresent = true;
              String paramName = resources.getStringSafely(paramKey);
              String paramLabel = paramName.toString().replaceAll("<br>", " ");
              fieldList.append(paramLabel);
              if (iter.hasNext()) {
                fieldList.append(",");
              }
            }
          }
        }
      }

      super.handleDialogOKAPPLYButton();
      removeAinsTimeListener();
      removeExpFarEndAdrListener();

    } else {
      if (("ADJ-FIBER").equals(currentFacRate.getKey())) {
        handleAddModeForADJ();
      }
      super.handleDialogOKAPPLYButton();
      removeAinsTimeListener();
      removeExpFarEndAdrListener();
    }

  }

  @Override
  protected boolean validateChangedValues(HashMap<String, ConstantI> data) {
    String paramSpecific = null;
    if (data.size() == 0) {
      return true;
    }
    for (Map.Entry<String, ConstantI> ent : data.entrySet()) {
      String param = ent.getKey();
      String paramName = esdBundle.getStringSafely(param);
      ConstantI paramValue = ent.getValue();
      paramSpecific = getParamSpecificData(getEditPanel(), param);

      Object parmDomain = eqpFacModel.getDomainForFacilityParameter(
          currentEqp, currentFacRate, new Constant(param), paramSpecific);

      if (parmDomain == null) {
        parmDomain = eqpFacModel.getDomainForFacilityParameter(currentEqp,
            currentFacRate, new Constant(param), null);
      }
      if (null != parmDomain) {
        if (parmDomain instanceof EquipmentFacilityModel.RangedNumericParameter) {

          EquipmentFacilityModel.RangedNumericParameter rangeParam = (EquipmentFacilityModel.RangedNumericParameter) parmDomain;

          double paramMin = rangeParam.getMinValue();
          double paramMax = rangeParam.getMaxValue();

          if (isRangeErrorDialogRequired(ent.getKey(), paramValue, paramMin,
              paramMax)) {
            String paramLabel = paramName.toString().replaceAll("<br>", " ");
            if (rangeParam.getDecPlaces() > 0) {
              showErrorDialog(paramLabel, paramMin, paramMax);

            } else {
              showErrorDialog(paramLabel, (long) paramMin, (long) paramMax);
            }
            return false;
          }

        }
      }
    }
    return true;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  protected HashMap getAddData(FacProvPanel editPanel) {
    // For flexible-grid CHC adds, CHCWIDTH and CENTERFREQ are removed after use, the ITU width
    // sets both deadbands to 6.25, and blank frequency limits are left out. The profile is
    // compared with its bundle text, not its key.
    HashMap data = new HashMap();
    data = super.getAddData(editPanel);

    Constant eqptProfile = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");
    SelectionPanel selPanel = (SelectionPanel) provDialog.getContent();
    if (eqptProfile != null
        && (eqptProfile.toString()
            .equals(esdBundle.getStringSafely("FLEXIBLEGRID")))
        && ("CHC".equals(currentFacRate.getKey()))) {

      if (data.containsKey("CHCWIDTH")
          && ("50.00(ITU Grid)").equals(((Constant) data
              .get("CHCWIDTH")).getKey())) {
        data.put("MINFREQDEADBAND",
            new Constant(DEFAULT_DEADBAND + ""));
        data.put("MAXFREQDEADBAND",
            new Constant(DEFAULT_DEADBAND + ""));
      }
      data.remove("CHCWIDTH");
      data.remove("CENTERFREQ");

      // MINFREQLIMIT and MAXFREQLIMIT must be present in the data. The blank entry that their
      // lists start with is dropped here.
      String minFreqLimit = data.get("MINFREQLIMIT").toString();
      if (minFreqLimit.trim().isEmpty()) {
        data.remove("MINFREQLIMIT");
      }
      String maxFreqLimit = data.get("MAXFREQLIMIT").toString();
      if (maxFreqLimit.trim().isEmpty()) {
        data.remove("MAXFREQLIMIT");
      }

    }

    return data;
  }

  /**
   * Shows an error dialog with only an OK option over the provisioning dialog.
   */
  private void showMinMaxFreqError(String ErrorMsg) {
    warningDialog = new WarningDialog(provDialog, ERROR_TITLE, ErrorMsg,
        new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
    warningDialog.setVisible(true);
  }

  @Override
  protected List<String> buildAddAID(ConstantI port, ConstantI index,
      FacilityRateI selRate) {

    // Flexible-grid CHC AIDs are the rate key, a dash, and a VikingId built from the equipment
    // AID, port and index. N/A means no index, ALL expands to every subport the model reports for
    // the rate, and any other value gives one AID. A null port or index becomes a Constant with a
    // null key. Every other case uses the superclass.
    String eqptPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC")
        .toString();
    Constant eqptPorifle = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");

    List<String> aidList = new ArrayList<String>(1);
    List<ConstantI> allIndex = new ArrayList<ConstantI>(1);
    if (!((eqptPEC.equals("NTK553LA") || eqptPEC
        .equals("NTK553LB")) && (eqptPorifle != null)
        && (eqptPorifle.getKey().equals("FLEXIBLEGRID"))
        && (currentFacRate != null) && (currentFacRate.getKey()
          .equals("CHC")))) {
      aidList = super.buildAddAID(port, index, selRate);
    } else {

      if (port == null) {
        port = new Constant(null);
      }
      if (index == null) {
        index = new Constant(null);
      }
      if (index != null) {
        if ("N/A".equals(index.getKey())) {
          allIndex.add(new Constant(null));
        } else if ("ALL".equalsIgnoreCase(index.getKey())) {
          allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
        } else {
          allIndex.add(index);
        }
      }

      for (ConstantI newIndex : allIndex) {
        Id id = new VikingId(currentEqp.getAID(), false, true, port.getKey(),
            newIndex.getKey());
        StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
        aid.append(id);
        aidList.add(aid.toString());
      }

    }

    return aidList;
  }

  @Override
  protected List<String> buildAddAID(ConstantI port, ConstantI parentCHCIndex,
      ConstantI index, FacilityRateI selRate) {

    // For flexible-grid NMCC, the index part is parentCHCIndex-index, so each NMCC AID embeds its
    // parent CHC's index, which getParentCHC later strips off. The built AIDs are queued in
    // addListNMCCFac for ModelList. Other rates go to the three-argument superclass form, which
    // does not use parentCHCIndex.
    String eqptPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC")
        .toString();
    Constant eqptPorifle = (Constant) currentEqp.getAttributes()
        .getPropertyValue("EQPTPROFILE");

    List<String> aidList = new ArrayList<String>(1);
    List<ConstantI> allIndex = new ArrayList<ConstantI>(1);
    if (!((eqptPEC.equals("NTK553LA") || eqptPEC
        .equals("NTK553LB")) && (eqptPorifle != null)
        && (eqptPorifle.getKey().equals("FLEXIBLEGRID"))
        && (currentFacRate != null) && (currentFacRate.getKey()
          .equals("NMCC")))) {
      aidList = super.buildAddAID(port, index, selRate);
    } else {
      if (port == null) {
        port = new Constant(null);
      }
      if (parentCHCIndex == null) {
        parentCHCIndex = new Constant(null);
      }
      if (index == null) {
        index = new Constant(null);
      }

      if (index != null) {
        if (index.getKey().equals("N/A")) {
          allIndex.add(new Constant(null));
        } else if (index.getKey().equalsIgnoreCase("ALL")) {
          allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
        } else {
          allIndex.add(index);
        }
      }

      for (ConstantI newIndex : allIndex) {
        Id id = new VikingId(currentEqp.getAID(), false, true, port.getKey(),
            parentCHCIndex.toString() + "-" + newIndex.getKey());
        StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
        aid.append(id);
        aidList.add(aid.toString());
      }
      addListNMCCFac.addAll(aidList);
    }

    return aidList;
  }

  /**
   * Handle the user selection on the panel. This method will check the
   * validation of the provisioning information and execute the TL1 command to
   * finish the operation.
   * 
   * @param pPanel the panel
   */
  protected void handle(FacProvPanelFx pPanel) {

    // JavaFX edit counterpart of handleDialogOKAPPLYButton: the CHC comparison sets
    // isElementPresent, then the superclass handler submits and the FX listeners are removed.
    // Nothing runs outside edit mode.
    if (provMode == 1) {
      if ("CHC".equals(currentFacRate.getKey())) {
        FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
            .getContent();
        HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
        Iterator<ConstantI> iter = editPanel.getParameterList().iterator();
        StringBuffer fieldList = new StringBuffer();

        // Step though all fields:
        String paramKey = "";
        PrimaryStateI newPrimaryState = null;
        PrimaryStateI oldPrimaryState = null;
        while (iter.hasNext()) {
          paramKey = iter.next().getKey();
          Object paramValue = null;
          Object editValue = null;
          if (("PRIMARY_STATE").equals(paramKey)) {
            // Special case for the primary state:
            @SuppressWarnings("unchecked")
            ComboBox primaryStateCombo = (ComboBox) editPanel
                .getObject(paramKey);
            if (primaryStateCombo != null) {
              Object obj = primaryStateCombo.getSelectionModel()
                  .getSelectedItem();
              if (obj instanceof PrimaryStateI) {
                newPrimaryState = (PrimaryStateI) obj;
              }
            }
            if (currentFac != null) {
              oldPrimaryState = currentFac.getPrimaryState();
            }
            continue;
          }
          editValue = data.get(paramKey);
          if (currentFac != null) {
            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
          }
          if (editValue != null) {
            if (!editValue.equals(paramValue)) {
              isElementPresent = true;
              String paramName = resources.getStringSafely(paramKey);
              String paramLabel = paramName.toString().replaceAll("<br>", " ");
              fieldList.append(paramLabel);
              if (iter.hasNext()) {
                fieldList.append(",");
              }
            }
          }
        }
      }

      super.handleOkApplyButtonForSLVFxShowFacilitiesDialog(pPanel);
      removeAinsTimeListenerFx();
      removeExpFarEndAdrListenerFx();

    }
  }

  @Override
  protected void getExpFarEndAddrComboItems() {
    // Rebuilds the expected far-end address choices from scratch. First, every address already set
    // in PROVFEADDR of an ADJ facility is recorded as used. Then each piece of equipment
    // contributes shelf-slot-port candidates chosen by text in its AID, with shelf and slot taken
    // from the second and third dash fields.
    expFarEndAddrMap.clear();
    usedExpectedFarEndAdd.clear();
    EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
    Collection<VikingEquipmentI> eqptList = eqpModel.getData();

    boolean isDropLim = false;
    StringBuilder shelfSlotPrt = new StringBuilder();
    String pecString = null;
    String shelf = null;
    String slot = null;
    for (EquipmentI eqp : eqptList) {
      FacilityI[] fac = null;
      FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
      for (int i = 0; facRate != null && i < facRate.length; i++) {
        // Only the first rate whose command verb is ADJ is read for each piece of equipment.
        if ("ADJ".equals(facRate[i].getCommandVerb())) {
          fac = eqp.getFacilities(facRate[i]);
          break;
        }
      }
      for (int j = 0; fac != null && j < fac.length; j++) {

        ConstantI expFarEndAddr = (Constant) fac[j].getAttributes()
            .getPropertyValue(PROVFEADDR.toString());

        if (expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {

          usedExpectedFarEndAdd.add(expFarEndAddr.toString());
        }

      }
      isDropLim = false;
      shelf = eqp.getAID().split("-")[1];
      slot = eqp.getAID().split("-")[2];
      pecString = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
      // Equipment with this PEC is a drop candidate only when an OTS record names it as DROPLIM
      // with WSS equal to the current equipment.
      if ("NTK552AA".equals(pecString)) {
        OTSModel otsModel = eqpFacModel.getOTSModel();
        @SuppressWarnings("unchecked")
        List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
        for (PropertiesI properties : allData) {
          Object dropLimAid = properties.getPropertyValue("DROPLIM");
          if ((dropLimAid == null)
              || (!dropLimAid.equals(eqp.getAID()) || (!properties
                  .getPropertyValue("WSS").equals(currentEqp.getAID())))) {
            continue;
          }

          isDropLim = true;
          break;
        }
      }

      // CMD44 is tested before CMD4 because any AID containing CMD44 also contains CMD4.
      if (eqp.getAID().contains("CMD44")) {

        shelfSlotPrt.append(shelf).append("-").append(slot);
        shelfSlotPrt.append("-").append("89");
        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
        if (comboItem != null) {
          addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
        }
      } else if (eqp.getAID().contains("CMD4")) {

        shelfSlotPrt.append(shelf).append("-").append(slot);
        shelfSlotPrt.append("-").append("1");
        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
        if (comboItem != null) {
          addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
        }
      } else if (eqp.getAID().contains("CCMD8X16")) {
        // Each subport on port 33 other than N/A gives a subport address; parseInt rewrites the
        // subport as a plain integer.
        Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil
            .getPortSubportMap(eqp, currentFacRate);
        if (!(portSubportMap == null || portSubportMap.isEmpty() || portSubportMap
            .get("33").isEmpty())) {
          Iterator<String> subportItr = portSubportMap.get("33").iterator();
          String subport = null;
          while (subportItr.hasNext()) {
            subport = null;
            subport = subportItr.next();
            if (!subport.equals("N/A")) {
              shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                  .append("33");
              shelfSlotPrt.append("-").append((Integer.parseInt(subport)));
              ConstantI comboItem = createComboItem(shelfSlotPrt.toString(),
                  null);
              if (comboItem != null) {
                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
              }
              shelfSlotPrt.setLength(0);
            }
          }
        }
      } else if (eqp.getAID().contains("PCXM")) {
        Map<String, Set<String>> portSubportMap = EquipmentAndFacilityUtil
            .getPortSubportMap(eqp, currentFacRate);

        // Same subport handling as the branch above, on port 36.
        if (!portSubportMap.get("36").isEmpty()) {
          Iterator<String> subportItr = portSubportMap.get("36").iterator();
          String subport = null;
          while (subportItr.hasNext()) {
            subport = null;
            subport = subportItr.next();
            if (!subport.equals("N/A")) {
              shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                  .append("36");
              shelfSlotPrt.append("-").append((Integer.parseInt(subport)));
              ConstantI comboItem = createComboItem(shelfSlotPrt.toString(),
                  null);
              if (comboItem != null) {
                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
              }
              shelfSlotPrt.setLength(0);
            }
          }
        }

      } else if (eqp.getAID().contains("FIM")) {
        // Adds ports 1 to 32.
        for (int j = 1; j <= 32; j++) {

          shelfSlotPrt.append(shelf).append("-").append(slot);
          shelfSlotPrt.append("-").append(j);
          ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);

          if (comboItem != null) {
            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
          }

          shelfSlotPrt.setLength(0);
        }
      } else if (isDropLim) {
        shelfSlotPrt.append(shelf).append("-").append(slot);
        shelfSlotPrt.append("-").append("8");
        ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
        if (comboItem != null) {
          addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
        }
      } else if (eqp.getAID().contains("WSS")) {
        // Adds odd ports from startingPort up to, but not including, portsToBeAdded. A CPL shelf
        // gives 1, 3, 5, 7 and 9. Otherwise the first PEC group gives 3 to 19, the second gives 3
        // and 5, the third gives 3 to 9, and any other PEC gives 3 to 11.
        int portsToBeAdded = 0;
        int startingPort = 3;
        MemberShelfModel memberShelfModel = ((VikingShelfModel) product
            .getShelfModel()).getMemberShelfModel();
        MemberShelf memberShelf = memberShelfModel
            .getMemberShelf(Viking.getShelfNumberFromAid(eqp.getAID()));
        if (memberShelf.isCPLShelf()) {
          portsToBeAdded = 11;
          startingPort = 1;
        } else {
          startingPort = 3;
          if ("NTK553FA".equals(pecString)
              || "NTK553FB".equals(pecString)
              || "NTK553FC".equals(pecString)
              || "NTK553LA".equals(pecString)
              || "NTK553LB".equals(pecString)) {
            portsToBeAdded = 21;
          } else if ("NTK553JA".equals(pecString)
              || "NTK553JB".equals(pecString)
              || "NTK553KC".equals(pecString)
              || "NTK553KA".equals(pecString)
              || "NTK553KB".equals(pecString)) {
            portsToBeAdded = 7;
          } else if ("NTK553HA".equals(pecString)) {
            portsToBeAdded = 11;
          } else {
            portsToBeAdded = 13;
          }
        }
        for (int j = startingPort; j < portsToBeAdded; j = j + 2) {

          shelfSlotPrt.append(shelf).append("-").append(slot);
          shelfSlotPrt.append("-").append(j);
          ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
          if (comboItem != null) {
            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
          }
          shelfSlotPrt.setLength(0);
        }

      } else if (eqp.getAID().contains("BMD")) {

        // Adds ports 1, 3 and 5.
        int portsToBeAdded = 7;
        int startingPort = 1;
        for (int j = startingPort; j < portsToBeAdded; j = j + 2) {

          shelfSlotPrt.append(shelf).append("-").append(slot);
          shelfSlotPrt.append("-").append(j);
          ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
          if (comboItem != null) {
            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
          }
          shelfSlotPrt.setLength(0);
        }

      }
      // Cleared for each piece of equipment, because the single-address branches append without
      // clearing.
      shelfSlotPrt.setLength(0);
    }

  }

  @Override
  protected boolean handleWarningDialog(FacProvPanel editPanel) {

    // Asks for confirmation before certain edits of in-service facilities. A single in-service CHC
    // warns when CHCMODE changes together with TARGLOSS or CTRLTARGPOW. A single in-service NMCC
    // warns when the changed target matches its parent's mode: TARGLOSS under OPENLOOPLOSS, or
    // CTRLTARGPOW under POWER. The last two branches run when currentFac is null or not in service
    // and test the selected facilities the same way. Choosing No or closing returns false.
    String warningTitle = "";
    boolean warningDisplayed = false;
    warningTitle = ((TL1Product) eqpFacModel.getSession()).getId();
    HashMap<String, ConstantI> changedprams = getChangedData(editPanel);
    if ((this.currentFac != null)
        && (this.currentFac.getPrimaryState().isInService())
        && ("CHC".equals(this.currentFac.getRate().getKey()))) {
      if ((changedprams.containsKey("CHCMODE"))
          && ((changedprams
              .containsKey("TARGLOSS")) || (changedprams
              .containsKey("CTRLTARGPOW")))) {
        warningDisplayed = true;
      }
    } else if ((this.currentFac != null)
        && (this.currentFac.getPrimaryState().isInService())
        && ("NMCC").equals(this.currentFac.getRate().getKey())) {
      // The parent CHC must exist for an NMCC being edited.
      FacilityI parentChc = getParentCHC(editPanel);
      String chcMode = ((Constant) parentChc.getAttributes()
          .getPropertyValue("CHCMODE")).getKey();
      if (((changedprams.containsKey("TARGLOSS")) && ("OPENLOOPLOSS"
          .equals(chcMode))
          || ((changedprams
              .containsKey("CTRLTARGPOW")) && ("POWER")
              .equals(chcMode)))) {
        warningDisplayed = true;

      }
    }

    else if (currentFacRate != null && currentFacRate.getKey().equals("CHC")) {

      List selectedFacilities = this.facTableModel.getSelectedFacs();
      if (selectedFacilities != null) {
        boolean inPrimaryState = false;
        for (Object currentFac : selectedFacilities) {
          if (((FacilityI) currentFac).getPrimaryState().isInService()) {
            inPrimaryState = true;
          }
        }
        if (inPrimaryState) {
          if ((changedprams
              .containsKey("CHCMODE"))
              && ((changedprams
                  .containsKey("TARGLOSS")) || (changedprams
                  .containsKey("CTRLTARGPOW")))) {
            warningDisplayed = true;
          }
        }
      }
    }

    else if (currentFacRate != null && currentFacRate.getKey().equals("NMCC")) {
      List selectedFacilities = this.facTableModel.getSelectedFacs();
      if ((selectedFacilities != null)) {
        if ((changedprams.containsKey("TARGLOSS"))
            || (changedprams
                .containsKey("CTRLTARGPOW"))) {
          FacilityI parentChc = null;
          String chcMode = null;
          for (Object currentFac : selectedFacilities) {
            if ((currentFac != null)
                && (currentFac instanceof VikingFacilityI)) {
              parentChc = getParentCHCFacility(((VikingFacilityI) currentFac));
              chcMode = ((Constant) parentChc
                  .getAttributes()
                  .getPropertyValue("CHCMODE")).getKey();

              if (parentChc.getPrimaryState().isInService()) {
                if (((changedprams.containsKey("TARGLOSS")) && ("OPENLOOPLOSS"
                    .equals(chcMode))
                    || ((changedprams
                        .containsKey("CTRLTARGPOW")) && ("POWER").equals(chcMode)))) {
                  warningDisplayed = true;
                }
              }
            }
          }
        }
      }
    }
    if (warningDisplayed) {
      // Display a warning
      warningDialog = new WarningDialog(provDialog, WARNING_TITLE,
          WARNING_OOS, new Object[] { Options.yes, Options.no }, Options.no,
          OptionDialog.WARNING);
      warningDialog.setVisible(true);

      if (!initialized || warningDialog.getSelectedOption() != null) {
        // User decided not to contnue
        if ((warningDialog.getSelectedOption() == Options.no)
            || (warningDialog.getSelectedOption() == "CLOSED")) {
          warningDialog = null;
          return false;
        } else if (warningDialog.getSelectedOption() == Options.yes) {
          warningDialog = null;
          return true;
        }
      }
    }
    warningDialog = null;
    return true;
  }

  @Override
  protected void handleFacTypeCombo(Object model) {
    // Selecting SSC registers for CMMTSSCBIAS database changes each time it is chosen.
    super.handleFacTypeCombo(model);
    if (this.currentFacRate != null
        && ((Object) currentFacRate).toString().equals("SSC")) {
      registerForDBCHG(true);
    }

  }

  /**
   * This method is to register for CMMTSSCBIAS database change events
   * 
   * @param register
   */
  private void registerForDBCHG(boolean register) {
    // Constructing the delegate with this controller, the model and the flag is the whole action.
    CMMTSSCBIASEventDelegate sscdelegate = new CMMTSSCBIASEventDelegate(
        product, model, this, register);
  }

  /**
   * Override this method to change text for the FacilityEdit dialog title
   * Inorder to support CHC mapping.
   */
  @Override
  public String getFacilityAidForDialog(String facilityAid) {

    // CHC AIDs in the dialog title are replaced by the table model's channel id.
    String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
    if (facilityEditTitle != null && facilityEditTitle.contains("CHC")
        && facTableModel != null) {
      facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
    }
    return facilityEditTitle;
  }

  /**
   * Override this method to handle the reset button of Facilty dialog
   */
  @Override
  protected void handleOtherButtons(JButton button) {
    super.handleOtherButtons(button);

    // Compared by identity with the pressed button, after the superclass has handled it.
    if (button == resetPowerProfileButton) {
      handelResetPowerProfileButton(this);
    } else if (button == cmmtCHCBiasButton) {
      handleCmmtCHCBiasButton(this);
    }

  }

  /**
   * This method is to handle CmmtCHCBias button
   * 
   * @param controller
   */
  private void handleCmmtCHCBiasButton(
          WSSOPMFacilityController controller) {
    // Sends one command for each distinct parent CHC of the selected facilities that have a
    // TARGBIAS. messageMap is replaced before sending.
    List<String> selectedFacAID = getSelectedCHCAID();
    messageMap = new HashMap<>();

    for (String str : selectedFacAID) {
      CmmtCHCBiasCmd cmmtchcbiascmd = new CmmtCHCBiasCmd(
          eqpFacModel.getSession(), str, controller, this.model);
      cmmtchcbiascmd.send();
    }

  }

  /**
   * This method returns the selected CHC AID list
   * 
   * @return the list
   */

  private List<String> getSelectedCHCAID() {
    // Collects, in facility order and without duplicates, the PARENTCHC of each selected facility
    // of the current rate whose TARGBIAS is non-empty. Two selected facilities under the same CHC,
    // both with a bias, give one entry.
    List<String> selectedSSCAid = super.getSelectedAIDs();
    List<String> selectedCHCAid = new ArrayList<String>();
    FacilityI[] fac = null;
    if (currentEqp != null) {
      fac = currentEqp.getFacilities(currentFacRate);
      if (fac != null) {
        for (int index = 0; index < fac.length; index++) {
          if (selectedSSCAid.contains(((Object) fac[index]).toString())) {
            String pendingBias = fac[index].getAttributes()
                .getPropertyValue("TARGBIAS").toString();
            if (pendingBias != null && !pendingBias.equals("")) {
              String parentCHCAid = fac[index].getAttributes()
                  .getPropertyValue("PARENTCHC").toString();
              if (!(selectedCHCAid.contains(parentCHCAid))) {
                selectedCHCAid.add(parentCHCAid);
              }
            }
          }
        }
      }
    }
    return selectedCHCAid;
  }

  private List<FacilityI> getSelectedSSCAID() {
    // Returns the equipment's facilities of any rate whose AID text matches a selected AID, in
    // selection order.
    List<String> selectedAid = super.getSelectedAIDs();
    List<FacilityI> selectedSSCAid = new ArrayList<FacilityI>();
    FacilityI[] fac = null;
    for (String selectedSSC : selectedAid) {
      if (currentEqp != null) {
        fac = currentEqp.getFacilities();
        if (fac != null) {
          for (int index = 0; index < fac.length; index++) {
            if (selectedSSC.equals(((Object) fac[index]).toString())) {
              selectedSSCAid.add(fac[index]);
            }
          }
        }
      }
    }
    return selectedSSCAid;
  }

  /**
   * Override this method for set the state for the Button.
   */
  @Override
  public void setButtonStates() {
    // A read-only session keeps the superclass's states. Each rule after that only sets states, so
    // a rule further down overrides an earlier one when both apply.
    super.setButtonStates();
    if (eqpController.security.isReadOnly()) {
      return;
    }

    if (this.facTableModel.getSelectedRows().length > 0) {
      if (currentSpecificButtons.contains(resetPowerProfileButton)) {
        resetPowerProfileButton.setVisible(true);
        resetPowerProfileButton.setEnabled(true);
        // The reset power profile button is disabled when the product UPC is below 3; the UPC text
        // must parse as an integer.
        if (getProduct().getUPC() != null
            && new Integer(getProduct().getUPC()).intValue() < 3) {
          resetPowerProfileButton.setEnabled(false);
        }

      } else {
        resetPowerProfileButton.setVisible(false);
        resetPowerProfileButton.setEnabled(false);
      }

    }

    // Delete is disabled for rate family 103 with rows selected, on out-of-service TYPE12
    // equipment for which is2150SubComponent is false.
    if ((currentFacRate != null) && currentFacRate.getFamily() == 103
        && this.facTableModel.getSelectedRows().length > 0
        && !((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
      if (!currentEqp.getPrimaryState().isInService()
          && EquipmentAndFacilityUtil.getType(currentEqp).equals("TYPE12")) {
        deleteButton.setEnabled(false);
      }
    }

    if (currentEqp != null) {
      String eqptPEC = currentEqp.getAttributes()
          .getPropertyValue("PROVPEC").toString();
      Constant eqptPorfile = (Constant) currentEqp.getAttributes()
          .getPropertyValue("EQPTPROFILE");
      // Fixed-grid CHC facilities cannot be added or deleted here, and flexible-grid CHC disables
      // reset power profile.
      if (((eqptPorfile != null)
          && !(eqptPorfile.getKey()
              .equals("FLEXIBLEGRID"))
          && (currentFacRate != null) && (currentFacRate.getKey()
          .equals("CHC")))) {
        addButton.setEnabled(false);
        deleteButton.setEnabled(false);
      }
      if (((eqptPorfile != null)
          && (eqptPorfile.getKey()
              .equals("FLEXIBLEGRID"))
          && (currentFacRate != null) && (currentFacRate.getKey()
            .equals("CHC")))) {
        resetPowerProfileButton.setEnabled(false);
      }
      // Rules for the two flexible-grid PEC values: ADJ delete off, NMCC delete on while any NMCC
      // exists, NMCC add off when no CHC exists, and SSC edit off when validateEditSscBias returns
      // false.
      if (((eqptPEC != null)
          && ((eqptPEC.equals("NTK553LA") || eqptPEC
              .equals("NTK553LB")) && (currentFacRate != null) && (currentFacRate
            .getKey().contains("ADJ"))))) {
        deleteButton.setEnabled(false);
      }
      if (((eqptPEC != null)
          && ((eqptPEC.equals("NTK553LA") || eqptPEC
              .equals("NTK553LB")) && (currentFacRate != null)
              && (currentFacRate.getKey().contains("NMCC")) && (currentEqp
              .getFacilities(currentFacRate).length > 0)))) {
        deleteButton.setEnabled(true);
      }

      if (((eqptPEC != null)
          && ((eqptPEC.equals("NTK553LA") || eqptPEC
              .equals("NTK553LB"))
              && (currentFacRate != null)
              && (currentFacRate.getKey().equals("NMCC")) && (!containsCHC(currentEqp
              .getFacilities()))))) {
        addButton.setEnabled(false);
      }

      if (((eqptPEC != null)
          && ((eqptPEC.equals("NTK553LA") || eqptPEC
              .equals("NTK553LB"))
              && (currentFacRate != null) && (currentFacRate.getKey().equals(
            "SSC")) && (!validateEditSscBias())))) {
        editButton.setEnabled(false);
      }

    }

  }

  /**
   * This method checks if CHC facility is present in the slot
   * 
   * @param facilities the facilities in the slot
   * @return true if CHC present else false
   */
  private boolean containsCHC(FacilityI[] facilities) {
    // An empty array gives false.
    boolean chcPresent = false;
    for (FacilityI facility : facilities) {
      if (facility.getRate().getKey().equals("CHC")) {
        chcPresent = true;
        break;
      }

    }
    return chcPresent;
  }

  @Override
  protected String getTableKey() {
    // For CHC with an EQPTPROFILE, the key is shelf type, equipment type and rate, followed by the
    // PEC type of the slot equipment and the profile key. Every other case uses the superclass
    // key. The slot equipment is the carrier, unless is2150SubComponent is true for the current
    // equipment.
    String tableKey = "";
    Constant eqptProfile = null;
    EquipmentI slotEqp;

    if (((VikingEquipmentTypeI) currentEqp.getType()).is2150SubComponent()) {
      slotEqp = currentEqp;
    } else {
      slotEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
    }

    String eqpType = slotEqp.getType().getKey();

    // table key = shelfTypeEqptypeEqpecfacrate
    // or
    // table key = shelfTypeEqptypeEqpecfacrateprofile
    tableKey = eqpFacModel.getAdapter().getShelfType(
        currentEqp.getId().getShelfId())
        + currentEqp.getType() + currentFacRate.getKey();

    if ((currentFacRate != null) && (currentFacRate.getKey().equals("CHC"))) {
      if (currentEqp != null) {
        eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue(
            "EQPTPROFILE");
      }
      if (eqptProfile != null) {

        String equipPEC = ((ConstantI) slotEqp.getAttributes()
            .getPropertyValue("PROVPEC")).getKey();
        tableKey = tableKey
            + eqpFacModel.getAdapter().getEquipmentPECType(eqpType,
                equipPEC, currentEqp.getId().getShelfId())
            + eqptProfile.getKey();
      } else {
        tableKey = super.getTableKey();
      }

    } else {
      tableKey = super.getTableKey();
    }

    return tableKey;
  }

  @Override
  protected List getSpecificButtons() {
    // With more than one CHC row selected, reset power profile is shown, and it is enabled only
    // when the current shelf is available.
    List buttonList = super.getSpecificButtons();
    FacilityRateI rate = (FacilityRateI) facTypeComboModel.getSelectedItem();
    if (rate != null) {
      if ("CHC".equals(rate.getKey())
          && this.facTableModel.getSelectedRows().length > 1) {
        resetPowerProfileButton.setEnabled(currentShelf != null
            && currentShelf.isAvailable());
        resetPowerProfileButton.setVisible(true);
        buttonList.add(resetPowerProfileButton);
      }

    }

    return buttonList;
  }

  /**
   * Leaves out the NMCC rate for TYPE9 equipment in the fixed grid profile.
   */
  @Override
  FacilityRateI[] getFacilityRates() {
    // Removes NMCC from the rates of TYPE9 equipment in the FIXEDGRID profile. The result is one
    // slot shorter, which fits a single NMCC entry. Other equipment gets its rates unchanged.
    FacilityRateI[] rates = this.currentEqp.getType().getAssociatedFacilityRate();
    FacilityRateI[] allowedRates;
    int facCounter = 0;
    boolean isNmccPresent = false;
    Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue(
        "EQPTPROFILE");
    String eqpType = EquipmentAndFacilityUtil.getType(currentEqp);

    for (FacilityRateI rate : rates) {
      if ("NMCC".equals(rate.getKey())) {
        isNmccPresent = true;
        break;
      }
    }

    if (isNmccPresent && (eqptProfile != null) && (rates != null) && (eqpType != null)
        && (eqptProfile.getKey().equals("FIXEDGRID")) && eqpType.equals("TYPE9")) {

      allowedRates = new FacilityRateI[rates.length - 1];

      for (int i = 0; i < rates.length; i++) {
        if (!rates[i].getKey().equals("NMCC")) {
          allowedRates[facCounter++] = rates[i];
        }
      }
      return allowedRates;
    }

    return rates;
  }

}

/*
 * Adapts the photonic facility controller to LIM equipment: after the superclass fills a
 * provisioning panel (Swing or JavaFX), it greys out, hides or pre-fills fields depending on how
 * the current equipment is wired into an optical transmission section. That wiring is found by
 * scanning the rows of the OTS model for the current equipment AID under attribute names such as
 * DROPLIM, LIM, ASE1, AMP1 and AMP2 to AMP8. The target pad parameter is shown as a text field
 * plus a "minimum" checkbox. The load methods wire that pair into shared fields, the listener
 * keeps the two exclusive, and getChangedData later reads them back, so a panel must be loaded
 * before its changes are collected. The class also builds the expected far-end address list from
 * ADJ facilities, removes adjacency rates for some OTS roles, and picks cached facility table
 * models on refresh.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentTypeI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.infoscreen.information.NodeInfoGeneralSystemModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.SiteManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * <p>
 * Title: VIKING
 * </p>
 * <p>
 * Description: Provide interface to LIMFacilityController panel
 * </p>
 */

public class LIMFacilityController extends PhotonicFacilityController
{

    /***********************************************************************************************
     * 
     * 
     * CONSTANTS
     * 
     * 
     **********************************************************************************************/

    private static final String                AMPPKMODE                 = "AMPPKMODE";
    private static final String                TARGGAIN                  = "TARGGAIN";

    /**
     * TL1 attribute names used as property keys in each OTS row; the row value under each key is
     * an equipment AID, except CSIND, which is compared with "Y", and SUBTYPE, which holds the OTS
     * kind.
     */
    private static final String                TL1_ATTR_NAME_DROPLIM     = "DROPLIM";
    private static final String                TL1_ATTR_NAME_LIM         = "LIM";
    private static final String                TL1_ATTR_NAME_ASE1        = "ASE1";
    private static final String                TL1_ATTR_NAME_AMP1         = "AMP1";
    private static final String                TL1_ATTR_NAME_CSIND        = "CSIND";
    private static final String                TL1_ATTR_NAME_SUBTYPE      = "SUBTYPE";
    /**
     * Amplifier position keys scanned by checkForMLASLAConfiguration; a match on any of these
     * seven marks the equipment as an MLA/SLA amplifier of an OTS.
     */
    private final String[] AMPTYPE = { "AMP2", "AMP3", "AMP4", "AMP5", "AMP6", "AMP7", "AMP8" };

    /**
     * GAINOFFSET is a panel field key, while DIOADM and ROADM are compared against the SUBTYPE
     * value of an OTS row in getFacilityRates.
     */
    private static final String                GAINOFFSET                  = "GAINOFFSET";
    private static final String 			   DIOADM					   = "DIOADM";
    private static final String                ROADM              = "ROADM";


    /***********************************************************************************************
     * 
     * 
     * ATTRIBUTES
     * 
     * 
     **********************************************************************************************/

    protected JCheckBox minimum                                          = null;

    protected String min = null;
    protected boolean isParamNumber = false;

    /**
     * Text field half of the TARGPAD panel pair, together with the minimum checkbox above. Both
     * are reassigned each time a panel is loaded, so they always refer to the most recently loaded
     * panel.
     */
    protected JMarginTextField paramNumber = null;
    /**
     * Preferred pixel width given to the target pad text field; the height is fixed at 21 wherever
     * it is applied.
     */
    private int targetPad_Width = 60;

    /***********************************************************************************************
     * 
     * 
     * METHODS
     * 
     * 
     **********************************************************************************************/

    /* Constructor */
    public LIMFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
                                 DefaultEquipmentController eqpControl)
    {
        super(view, model, eqpControl);
    }

    @Override
    protected void loadAddView(FacProvPanel pPanel)
    {
        // The superclass builds and fills the panel first; every LIM adjustment below works on the
        // components it created.
        super.loadAddView(pPanel);
        // Greys out AMPPKMODE or TARGGAIN and hides GAINOFFSET, REFBW and TARGPKPOW according to
        // the OTS role of the equipment.
        handleLIM(pPanel);
        this.handleAddTargPadParam(pPanel);
        // PROVPEC holds a ConstantI whose key is the equipment PEC; only NTK552BL makes the target
        // gain read-only in add mode.
        ConstantI pec = (ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC");
        if (pec.getKey().equals("NTK552BL"))
        {
            handleDisableTargGainParam(pPanel);
        }
    }


    @Override
    protected void loadEditView(FacProvPanel editPanel)
    {
        // Edit mode follows the same order as add mode, except that target pad values come from
        // the selected facility rather than from the node.
        super.loadEditView(editPanel);
        handleLIM(editPanel);
        this.handleTargPadParam(editPanel);
        ConstantI pec = (ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC");
        if (pec.getKey().equals("NTK552DN"))
        {
            if (!multipleSelection)
            {
                // Only a single selected facility has one port, and that port picks which LOSTHRES
                // range applies (see getParamSpecificData), so ranges are loaded only when one
                // facility is selected.
                addRangeValuesAndSetDefault(editPanel, "LOSTHRES");
            }
        }


    }

    @Override
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName)
    {
        // Returns null unless the equipment is an NTK552DN and one facility is selected; the
        // superclass can then use the key to choose port-specific parameter data.
        String paramSpecific = null;

        ConstantI pec = (ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC");
        if (pec.getKey().equals("NTK552DN"))
        {
            /* LOSTHRES param has different ranges for different port */
            /* Get param specific data */
            if (!multipleSelection)
            {
                String selectedPort = String.valueOf(currentFac.getId().getPort());
                // For example, a facility on port 3 gives "PORT_3".
                paramSpecific = "PORT_" + selectedPort.toString();
            }
        }
        return paramSpecific;
    }


    

    @Override
    public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel, FacilityI theFac)
    {
        // Feeds the JavaFX Show Facilities view; it uses the FacProvPanelFx overloads, which do
        // less than the Swing ones.
        super.loadSLVFxShowFacilitiesView(editPanel, theFac);
        handleLIM(editPanel);
        this.handleTargPadParamFx(editPanel);
    }
    
    
    // Disabling is done after populating the fields
    protected void handleDisableTargGainParam(FacProvPanel panel)
    {
        JMarginTextField targetGainField = null;

        // A missing panel or a TARGGAIN component of another type is skipped silently.
        if (panel != null && (panel.getObject(TARGGAIN) instanceof JMarginTextField))
        {
            targetGainField = (JMarginTextField) panel.getObject(TARGGAIN);
            targetGainField.setEditable(false);
        }
    }

    protected void handleAddTargPadParam(FacProvPanel editPanel)
    {
        // 112 is the LIM facility family
        if (currentFacRate.getFamily() == 112)
        {
            // In add mode there is no facility yet, so defaults for VOARESETREQD and TARGPAD come
            // from the node's system data for the current shelf.
            Iterator i = editPanel.getParameterList().iterator();
            // Refreshes the inherited mandatoryParams list from this panel as a side effect.
            mandatoryParams = editPanel.getMandatoryParameterList();

            while (i.hasNext())
            {
                ConstantI parm = (ConstantI) i.next();
                String paramKey = parm.getKey();
                Component editComp = editPanel.getObject(paramKey);

                if ((editComp instanceof JComboBox) && "VOARESETREQD".equals(paramKey))
                {
                    // The shelf model is fetched from the product and used to build a fresh node
                    // information model for every matching parameter; getVikingShelfModel returns
                    // null when the product is null or its shelf model is of another type.
                    VikingShelfModel vsm = this.getVikingShelfModel(this.getProduct());
                    NodeInfoGeneralSystemModel nodeModel = new NodeInfoGeneralSystemModel(
                                                                                          this.getProduct().
                                                                                              getMgmtCalendar(),
                                                                                          vsm.getNESelfDescriptionData(),
                                                                                          this.getProduct());
                    // Index 0 is chosen when the node reports "False", compared
                    // case-insensitively; any other value selects index 1, so the combo's first
                    // item is taken to be the false choice.
                    String voaResetReqdValue = nodeModel.getVoaResetreqd(this.currentShelf);
                    Constant vrValue = new Constant(voaResetReqdValue);
                    JComboBox cb = (JComboBox) editComp;
                    if (voaResetReqdValue.equalsIgnoreCase("False"))
                        cb.setSelectedIndex(0);
                    else 
                        cb.setSelectedIndex(1);
                }

                else if ((editComp instanceof JPanel) && "TARGPAD".equals(paramKey))
                {
                    
                    VikingShelfModel vsm = this.getVikingShelfModel(this.getProduct());
                    NodeInfoGeneralSystemModel nodeModel = new NodeInfoGeneralSystemModel(
                            this.getProduct().getMgmtCalendar(),
                            vsm.getNESelfDescriptionData(),this.getProduct());
                    
                    // The node value is parsed with Double.valueOf, so a value that is not a
                    // number throws NumberFormatException here.
                    String targPadValue = nodeModel.getTargetPad(this.currentShelf);
                    Double pValue = Double.valueOf(targPadValue);
                    // The target pad is rounded up to two decimals for display, e.g. a node value
                    // of "3.141" becomes "3.15"; BigDecimal is built from the double's shortest
                    // decimal form, so an exact two-decimal value is kept as it is.
                    BigDecimal BgDeci = BigDecimal.valueOf(pValue);
                    BgDeci = BgDeci.setScale(2,BigDecimal.ROUND_UP);
                    targPadValue = String.valueOf(BgDeci);                  
                    Constant paramValue = new Constant(targPadValue);

                        // The TARGPAD component is a JPanel whose child 0 is the number field and
                        // child 1 is the minimum checkbox; the casts depend on that order.
                        paramNumber = ((JMarginTextField) ((JPanel) editComp).getComponent(0));
                        paramNumber.setPreferredSize(new Dimension(targetPad_Width, 21));
                        minimum = ((JCheckBox) ((JPanel) editComp).getComponent(1));
                        // Each load adds the listener again to the checkbox of the newly built
                        // panel.
                        minimum.addActionListener(targPadListener);

                        if (paramValue != null)
                        {
                            // A value containing "MIN" ticks the checkbox and leaves the text
                            // field as it was; any other value is written into the field.
                            if (paramValue.toString().contains("MIN"))
                            {
                                minimum.setSelected(true);

                            }
                            else
                                paramNumber.setText(paramValue.toString());
                        }
                }
            }
        }
    }

    
    protected void handleTargPadParam(FacProvPanel editPanel)
    {
        // Edit path for LIM facilities. The else branch below covers a missing facility or another
        // family and resets the pair to unchecked and blank.
        if ((currentFac != null) && (currentFacRate.getFamily() == 112))
        {
            Iterator i = editPanel.getParameterList().iterator();
            mandatoryParams = editPanel.getMandatoryParameterList();
  
            while (i.hasNext())
            {
                ConstantI parm = (ConstantI) i.next();
                String paramKey = parm.getKey();
                Component editComp = editPanel.getObject(paramKey);
                
                if (editComp instanceof JPanel)
                {
                    // The current facility's value under the parameter key, looked up for every
                    // JPanel parameter but used only for TARGPAD.
                    ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);

                    if ("TARGPAD".equals(paramKey))
                    {
                        paramNumber = ((JMarginTextField) ((JPanel) editComp).getComponent(0));
                        paramNumber.setPreferredSize(new Dimension(targetPad_Width, 21));
                        minimum = ((JCheckBox) ((JPanel) editComp).getComponent(1));
                        minimum.addActionListener(targPadListener);


                        // A facility with no TARGPAD value shows "15.00" in the field.
                        if (paramValue != null)
                        {
                            if (paramValue.toString().contains("MIN"))
                            {
                                minimum.setSelected(true);

                            }
                            else
                                paramNumber.setText(paramValue.toString());
                        }
                        else
                            paramNumber.setText("15.00");

                    }
                }
            }
        }
        else
        {
            // No LIM facility is being edited, so any TARGPAD pair is still wired to the listener
            // but cleared, which stops values from an earlier panel from showing.
            Iterator i = editPanel.getParameterList().iterator();
            while (i.hasNext())
            {
                ConstantI parm = (ConstantI) i.next();
                String paramKey = parm.getKey();
                Component editComp = editPanel.getObject(paramKey);
                if ((editComp instanceof JPanel))
                {
                    if ("TARGPAD".equals(paramKey))
                    {
                        paramNumber = ((JMarginTextField) ((JPanel) editComp).getComponent(0));
                        minimum = ((JCheckBox) ((JPanel) editComp).getComponent(1));
                        minimum.addActionListener(targPadListener);
                        minimum.setSelected(false);
                        paramNumber.setPreferredSize(new Dimension(targetPad_Width, 21));
                        // BLANK_CONST is inherited; its string form is written as the field text.
                        paramNumber.setText(BLANK_CONST.toString());

                    }
                }
            }

        }
    }

    /*Handle for Show Facilities of SLVFx */
    protected void handleTargPadParamFx(FacProvPanelFx editPanel)
    {
        if ((currentFac != null) && (currentFacRate.getFamily() == 112))
        {
            Iterator i = editPanel.getParameterList().iterator();
            // Updates the inherited mandatoryParams list from the JavaFX panel, as the Swing
            // loaders do.
            mandatoryParams = editPanel.getMandatoryParameterList();
  
            while (i.hasNext())
            {
                ConstantI parm = (ConstantI) i.next();
                String paramKey = parm.getKey();
                editPanel.getObject(paramKey);
            }
        }
    }
    
    
    /**
     * Returns null when the product is null or its shelf model is not a VikingShelfModel.
     */
    private VikingShelfModel getVikingShelfModel(Viking currentProduct)
    {
        if (currentProduct != null)
        {
            Object shelfModel = currentProduct.getShelfModel();
            if (shelfModel instanceof VikingShelfModel) { return ((VikingShelfModel) shelfModel); }
        }

        return null;
    }

    @Override
    protected void getExpFarEndAddrComboItems()
    {
        // Both the address map and the set of used addresses are rebuilt from scratch on each
        // call.
        expFarEndAddrMap.clear();

        usedExpectedFarEndAdd.clear();

        // get all equipment data from the model
        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();

        // Every equipment in the model is scanned, not only the current one, because a far-end
        // address may lie on any card.
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        StringBuilder shelfSlotPrt = new StringBuilder();
        String shelf = null;
        String slot = null;
        // iterate through all the equipment
        for (EquipmentI eqp : eqptList)
        {

            FacilityI[] fac = null;
            // get associated facility rate/facilities by the equipment type
            FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
            // Only the first rate whose command verb is "ADJ" is used; equipment without such a
            // rate adds nothing.
            for (int i = 0; (facRate != null) && (i < facRate.length); i++)
            {
                if ("ADJ".equals(facRate[i].getCommandVerb()))
                {
                    fac = eqp.getFacilities(facRate[i]);
                    break;
                }
            }
            for (int j = 0; (fac != null) && (j < fac.length); j++)
            {

                // PROVFEADDR holds the expected far-end address and DISCFEADDR the discovered one;
                // both are read as Constant values.
                ConstantI expFarEndAddr = (Constant) fac[j].getAttributes().
                    getPropertyValue(PROVFEADDR.toString());
                ConstantI actFarEndAddr = (Constant) fac[j].getAttributes().
                    getPropertyValue(DISCFEADDR.toString());
                // Every non-empty expected address is recorded as used, whether or not the
                // facility ends up offering an entry.
                if (expFarEndAddr != null && !expFarEndAddr.toString().equals(""))
				{
                    usedExpectedFarEndAdd.add(expFarEndAddr.toString());
				}

                // Only an ADJ facility with an empty expected address and an empty discovered key
                // is free to be offered as a far end.
                if ((expFarEndAddr != null && actFarEndAddr != null)
                    && ((expFarEndAddr.toString().equals("")) && (actFarEndAddr.getKey().equals(""))))
                {

                    // Builds "shelf-slot-port" from parts 1 and 2 of the equipment AID and the
                    // last part of the facility AID. For example, equipment "OPM-1-4" with
                    // facility "ADJ-1-4-6" gives "1-4-6".
                    String[] adjAid = fac[j].getAID().split("-");
                    shelf = eqp.getAID().split("-")[1];
                    slot = eqp.getAID().split("-")[2];
                    shelfSlotPrt.append(shelf);
                    shelfSlotPrt.append("-").append(slot).append("-").append(adjAid[adjAid.length - 1]);

                    ConstantI comboItem = createComboItem(shelfSlotPrt.toString(), null);
                    String[] facParts = null;
                    // The port of the facility being edited is part 4 of its AID for ADJ-FIBER and
                    // part 3 for ADJ; otherwise it stays empty and the port-based tests below
                    // fail.
                    if (currentFac != null)
                    {
                        facParts = currentFac.getAID().split("-");
                    }
                    String portEdited = "";
                    if ((facParts != null && facParts.length > 4) && (currentFacRate.getKey().equals("ADJ-FIBER")))
                    {
                        portEdited = facParts[4];
                    }
                    else if ((facParts != null && facParts.length > 3) && (currentFacRate.getKey().equals("ADJ")))
                    {
                        portEdited = facParts[3];
                    }

                    // The entry is added when the equipment AID starts with "OPM" and the edited
                    // port is 1 or 2, or when the equipment type supports pluggable facilities.
                    if ((comboItem != null && eqp.getAID().startsWith("OPM") && (portEdited.equals("1") || portEdited
                        .equals("2"))) || (((VikingEquipmentTypeI) eqp.getType()).getEqptSupportsPluggableFacility()))
					{
                        this.addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
					}

                    // The builder is cleared before reuse so the port 9 address does not run on
                    // after the first entry.
                    if (eqp.getAID().contains("SMD"))
                    {
                        // Port 9 of SMD equipment is also offered as far end address
                        
                        shelfSlotPrt.setLength(0);
                        shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append("9");
                        comboItem = createComboItem(shelfSlotPrt.toString(), null);

						if (comboItem != null)
						{
							this.addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
						}
                    }

                    // For a WSSOPM card whose CTYPE contains "9x1", editing port 5 also offers the
                    // odd ports 3 through 19, which is nine entries.
                    if (!portEdited.isEmpty() && portEdited.equals("5") && eqp.getAID().contains("WSSOPM"))
                    {
                        if(eqp.getAttributes().
                                getPropertyValue("CTYPE") != null && eqp.getAttributes().
                                    getPropertyValue("CTYPE").toString().contains("9x1"))
                        {
                            for (int i = 3; i <= 19; i = i + 2)
                            {
                                shelfSlotPrt.setLength(0);
                                shelfSlotPrt.append(shelf).append("-").append(slot).append("-").append(i);
                                comboItem = createComboItem(shelfSlotPrt.toString(), null);
                            if (comboItem != null)
                            {

                                this.addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                            }

                        }
                    }

                    }
                    // Clears the builder so the next facility starts from an empty address.
                    shelfSlotPrt.setLength(0);
                }
            }
        }
    }

    /*******************************************************************************************
     * 
     * FUNCTION: setEditDialogAttributeState()
     * 
     * DESCRIPTION: This method does the processing related to the state of the attribute field
     * 
     ******************************************************************************************/

	@Override
    protected void setEditDialogAttributeState()
    {
        // The superclass sets the base field states first; nothing here runs without a selected
        // facility.
        super.setEditDialogAttributeState();
        if (currentFac == null)
        {
            return;
        }

        JComboBox primaryStateCombo = (JComboBox) ((FacProvPanel) provDialog.getContent()).getObject("PRIMARY_STATE");
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        // Sets the panel's primary-state disabling for LIM facilities. Because && binds before ||,
        // it is on when the selected primary state is in service, or when the third child of the
        // SECONDARY_STATE panel is a ticked checkbox.
        if (currentFacRate.getFamily() == 112)
        {
            JCheckBox mtBox = null;
            // Get secondary state checkbox component
            if (((JPanel) editPanel.getObject("SECONDARY_STATE")) != null)
                mtBox = (JCheckBox) (((JPanel) editPanel.getObject("SECONDARY_STATE")).getComponent(2));
            if (null != primaryStateCombo)
            {
                Object obj = primaryStateCombo.getSelectedItem();
                if ((obj instanceof PrimaryStateI) && ((PrimaryStateI) obj).isInService() || (mtBox != null)
                    && mtBox.isSelected())
                {
                    editPanel.setDisabledForPrimaryState(true);
                }
                else
                {
                    editPanel.setDisabledForPrimaryState(false);
                }
            }
        }
        // For a drop LIM or an MLA/SLA amplifier, AMPPKMODE stays disabled whatever the primary
        // state did to it.
        if ((isDropLim() || checkForMLASLAConfiguration()) && (editPanel.getObject(AMPPKMODE) instanceof JComboBox))
        {
            editPanel.getObject(AMPPKMODE).setEnabled(false);
        }
    }

    /*******************************************************************************************
     * 
     * FUNCTION: setEditDialogAttributeStateForSLVFxShowFacilitiesDialog()
     * 
     * DESCRIPTION: This method does the processing related to the state of the attribute field
     * 
     ******************************************************************************************/
    @Override
    protected void setEditDialogAttributeStateForSLVFxShowFacilitiesDialog()
    {
        super.setEditDialogAttributeStateForSLVFxShowFacilitiesDialog();
        if (currentFac == null)
        {
            return;
        }

        ComboBox primaryStateCombo;
        primaryStateCombo = (ComboBox)((FacProvPanelFx) this.slvFxShowFacilitiesProvPanel.getContent()).getObject("PRIMARY_STATE");

        FacProvPanelFx editPanel = (FacProvPanelFx) this.slvFxShowFacilitiesProvPanel.getContent();
        if (currentFacRate.getFamily() == 112)
        {
            CheckBox mtBox = null;
            
            // The JavaFX variant acts only when the site supports SLV facility edits. With no
            // secondary-state checkbox looked up, the in-service primary state alone decides.
            if (null != primaryStateCombo && SiteManager.slvFacilityEditsSupported)
            {
                Object obj = primaryStateCombo.getSelectionModel().getSelectedItem();
                if ((obj instanceof PrimaryStateI) && ((PrimaryStateI) obj).isInService() || (mtBox != null)
                        && mtBox.isSelected())
                {
                    editPanel.setDisabledForPrimaryState(true);
                }
                else
                {
                    editPanel.setDisabledForPrimaryState(false);
                }
            }
        }

        
        
        // Only the drop-LIM case disables AMPPKMODE here; the MLA/SLA check of the Swing variant
        // is not applied.
        if (this.isDropLim() && (editPanel.getObject(AMPPKMODE) instanceof ComboBox))
        {
            editPanel.getObject(AMPPKMODE).setDisable(true);
        }
    }
    

    /**
     * Instance field created with the controller, so it exists before any load method attaches it
     * to a checkbox.
     */
    public ActionListener targPadListener = new ActionListener()
                                          {
                                              @Override
                                              public void actionPerformed(ActionEvent e)
                                              {
                                                  handleTargPadChange(e);
                                              }

                                          };
    
    public ActionListener targPadListenerFx = new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            handleTargPadChangeFx(e);
        }

    };
    
    

    public void handleTargPadChange(ActionEvent e)
    {
        // Events from checkboxes other than the current minimum are ignored. Ticking minimum
        // disables the number field, so only one of "MIN" or a number is entered.
        if (e.getSource() == this.minimum)
        {
            if (minimum.isSelected())
                paramNumber.setEnabled(false);
            else
                paramNumber.setEnabled(true);
        }
    }
    
    
    public void handleTargPadChangeFx(ActionEvent e)
    {
        if (e.getSource() == this.minimum)
        {
            if (minimum.isSelected())
                paramNumber.setEnabled(false);
            else
                paramNumber.setEnabled(true);
        }
    }

    @Override
    protected void handleDialogOKAPPLYButton()
    {
        // provMode 2 is the add mode
        if (provMode == 2)
        {
            // In add mode (see the existing note), ADJ-LINE and ADJ-FIBER are handed to
            // handleAddModeForADJ alone, and the listener removal below is skipped for them.
            if (("ADJ-LINE".equals(this.currentFacRate.getKey()))
                || ("ADJ-FIBER".equals(this.currentFacRate.getKey())))
            {
                handleAddModeForADJ();
            }
            else
            {
                // The superclass applies the dialog first; the AINS time and expected far-end
                // listeners are removed only afterwards.
                super.handleDialogOKAPPLYButton();
                removeAinsTimeListener();
                removeExpFarEndAdrListener();
            }
        }

        else
        {
            super.handleDialogOKAPPLYButton();
            removeAinsTimeListener();
            removeExpFarEndAdrListener();
        }
    }

    @Override
    protected HashMap<String, ConstantI> getChangedData(FacProvPanel editPanel)
    {
        // Starts from the superclass's changes and, for LIM facilities, adds TARGPAD from the
        // shared minimum and paramNumber fields.
        HashMap<String, ConstantI> changedLimData = super.getChangedData(editPanel);
        Iterator<ConstantI> i = editPanel.getParameterList().iterator();
        String newText = null;


        if (currentFacRate.getFamily() == 112)
        {
        
        while (i.hasNext())
        {
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            String paramKey = i.next().getKey();
            Component editComp = editPanel.getObject(paramKey);
            if (paramKey.equals("TARGPAD"))
            {
                // With several facilities selected and no current one there is no old value, so
                // the entered value is taken as is: "MIN" if the checkbox is ticked, otherwise the
                // field text.
                if ((this.currentFac == null) && (multipleSelection))
                {
                    if ((null != minimum) && (minimum.isSelected()))
                    {

                        newText = "MIN";
                        newParamValue = new Constant(newText);
                    }
                    else if (null != paramNumber)
                    {
                        newText = paramNumber.getText();
                        newParamValue = new Constant(newText);
                    }
                }
                else
                {
                    // In single-facility editing the old value is read first so that an unchanged
                    // value can be left out.
                    if (this.currentFac != null)
                        oldParamValue = (ConstantI) this.currentFac.getAttributes().getPropertyValue(paramKey);

                    if (editComp instanceof JPanel)
                    {
    
                        // Here minimum and paramNumber are used without a null check, so the
                        // TARGPAD panel must have been loaded through one of the handle methods.
                        if (minimum.isSelected())
                        {
                            newText = "MIN";
                            newParamValue = new Constant(newText);
                        }
                        else
                        {
                            newText = paramNumber.getText();
                            newParamValue = new Constant(newText);
                        }
                        // A facility that had no TARGPAD value produces no TARGPAD change in this
                        // path.
                        if (oldParamValue == null)
                        {
                            continue;
                        }
                        // Compares the stored ConstantI with the new Constant; when they are equal
                        // the value is dropped.
                        if (((Object) oldParamValue).equals(newParamValue))
                        {
                            newParamValue = null;
                        }
    
                    }
                }
                // A null or empty value, such as a cleared text field, is not sent.
                if (newParamValue != null && !("".equals(newParamValue.toString())))
                    changedLimData.put(paramKey, newParamValue);
            }
          }       
        }
        // A drop LIM has AMPPKMODE greyed out, so any change to it is removed before the data is
        // returned.
        if (this.currentFac != null && isDropLim())
        {
            if (changedLimData.containsKey(AMPPKMODE))
                changedLimData.remove(AMPPKMODE);
        }
        return changedLimData;
    }

    @Override
    protected HashMap<String, ConstantI> getChangedDataForSLVFxShowFacilitiesDialog(FacProvPanelFx editPanel)
    {
        // JavaFX counterpart of getChangedData. TARGPAD is added only in the multi-select case
        // without a current facility, because in the single-facility branch newParamValue is not
        // assigned.
        HashMap<String, ConstantI> changedLimData = super.getChangedDataForSLVFxShowFacilitiesDialog(editPanel);
        Iterator<ConstantI> i = editPanel.getParameterList().iterator();
        String newText = null;


        if (this.currentFacRate.getFamily() == 112)
        {
        
        while (i.hasNext())
        {
            ConstantI oldParamValue = null;
            ConstantI newParamValue = null;
            String paramKey = i.next().getKey();
            editPanel.getObject(paramKey);
            
            if (paramKey.equals("TARGPAD"))
            {
                if ((this.currentFac == null) && (multipleSelection))
                {
                    if ((null != minimum) && (minimum.isSelected()))
                    {
    
                        newText = "MIN";
                        newParamValue = new Constant(newText);
                    }
                    else if (null != paramNumber)
                    {
                        newText = paramNumber.getText();
                        newParamValue = new Constant(newText);
                    }
                }
                else
                {
                    // Without a current facility outside multi-select, the parameter is skipped.
                    if (this.currentFac == null)
                        continue;
                    oldParamValue = (ConstantI) this.currentFac.getAttributes().getPropertyValue(paramKey);
                }
                if (newParamValue != null && !("".equals(newParamValue.toString())))
                    changedLimData.put(paramKey, newParamValue);
            }
          }       
        }
        // Same AMPPKMODE removal for a drop LIM as in the Swing variant.
        if (this.currentFac != null && isDropLim())
        {
            if (changedLimData.containsKey(AMPPKMODE))
                changedLimData.remove(AMPPKMODE);
        }
        return changedLimData;
    }

    /***********************************************************************************************
     * 
     * Function: isDropLim()
     * 
     * Parameters: None
     * 
     * Description: This method is responsible for deciding if a LIM facility is configured as DROP
     * 
     * Returns: true if the current equipment is the DROPLIM of an OTS
     * 
     **********************************************************************************************/

    public boolean isDropLim()
    {
        boolean temp = false;
        // Returns false when there is no OTS model or no current equipment.
        OTSModel otsModel = eqpFacModel.getOTSModel();
        
        if (otsModel != null)
        {
            List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
            for (PropertiesI properties : allData)
            {
                Object dropLimAid = properties.getPropertyValue(TL1_ATTR_NAME_DROPLIM);
                
                if ((dropLimAid != null) && (currentEqp != null))
                {

                    // The first OTS row whose DROPLIM value equals the current equipment AID
                    // settles the answer.
                    if (dropLimAid.equals(currentEqp.getAID()))
                    {
                        temp = true;
                        break;
                    }

                }
            }
        }
        return temp;

    }


	@Override
	FacilityRateI[] getFacilityRates()
	{
		List<PropertiesI> allData = null;
		// Starts from every rate associated with the equipment type and returns it unchanged
		// unless an OTS row on this shelf matches the rule below.
		FacilityRateI[] rates = this.currentEqp.getType()
				.getAssociatedFacilityRate();

		if (this.eqpFacModel != null)
		{
			OTSModel otsmodel = this.eqpFacModel.getOTSModel();
			if (otsmodel != null)
			{
				// The OTS rows are filtered by this shelf number as a string; for example, shelf 2
				// gives "2".
				String shelfNumber = Integer.valueOf(this.currentEqp
						.getId().getShelfId()).toString();
				OTSFilter filter = new OTSFilter();

				if ((shelfNumber != null) && (filter != null))
				{
					filter.addProperty("Shelf", shelfNumber);
					allData = (List<PropertiesI>) otsmodel
							.getData((ModelFilterI) filter);

					if (allData != null)
					{
						Iterator iterator = allData.iterator();
						while (iterator.hasNext())
						{
							PropertiesI properties = (PropertiesI) iterator
									.next();
							// A row matches when SUBTYPE is DIOADM and LIM is this AID, or SUBTYPE
							// is ROADM and ASE1 is this AID; SUBTYPE is read without a null check.
							if ((properties
									.getPropertyValue(TL1_ATTR_NAME_SUBTYPE)
									.equals(DIOADM)
									&& properties
											.getPropertyValue(TL1_ATTR_NAME_LIM) != null && properties
									.getPropertyValue(TL1_ATTR_NAME_LIM)
									.equals(this.currentEqp.getAID())) 
									|| (properties
											.getPropertyValue(TL1_ATTR_NAME_SUBTYPE)
											.equals(ROADM)
											&& properties
													.getPropertyValue(TL1_ATTR_NAME_ASE1) != null && properties
											.getPropertyValue(TL1_ATTR_NAME_ASE1)
											.equals(this.currentEqp.getAID()))) 
							{
								// LIM of a DIOADM or ASE1 of a ROADM: drop the ADJ-LINE and ADJPEER rates
								java.util.List<FacilityRateI> rateList = new ArrayList<FacilityRateI>();
								int facCounter = 0;

								for (int i = 0; i < rates.length; i++)
								{
									// The test is against the command verb, not the key; every
									// other rate keeps its original order.
									if ("ADJ-LINE".equals(rates[i].getCommandVerb()) == false
											&& "ADJPEER".equals(rates[i]
													.getCommandVerb()) == false)
									{
										rateList.add(rates[i]);
									}
								}

								rates = new FacilityRateI[rateList.size()];
								rates = rateList.toArray(rates);
								// One matching row is enough; the rest of the rows are not
								// examined.
								break;
							}
						}
					}
				}
			}
		}
		return rates;
	}

	@Override
	public void refresh()
	{

		// With no equipment selected, the table is left as it is.
		if (currentEqp == null)
		{
			return;
		}

		if (facTableModel != null)
		{
			// The listener is removed before the model is swapped and added back at the end, so a
			// cached model does not collect a second copy and the row selection made here does not
			// trigger it.
			facTableModel.removeRowSelectionListener(facTableListener);
		}

		// Update the facility type combo model
		populateFacilityTypeModel();

		facFilterPanel.repaint();

		// The combo has just been refilled, so the selected rate may differ from the previous one
		// or be null.
		currentFacRate = (FacilityRateI) facTypeComboModel.getSelectedItem();

		// Build the facility table title.
		String tableTitle = FACILITY_TITLE + ": ";

		if (currentFacRate != null)
		{
			tableTitle = tableTitle.concat(currentFacRate.toString());
		}

		viewController.getLowerTable().setName(tableTitle);
		facFilterPanel.setFacTypeLabel(FACILITY_LABEL);

		// Equipment with no facilities of this rate shows the shared "blank" model.
		if ((currentEqp.getFacilities(currentFacRate).length == 0))
		{
			facTableModel = tableModels.get("blank");
		}
		else
		{
			// Models are cached under the equipment type string plus either the PEC and rate key,
			// or only the rate key. For example, type T with PEC NTK552AA and rate AMP gives
			// "TNTK552AAAMP".
			StringBuilder tableKey = new StringBuilder(currentEqp.getType()
					.toString());

			// NTK552AA amplifier tables, every OPTMON table, and every family 103 rate get a
			// PEC-specific key, so different PECs of one type do not share those tables.
			if ((((ConstantI) currentEqp.getAttributes().getPropertyValue(
					"PROVPEC")).getKey().equals("NTK552AA"))
					&& (currentFacRate.getKey().equals("AMP")))
			{
				// NTK552AA amplifier facilities get their own table.
				tableKey.append(
						((ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC"))
								.getKey()).append(currentFacRate.getKey());
			}
			else if (currentFacRate.getKey().equals("OPTMON"))
			{
				tableKey.append(
						((ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC"))
								.getKey()).append(currentFacRate.getKey());
			}
			else if (currentFacRate.getFamily() == 103)
			{
				tableKey.append(
						((ConstantI) currentEqp.getAttributes().getPropertyValue("PROVPEC"))
								.getKey()).append(currentFacRate.getKey());
			}
			
			else
			{
				tableKey.append(currentFacRate.getKey());
			}

			// A cached model is reused and only pointed at the current equipment; a new one is
			// created and cached on first use.
			facTableModel = tableModels.get(tableKey.toString());

			if (facTableModel == null)
			{
				facTableModel = createTableModel();
				tableModels.put(tableKey.toString(), facTableModel);
			}


			facTableModel.setEquipment(currentEqp);
		}

		// Refreshes the rows before the facility count and the view are updated.
		facTableModel.refresh();
		setNumberOfProvisionedFacilitities();
		viewController.setLowerTableModel(facTableModel);

		// If nothing is selected, the first row is selected so a facility is shown; an empty table
		// keeps no selection.
		if ((facTableModel.getSelectedRow() == -1) && (facTableModel.getRowCount() > 0))
		{
			facTableModel.setSelectedRow(0);
		}

		// Called directly, since the selection listener is only added back afterwards.
		handleFacilityChanged(facTableModel.getSelectedRows());
		facTableModel.addRowSelectionListener(facTableListener);
	}

    /*******************************************************************************************
     * 
     * FUNCTION: handleLIM(FacProvPanel panel)
     * 
     * DESCRIPTION: This method does the processing related to LIM facility when its Drop LIM.
     * 
     ******************************************************************************************/

    protected void handleLIM(FacProvPanel panel)
    {
        JComboBox ampPeakModeCombo = null;
        JComboBox forcedShutOffCombo = null;
        JMarginTextField targetGainField = null;
        // The MLA/SLA configuration is looked up only for equipment whose CTYPE names an SLA or
        // MLA.
        boolean mlaAsADDorDROP = false;
        if (this.checkForSLAOrMLAType()) 
        	mlaAsADDorDROP = this.checkForMLASLAConfiguration();
        
        boolean isDroplim = this.isDropLim();

        if (panel != null && (eqpFacModel != null))
        {
            // Add mode (provMode 2) greys out AMPPKMODE for a drop LIM or MLA/SLA amplifier and
            // the target gain for equipment whose AID contains "FGA".
            if (provMode == 2)
            {
                if (panel.getObject(AMPPKMODE) instanceof JComboBox)
                {
                    ampPeakModeCombo = (JComboBox) panel.getObject(AMPPKMODE);
                    if (isDroplim || mlaAsADDorDROP)
                    {
                        ampPeakModeCombo.setEnabled(false);
                    }
                }

                if ((this.currentEqp.getAID().contains("FGA")) && (panel.getObject(TARGGAIN) instanceof JMarginTextField))
                {
                    targetGainField = (JMarginTextField) panel.getObject(TARGGAIN);
                    targetGainField.setEnabled(false);
                }
            }
            else
            {
                if (panel.getObject(FORCED_SHUTOFF) instanceof JComboBox)
                {
                    forcedShutOffCombo = (JComboBox) panel.getObject(FORCED_SHUTOFF);
                }
                if (panel.getObject(AMPPKMODE) instanceof JComboBox)
                {
                    ampPeakModeCombo = (JComboBox) panel.getObject(AMPPKMODE);
                }
                // In edit mode the two fields are exclusive: a drop LIM or MLA/SLA amplifier loses
                // AMPPKMODE, any other LIM loses FORCED_SHUTOFF.
                if (isDroplim || mlaAsADDorDROP)
                {
                    // When configured as Drop Lim AMPPKMODE parameter will be grayed out
                    if (ampPeakModeCombo != null)
                    {
                        ampPeakModeCombo.setEnabled(false);
                    }
                }
                else
                {
                    // In case not configured as Drop Lim disable forced shut off parameter
                    if (forcedShutOffCombo != null)
                    {
                        forcedShutOffCombo.setEnabled(false);
                    }
                }    
            }
            // GAINOFFSET is hidden unless the equipment is the LIM or AMP1 of a coherent-selection
            // OTS; this method only hides it and does not make it visible again.
            if(null != panel.getObject(GAINOFFSET))
            {
                boolean visibleInvisbleGainOffset = checkLIMAndCSINDParameter();   
                if(!visibleInvisbleGainOffset)
                {
                EquipmentAndFacilityUtil.setFieldVisibility(visibleInvisbleGainOffset, GAINOFFSET, panel);
                }
            }
         // For a drop LIM, REFBW and TARGPKPOW are hidden in both add and edit modes.
         if (isDroplim)
            {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "REFBW", panel);
                EquipmentAndFacilityUtil.setFieldVisibility(false, "TARGPKPOW", panel);
            }
        }
    }

/***********************************************************************************************
     * 
     * Function: checkLIMAndCSINDParameter()
     * 
     * Parameters: None
     * 
     * Description: This method decides if the current equipment is the LIM or AMP1 of an OTS
     * configured for coherent selection
     * 
     * Returns: boolean
     * 
     **********************************************************************************************/

    private boolean checkLIMAndCSINDParameter()
    {
        // Returns false when there is no OTS model, no current equipment, or no row with CSIND "Y"
        // that names this AID.
        OTSModel otsModel = eqpFacModel.getOTSModel();
        
        if (otsModel != null)
        {
            List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
            for (PropertiesI properties : allData)
            {
                Object coherentSelection = properties.getPropertyValue(TL1_ATTR_NAME_CSIND);
                
                if ((coherentSelection != null) && (currentEqp != null))
                {
                    if(coherentSelection.equals("Y"))
                    {
                    Object  lim = properties.getPropertyValue(TL1_ATTR_NAME_LIM);
                    Object  amp1 = properties.getPropertyValue(TL1_ATTR_NAME_AMP1);
                    // The first matching row returns at once; either the LIM or the AMP1 position
                    // is enough.
                    if (((null != lim) && lim.equals(currentEqp.getAID())) || ((null != amp1) && amp1.equals(currentEqp.getAID())))
                        return true;
                    }
                }              
            }
        }
        return false;

    }

    
/***********************************************************************************************
     * 
     * Function: checkForMLASLAConfiguration()
     * 
     * Parameters: None
     * 
     * Description: This method decides if the current equipment is one of the AMP2 to AMP8
     * amplifiers of an OTS
     * 
     * Returns: boolean
     * 
     **********************************************************************************************/

    public boolean checkForMLASLAConfiguration()
    {
        // Returns false when there is no OTS model or no current equipment.
        boolean configurationFound = false;
        OTSModel otsModel = eqpFacModel.getOTSModel();
        
        if (otsModel != null)
        {
            List<PropertiesI> allData = (List<PropertiesI>) otsModel.getData();
            for (PropertiesI properties : allData)
            {
                // Checks AMP2 to AMP8 of each row in order and stops at the first equal AID.
                for (int i = 0; i < AMPTYPE.length; i++)
                {

                    Object muxAmp = properties.getPropertyValue(AMPTYPE[i]);
                    if ((muxAmp != null) && (currentEqp != null))
                    {

                        if (muxAmp.equals(currentEqp.getAID()))
                        {
                            configurationFound = true;
                            break;
                        }
                    }
                }
                // Stops scanning further rows once the inner loop has found a match.
                if (configurationFound == true)
                {
                    break;
                }
            }
        }
        return configurationFound;
    }

    private boolean checkForSLAOrMLAType()
    {
    	// Reads CTYPE as a Constant and tests its key for the substrings "SLA" or "MLA"; a missing
    	// CTYPE gives false.
    	PropertiesI properties = currentEqp.getAttributes();
    	Object type = properties.getPropertyValue("CTYPE");
    	if (null != type)
    	{
    		Constant equpmntType = (Constant) type;
    		if (equpmntType.getKey().contains("SLA") || equpmntType.getKey().contains("MLA"))
    			return true;
    		
    	}
    	return false;
	}
    /*******************************************************************************************
     * 
     * FUNCTION: handleLim(FacProvPanelFx panel)
     * 
     * DESCRIPTION: This method does the processing related to LIM facility when its Drop LIM.
     * 
     ******************************************************************************************/

    protected void handleLIM(FacProvPanelFx panel)
    {
        ComboBox ampPeakModeCombo = null;
        ComboBox forcedShutOffCombo = null;
        TextField targetGainField = null;
        // JavaFX counterpart of handleLIM: it does nothing in add mode and, in edit mode, applies
        // only the drop-LIM rule, without the MLA/SLA or GAINOFFSET handling.
        boolean isDroplim = this.isDropLim();

        if (panel != null && (eqpFacModel != null))
        {
                if (provMode == 2)
                    return;
                else
                {
                    if (panel.getObject(FORCED_SHUTOFF) instanceof ComboBox)
                    {
                        forcedShutOffCombo = (ComboBox) panel.getObject(FORCED_SHUTOFF);
                    }
                    if (panel.getObject(AMPPKMODE) instanceof ComboBox)
                    {
                        ampPeakModeCombo = (ComboBox) panel.getObject(AMPPKMODE);
                    }
                    // As in the Swing version, a drop LIM loses AMPPKMODE and any other LIM loses
                    // FORCED_SHUTOFF.
                    if (isDroplim)
                    {
                        // When configured as Drop Lim AMPPKMODE parameter will be grayed out
                        if (ampPeakModeCombo != null)
                        {
                            ampPeakModeCombo.setDisable(true);
                        }
                    }
                    else
                    {
                        // In case not configured as Drop Lim disable forced shut off parameter
                        if (forcedShutOffCombo != null)
                        {
                            forcedShutOffCombo.setDisable(true);
                        }
                    }
                }
        }
    }
    
    

    @Override
    public void setButtonStates()
    {
        // The superclass sets the buttons first; for read-only security nothing more is changed.
        super.setButtonStates();

        if (this.eqpController.security.isReadOnly())
        {
            return;
        }

        // An ADJPEER facility can be added only when the line-side adjacency is of type LINE;
        // otherwise Add is disabled.
        if (this.currentFacRate != null && "ADJPEER".equalsIgnoreCase(this.currentFacRate.getKey()))
        {
            if (!isAdjOnLine())
            {
                this.addButton.setEnabled(false);
            }
        }
    }

    private boolean isAdjOnLine()
    {
        // Finds the facilities of the first rate keyed "ADJ", compared case-insensitively, and
        // looks for the one on port 5, sub-port 0.
        boolean isAdjOnLine = false;
        FacilityRateI[] facRate = this.currentEqp.getType().getAssociatedFacilityRate();
        FacilityI[] adjFacList = null;
        FacilityI fac = null;
        for(int i = 0; i < facRate.length; i++)
        {
            if(facRate[i].getKey().equalsIgnoreCase("ADJ"))
            {
                adjFacList =  this.currentEqp.getFacilities(facRate[i]);
                break;
            }
                
        }
        ConstantI adjtypeFac;
        // If several facilities are on port 5, sub-port 0, the last one in array order is kept.
        for (FacilityI adjFac : adjFacList)
        {
            if (adjFac.getId().getPort() == 5 && adjFac.getId().getSubPort() == 0)
                fac = adjFac;
        }
        if (fac != null)
        {
            adjtypeFac = (ConstantI) fac.getAttributes().getPropertyValue("ADJTYPE");
            // Only an ADJTYPE key of "LINE", compared case-insensitively, returns true; no such
            // facility returns false.
            if ("LINE".equalsIgnoreCase(adjtypeFac.getKey()))
            {
                isAdjOnLine = true;
            }
        }
        return isAdjOnLine;
    }

}

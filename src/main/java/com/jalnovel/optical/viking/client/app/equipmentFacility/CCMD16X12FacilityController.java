/*
 * Customizes the facility provisioning screens of a photonic facility controller according to the
 * selected rate key (ADJ, OPTMON, AMP, PC) and whether the current equipment is an AMP4 module. It
 * fills the port and subport combos and wires one shared action listener to them, so a new
 * selection recomputes the dependent defaults. getParamSpecificData turns the chosen port and
 * subport into a qualifier string such as "SUBPORT_3" or "PORT_ODD", which picks the value sets
 * those defaults are loaded from. It also enables or disables the edit and delete buttons from the
 * table selection, builds AIDs for new facilities, and gathers expected far-end address options
 * from ADJ facilities across all equipment. Most methods read inherited state: currentEqp,
 * currentFac, currentFacRate, multipleSelection, facTableModel and the two combo fields.
 * loadAddView must assign portCombo and subPortCombo before the listener can match an event source
 * to them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Nearly every override branches first on currentFacRate.getKey() and then on isAMP4Module(), so
 * the same rate can get different fields and defaults on an AMP4 module than on other equipment.
 */
public class CCMD16X12FacilityController extends PhotonicFacilityController
{
    /**
     * Constructor for CCMD16X12FacilityController  .
     * 
     * @param view
     * @param model
     * @param eqpControl
     */
    public CCMD16X12FacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model, DefaultEquipmentController eqpControl)
    {
        super(view, model, eqpControl);
    }
    
    /**
     * Returns the lazily created listener reacting to port and subport combo selections.
     */
    public ActionListener getActionListener()
    {
        // Created once and reused, so portCombo and subPortCombo share a single listener instance,
        // and actionPerformed tells them apart only by the event source.
        if (actionListener == null)
        {
            actionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Events are ignored when no edit panel is open or when the source is not a
                    // combo.
                    FacProvPanel pPanel = getEditPanel();
                    
                    if (pPanel != null && evt.getSource() instanceof JComboBox)
                    {
                        // Matches against the fields assigned in loadAddView; if a field was never
                        // assigned it is null, equals returns false, and the event falls through.
                        if (evt.getSource().equals(portCombo))
                        {
                            // A port change is acted on only for OPTMON, where it refills the
                            // subports and thresholds; for any other rate a port selection does
                            // nothing here.
                            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()))
                            {
                                handlePortComboItemSelectionForOPTMON(pPanel);
                            }
                        } 
                        else if (evt.getSource().equals(subPortCombo))
                        {
                            // Both selections are read at event time, so the LOS thresholds are
                            // worked out from the port and subport pair currently shown, not from
                            // the facility being edited.
                            String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                            String selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");

                            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()))
                            {
                                setLOSThresholdValuesForOPTMON(pPanel, selectedPort, selectedSubPort);
                            }
                            else if ("AMP".equalsIgnoreCase(pPanel.facRate.getKey()))
                            {
                                handleSubPortSelectionForAMP(pPanel);
                            }
                        }
                    }
                }
            };
        }
        return actionListener;
    }

    @Override
    protected void setEditDialogAttributeState()
    {
        // The parent sets the general field states first, and this method then overrides only the
        // forced-shutoff field.
        super.setEditDialogAttributeState();
        FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
        JComboBox primaryStateCombo = (JComboBox) editPanel.getObject("PRIMARY_STATE");
        // The forced-shutoff field is shown only for a single selected AMP facility on an AMP4
        // module whose chosen primary state is not in service.
        if (!multipleSelection&&
                primaryStateCombo != null && 
                primaryStateCombo.getSelectedItem() instanceof PrimaryStateI &&
                !((PrimaryStateI) primaryStateCombo.getSelectedItem()).isInService()&& 
                currentFac != null && 
                currentFacRate.getKey().equals("AMP") &&
                isAMP4Module())
        {
            JComboBox forcdShutOff = (JComboBox) editPanel.getObject("FORCEDSHUTOFF");
            EquipmentAndFacilityUtil.setFieldVisibility(true,"FORCEDSHUTOFF", editPanel);
            // Subports 3 to 6 get a visible but disabled field, and every other subport gets an
            // enabled one; for example, subport 4 is disabled and subport 8 is enabled.
            // loadEditView applies the same rule.
            int subport = ((VikingFacilityI)currentFac).getId().getSubPort();
            if(subport>=3 && subport<=6)
            {
                forcdShutOff.setEnabled(false);
            }else
            {
                forcdShutOff.setEnabled(true);
            }
        }
    }

    @Override
    protected void loadAddView(FacProvPanel pPanel)
    {
        if (pPanel != null)
        {
            // The instanceof test alone already rejects null; only a combo is kept, so a panel
            // built with another widget type leaves the field unchanged.
            if (pPanel.getObject("PORT") != null && pPanel.getObject("PORT") instanceof JComboBox)
            {
                portCombo = (JComboBox) pPanel.getObject("PORT");

            }

            if (pPanel.getObject("SUBPORT") != null && pPanel.getObject("SUBPORT") instanceof JComboBox)
            {
                subPortCombo = (JComboBox) pPanel.getObject("SUBPORT");
            }
            
            // Runs for every rate before any branch populates a combo.
            populateSupportedPortSubportMap();
            
            // The ADJ family gets only a filled port combo, with no listener and no subport
            // handling.
            if (currentFacRate != null && (currentFacRate.getKey().equals("ADJ") ||
                    currentFacRate.getKey().equals("ADJ-FIBER") || 
                    currentFacRate.getKey().equals("ADJ-TX") || 
                    currentFacRate.getKey().equals("ADJ-RX")))
            {
                populatePortCombobox(pPanel);
            }
            else if (currentFacRate != null && currentFacRate.getKey().equals("OPTMON") && portCombo != null)
            {
                // OPTMON: after filling the ports and attaching the listener, the handler runs
                // once by hand, so the subports and LOS thresholds match the initially selected
                // port without waiting for a user event.
                populatePortCombobox(pPanel);
                
                //add listener 
                portCombo.addActionListener(getActionListener());
                
                handlePortComboItemSelectionForOPTMON(pPanel);
            }
            else if (currentFacRate != null && currentFacRate.getKey().equals("AMP") && portCombo != null && subPortCombo != null)
            {
                // AMP needs both combos: the port combo is filled first, so its initial selection
                // can seed the subport list, and the AMP defaults are then loaded for that initial
                // subport.
                populatePortCombobox(pPanel);
                portCombo.addActionListener(getActionListener());
                
                populateSubPortCombobox(pPanel, getselectedItemValueFromCombobox(pPanel, "PORT"));
                
                //add listener
                subPortCombo.addActionListener(getActionListener());
                
                handleSubPortSelectionForAMP(pPanel);
            }
            
            // These two steps run for every rate whenever a panel is given, after the
            // rate-specific setup.
            removeIS(pPanel);
            
            handleExpFarEndAddr(pPanel);
        }
    }
    
    @Override
    protected void loadEditView(FacProvPanel editPanel)
    {
        // ADJTYPE values are loaded before the parent's loadEditView runs, and only for a single
        // ADJ facility on non-AMP4 equipment; on AMP4, getParamSpecificData yields no qualifier
        // for ADJTYPE.
        if (!multipleSelection && currentFacRate != null && currentFacRate.getKey().equals("ADJ"))
        {
            if (!isAMP4Module())
            {
                addValuesWithSetDefault(editPanel, new Constant("ADJTYPE"), getParamSpecificData(editPanel, "ADJTYPE"), null);
            }           
        }

        super.loadEditView(editPanel);
        
        // With several facilities selected there is no single port and subport pair to pass to
        // setLOSThresholdValuesForOPTMON, so the LOSTHRES field is hidden instead.
        if (currentFacRate != null && currentFacRate.getKey().equals("OPTMON"))
        {
            if (multipleSelection)
            {
                EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", editPanel);
            }
            else
            {
                // The subport is read through a VikingId cast; for a facility without a subport it
                // becomes the string "0", which isLOSThresholdSupportedOnPortSubport treats as no
                // subport.
                setLOSThresholdValuesForOPTMON(editPanel, String.valueOf(currentFac.getId().getPort()), String.valueOf(((VikingId)
                        currentFac.getId()).getSubPort()));
            }
        }
        else if (currentFacRate != null && currentFacRate.getKey().equals("AMP") &&isAMP4Module())
        {
            // Cleared only when a multi-selection mixes the two subport groups, which stops the
            // AMP defaults from being loaded.
            boolean handleSubPortSelectionforAMP = true;
            if (multipleSelection)
            {
                // Each flag says whether every selected subport so far could still belong to one
                // group. For subports 4 then 8, the 4 clears the 7-to-10 flag and the 8 clears the
                // 3-to-6 flag, so the fields are hidden. For subports 4 and 5 only one flag clears
                // and the values load. A subport outside 3 to 10, such as 1, clears neither flag.
                boolean isAllSubPortValFrom_3_to_6 = true;
                boolean isAllSubPortValFrom_7_to_10 = true;
                // Forced shutoff is always hidden for a multi-selection, whatever the subports
                // are.
                EquipmentAndFacilityUtil.setFieldVisibility(false,"FORCEDSHUTOFF", editPanel);
                for (Object currentFac : facTableModel.getSelectedFacs())
                {
                    if (currentFac != null && currentFac instanceof VikingFacilityI)
                    {
                        int subport = ((VikingFacilityI)currentFac).getId().getSubPort();
                        if(subport>=3 && subport<=6 && isAllSubPortValFrom_7_to_10)
                        {
                            isAllSubPortValFrom_7_to_10 = false;
                        }
                        else if(subport>=7 && subport<=10 && isAllSubPortValFrom_3_to_6)
                        {
                            isAllSubPortValFrom_3_to_6 = false;
                        }
                        if(!isAllSubPortValFrom_3_to_6 && !isAllSubPortValFrom_7_to_10)
                        {
                            EquipmentAndFacilityUtil.setFieldVisibility(false,"AMPMODE", editPanel);
                            EquipmentAndFacilityUtil.setFieldVisibility(false,"SHUTTHRES", editPanel);
                            EquipmentAndFacilityUtil.setFieldVisibility(false,"INPUTLOSTHRES", editPanel);
                            EquipmentAndFacilityUtil.setFieldVisibility(false,"OUTPUTLOSTHRES", editPanel);
                            EquipmentAndFacilityUtil.setFieldVisibility(false,"TARGGAIN", editPanel);
                            handleSubPortSelectionforAMP=false;
                            break;
                        }
                    }
                }
               
            }
            else
            {
                // Single AMP4 selection: the field is shown and enabled by the same subport rule
                // used in setEditDialogAttributeState, where subports 3 to 6 are disabled.
                JComboBox forcdShutOff = (JComboBox) editPanel.getObject("FORCEDSHUTOFF");
                EquipmentAndFacilityUtil.setFieldVisibility(true,"FORCEDSHUTOFF", editPanel);
                int subport = ((VikingFacilityI)currentFac).getId().getSubPort();
                if(subport>=3 && subport<=6)
                {
                    forcdShutOff.setEnabled(false);
                }else
                {
                    forcdShutOff.setEnabled(true);
                }
            }
            // The AMP defaults use the qualifier from getParamSpecificData, which for a
            // multi-selection takes the subport of the first selected facility.
            if(handleSubPortSelectionforAMP)
            {
                handleSubPortSelectionForAMP(editPanel);
            }
        }
        else if (currentFacRate != null && currentFacRate.getKey().equals("PC"))
        {
            // PC facilities get PORTSELECT values qualified as odd or even by port.
            addValuesWithSetDefault(editPanel, new Constant("PORTSELECT"), getParamSpecificData(editPanel, "PORTSELECT"), null);
        }
    }
    
    /**
     * For PC facilities the edit button is disabled when the selection mixes odd and even ports
     * or contains a virtual port. For OPTMON facilities on non-AMP4 modules the edit and delete
     * buttons are disabled when a partial selection holds only virtual port facilities.
     */
    @Override
    public void setButtonStates()
    {
        // The parent sets the button states first; this method can only disable buttons further,
        // never enable them.
        super.setButtonStates();

        if (currentFacRate != null)
        {
            if (currentFacRate.getKey().equals("PC"))
            {
                // Both flags start true and are cleared as the selection shows an odd or an even
                // port. For ports 3 and 5 the even flag clears and editing stays allowed; for
                // ports 3 and 4 both clear and edit is disabled. A virtual port, 101 or 102 off
                // AMP4, clears both at once.
                boolean isAllPortOdd = true;
                boolean isAllPortEven = true;

                for (Object currentFac : facTableModel.getSelectedFacs())
                {
                    if (currentFac != null && currentFac instanceof VikingFacilityI)
                    {
                        int port = ((VikingFacilityI) currentFac).getId().getPort();
                        if(isVirtualPortFacility((VikingFacilityI)currentFac))
                        {
                            isAllPortOdd=false;
                            isAllPortEven=false;
                        }
                        else if (port % 2 != 0 && isAllPortEven)
                        {
                            isAllPortEven = false;
                        }
                        else if (port % 2 == 0 && isAllPortOdd)
                        {
                            isAllPortOdd = false;
                        }
                        if (!isAllPortEven && !isAllPortOdd)
                        {
                            if (editButton != null)
                            {
                                editButton.setEnabled(false);
                            }

                            // Returns as soon as the selection is known to be mixed, so the rest
                            // of the selection is not scanned.
                            return;
                        }
                    }
                }
            }
            else if (currentFacRate.getKey().equals("OPTMON") && !isAMP4Module())
            {
                // disable edit and delete when only virtual port facilities are selected
                if (facTableModel.getRowCount() != facTableModel.getSelectedRows().length)
                {
                    // Starts false, so an empty selection or one with no VikingFacilityI leaves
                    // the buttons alone. It ends true only when every checked facility is virtual,
                    // because the first non-virtual one sets it false and breaks.
                    boolean isOnlyVirtualPortFacSelected = false;

                    for (Object currentFac : facTableModel.getSelectedFacs())
                    {
                        if (currentFac != null && currentFac instanceof VikingFacilityI)
                        {
                            if(isVirtualPortFacility((VikingFacilityI)currentFac))
                            {
                                isOnlyVirtualPortFacSelected = true;
                            }
                            else
                            {
                                isOnlyVirtualPortFacSelected = false;
                                break;
                            }
                        }
                    }

                    if (isOnlyVirtualPortFacSelected)
                    {
                        if (editButton != null)
                        {
                            editButton.setEnabled(false);
                        }
                        if (deleteButton != null)
                        {
                            deleteButton.setEnabled(false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * This method populates the subPort drop down for the selected port and sets the
     * LOS threshold values for OPTMON.
     * 
     * @param pPanel 
     *             : FacProvPanel
     */
    protected void handlePortComboItemSelectionForOPTMON(FacProvPanel pPanel)
    {
        // Reads the port as a string from the combo; a null port means nothing is selected, and
        // nothing is refreshed.
        String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");

        if (selectedPort != null)
        {
            // Stays null when the panel has no subport combo, so the thresholds are then looked up
            // from the port alone.
            String selectedSubPort = null;
            if (subPortCombo != null)
            {
                // The subport list is rebuilt for the new port before the subport selection is
                // read, so the subport passed on belongs to that port.
                populateSubPortCombobox(pPanel, selectedPort);

                //add listener 
                subPortCombo.addActionListener(getActionListener());
                selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");                
                setLOSThresholdValuesForOPTMON(pPanel, selectedPort, selectedSubPort);
            }
            else
            {
                setLOSThresholdValuesForOPTMON(pPanel, selectedPort, selectedSubPort);
            }
        }
    }
    
    /**
     * This method populates the values and defaults of the ampMode, shutDownThreshold,
     * gain and LOS threshold fields for AMP.
     * 
     * @param pPanel
     *             : FacProvPanel.
     */
    protected void handleSubPortSelectionForAMP(FacProvPanel pPanel)
    {
        // AMPMODE is loaded through addValuesWithSetDefault, and the four numeric fields through
        // addRangeValuesAndSetDefault, all keyed by getParamSpecificData with the current subport.
        addValuesWithSetDefault(pPanel, new Constant("AMPMODE"), getParamSpecificData(pPanel, "AMPMODE"), null);
        addRangeValuesAndSetDefault(pPanel,"SHUTTHRES", "TARGGAIN", "INPUTLOSTHRES", "OUTPUTLOSTHRES");
    }
    
    /**
     * To check subport support
     * 
     * @param port
     * @return
     */
    @Override
    public boolean isSubPortSupported(String port)
    {
        // A null or non-numeric port is never treated as having subports; for example, "abc"
        // returns false.
        if (port != null)
        {
            int portNum = 0;
            try
            {
                portNum = Integer.parseInt(port);
            }
            catch (NumberFormatException e)
            {
                return false;
            }

            // On AMP4, AMP facilities have subports only on port 2, while OPTMON facilities have
            // them on every numeric port; for example, AMP port 3 gives false and OPTMON port 3
            // gives true.
            if (isAMP4Module())
            {
                if ((portNum == 2) && (currentFacRate != null && "AMP".equals(currentFacRate.getKey())))
                {
                    return true;
                }
                else if ((currentFacRate != null && "OPTMON".equals(currentFacRate.getKey())))
                {
                    return true;
                }
                return false;
            }
            else
            {
                // Off AMP4 the rate does not matter: only ports 41 to 44 have subports, so "42"
                // gives true and "40" gives false.
                if (portNum >= 41 && portNum <= 44)
                {
                    return true;
                }
            }

        }

        return false;
    }
    
    /**
     * To check whether selected port and subport support lossThreshold
     * 
     * @param port
     * @param subport
     * @return
     */
    @Override
    protected boolean isLOSThresholdSupportedOnPortSubport(String port, String subport)
    {
        // Defaults to true, so a null port or a port without subports always supports the
        // threshold. On a subport-capable port, a subport that is null, "N/A" or "0" disables it;
        // for example, port 41 with subport "0" gives false, and with subport "2" gives true.
        boolean isLosThreshlodSupported = true;
        if (port != null)
        {
            if (isSubPortSupported(port))
            {
                if (subport == null || "N/A".equalsIgnoreCase(subport) || "0".equals(subport))
                {
                    isLosThreshlodSupported = false;
                }
                else
                {
                    isLosThreshlodSupported = true;
                }
            }
        }

        return isLosThreshlodSupported;
    }

    /**
     *Builds the AID to be added from port/subport, and selRate inputs.
     * @param port
     * @param subPort
     * @param selRate
     * @return
     */
    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI subPort, FacilityRateI selRate)
    {
        // Returns one AID per resolved subport, so a single add request can create several
        // facilities.
        List<String> aidList = new ArrayList<String>(1);       
        List<ConstantI> allSubPorts = new ArrayList<ConstantI>(1);
        
        if (port == null)
        {
            // Null arguments are replaced with a constant whose key is null, so the later getKey()
            // calls do not meet a null object.
            port = new Constant(null);
        }
        
        if (subPort == null)
        {
            subPort = new Constant(null);
        }
        
        if (subPort != null)
        {
            // "N/A" maps to one null-key subport (the AID is built without a subport), "ALL" is
            // expanded by the model for the current equipment and rate, and any other value is
            // used as given.
            if ("N/A".equals(subPort.getKey()))
            {
                allSubPorts.add(new Constant(null));
            } 
            else if("ALL".equalsIgnoreCase(subPort.getKey())) 
            {
                allSubPorts = eqpFacModel.getAllSubPortsDeatil(currentEqp,selRate);
            }
            else
            {
                allSubPorts.add(subPort);
            }
        }
        
        for (ConstantI subport : allSubPorts)
        {
            String eqpAid = this.currentEqp.getAID();
            Id id = new VikingId(eqpAid, false, true, port.getKey(), subport.getKey());
            // Each AID is the rate key, a dash, and the id built from the equipment AID with the
            // port and that subport's key.
            StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
            aid.append(id.getId());
            aidList.add(aid.toString());
        }
        
        return aidList;        
    }
    
   /**
     * Returns param specifc data.
     * 
     * @param pPanel
     * @param paramName
     * @return
     */
    @Override
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName)
    {
        // Gives the qualifier that selects which value set applies to a parameter, or null when no
        // rule matches, in which case the caller gets no qualified data.
        String paramSpecific = null;
        FacilityI theCurrentFac = currentFac;

        if (pPanel != null)
        {
            String selectedPort = "";
            String selectedSubPort = "";
            
            // In prov mode 2 the port and subport come from the combos; in any other mode they
            // come from the current facility or, for a multi-selection, from the first selected
            // FacilityI.
            if (pPanel.getProvMode() == 2)
            {
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
            }
            else 
            {
                if(multipleSelection) {
                    for (Object currentFac : facTableModel.getSelectedFacs())
                    {
                        if (currentFac != null && currentFac instanceof FacilityI)
                        {
                            theCurrentFac = (FacilityI) currentFac;                            
                            break;
                        }
                    }
                }
                // If no facility is found, both values stay empty strings and every branch below
                // that checks for emptiness leaves the result null.
                if(theCurrentFac!=null) 
                {
                    selectedPort = String.valueOf(theCurrentFac.getId().getPort());
                    selectedSubPort = String.valueOf(((VikingId) theCurrentFac.getId()).getSubPort());
                }
            }

            // For OPTMON only LOSTHRES is qualified: a subport-capable port gives "SUBPORT_" plus
            // the subport (port 42 with subport 3 gives "SUBPORT_3"), and any other port gives its
            // parity (port 7 gives "PORT_ODD", port 8 gives "PORT_EVEN").
            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()))
            {
                if (selectedPort != null && !selectedPort.isEmpty() && "LOSTHRES".equalsIgnoreCase(paramName) )
                {

                    if (isSubPortSupported(selectedPort))
                    {
                        if (selectedSubPort != null && !selectedSubPort.isEmpty() )
                        {
                            paramSpecific = "SUBPORT_" + selectedSubPort;
                        }
                    } 
                    else
                    {
                        if (Integer.parseInt(selectedPort) % 2 != 0)
                        {
                            paramSpecific = "PORT_ODD";
                        } 
                        else
                        {
                            paramSpecific = "PORT_EVEN";
                        }
                    }
                }
            } 
            else if ("AMP".equalsIgnoreCase(pPanel.facRate.getKey()))
            {
                // For AMP, all five listed parameters share the subport qualifier; the port is not
                // considered.
                if (selectedSubPort != null && !selectedSubPort.isEmpty() &&
                            ("TARGGAIN".equalsIgnoreCase(paramName)||
                            "SHUTTHRES".equalsIgnoreCase(paramName)|| 
                            "INPUTLOSTHRES".equalsIgnoreCase(paramName)||
                            "OUTPUTLOSTHRES".equalsIgnoreCase(paramName)||
                            "AMPMODE".equalsIgnoreCase(paramName)))
                {
                    paramSpecific = "SUBPORT_" + selectedSubPort;
                }
            }
            else if ("PC".equalsIgnoreCase(pPanel.facRate.getKey()))
            {
                // For PC only PORTSELECT is qualified, by port parity alone; for example, port 5
                // gives "PORT_ODD".
                if (selectedPort != null && !selectedPort.isEmpty() && "PORTSELECT".equalsIgnoreCase(paramName) )
                {
                    if (Integer.parseInt(selectedPort) % 2 != 0)
                    {
                        paramSpecific = "PORT_ODD";
                    } else
                    {
                        paramSpecific = "PORT_EVEN";
                    }
                }
            }
            else if ("ADJ".equalsIgnoreCase(pPanel.facRate.getKey()))
            {
                // ADJTYPE is qualified only off AMP4: a subport-capable port (41 to 44) gives
                // "PORT_MPO", and any other port gives its parity; for example, 41 gives
                // "PORT_MPO" and 8 gives "PORT_EVEN".
                if (!isAMP4Module())
                {
                    if (selectedPort != null && !selectedPort.isEmpty() && "ADJTYPE".equalsIgnoreCase(paramName) )
                    {
                        if (isSubPortSupported(selectedPort))
                        {
                            paramSpecific = "PORT_MPO";
                        } 
                        else if (Integer.parseInt(selectedPort) % 2 != 0)
                        {
                            paramSpecific = "PORT_ODD";
                        } else
                        {
                            paramSpecific = "PORT_EVEN";
                        }
                    }
                }
            }
        }

        return paramSpecific;
    }
    /**
     * True only when the current equipment's type key is "AMP4" and its subslot number is above
     * zero; with no current equipment it is false.
     */
    protected boolean isAMP4Module()
    {
        if(currentEqp != null&& currentEqp.getId().getSubSlotForRelease11AndAbove()>0 && "AMP4".equals(currentEqp.getType().getKey()) )
        {
            return true;
        }
        return false;
    }
    
    /**
     * Collects the expected far-end address combo items from the ADJ facilities of all equipment.
     */
    @Override
    protected void getExpFarEndAddrComboItems()
    {
        // Both collections are cleared first, so each call rebuilds the options from the current
        // model and the results of earlier calls are not kept.
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();
        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        new StringBuilder();
        EquipmentI eqp;
        String pecString = null;
        String shelf = null;
        String slot = null;
        for (Iterator itr = eqptList.iterator(); itr.hasNext();)
        {
            eqp = (EquipmentI) itr.next();
            // With no current equipment, every piece of equipment is skipped and the collections
            // stay empty.
            if (currentEqp != null && eqp != null)
            {
                FacilityI[] fac = null;
                FacilityRateI[] facRate = eqp.getType().getAssociatedFacilityRate();
                for (int i = 0; facRate != null && i < facRate.length; ++i)
                {
                    // Only the facilities of the first associated rate whose command verb is "ADJ"
                    // are collected; later matching rates are ignored.
                    if ("ADJ".equals(facRate[i].getCommandVerb()))
                    {
                        fac = eqp.getFacilities(facRate[i]);
                        break;
                    }
                }

                for (int j = 0; fac != null && j < fac.length; ++j)
                {
                    ConstantI adjType = (Constant) (fac[j].getAttributes().getPropertyValue("ADJTYPE"));
                    ConstantI expFarEndAddr = (Constant) (fac[j].getAttributes().getPropertyValue(PROVFEADDR.toString()));
                    ConstantI actFarEndAddr = (Constant) (fac[j].getAttributes().getPropertyValue(DISCFEADDR.toString()));

                    // Expected addresses already in use are recorded whether or not they become
                    // combo items.
                    if (expFarEndAddr != null && !expFarEndAddr.toString().equals(""))
                    {
                        usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                    }

                    // Outside AMP4, an unconnected TXRX ADJ with neither expected nor discovered
                    // far-end address is offered using its AID minus the first four characters.
                    // This assumes adjType and actFarEndAddr are not null.
                    if ( !isAMP4Module() && currentFac != null && 
                            currentFac.getId().getSubPort() == 0 && adjType.getKey().equals("TXRX") &&
                            (expFarEndAddr == null || expFarEndAddr.toString().equals("")) && actFarEndAddr.getKey().equals(""))
                    {
                        String ShelfSlotPrt = fac[j].getAID().substring(4);
                        ConstantI c = createComboItem(ShelfSlotPrt, null);

                        if (c != null)
                        {
                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", c);
                        }
                    }
                }

                // The equipment AID must split on "-" into at least three parts, or this indexing
                // throws ArrayIndexOutOfBoundsException.
                shelf = (eqp.getAID().split("-"))[1];
                slot = (eqp.getAID().split("-"))[2];

                // The provisioned PEC is read for every equipment, but it is compared only in the
                // FIM branch.
                pecString = eqp.getAttributes().getPropertyValue("PROVPEC").toString();
                // Off AMP4, only AMP4 equipment contributes, and its ADJ facilities are filtered
                // to match the current facility: subport 0 gives items keyed "TID-SH-SL-SBSL-PRT",
                // and a nonzero subport gives items keyed "TID-SH-SL-SBSL-PRT-SBPRT".
                if (!isAMP4Module())
                {
                    if ("AMP4".equals(eqp.getId().getType()) && currentFac != null)
                    {
                        if (currentFac.getId().getSubPort() == 0)
                        {
                            if (fac != null && fac.length > 0)
                            {
                                for (FacilityI facility : fac)
                                {
                                    if (facility != null && facility.getId().getSubPort() == 0)
                                    {
                                        ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                        if (comboItem != null)
                                        {
                                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-SBSL-PRT", comboItem);
                                        }
                                    }
                                }
                            }
                        } else
                        {
                            if (fac != null && fac.length > 0)
                            {
                                for (FacilityI facility : fac)
                                {
                                    if (facility != null && facility.getId().getSubPort() > 0)
                                    {
                                        ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                        if (comboItem != null)
                                        {
                                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-SBSL-PRT-SBPRT", comboItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    // On an AMP4 module, CCMD16X12 equipment contributes with the same subport
                    // matching. RLA contributes only when the current facility has a subport. FIM
                    // contributes its subport-0 facilities only for that one PEC value, whatever
                    // the current facility's subport.
                    if ("CCMD16X12".equals(eqp.getId().getType()))
                    {
                        if (currentFac != null)
                        {
                            if (currentFac.getId().getSubPort() == 0)
                            {
                                if (fac != null && fac.length > 0)
                                {
                                    for (FacilityI facility : fac)
                                    {
                                        if (facility != null && facility.getId().getSubPort() == 0)
                                        {
                                            ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                            if (comboItem != null)
                                            {
                                                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                                            }
                                        }
                                    }
                                }
                            } else
                            {
                                if (fac != null && fac.length > 0)
                                {
                                    for (FacilityI facility : fac)
                                    {
                                        if (facility != null && facility.getId().getSubPort() > 0)
                                        {
                                            ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                            if (comboItem != null)
                                            {
                                                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("RLA".equals(eqp.getId().getType()))
                    {
                        if (currentFac != null)
                        {
                            if (currentFac.getId().getSubPort() > 0)
                            {
                                if (fac != null && fac.length > 0)
                                {
                                    for (FacilityI facility : fac)
                                    {
                                        if (facility != null && facility.getId().getSubPort() > 0)
                                        {
                                            ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                            if (comboItem != null)
                                            {
                                                addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT-SBPRT", comboItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if ("FIM".equals(eqp.getId().getType()))
                    {
                        if ("NTK504CC".equals(pecString))
                        {
                            if (fac != null && fac.length > 0)
                            {
                                for (FacilityI facility : fac)
                                {
                                    if (facility != null && facility.getId().getSubPort() == 0)
                                    {
                                        ConstantI comboItem = createComboItem(facility.getId().getDisplay(), null);
                                        if (comboItem != null)
                                        {
                                            addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    }
    
    /**
     * True only off AMP4, for an OPTMON or PC facility on port 101 or 102; for example, PC port
     * 101 gives true, while AMP port 101 or any port on an AMP4 module gives false.
     */
    public boolean isVirtualPortFacility(VikingFacilityI currentFac)
    {
        if(currentFac == null)
        {
            return false;
        }
        int port = currentFac.getId().getPort();

        if (!isAMP4Module()
                && ("OPTMON".equals(currentFac.getRate().getKey()) || "PC".equals(currentFac.getRate().getKey()))
                && (port == 101 || port == 102))
        {
            return true;
        }
        return false;
    }
}

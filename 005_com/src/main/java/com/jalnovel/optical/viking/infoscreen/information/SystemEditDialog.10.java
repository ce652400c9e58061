package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Edit dialog for path AIS insert, path switch criteria and alarm information criteria. Each group
 * keeps the value currently set on the element apart from what the check boxes show, and rebuilds
 * the selected value only when a change check runs.
 */
public class SystemEditDialog
    extends JBusyDialog
    implements InformationAdapter {

  /**
     * The string value of currently set Path AIS insert type (if any); it is
     * not changed by selecting a different type of path ais insert with the
     * checkboxes.
     */
    private String paisInsert = "";

    /**
     * The string value of currently selected Path AIS insert type (if any);
     */
    private String pathAISSelected = "";

    /**
     * The string value of currently selected Path Switch Criteria type (if any);
     */
    private String pathSwitchSelected = "";

    /**
     * The string value of currently selected Alarm Information Criteria type
     * (if any);
     */
    private String alarmInfoSelected = "";

    /**
     * The string value of currently set Path Switch Criteria type (if any); it
     * is not changed by selecting a different type of Switch Criteria with the
     * checkboxes.
     */
    private String psCriteria = "";

    /**
     * A list of the currently set alarm information criteria;
     */
    private List<String> aiCriteria = null;

    /**
     * Indicates whether to fire off a TL1 edit (default value = false). It is
     * set to true when the "OK" button is pressed.
     */
    private boolean fireTl1 = false;

    /**
     * Determines whether the contents of the Path AIS Insert component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>TIM checked but none currently set</li>
     * <li>TIM currently set but unchecked</li>
     * <li>UNEQ checked but none currently set</li>
     * <li>UNEQ currently set but unchecked</li>
     * <li>PLM checked but none currently set</li>
     * <li>PLM currently set but unchecked</li>
     * <li>LOM checked but none currently set</li>
     * <li>LOM currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isPathAISInsertChanged()
    {
        // Goes true as soon as any one box differs from the set value. It is never reset to false,
        // so every box is still visited and pathAISSelected is fully rebuilt.
        boolean retStatus = false;

        // Rebuilt from scratch on each call, so stale selections from an earlier call never carry
        // over.
        pathAISSelected = "";

        // TIM
        if ( getPathAISInsert().getTIMlCheckBox().isSelected() )    // selected?
        {
            // TIM is always the first token, so this check never adds a separator here. It is kept
            // so each block has the same shape.
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            // Plain assignment is enough because the string was just cleared and TIM comes first.
            pathAISSelected = "TIM";
            // paisInsert is matched by substring, not split on "&", so a token counts as set if
            // its text appears anywhere in the set value.
            if ( paisInsert.indexOf("TIM") == -1 )
            {
                // check box is selected, but TIM was not previously selected
                retStatus = true;
            }
        }
        // The unchecked test runs separately from the checked test, so a box that stays unchecked
        // and is absent from the set value adds nothing.
        if ( ! getPathAISInsert().getTIMlCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("TIM") != -1 ) 
            {
                // check box is un-selected, but TIM was previously selected
                retStatus = true;
            }
        }
        
        // UNEQ
        if ( getPathAISInsert().getUNEQCheckBox().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            // Tokens are appended in the fixed order TIM, UNEQ, PLM, LOM, joined by "&". For
            // example, TIM and LOM checked gives "TIM&LOM".
            pathAISSelected += "UNEQ";
            if ( paisInsert.indexOf("UNEQ") == -1 )
            {
                // check box is selected, but UNEQ was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getUNEQCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("UNEQ") != -1 ) 
            {
                // check box is un-selected, but UNEQ was previously selected
                retStatus = true;
            }
        }

        // PLM
        if ( getPathAISInsert().getPLMCheckBox().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            pathAISSelected += "PLM";
            if ( paisInsert.indexOf("PLM") == -1 )
            {
                // check box is selected, but PLM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getPLMCheckBox().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("PLM") != -1 ) 
            {
                // check box is un-selected, but PLM was previously selected
                retStatus = true;
            }
        }
    
        // LOM
        if ( getPathAISInsert().getLosMultiFrame().isSelected() )    // selected?
        {
            if ( pathAISSelected.trim().length() > 0 )
            {
                pathAISSelected += "&";
            }
            pathAISSelected += "LOM";
            if ( paisInsert.indexOf("LOM") == -1 )
            {
                // check box is selected, but LOM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathAISInsert().getLosMultiFrame().isSelected() )    // un-selected?
        {
            if ( paisInsert.indexOf("LOM") != -1 ) 
            {
                // check box is un-selected, but LOM was previously selected
                retStatus = true;
            }
        }
    
        // END-TESTS
        return retStatus;
    }    // end of isPathAISInsertChanged();

    /**
     * Determines whether the contents of the Path Switch Criteria component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>TIM checked but none currently set</li>
     * <li>TIM currently set but unchecked</li>
     * <li>SD checked but none currently set</li>
     * <li>SD currently set but unchecked</li>
     * <li>UNEQ checked but none currently set</li>
     * <li>UNEQ currently set but unchecked</li>
     * <li>PLM checked but none currently set</li>
     * <li>PLM currently set but unchecked</li>
     * <li>EBER checked but none currently set</li>
     * <li>EBER currently set but unchecked</li>
     * <li>ODUSD checked but none currently set</li>
     * <li>ODUSD currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isPathSwitchCriteriaChanged()
    {
        // Same scheme as the Path AIS check: true if any criteria box differs from psCriteria.
        // pathSwitchSelected is left holding the "&"-joined selection.
        boolean retStatus = false;

        // Cleared on every call, so pathSwitchSelected reflects only the boxes as they are now.
        pathSwitchSelected = "";

        // TIM
        if ( getPathCriteria().getTIMlCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            // Assignment rather than append is enough, since TIM is the first token and the string
            // was just emptied.
            pathSwitchSelected = "TIM";
            // psCriteria is searched by substring, so a token counts as set if its text occurs
            // anywhere in psCriteria.
            if ( psCriteria.indexOf("TIM") == -1 )
            {
                // check box is selected, but TIM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getTIMlCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("TIM") != -1 ) 
            {
                // check box is un-selected, but TIM was previously selected
                retStatus = true;
            }
        }
        
        // UNEQ
        if ( getPathCriteria().getUNEQCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            // The token order is TIM, UNEQ, SD, PLM, EBER, ODUSD. For example, UNEQ, SD and EBER
            // checked gives "UNEQ&SD&EBER".
            pathSwitchSelected += "UNEQ";
            if ( psCriteria.indexOf("UNEQ") == -1 )
            {
                // check box is selected, but UNEQ was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getUNEQCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("UNEQ") != -1 ) 
            {
                // check box is un-selected, but UNEQ was previously selected
                retStatus = true;
            }
        }
        
        // SD
        if ( getPathCriteria().getSDlCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "SD";
            if ( psCriteria.indexOf("SD") == -1 )
            {
                // check box is selected, but SD was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getSDlCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("SD") != -1 ) 
            {
                // check box is un-selected, but SD was previously selected
                retStatus = true;
            }
        }

        // PLM
        if ( getPathCriteria().getPLMCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "PLM";
            if ( psCriteria.indexOf("PLM") == -1 )
            {
                // check box is selected, but PLM was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getPLMCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("PLM") != -1 ) 
            {
                // check box is un-selected, but PLM was previously selected
                retStatus = true;
            }
        }
    
        // EBER
        if ( getPathCriteria().getEBERCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "EBER";
            if ( psCriteria.indexOf("EBER") == -1 )
            {
                // check box is selected, but EBER was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getEBERCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("EBER") != -1 ) 
            {
                // check box is un-selected, but EBER was previously selected
                retStatus = true;
            }
        }
    
        // ODUSD
        if ( getPathCriteria().getODUSDCheckBox().isSelected() )    // selected?
        {
            if ( pathSwitchSelected.trim().length() > 0 )
            {
                pathSwitchSelected += "&";
            }
            pathSwitchSelected += "ODUSD";
            if ( psCriteria.indexOf("ODUSD") == -1 )
            {
                // check box is selected, but ODUSD was not previously selected
                retStatus = true;
            }
        }
        if ( ! getPathCriteria().getODUSDCheckBox().isSelected() )    // un-selected?
        {
            if ( psCriteria.indexOf("ODUSD") != -1 ) 
            {
                // check box is un-selected, but ODUSD was previously selected
                retStatus = true;
            }
        }

        // END-TESTS
        return retStatus;
    }    // end of isPathSwitchCriteriaChanged();
    
    /**
     * Determines whether the contents of the Alarm Information Criteria component has
     * changed from its original state. Scenarios to check for:
     * <ul>
     * <li>AIDisabled checked but none currently set</li>
     * <li>AIDisabled currently set but unchecked</li>
     * <li>AICardType checked but none currently set</li>
     * <li>AICardType currently set but unchecked</li>
     * <li>AIWaveLength checked but none currently set</li>
     * <li>AIWaveLength currently set but unchecked</li>
     * <li>AIFIC checked but none currently set</li>
     * <li>AIFIC currently set but unchecked</li>
     * <li>AISubnetName checked but none currently set</li>
     * <li>AISubnetName currently set but unchecked</li>
     * <li>AIPhysicalShelfId checked but none currently set</li>
     * <li>AIPhysicalShelfId currently set but unchecked</li>
     * <li>AIBayNumber checked but none currently set</li>
     * <li>AIBayNumber currently set but unchecked</li>
     * <li>AILabel checked but none currently set</li>
     * <li>AILabel currently set but unchecked</li>
     * <li>AICLFI checked but none currently set</li>
     * <li>AICLFI currently set but unchecked</li>
     * <li>AIName checked but none currently set</li>
     * <li>AIName currently set but unchecked</li>
     * </ul>
     * 
     * @return <code>false</code> if no change, <code>true</code> otherwise
     */
    private boolean isAlarmInfoCriteriaChanged()
    {
        // True when any alarm information box differs from the entries in aiCriteria.
        boolean criteriasChanged = false;
        
        // Cleared before the null check, so a null aiCriteria leaves alarmInfoSelected empty as
        // well as returning false.
        alarmInfoSelected = "";
        
        // With no criteria list there is nothing to compare against, so the dialog reports no
        // change for this group.
        if ( null == aiCriteria )
        {
            return criteriasChanged;
        }
        
        // AIDisabled
        if ( getAlarmInfoCriteria().getDisabledCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            // The first token is assigned, not appended. The selected value always uses the
            // upper-case resource string, whatever form was read back.
            alarmInfoSelected=nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED");
            // aiCriteria is a List, so indexOf matches whole elements by equals. An item counts as
            // set if either its upper-case or its normal resource string is present.
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) == -1) )
            {
                // check box is selected, but AIDisabled was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getDisabledCheckBox().isSelected() )     // un-selected?
        {
            // Unchecked counts as a change if either spelling of the item is in the set list.
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1) ||
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1) )
            {
                // check box is un-selected, but AIDisabled was previously selected
                criteriasChanged = true;
            }
        }
        
        // AICardType
        if ( getAlarmInfoCriteria().getCardTypeCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            // Later items are appended after "&" in the fixed order: disabled, card type,
            // wavelength, FIC, subnet name, physical shelf id, bay number, label, CLFI, name.
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE");

            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) == -1) )
            {
                // check box is selected, but AICardType was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getCardTypeCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1) ||
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1) )
            {
                // check box is un-selected, but AICardType was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIWaveLength
        if ( getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) == -1) &&
                   (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) == -1) )
            {
                // check box is selected, but AIWaveLength was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1) )
            {
                // check box is un-selected, but AIWaveLength was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIFIC
        if ( getAlarmInfoCriteria().getFICCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) == -1) &&
                  (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) == -1) )
            {
                // check box is selected, but AIFIC was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getFICCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) != -1) )
            {
                // check box is un-selected, but AIFIC was previously selected
                criteriasChanged = true;
            }
        }
        
        // AISubnetName
        if ( getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) == -1) )
            {
                // check box is selected, but AISubnetName was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1) )
            {
                // check box is un-selected, but AISubnetName was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIPhysicalShelfId
        if ( getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) == -1) &&
                  (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) == -1) )
            {
                // check box is selected, but AIPhysicalShelfId was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1) )
            {
                // check box is un-selected, but AIPhysicalShelfId was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIBayNumber
        if ( getAlarmInfoCriteria().getBayNumberCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER");
            
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) == -1) )

            {
                // check box is selected, but AIBayNumber was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getBayNumberCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1) )
            {
                // check box is un-selected, but AIBayNumber was previously selected
                criteriasChanged = true;
            }
        }
        
        // AILabel
        if ( getAlarmInfoCriteria().getLabelCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) == -1) )
            {
                // check box is selected, but AILabel was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getLabelCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1) ||
                     (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1) )
            {
                // check box is un-selected, but AILabel was previously selected
                criteriasChanged = true;
            }
        }
        
        // AICLFI
        if ( getAlarmInfoCriteria().getCLFICheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) == -1) )
            {
                // check box is selected, but AICLFI was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getCLFICheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1) ||
                      (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1) )
            {
                // check box is un-selected, but AICLFI was previously selected
                criteriasChanged = true;
            }
        }
        
        // AIName
        if ( getAlarmInfoCriteria().getNameCheckBox().isSelected() )
        {
            if ( alarmInfoSelected.trim().length() > 0 )
            {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME");
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) == -1) &&
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) == -1) )
            {
                // check box is selected, but AIName was not previously selected
                criteriasChanged = true;
            }
        }
        if ( ! getAlarmInfoCriteria().getNameCheckBox().isSelected() )
        {
            if( (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1) ||
                    (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) != -1) )
            {
                // check box is un-selected, but AIName was previously selected
                criteriasChanged = true;
            }
        }
        
        // END-TESTS
        return criteriasChanged;
    }    // end of isAlarmInfoCriteriaChanged();
    

    /**
     * OK handler. It marks that an edit should be sent, then runs the edit.
     */
    ActionListener oKButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    // Set before fireEdit so that the edit sees the OK request.
                    fireTl1 = true;
                    fireEdit();
                } catch (RuntimeException e) {
                    // Runtime failures are printed and swallowed, so the dialog stays open and no
                    // exception reaches the event thread.
                    e.printStackTrace();
                }
            }
        };
    }
    	
    /**
     * This is the radio button action listener for disabling/enabling the text field
     */
    ActionListener targetPadButtonListener() {
        // Selecting the radio button disables the target pad text field, and deselecting it
        // re-enables the field.
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JRadioButton radio = (JRadioButton) evt.getSource();
                try {
                    if( radio.isSelected() ) {
                        getTargetPadtextField().setEnabled(false);
                    } else if ( !radio.isSelected() ) {
                        getTargetPadtextField().setEnabled(true);
                    }
                    // Button states are refreshed only while the dialog is shown. invokeLater runs
                    // the refresh after the current event finishes, once the field's enabled state
                    // has been applied.
                    if (isVisible()) {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                setButtonStates();
                            } // end run
                        }); // end runnable
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }; // end anonymous
    }
    
    /**
     * Sets every path switch criteria box to the same state, using the same six names that
     * setCriteriaCheckBox recognizes.
     */
    void setAllCriteriaCheckBox(boolean newStatus) {
        setCriteriaCheckBox("TIM", newStatus);
        setCriteriaCheckBox("UNEQ", newStatus);
        setCriteriaCheckBox("EBER", newStatus);
        setCriteriaCheckBox("PLM", newStatus);
        setCriteriaCheckBox("SD", newStatus);
        setCriteriaCheckBox("ODUSD", newStatus);
    }
    
    void setAllPaisiCheckBox(boolean newStatus) {
        setPaisiCheckBox("TIM", newStatus);
        setPaisiCheckBox("UNEQ", newStatus);
        setPaisiCheckBox("PLM", newStatus);
        setPaisiCheckBox("LOM", newStatus);
        setPaisiCheckBox("UNEQ", newStatus);
        setPaisiCheckBox("PLM", newStatus);
    }
    
    /**
     * Names are matched exactly and case-sensitively. An unknown name changes nothing, and a null
     * name throws NullPointerException.
     */
    void setCriteriaCheckBox(String string, boolean newStatus) {
        if (string.equals("TIM")) {
            getPathCriteria().getTIMlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("UNEQ")) {
            getPathCriteria().getUNEQCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("PLM")) {
            getPathCriteria().getPLMCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("SD")) {
            getPathCriteria().getSDlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("EBER")) {
            getPathCriteria().getEBERCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("ODUSD")) {
            getPathCriteria().getODUSDCheckBox().setSelected(newStatus);
            return;
        }
    }
    
    /**
     * Handles only TIM, UNEQ, PLM and LOM. Any other name is ignored, and a null name throws
     * NullPointerException.
     */
    void setPaisiCheckBox(String string, boolean newStatus) {
        if (string.equals("TIM")) {
            getPathAISInsert().getTIMlCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("UNEQ")) {
            getPathAISInsert().getUNEQCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("PLM")) {
            getPathAISInsert().getPLMCheckBox().setSelected(newStatus);
            return;
        } else if (string.equals("LOM")) {
            getPathAISInsert().getLosMultiFrame().setSelected(newStatus);
            return;
        }
    }
}

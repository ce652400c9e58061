/*
 * Shows FFP protection entries for OPSONET and OPSSDH as an eleven-column table, with one FFPInfo
 * per row. The constructor adds the columns in a fixed order, and getValue's column indices must
 * follow that same order. getValue turns each field of the row into display text. Most labels are
 * localized through constBundle. The remote standard goes through the translator, using the
 * facility's own mode when the row has a facility. Column 0 sorts with an IdComparator.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;

/**
 * 
 * <p>
 * <p><b>Summary:</b></p>
 * FFP Table Model for OPSONET and OPSSDH
 *
 * @stereotype model
 */
public class FFPOPSTableModel extends CachedTableModel implements ResourceAdapter, ProtectionProvisioningConstants{
    /**
     * Read only by column 3, to turn the remote standard into display text.
     */
    SonetSdhTranslatorI translator = null;
    /**
     * Shelf-wide mode, compared in column 1 with the facility's mode to choose the unprotected
     * label.
     */
    private ShelfOperationMode shelfMode = null;
    /**
     * May be null; column 0 then shows the plain facility text with no bay prefix.
     */
    private Viking viking = null;
    public FFPOPSTableModel(SonetSdhTranslatorI translator, ShelfOperationMode theShelfMode, Viking viking)
    {
        this.translator = translator;
        this.shelfMode = theShelfMode;
        this.viking = viking;
        //Name column
        addColumn(constBundle.getString("table.Shelf-Slot"), 100);
        //Scheme column
        addColumn(constBundle.getString("table.Scheme"), 75);
        //Revertive Mode column
        addColumn(constBundle.getString("table.Revertive Mode"), 105);
        //Remote Standard
        addColumn(constBundle.getString("table.RemoteStandard"), 120);
        //WTR Column
        addColumn(constBundle.getString("table.WTR"), 140);
        //Loss of DC Power Mode
        addColumn(constBundle.getString("table.Loss Of DC Power Mode"), 180);
        //TTOPS Column
        addColumn(constBundle.getString("table.TTOPS"), 180);
        //Switch Hold-Off time Column
        addColumn(constBundle.getString("table.SwitchHoldOffTime"), 180);
        //Primary State Column
        addColumn(constBundle.getString("table.PrimaryState"), 180);
        // group name colum
        addColumn(constBundle.getString("table.GroupName"), 180);
        // label colum
        addColumn(constBundle.getString("table.Label"), 180);
        
        //Set the name column default sorter
        setComparator(0, new IdComparator());
    }

    
    /**
     * {@inheritDoc}
     * @see com.jalnovel.common.widgets.table.CachedTableModel#getValue(int, int)
     */
    public Object getValue(int row, int col) {
        // Every row must hold an FFPInfo, or this cast throws ClassCastException.
        FFPInfo rowInfo = (FFPInfo)getRow(row);
        ShelfOperationMode facility_mode = null;
        EquipmentI carrier = null;
        // The facility mode stays null for a row without a facility, so column 3 falls back to the
        // translation that takes no mode.
        if (rowInfo.getFacility() != null) {
            facility_mode = rowInfo.getFacility().getMode();
            carrier = rowInfo.getModel().eqptModel.getCarrierEquipment(rowInfo.getFacility().getId());
        }


        // Returned for absent optional fields and for any column index outside 0 to 10.
        String value = "";
        switch (col) {
        // A row whose facility is null shows an empty name.
        case 0:
        	//Sh-2 Sl-6
        	if(rowInfo.getFacility() == null)
        	{
        		return value;
        	}
        	// The bay ID is added only when a Viking is present and supports bay IDs; otherwise
        	// the facility's own text is shown.
        	if(viking != null && viking.isBayIDSupported())
            {
                return viking.appendBayId(rowInfo.getFacility().toString());
            }
            else 
            {
                return rowInfo.getFacility().toString();
            }
        // A real scheme is shown as is. An unprotected or null scheme shows "Unprotected-UPSR"
        // only when both the shelf and the facility are in SONET mode. For example, an SDH
        // facility on a SONET shelf, or a row with no facility, shows plain "Unprotected".
        case 1:
            // Scheme
        	if( (rowInfo.getScheme() != null) &&
        		(!UNPROTECTED.equals(rowInfo.getScheme())) )
        	{
        		return rowInfo.getScheme().toString();
        	}
        	else if( (rowInfo.getFacility() != null) &&
        		     (this.shelfMode == ShelfOperationMode.SONET) &&
        			 (rowInfo.getFacility().getMode() == ShelfOperationMode.SONET) )
        	{
        		return constBundle.getStringSafely("Unprotected-UPSR");
        		
        	}
        	return constBundle.getStringSafely("Unprotected");
        	
        // No null check here, so every row must carry a revertive value, and likewise a TTOPS
        // value for column 6.
        case 2:
            // Revertive
            return rowInfo.getRevertive().toString();
        case 3:
            // Remote Standard
            if (facility_mode != null) {
                // The two-argument form lets the translator render the value for this facility's
                // SONET or SDH mode.
                return this.translator.translateToDisplayMode(rowInfo.getRemoteStandard().toString(), facility_mode);
            } else {
                return this.translator.translateToDisplayMode(rowInfo.getRemoteStandard().toString());
            }
        case 4:
            // Wait to Restore
            return constBundle.getStringSafely(rowInfo.getWaitToRestore().toString());
        case 5:
            // Loss of Power Mode
            return constBundle.getStringSafely(rowInfo.getLossOfDCPowerMode().toString());
        case 6:
            // TTOPS
            return rowInfo.getTtops().toString();
        // The bundle key comes from getKey, not from toString as in columns 4 and 5.
        case 7:
            // SwitchHold-OffTime
            return constBundle.getStringSafely(rowInfo.getSwitchHoldOffTime().getKey());
        // Columns 8 to 10 are optional, and each shows an empty string when its value is null.
        case 8:
            // Primary State
            return rowInfo.getPrimaryState() == null ? value : rowInfo.getPrimaryState().toString();
         case 9:
            // Group Name
            return rowInfo.getProtGroup() == null ? value : rowInfo.getProtGroup().toString();
        case 10:
            // Label
            return rowInfo.getLabel() == null ? value : rowInfo.getLabel().toString();
        }
        
        return value;

    }
}

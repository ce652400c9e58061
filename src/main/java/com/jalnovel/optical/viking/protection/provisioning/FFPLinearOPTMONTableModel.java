/*
 * Shows linear OPTMON FFP entries as an eight-column table, built from FFPInfo rows. It formats
 * columns exactly as the OPS model does, but it has no primary state, group name or label columns.
 * The column order set in the constructor fixes the indices that getValue handles. Labels are
 * localized through constBundle, and the remote standard goes through the translator. The shelf
 * mode and the Viking object decide the scheme and name text.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;

public class FFPLinearOPTMONTableModel extends CachedTableModel implements ResourceAdapter, ProtectionProvisioningConstants {
	/**
	 * Used only for the remote standard column.
	 */
	SonetSdhTranslatorI translator = null;
	private ShelfOperationMode shelfMode = null;
	/**
	 * When null, or when bay IDs are unsupported, the name column shows the facility text without
	 * a bay prefix.
	 */
	private Viking viking = null;
    public FFPLinearOPTMONTableModel(SonetSdhTranslatorI translator, ShelfOperationMode theShelfMode, Viking viking) {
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
        //Set the name column default sorter
        setComparator(0, new IdComparator());
       
    }
    public Object getValue(int row, int col) {
        // getRow must hold FFPInfo objects for this cast to succeed.
        FFPInfo rowInfo = (FFPInfo)getRow(row);
        ShelfOperationMode facility_mode = null;
        EquipmentI carrier = null;
        // Without a facility the mode stays null, so column 3 uses the translation that takes no
        // mode.
        if (rowInfo.getFacility() != null) {
            facility_mode = rowInfo.getFacility().getMode();
            carrier = rowInfo.getModel().eqptModel.getCarrierEquipment(rowInfo.getFacility().getId());
        }

        // Also the result for every column index from 8 upward.
        String value = "";
        switch (col) {
        // Column 0 shows an empty name for a row without a facility.
        case 0:
        	//Sh-2 Sl-6
        	if (rowInfo.getFacility() == null)
        	{
        		return value;
        	}
        	if(viking != null && viking.isBayIDSupported())
        	{
        		return viking.appendBayId(rowInfo.getFacility().toString());
        	}
        	else 
        	{
        		return rowInfo.getFacility().toString();
        	}
        // A null or UNPROTECTED scheme is shown as "Unprotected-UPSR" only when the shelf mode and
        // the facility mode are both SONET, and as "Unprotected" otherwise.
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
        // Columns 2 and 6 call toString without a null check, so those values must be set on every
        // row.
        case 2:
            // Revertive
            return rowInfo.getRevertive().toString();
        case 3:
        	// Remote Standard
        	if (facility_mode != null) {
                // Passing the facility's mode lets the translator pick the SONET or SDH wording.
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
        // The key of the hold-off constant, not its text, is what is looked up in the bundle.
        case 7:
            // SwitchHold-OffTime
            return constBundle.getStringSafely(rowInfo.getSwitchHoldOffTime().getKey());
        }

        // Reached only for column indices outside 0 to 7.
        return value;

    }

}

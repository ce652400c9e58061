/*
 * Supplies a cached ten-column table model that turns each FFPInfo protection row for a facility
 * into display text. getValue reads the row's facility to find its mode, then maps the column
 * index to a value. It uses the translator for the remote standard, the shelf operating mode to
 * choose the unprotected wording, and the Viking object to add a bay id when one is supported.
 * Column 0 sorts by IdComparator.
 */
package com.jalnovel.optical.viking.protection.provisioning;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;

public class FFPOPSTableModel extends CachedTableModel implements
    ResourceAdapter, ProtectionProvisioningConstants
{
  /**
   * Used only for the Remote Standard column, with the facility's mode when the row has a
   * facility.
   */
  SonetSdhTranslatorI translator;

  /**
   * Operating mode of the whole shelf; it is combined with each facility's own mode to choose the
   * unprotected wording.
   */
  private ShelfOperationMode shelfMode = null;

  /**
   * May be null; names are then shown without a bay id.
   */
  private Viking viking = null;

  /**
   * Constructor to create table column headers.
   * 
   * @param theShelfMode
   */
  public FFPOPSTableModel(SonetSdhTranslatorI translator,
      ShelfOperationMode theShelfMode, Viking viking)
  {
    super();
    this.translator = translator;
    shelfMode = theShelfMode;
    this.viking = viking;
    // Column indexes follow this order and must match the cases in getValue; for example, index 3
    // is the remote standard and index 9 the label.
    addColumn(constBundle.getString("table.Shelf-Slot"), 100);
    addColumn(constBundle.getString("table.Scheme"), 75);
    addColumn(constBundle.getString("table.Revertive Mode"), 105);
    addColumn(constBundle.getString("table.RemoteStandard"), 120);
    addColumn(constBundle.getString("table.WTR"), 140);
    addColumn(constBundle.getString("table.Loss Of DC Power Mode"), 180);
    addColumn(constBundle.getString("table.TTOPS"), 180);
    addColumn(constBundle.getString("table.PrimaryState"), 180);
    addColumn(constBundle.getString("table.GroupName"), 180);
    addColumn(constBundle.getString("table.Label"), 180);

    setComparator(0, new IdComparator());
  }

  /**
   * Returns the values which are to be displayed on the table.
   * 
   * @see com.jalnovel.common.widgets.table.CachedTableModel#getValue(int, int)
   */
  public Object getValue(int row, int col)
  {
    FFPInfo rowInfo = (FFPInfo) getRow(row);
    // The facility mode stays null for a row without a facility, which switches the remote
    // standard column to the translation without a mode.
    ShelfOperationMode facility_mode = null;
    EquipmentI carrier = null;
    if (rowInfo.getFacility() != null)
    {
      facility_mode = rowInfo.getFacility().getMode();
      carrier = rowInfo.getModel().eqptModel.getCarrierEquipment(rowInfo
          .getFacility().getId());
    }

    switch (col)
    {
    // A row without a facility shows an empty name.
    case 0:
      if (rowInfo.getFacility() == null)
      {
        return "";
      }
      if (viking != null && viking.isBayIDSupported())
      {
        return viking.appendBayId(rowInfo.getFacility().toString());

      }

      // Display only Shelf Slot name
      return rowInfo.getFacility().toString();

    case 1:
      // Display Protection Scheme
      if (rowInfo.getScheme() == null || UNPROTECTED.equals(rowInfo.getScheme()))
      {
        // Unprotected-UPSR is shown only when both the shelf and the facility run in SONET mode; a
        // SONET facility on a shelf in another mode shows plain Unprotected.
        if (rowInfo.getFacility() != null
            && shelfMode == ShelfOperationMode.SONET
            && rowInfo.getFacility().getMode() == ShelfOperationMode.SONET)
        {
          return constBundle.getStringSafely("Unprotected-UPSR");
        }
        else
        {
          return constBundle.getStringSafely("Unprotected");
        }
      }
      else
      {
        return rowInfo.getScheme().toString();
      }

    // Revertive mode, remote standard, WTR, DC power mode and TTOPS are converted without null
    // checks, so every row must carry them.
    case 2:
      // Display Revertive Mode
      return rowInfo.getRevertive().toString();

    case 3:
      // Display Remote Standard
      if (facility_mode != null)
      {
        return translator.translateToDisplayMode(rowInfo.getRemoteStandard()
            .toString(), facility_mode);
      }
      else
      {
        return translator.translateToDisplayMode(rowInfo.getRemoteStandard()
            .toString());
      }

    // WTR and DC power values are looked up as bundle keys by their string form, through
    // getStringSafely.
    case 4:
      // Display WaitToRestore
      return constBundle.getStringSafely(rowInfo.getWaitToRestore().toString());

    case 5:
      // Display Loss Of DC Power Mode
      return constBundle.getStringSafely(rowInfo.getLossOfDCPowerMode()
          .toString());

    case 6:
      // Display Ttops Value
      return rowInfo.getTtops().toString();

    // The optional fields in columns 7 to 9 show an empty cell when unset.
    case 7:
      // Display Primary State
      return rowInfo.getPrimaryState() == null ? "" : rowInfo.getPrimaryState().toString();

    case 8:
      // Display Protection Group Name
      return rowInfo.getProtGroup() == null ? "" : rowInfo.getProtGroup().toString();

    case 9:
      // Display Protection Label
      return rowInfo.getLabel() == null ? "" : rowInfo.getLabel().toString();

    // Indexes past the ten columns yield an empty cell.
    default:
      return "";
    }

  }
}

/*
 * Renders the first (AID) column of the facility tables. The cell shows its item as black text, or
 * "-" when the item is null, and paints its background with the alarm colour stored on the row's
 * SLVFacilityRow.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableRow;
import javafx.scene.paint.Color;

public class CFX65FacilityTableAIDCellRenender extends TableCell<SLVFacilityRow, String> {
    public CFX65FacilityTableAIDCellRenender() {
    }

    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);

        // Cells are reused, so empty cells drop both text and graphic to avoid showing a previous
        // row's value.
        if (empty) {
            setText(null);
            setGraphic(null);
        } else {
            TableRow row = getTableRow();
            SLVFacilityRow currentRow;
            // If the row or its item is not available yet, nothing is changed on this update.
            if (row != null) {
                currentRow = (SLVFacilityRow) row.getItem();
                if (currentRow != null) {
                    setText(getString());
                    setTextFill(Color.BLACK);
                    Color color = currentRow.getAlarmColor();
                    // The style is cleared when there is no colour, because a reused cell would
                    // otherwise keep the background of an alarmed row.
                    if (color == null) {
                        setStyle(null);
                    } else {
                        setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColor(color));
                    }
                }
            }
        }
    }

    /**
     * A null item is shown as "-", the same placeholder the table model uses for missing values.
     */
    private String getString() {
        return getItem() == null ? "-" : getItem().toString();
    }

}

/*
 * Renders a cell of the equipment table's first column in black text, filling its background with
 * the row's alarm colour when the row has one.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment;

import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableRow;
import javafx.scene.paint.Color;

public  class CFX65EquipmentTableAIDCellRenender extends TableCell<SLVEquipmentRow, String> {

    @Override public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);

        // Empty cells are cleared so a reused cell does not keep an earlier row's text.
        if(empty) {
            setText(null);
            setGraphic(null);
        } else {
            // Choose the right colours ...
            TableRow row = getTableRow();
            if(row!=null) {
                SLVEquipmentRow currentRow = (SLVEquipmentRow)row.getItem();
            if ( currentRow != null ) {
            setText(getString());
            setTextFill(Color.BLACK);
            
            Color color = currentRow.getAlarmColor();
            // Clearing the style when there is no colour stops a reused cell from keeping the
            // previous row's background.
            if ( color == null ) {
                setStyle(null);
            } else {
                setStyle("-fx-background-color: " + CFXAlarmUtil.getCSSColor(color));
            }
        }
            }
        }
    }

    private String getString() {
        // A null item is shown as "-".
        return getItem() == null ? "-" : getItem().toString();
    }

}

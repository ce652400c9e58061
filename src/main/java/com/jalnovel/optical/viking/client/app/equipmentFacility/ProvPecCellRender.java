package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.icons.WarningIcon;
import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a table cell with a warning icon and a tooltip naming both values when its row's
 * equipment has a provisioned PEC that differs from its actual PEC. The equipment comes from a
 * table model held in a static field, so every instance shares it. setEquipmentTableModel sets it,
 * and cleanUp releases it for all instances at once.
 */
public class ProvPecCellRender extends DefaultTableCellRenderer implements WidgetResource,
          EquipFacResourcesI {
     private static final long serialVersionUID = 5035179609710452485L;
     int ColumnIndex = -1;
     /**
      * Must be set before any non-null cell is rendered, because rows are read from it without a
      * null check.
      */
     private static EquipmentTableModel eqpTableModel = null;
     private final WarningIcon misMatch;
     private Integer HEIGHT = 13;
     private Integer WIDTH = 13;

     public ProvPecCellRender() {
          super();

          misMatch = new WarningIcon();
          misMatch.setDimension(WIDTH, HEIGHT);
     }

     @Override
     public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
               boolean focused, int row, int column) {

          // A null value gets a fresh blank label instead of the renderer's own component.
          if (value == null) {
               JLabel label = new JLabel();
               label.setToolTipText(null);
               label.setIcon(null);
               return label;
          }
          // DefaultTableCellRenderer returns itself, so one label serves every cell. Each branch
          // below therefore sets or clears both the icon and the tooltip, or stale ones from
          // another row would show.
          JComponent cell = (JComponent) super.getTableCellRendererComponent(table, value, selected,
                    focused, row, column);

          JLabel label;

          if (cell instanceof JLabel) {
               label = (JLabel) cell;
          } else {
               label = new JLabel();
          }
          EquipmentI eqp = eqpTableModel.getEqp(row);

          if (eqp != null) {
               Object provPecDisplay = eqp.getAttributes().getPropertyValue("PROVPEC");

               // PROVPEC must be present, since its text is read without a null check. The actual
               // PEC is extracted from the displayed value before comparing.
               String provPec = VikingProperties.extractActualPEC(provPecDisplay.toString());

               Object pec = eqp.getAttributes().getPropertyValue("PEC");

               if (pec != null) {
                    // A mismatch is flagged only when the two PECs differ ignoring case, the
                    // equipment is not unequipped and the actual PEC is not 3RDPARTY. For example,
                    // provisioned A and actual B give a tooltip joining TIPPROVPECMISMATCH, A,
                    // TIPACTUALPEC, B and TIPHTMLCLOSE.
                    if (!provPec.equalsIgnoreCase(pec.toString()) && !eqp.isUnequipped()
                              && !pec.toString().equalsIgnoreCase("3RDPARTY")) {
                         StringBuilder pecTip = new StringBuilder(TIPPROVPECMISMATCH);
                         pecTip.append(provPec);
                         pecTip.append(TIPACTUALPEC);
                         pecTip.append(pec.toString());
                         pecTip.append(TIPHTMLCLOSE);
                         label.setToolTipText(pecTip.toString());
                         label.setIcon(misMatch);
                    } else {
                         label.setToolTipText(null);
                         label.setIcon(null);
                    }
               } else {
                    label.setToolTipText(null);
                    label.setIcon(null);
               }
          } else {
               label.setToolTipText(null);
               label.setIcon(null);
          }
          // With no equipment at this row, the reused label is cleared of any earlier icon and
          // tooltip.
          return label;
     }

     public void setEquipmentTableModel(EquipmentTableModel eqpTable) {
          // A null model is ignored, so only cleanUp can clear the shared reference.
          if (eqpTable != null) {
               if (eqpTable != eqpTableModel) {
                    eqpTableModel = eqpTable;
               }
          }
     }

     /** Lets go of the table model, which every instance shares. */
     public void cleanUp() {
          eqpTableModel = null;
     }
}

/*
 * Table cell editor that shows a facility AID cell as a blue, underlined link. Clicking the link
 * stores the AID and its facility prefix as product properties and switches the product to the
 * EquipmentAndFacility view. Bay IDs are added only to the shown text, so the click passes the
 * unmodified value. getCellEditorValue returns the value from the most recently built editor.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.jalnovel.optical.viking.Viking;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class UrlColumnCellEditor extends AbstractCellEditor implements TableCellEditor {
	private static final long serialVersionUID = 9088388622278169194L;

	/**
	 * AID of facility
	 */
	private Object value;
	
	/**
	 * The product instance, used for application integration
	 */
	private Viking product;

	/**
	 * Constructor
	 * 
	 * @param product
	 *            the product instance, used for application integration
	 */
	public UrlColumnCellEditor(Viking product) {
		this.product = product;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Captured for the click handler before any bay ID is added; a null value throws here.
		String display = value.toString();
		JPanel p = new JPanel(new GridBagLayout());
		p.setBackground(Color.WHITE);
		String displayVal = null;
		if ( product.isBayIDSupported()){
			displayVal = product.appendBayIdForEvents(value.toString());
		}
		else {
			displayVal = value.toString();
		}
		final JLabel eqptId = new JLabel("<HTML><u><font color=blue>" + displayVal
				+ "</font></u></HTML>");

		eqptId.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				eqptId.setCursor(Cursor.getDefaultCursor());
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				eqptId.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				handleClick(display);
			}
		});

		p.setPreferredSize(new Dimension((int) eqptId.getPreferredSize().getWidth(), (int) eqptId.getPreferredSize().getHeight()));
		p.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// The right inset is the column's preferred width minus the label width, so the label
		// stays at the top left while the panel fills the column; a label wider than the column
		// gives a negative inset.
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 3, (int) (table.getColumnModel().getColumn(column).getPreferredWidth() - eqptId
				.getPreferredSize().getWidth()));
		p.add(eqptId, gridBagConstraints);
		this.value = value;
		return p;
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	private void handleClick(String aid) {
		product.setProductProperty("SELECTED_AID", aid);
		// The facility is the text before the first hyphen, so "A-1-2" gives "A"; with no hyphen,
		// the whole AID is used.
		product.setProductProperty("SELECTED_FACILITY", aid.split("-")[0]);
		product.select("EquipmentAndFacility");
	}
}

/*
 * Renders table cells as plain text and gives each a tooltip. The cell value is split on commas,
 * each piece is passed through OtsSlotSequencingControllerImpl.getToolTipDisplayText, and the
 * results are shown one per line in an HTML tooltip.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.CustomCellToolTipRenderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Custom Renderer for Add Drop Sequence table columns
 */

public class AddDropSeqCellRender extends DefaultTableCellRenderer implements CustomCellToolTipRenderer{

	private static final long serialVersionUID = 5035179609710452485L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		
		StringBuilder tooltipValue=new StringBuilder();
		tooltipValue.append(getToolTipValue(value == null ? null : value.toString()));
		
		JComponent jc=(JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Every entry is prefixed with a line break, so the first one is removed to avoid an empty
		// first line. For "3,5" with display texts A and B, "<html><br>A<br>B</html>" becomes
		// "<html>A<br>B</html>".
		jc.setToolTipText(tooltipValue.toString().replaceFirst("<br>", ""));
		return jc;
	}

	/**
	 * Retrieves tooltip value 
	 * @param displayValue value to be displayed in the cell 
	 * @return tooltip 
	 */
	private  StringBuilder getToolTipValue(String displayValue) 
	{
		StringBuilder tooltip=new StringBuilder();
		// A null or empty value gives an empty tooltip string, not an empty HTML body.
		if (displayValue == null || displayValue.length() == 0) {
			return tooltip;
		}
		tooltip.append("<html>");
			String []slotsId=displayValue.split(",");
			for(int i=0;i<slotsId.length;i++)
				tooltip.append("<br>"+OtsSlotSequencingControllerImpl.getToolTipDisplayText(slotsId[i]));
		
		tooltip.append("</html>");
		return tooltip;
	}

}

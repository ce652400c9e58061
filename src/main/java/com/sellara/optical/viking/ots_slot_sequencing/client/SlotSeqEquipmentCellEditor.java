/*
 * Edits the Add and Drop columns of the sequence edit table with a combo box of candidate nodes.
 * Callers supply the add and drop candidates through the two setters; each time editing starts,
 * the shared combo model is cleared and refilled with a blank entry plus the candidates for that
 * column. A parallel tooltips array holds each candidate's CTYPE property, which the inner
 * renderer shows for the highlighted entry. Losing focus commits the edit.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.jalnovel.optical.equipment.PropertiesI;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellEditor;

public class SlotSeqEquipmentCellEditor extends DefaultCellEditor implements
	TableCellEditor {

private static final long serialVersionUID = 1L;

private List<CandidateNodeUI> possibleAddItems;
private List<CandidateNodeUI> possibleDropItems;

private DefaultComboBoxModel cbm;
String[] tooltips=null;

/**
 * The model made here is the same one kept in cbm, so refilling cbm changes what the combo box
 * lists.
 */
public SlotSeqEquipmentCellEditor() {
    this(new DefaultComboBoxModel());
    ((JComboBox) getComponent())
	    .setRenderer(new MyComboBoxRenderer());
}

public SlotSeqEquipmentCellEditor(final DefaultComboBoxModel cbm) {
    super(new JComboBox(cbm));
    this.cbm = cbm;
    possibleAddItems = new ArrayList<CandidateNodeUI>();
    possibleDropItems = new ArrayList<CandidateNodeUI>();

    // Commit the edit when the combo box loses focus.
    ((JComboBox) getComponent()).addFocusListener(new FocusListener() {
	@Override
	public void focusGained(final FocusEvent e) {
	    // Ignored
	}

	@Override
	public void focusLost(final FocusEvent e) {
	    stopEditing();
	}
    });
}

private void stopEditing() {
    // No need to worry about what item in the combo box is selected.
    // Simply call stopCellEditing and target the JCOmboBox to do the
    // hard work
    stopCellEditing();
}

void setAddComboValues(final CandidateNodeUI[] addItems) {
    // Arrays.asList is a view over the given array, so later changes to array elements show up in
    // the next choice list.
    possibleAddItems = Collections.unmodifiableList(Arrays.asList(addItems));
}

void setDropComboValues(final CandidateNodeUI[] dropItems) {
    possibleDropItems = Collections.unmodifiableList(Arrays.asList(dropItems));
}

@Override
public Component getTableCellEditorComponent(final JTable table,
	final Object value, final boolean isSelected, final int row,
	final int column) {
    // Choices are rebuilt before the superclass call, which sets the combo box to the cell's
    // current value against the new items.
    updateChoiceList(table, value, row, column);
    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
}

/**
 * Alert the combo box widget what the possible choices are for the table
 * cell being rendered. The choices depend on whether the cell is in the
 * Add or the Drop column.
 */
private void updateChoiceList(final JTable table, final Object value,
	final int row, final int column) {
    // The column index is compared with the ordinals of the COLUMN constants; any other column is
    // left with an empty list.
    cbm.removeAllElements();

    if (column == EditSequenceDialogTableModel.COLUMN.ADD.ordinal()) {
	    AddComboItem(possibleAddItems);
    }

    if (column == EditSequenceDialogTableModel.COLUMN.DROP.ordinal()) {
    AddComboItem(possibleDropItems);
	}
}

private void AddComboItem( List<CandidateNodeUI> possibleItems){
    // The blank entry sits at index 0, and tooltips[0] is blank too, so tooltip i always matches
    // combo item i; with two candidates the model is ["", c1, c2] and tooltips ["", t1, t2].
    cbm.addElement("");
    tooltips=new String[possibleItems.size()+1];
    tooltips[0]="";
    
    int toolTipIndex=1;
    for (final CandidateNodeUI item : possibleItems) {
	cbm.addElement(item);
	final PropertiesI props = item.getCard().getAttributes();
	// The CTYPE attribute of the candidate's card becomes its tooltip text.
	tooltips[toolTipIndex]=props.getPropertyValue("CTYPE").toString();
	toolTipIndex++;
    }
}

/**
 * An inner class, so it reads the current tooltips array of the editor that owns it.
 */
class MyComboBoxRenderer extends BasicComboBoxRenderer {
	@Override
	public Component getListCellRendererComponent(final JList list,
		final Object value, final int index, final boolean isSelected,
		final boolean cellHasFocus) {
	    if (isSelected) {
		setBackground(list.getSelectionBackground());
		setForeground(list.getSelectionForeground());
		// Index -1 is the closed combo's own display, not a list row, so no tooltip is set for it;
		// the length check skips indexes past the array.
		if (index > -1) {
			if (tooltips!=null && tooltips.length>index){
				list.setToolTipText(tooltips[index]);
			}
		}
	    } else {
		setBackground(list.getBackground());
		setForeground(list.getForeground());
	    }

	    // Set the font and its value
	    setFont(list.getFont());
	    // A null value is drawn as empty text; anything else uses its toString.
	    setText((value == null) ? "" : value.toString());

	    return this;
	}
}
}

package com.jalnovel.tnui.app.inventoryview;

import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Provides a details panel for the InventoryView application. This panel can
 * contain an equal number of labels and non-editable text boxes.
 */
public class InventoryDetailsPanel extends JPanel {
    /**
     * textFields and labels are parallel, so index i of each belongs to the same field. addField
     * is the only place that appends to them, and it appends to both together.
     */
    private Vector textFields = new Vector();
    private Vector labels = new Vector();
    /**
     * The last Vector passed to refresh is held here. Its element i fills textFields element i.
     */
    private Vector values = new Vector();
    private GridBagLayout layout;
    private GridBagConstraints gbc;
    private String helpID = "";

    /**
     * Constructor.
     */
    public InventoryDetailsPanel() {
        initialize();
    }

    /**
     * Clear the values from each field in this panel and set it to the empty
     * string.
     */
    public void clearFields() {
        // One empty string is added per label, so refresh receives exactly as many values as there
        // are fields.
        Vector emptyFields = new Vector();
        for (int i = 0; i < this.labels.size(); i++) {
            emptyFields.addElement("");
        }
        refresh(emptyFields);
    }

    /**
     * Get the labels being used by this panel. There is one label per field.
     * 
     * @return a Vector containing the labels for this panel
     */
    public final Vector getLabels() {
        return labels;
    }

    /**
     * Initialize the GridBagLayout.
     */
    public void initialize() {
        layout = new GridBagLayout();
        gbc = new GridBagConstraints();
        setLayout(layout);

        // put in a dummy panel at far right so that the other components
        // stay left justified
        JPanel dummyPanel = new JPanel();
        // This filler sits at grid column 6 and takes all the spare width, which keeps the fields
        // left-aligned. Fields therefore use grid columns 0 to 5, which is logical columns 0 to 2
        // in addField.
        gbc.weightx = 1;
        gbc.gridheight = 4;
        gbc.gridx = 6;
        layout.setConstraints(dummyPanel, gbc);
        add(dummyPanel);
    }

    /**
     * Refresh the values of all fields in this panel.
     * 
     * @param values
     *            an ordered Vector containing values for each field in this
     *            panel
     */
    public void refresh(Vector values) {
        this.values = values;

        // A null argument is stored, but no field text is changed.
        if (values == null) {
            return;
        }

        // add to the table the value of each field.
        for (int i = 0; i < this.values.size(); i++) {
            // If there are more values than fields, this throws ArrayIndexOutOfBoundsException. If
            // there are fewer, the remaining fields keep their old text.
            JTextField textField = (JTextField) textFields.elementAt(i);
            textField.setText(this.values.elementAt(i).toString());

            // An empty value does not reset the tooltip, so the previous tooltip stays.
            if (this.values.elementAt(i).toString() != "") {
                textField.setToolTipText(this.values.elementAt(i).toString());
            }
        }
    }

    /**
     * Make a field visible. The name of the field can be given.
     * 
     * @param name
     *            The label of the Field that has to made visible
     * @param visible
     *            Whether to set the Field to visible
     */
    public void setFieldVisible(String name, boolean visible) {
        // The search matches the label text exactly. Only the first field with that label is
        // changed, and an unknown name does nothing.
        int i = 0;
        // Search for the textfield with name.
        while ((i < labels.size())
                && (!((JLabel) labels.elementAt(i)).getText().equals(name))) {
            i++;
        }
        if (i < labels.size()) {
            // textfield found
            // Pick up the respective labels and textfields from the vectors.
            JTextField textfield = (JTextField) textFields.elementAt(i);
            JLabel jlabel = (JLabel) labels.elementAt(i);
            // Make them visible/invisible accordingly.
            textfield.setVisible(visible);
            jlabel.setVisible(visible);
        }
    }

    /**
     * Add another field to be displayed on the details panel. The label and
     * width must be specified.
     * 
     * @param label
     *            String placed before the field
     * @param row
     *            indicates which row to place the field in
     * @param col
     *            indicates which column to place the field in
     * @param width
     *            used as the argument to the JTextField.columns property
     * @param span
     *            number of grid spaces to span for the field
     */
    public void addField(String label, int row, int col, int width, int span) {
        JTextFieldNonEditable textfield = new JTextFieldNonEditable();
        textfield.setColumns(width);

        JLabel jlabel = new JLabel(label);
        jlabel.setHorizontalAlignment(SwingConstants.RIGHT);

        gbc.insets = new Insets(2, 4, 2, 2); // 2 pixel spacing between rows

        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Each logical column uses two grid cells, one for the label and one for the field. For
        // example, col 1 puts the label at gridx 2 and the field at gridx 3.
        gbc.gridx = col * 2;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.gridy = row;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        layout.setConstraints(jlabel, gbc);
        this.add(jlabel);

        if (col < 2) {
            // Columns 0 and 1 get a 35-pixel right gap to separate them from the next column. The
            // last column gets none.
            gbc.insets = new Insets(2, 0, 2, 35); // tabs space across the
                                                  // panel
        } else {
            gbc.insets = new Insets(2, 0, 2, 0); // tabs space across the panel
        }

        // make the text fields bigger than the labels
        gbc.gridx = col * 2 + 1;

        // extend to adjacent fields when spanning
        // number of cols to span but we want 1 for the label
        gbc.gridwidth = (span * 2) - 1;

        // With span 2, gridwidth is 3, which covers the field's own cell plus the next column's
        // label and field cells. A spanning field is stretched to fill them.
        if (span > 1) {
            gbc.fill = GridBagConstraints.HORIZONTAL;
        } else {
            gbc.fill = GridBagConstraints.NONE;
        }
        layout.setConstraints(textfield, gbc);
        this.add(textfield);

        labels.addElement(jlabel);
        textFields.addElement(textfield);

        // keep focus traversal going through the fields in the correct order
        if (textFields.size() > 1) {
            ((JComponent) textFields.elementAt(textFields.size() - 2))
                    .setNextFocusableComponent((JComponent) textFields
                            .lastElement());
        }
    }

    /**
     * Get the initial focused component for the details window.
     */
    public JComponent getInitialFocusedComp() {
        // Throws NoSuchElementException if no field has been added yet.
        return (JComponent) textFields.firstElement();
    }

    /**
     * Set next focusable component to be the external field.
     * 
     * @param aComponent
     *            provided component to transfer focus to.
     */
    @Override
    public void setNextFocusableComponent(Component aComponent) {
        ((JComponent) textFields.lastElement())
                .setNextFocusableComponent(aComponent);
    }
}

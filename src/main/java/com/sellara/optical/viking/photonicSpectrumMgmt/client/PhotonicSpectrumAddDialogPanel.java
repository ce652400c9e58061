/*
 * Lays out the four rows of the blocked-spectrum dialog: OTS and domain as read-only text fields,
 * then the lowest and highest frequency as combo boxes. The panel only holds and exposes the
 * widgets. Callers fill the combos and the text fields, hide the first two rows for an edit, and
 * empty everything with clean().
 */
package com.sellara.optical.viking.photonicSpectrumMgmt.client;

import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.PhotonicSpectrumMgmtConstants;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The fields of a blocked spectrum: its OTS and domain (shown when adding only), and its lowest and
 * highest frequency.
 */
public class PhotonicSpectrumAddDialogPanel extends JPanel implements PhotonicSpectrumMgmtConstants {

    private static final long serialVersionUID = 1L;

    private final JTextField otsInstanceTextField = new JTextFieldNonEditable();

    private final JTextField domainTextField = new JTextFieldNonEditable();

    /**
     * Empty until a caller fills it; the spectrum controller's populateMinMaxFreq puts the band's
     * frequencies in both combos.
     */
    private final JComboBox minFreqComboBox = new JComboBox();

    private final JComboBox maxFreqComboBox = new JComboBox();

    /**
     * The labels of the OTS and domain rows are kept as fields so hideOptionalFields can hide
     * them; the frequency labels are never hidden and stay local.
     */
    private final JLabel otsLabel = new JLabel(photonicSpectrumMgmtRA.getStringSafely("OTS_INSTANCE"));

    private final JLabel domainLabel = new JLabel(photonicSpectrumMgmtRA.getStringSafely("DOMAIN"));

    public PhotonicSpectrumAddDialogPanel() {
        super(new GridBagLayout());
        // Row indexes run from 0 to 3 in the order shown.
        addRow(0, otsLabel, otsInstanceTextField);
        addRow(1, domainLabel, domainTextField);
        addRow(2, new JLabel(photonicSpectrumMgmtRA.getStringSafely("MIN_FREQUENCY")), minFreqComboBox);
        addRow(3, new JLabel(photonicSpectrumMgmtRA.getStringSafely("MAX_FREQUENCY")), maxFreqComboBox);
    }

    private void addRow(int row, JLabel label, JComponent field) {
        // Label and field share the row index; the label is given no fill and EAST anchor, the
        // field HORIZONTAL fill and WEST anchor.
        add(label, UtilPhotonicConn.getConstraints(0, row, 1, 1, GridBagConstraints.NONE, 2, 4, 2, 4,
                GridBagConstraints.EAST, 0, 0));
        add(field, UtilPhotonicConn.getConstraints(1, row, 1, 1, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4,
                GridBagConstraints.WEST, 1, 0));
    }

    public JTextField getOtsInstanceTextField() {
        return otsInstanceTextField;
    }

    public JTextField getDomainTextField() {
        return domainTextField;
    }

    public JComboBox getMinFreqComboBox() {
        return minFreqComboBox;
    }

    public JComboBox getMaxFreqComboBox() {
        return maxFreqComboBox;
    }

    /** Hides the OTS and domain, which an edit does not show. */
    public void hideOptionalFields() {
        // Label and field are hidden together so no row shows a label without its field.
        otsLabel.setVisible(false);
        otsInstanceTextField.setVisible(false);
        domainLabel.setVisible(false);
        domainTextField.setVisible(false);
    }

    public void clean() {
        // Emptying the combos first drops their items as well as removing them from the panel.
        minFreqComboBox.removeAllItems();
        maxFreqComboBox.removeAllItems();
        // removeAll takes every component off the panel and nothing adds them back, so after
        // clean() the panel shows nothing even though its field getters still return the widgets.
        removeAll();
    }
}

package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelResourceI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The fields of a media channel: one row per attribute, its label and its combo box or text field.
 * Each field is kept under the text of its label, and each label under that text plus "label".
 */
public class MediaChannelAddEditPanel extends JPanel implements MediaChannelResourceI {

    private static final long serialVersionUID = 1L;

    /** Range of the frequency dead bands (GHz) of C band and L band equipment. */
    public final double[] CBAND_FREQ_FILTER_SPACING_LIMIT = {0.0, 50.0};
    /**
     * The same range as the C band one, 0 to 50 GHz.
     */
    public final double[] LBAND_FREQ_FILTER_SPACING_LIMIT = {0.0, 50.0};

    /** Whether the equipment chosen works in the L band. */
    public boolean isLBandEquipmentSelected = false;

    /**
     * The combo rows come first, rows 0 to 8 in this order, followed by the text fields in rows 9
     * to 12.
     */
    private static final String[] COMBOS = {"mediaChannel.add.Equipment", "mediaChannel.add.Port",
            "mediaChannel.add.MC_Id", "mediaChannel.add.Type", "mediaChannel.add.Min_Freq",
            "mediaChannel.add.Max_Freq", "mediaChannel.add.Target_Lower_Freq", "mediaChannel.add.Target_Upper_Freq",
            "mediaChannel.add.CCMODE"};

    private static final String[] FIELDS = {"mediaChannel.add.AID", "mediaChannel.add.Lower_Spacing",
            "mediaChannel.add.Upper_Spacing", "mediaChannel.add.MC_Bias"};

    /**
     * Keyed by the translated label text, not by the bundle key. Two keys with the same text share
     * one entry, and the later row wins.
     */
    private final Map<String, Component> componentMap = new HashMap<String, Component>();

    private int rows;

    public MediaChannelAddEditPanel() {
        super(new GridBagLayout());
        for (String key : COMBOS) {
            addRow(key, new JComboBox());
        }
        for (String key : FIELDS) {
            addRow(key, new JTextField(15));
        }
    }

    /**
     * rows advances only once the field is placed, so a label and its field share a row, with the
     * label in column 0 and the field in column 1.
     */
    private void addRow(String key, JComponent field) {
        String text = smBundle.getStringSafely(key);
        JLabel label = new JLabel(text);
        add(label, UtilPhotonicConn.getConstraints(0, rows, 1, 1, GridBagConstraints.NONE, 2, 4, 2, 4,
                GridBagConstraints.EAST, 0, 0));
        add(field, UtilPhotonicConn.getConstraints(1, rows++, 1, 1, GridBagConstraints.HORIZONTAL, 2, 4, 2, 4,
                GridBagConstraints.WEST, 1, 0));
        componentMap.put(text, field);
        componentMap.put(text + "label", label);
    }

    public Map<String, Component> getComponentMap() {
        return componentMap;
    }

    /** Enables OK and Apply of the dialog that shows this panel. */
    public void setOkApplyButtonState(boolean enabled) {
        // Does nothing until the panel is shown inside a GenericEditDialog.
        GenericEditDialog dialog = (GenericEditDialog) SwingUtilities.getAncestorOfClass(GenericEditDialog.class, this);
        if (dialog != null) {
            dialog.getObject(GenericEditDialog.OK_BUT).setEnabled(enabled);
            dialog.getObject(GenericEditDialog.APPLY_BUT).setEnabled(enabled);
        }
    }
}

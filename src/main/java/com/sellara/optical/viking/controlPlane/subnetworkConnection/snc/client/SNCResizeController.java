/*
 * Shows a modal dialog for resizing one SNC: a bit rate list, preset to the SNC's current rate,
 * and a check box for automatic regrooming. On OK it converts the chosen rate to its TL1 value and
 * passes a resize request to the controller. All the work happens inside the constructor, which
 * returns only after the dialog closes.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Resizes the selected SNC to another bit rate (ED with RTEOPR=RESIZE and RSZBITRATE); with
 * automatic resize the SNC is regroomed onto a path that has room when the current one has not.
 */
public class SNCResizeController {

    public SNCResizeController(EquipmentModel eqptModel, Session session, SNCView view, SNCModel model,
            SNCController controller, SNCData sncData, String signalType) {
        JComboBox<String> bitRateCombo = new JComboBox<String>(SNCConstants.ResizeBitRateOptionsForODU4.getValues());
        bitRateCombo.setSelectedItem(SNCConstants.ResizeBitRateOptionsForODU4.getResizeBitRateValForTl1(sncData.getBitRate()));
        JCheckBox autoResize = new JCheckBox("Regroom to another path when the current one cannot be resized");
        JPanel panel = new JPanel(new GridLayout(3, 1, 5, 5));
        // The session is cast to Viking so that the bay and shelf ID can be added to the AID in
        // the label.
        panel.add(new JLabel("SNC " + ((Viking) session).checkAndAppendBayShelfID(sncData.getAid()) + ", bit rate:"));
        panel.add(bitRateCombo);
        panel.add(autoResize);
        // showConfirmDialog blocks until the user closes the dialog. Cancel or closing the window
        // sends nothing.
        if (JOptionPane.showConfirmDialog(view, panel, "Resize SNC", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // This turns the display text back into the TL1 value that the edit command carries as
            // the new bit rate.
            String bitRate = SNCConstants.ResizeBitRateOptionsForODU4
                    .getTL1ValForResizeBitRate((String) bitRateCombo.getSelectedItem());
            HashMap<String, String> newValues = new HashMap<String, String>();
            newValues.put("RTEOPR", "RESIZE");
            // The SNC copy has an empty attribute map, so the bit rate is its only value.
            // RTEOPR=RESIZE travels separately in newValues.
            SNCData changed = new SNCData(sncData.getAid(), new HashMap<String, String>());
            changed.setBitRate(bitRate);
            // The check box state decides whether the controller may regroom the SNC onto another
            // path.
            controller.resizeExecution(newValues, changed, autoResize.isSelected());
        }
    }
}

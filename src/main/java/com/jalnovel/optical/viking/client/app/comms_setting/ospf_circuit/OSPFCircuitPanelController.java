/*
 * Shows the OSPF circuits of one shelf in a table and lets the selected circuit be deleted;
 * nothing can be added or edited. getPanel builds the table model and the panel together on its
 * first call. show turns each retrieved TL1 line into one OSPFCircuitData, in the order received,
 * and hands the whole array to the model with the shelf number and retrieval time. getEditAid
 * reads the selected table row back from that model, and the delete command targets shelf-wide
 * circuit data through the retrieve AID.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ospf_circuit;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_AREA;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_NUMP2P;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_OPAQUE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSIVE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PASSWORDAUTH;
import com.jalnovel.optical.viking.common.tl1param.PARAM_OSPF_CIRCUIT_PRIMARYAREA;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The OSPF circuits page: the OSPF circuits of the shelf's data communication channels
 * (RTRV-OSPF-CIRCUIT); the one selected can be deleted (DLT-OSPF-CIRCUIT).
 */
public class OSPFCircuitPanelController extends SettingsPanelController {

    /**
     * Null until getPanel first runs; getEditButton, getDeleteButton, show and getEditAid all
     * dereference panel or model, so getPanel must be called before any of them.
     */
    private CommsDataPanel panel;
    private OSPFCircuitInfoModel model;

    public OSPFCircuitPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            // The model is built before the panel so the table can be given it right after the
            // panel exists.
            model = new OSPFCircuitInfoModel(application.getController());
            panel = new CommsDataPanel(security) {
                private static final long serialVersionUID = 1L;
            };
            panel.getScrollPaneTable().setModel(model);
            // Only the table and its delete action stay visible: the text field, the details
            // widget, Add and Edit are hidden.
            panel.setWidgetTextFieldVisible(false);
            panel.setDetailsWidgetVisible(false);
            panel.setAddButtonVisible(false);
            panel.setEditButtonVisible(false);
        }
        return panel;
    }

    @Override
    protected JButton getEditButton() {
        return panel.getEditButton();
    }

    @Override
    protected JButton getDeleteButton() {
        return panel.getDeleteButton();
    }

    @Override
    protected String getDeleteCommand() {
        return "DLT-OSPF-CIRCUIT";
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-OSPF-CIRCUIT" };
    }

    @Override
    protected String getRetrieveAid() {
        // Covers every circuit of the current shelf in one retrieval, e.g. shelfNo 3 gives
        // "SHELF-3-ALL".
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // One element per line, so an empty reply gives an empty array and the model is set to no
        // rows.
        OSPFCircuitData[] circuits = new OSPFCircuitData[lines.size()];
        for (int i = 0; i < circuits.length; i++) {
            TL1Line line = lines.get(i);
            // The password authentication value is read first so that a line without it passes
            // null instead of going through getInstance; the other enumerated parameters go to
            // getInstance exactly as read, and the numeric fields stay raw strings.
            String auth = line.getNamedItemValue(PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getTl1ParamName());
            circuits[i] = new OSPFCircuitData(product, line.getAID(),
                    PARAM_LLSDCC_CARRIER.getInstance(line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())),
                    line.getNamedItemValue("NETAREA"), line.getNamedItemValue("COST"),
                    line.getNamedItemValue("AREADEFCOST"), line.getNamedItemValue("DEADINVL"),
                    line.getNamedItemValue("HELLOINVL"), line.getNamedItemValue("RETRANSINVL"),
                    line.getNamedItemValue("TRANSDELAY"), line.getNamedItemValue("PRIORITY"),
                    PARAM_OSPF_CIRCUIT_AREA.getInstance(line.getNamedItemValue(PARAM_OSPF_CIRCUIT_AREA.getTl1ParamName())),
                    PARAM_OSPF_CIRCUIT_PRIMARYAREA.getInstance(
                            line.getNamedItemValue(PARAM_OSPF_CIRCUIT_PRIMARYAREA.getTl1ParamName())),
                    line.getNamedItemValue("PASSWORD"), line.getNamedItemValue("STATUS"),
                    auth == null ? null : PARAM_OSPF_CIRCUIT_PASSWORDAUTH.getInstance(auth),
                    line.getNamedItemValue("KEY1"), line.getNamedItemValue("ID1"), line.getNamedItemValue("STATUS1"),
                    line.getNamedItemValue("KEY2"), line.getNamedItemValue("ID2"), line.getNamedItemValue("STATUS2"),
                    PARAM_OSPF_CIRCUIT_OPAQUE.getInstance(line.getNamedItemValue(PARAM_OSPF_CIRCUIT_OPAQUE.getTl1ParamName())),
                    PARAM_OSPF_CIRCUIT_PASSIVE.getInstance(line.getNamedItemValue(PARAM_OSPF_CIRCUIT_PASSIVE.getTl1ParamName())),
                    PARAM_OSPF_CIRCUIT_NUMP2P.getInstance(line.getNamedItemValue(PARAM_OSPF_CIRCUIT_NUMP2P.getTl1ParamName())));
        }
        // The array replaces the model's rows in one step, together with the shelf and the time
        // the data was retrieved.
        model.setData(shelfNo, circuits, retrieved);
    }

    @Override
    protected JPanel getEditPanel() {
        // No edit dialog exists for this page, which matches the Edit button being hidden in
        // getPanel.
        return null;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        return null;
    }

    @Override
    protected String getEditAid() {
        // A row value that is not an OSPFCircuitData, such as when nothing usable is selected,
        // makes the AID null.
        Object row = model.getRowValueAt(panel.getScrollPaneTable().getSelectedRow());
        return row instanceof OSPFCircuitData ? ((OSPFCircuitData) row).getTl1AID() : null;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.OSPFCircuits");
    }
}

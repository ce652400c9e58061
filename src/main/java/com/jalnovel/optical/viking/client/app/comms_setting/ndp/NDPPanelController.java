/*
 * Supplies the NDP page to the settings framework of its superclass. One model shows the shelf's
 * neighbour discovery settings from RTRV-NDP and a table model shows its links from RTRV-NDP-LINK,
 * both retrieved with the shelf's ALL AID. The admin state from the last RTRV-NDP reply is kept;
 * it preselects the edit combo and is the old value in getEdits, which records an ED-NDP change on
 * the shelf AID.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ndp;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPLinkData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The NDP page: the neighbour discovery of the shelf, its admin state and node ID (RTRV-NDP) and
 * the links it runs on (RTRV-NDP-LINK); its edit dialog turns it on or off (ED-NDP).
 */
public class NDPPanelController extends SettingsPanelController {

    /**
     * These are the choices of the edit combo, and the values the chosen state is sent as.
     */
    private static final String[] ADMIN_STATES = { "ON", "OFF" };

    private NDPPanel panel;
    private NDPInfoModel model;
    private NDPLinkInfoModel linkModel;
    private String adminState;

    public NDPPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        // Both models are made once and bound: the settings model to the panel and the link model
        // to its table.
        if (panel == null) {
            model = new NDPInfoModel(application.getController(), product);
            linkModel = new NDPLinkInfoModel(application.getController(), product);
            panel = new NDPPanel(security);
            panel.setModel(model);
            panel.getScrollPaneTable().setModel(linkModel);
        }
        return panel;
    }

    @Override
    protected JButton getEditButton() {
        return panel.getEditButton();
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-NDP", "RTRV-NDP-LINK" };
    }

    @Override
    protected String getRetrieveAid() {
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // Each RTRV-NDP line overwrites adminState and the settings model, so with several lines
        // the last one wins. The return keeps these lines out of the link branch.
        if ("RTRV-NDP".equals(command)) {
            for (TL1Line line : lines) {
                adminState = line.getNamedItemValue("ADMINSTATE");
                model.setNDPData(shelfNo, new NDPData(line.getAID(), adminState, line.getNamedItemValue("NDPVERSION"),
                        line.getNamedItemValue("NODEID")), retrieved, true);
            }
            return;
        }
        // Any other command is taken as RTRV-NDP-LINK: one NDPLinkData per line, with its carrier
        // mapped from the TL1 value.
        NDPLinkData[] links = new NDPLinkData[lines.size()];
        for (int i = 0; i < links.length; i++) {
            links[i] = new NDPLinkData(lines.get(i).getAID(),
                    PARAM_LLSDCC_CARRIER.getInstance(lines.get(i).getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())),
                    product);
        }
        linkModel.setData(shelfNo, links, retrieved);
    }

    @Override
    protected JPanel getEditPanel() {
        // The label is added first and the combo second, and getEdits finds the combo as component
        // 1, so this order must stay.
        JPanel editPanel = new JPanel();
        editPanel.add(new JLabel(clientBundle.getStringSafely("Label.AdminState")));
        JComboBox<String> states = new JComboBox<String>(ADMIN_STATES);
        // Preselects the state last retrieved.
        states.setSelectedItem(adminState);
        editPanel.add(states);
        return editPanel;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        Map<String, Map<String, String>> edits = edits();
        changed(edits, "ED-NDP", "ADMINSTATE", adminState,
                (String) ((JComboBox<?>) editPanel.getComponent(1)).getSelectedItem());
        return edits;
    }

    @Override
    protected String getEditAid() {
        // Edits go to SHELF-n, for example SHELF-2, not to the -ALL AID used for retrieval.
        return "SHELF-" + shelfNo;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.NDP");
    }
}

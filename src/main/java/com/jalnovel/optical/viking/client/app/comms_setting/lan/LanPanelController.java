/*
 * Supplies the LAN page to the settings framework of its superclass. It builds the table panel and
 * model once, names RTRV-LAN over every port of the shelf as its retrieval, fills the model from
 * the reply, and builds the edit panel for the selected port. getEditPanel stores the selected
 * port's AID and configuration, which getEdits and getEditAid then use, so it must run before
 * them. getEditButton likewise needs getPanel to have run.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lan;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_ANCTRL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_NETDOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_PORT;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The LAN page: the LAN ports of the shelf (RTRV-LAN); its edit dialog sets the configuration of
 * the port selected (ED-LAN).
 */
public class LanPanelController extends SettingsPanelController {

    private LanPanel panel;
    private LanInfoModel model;
    private String aid;
    private PARAM_LAN_CONFIG config;

    public LanPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        // The panel and model are made on the first call only, and the model is set on the panel's
        // table, so later calls return the same panel.
        if (panel == null) {
            model = new LanInfoModel(application.getController());
            panel = new LanPanel(security);
            panel.getScrollPaneTable().setModel(model);
        }
        return panel;
    }

    @Override
    protected JButton getEditButton() {
        return panel.getEditButton();
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-LAN" };
    }

    @Override
    protected String getRetrieveAid() {
        // For shelf 3 this is SHELF-3-ALL.
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // Makes one LANData per reply line, in reply order. Each enumerated field is looked up by
        // its TL1 name and mapped with getInstance, while the MAC address stays text.
        LANData[] ports = new LANData[lines.size()];
        for (int i = 0; i < ports.length; i++) {
            TL1Line line = lines.get(i);
            ports[i] = new LANData(line.getAID(),
                    PARAM_LAN_CONFIG.getInstance(line.getNamedItemValue(PARAM_LAN_CONFIG.getTl1ParamName())),
                    PARAM_LAN_OPER_CONFIG.getInstance(line.getNamedItemValue(PARAM_LAN_OPER_CONFIG.getTl1ParamName())),
                    line.getNamedItemValue("MACADDR"),
                    PARAM_LAN_ANCTRL.getInstance(line.getNamedItemValue(PARAM_LAN_ANCTRL.getTl1ParamName())),
                    PARAM_LAN_NETDOMAIN.getInstance(line.getNamedItemValue(PARAM_LAN_NETDOMAIN.getTl1ParamName())),
                    PARAM_LAN_PORT.getInstance(line.getNamedItemValue(PARAM_LAN_PORT.getTl1ParamName())));
        }
        model.setData(shelfNo, ports, retrieved, false);
    }

    @Override
    protected JPanel getEditPanel() {
        // Expects a selected table row. Its AID and configuration are kept so that getEdits can
        // compare the new value against them.
        int row = panel.getScrollPaneTable().getSelectedRow();
        aid = model.getAIDAt(row);
        config = model.getConfigAt(row);
        LanParameterSettingPanel editPanel = new LanParameterSettingPanel(aid, product,
                application.getController().getCurrentShelfSelected());
        editPanel.setConfigurationComboBoxValues();
        // The combo is filled first so that the current configuration can be selected in it.
        editPanel.getConfigurationComboBox().setSelectedItem(config);
        return editPanel;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        PARAM_LAN_CONFIG value = ((LanParameterSettingPanel) editPanel).getConfigurationValue();
        Map<String, Map<String, String>> edits = edits();
        // Passes the old and new TL1 values of the configuration to changed under ED-LAN. A null
        // on either side is passed as null rather than dereferenced.
        changed(edits, "ED-LAN", PARAM_LAN_CONFIG.getTl1ParamName(), config == null ? null : config.getTL1Value(),
                value == null ? null : value.getTL1Value());
        return edits;
    }

    @Override
    protected String getEditAid() {
        return aid;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.LAN");
    }
}

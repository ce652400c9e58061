/*
 * Builds the DHCP table once, turns each retrieved line into a DHCPData row for the model, and
 * drives the edit of one row. getEditPanel records the selected row's AID, addresses and server
 * state in fields. getEdits and getEditAid then read those fields, so both depend on getEditPanel
 * having run for the same selection. getEdits pairs each recorded value, as the value before
 * editing, with what the dialog now holds.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_DHCP_SERVER;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The DHCP page: the DHCP settings of the shelf's LAN ports (RTRV-DHCP), each with its IP address,
 * netmask, gateway, server state and leases; its edit dialog sets those of the port selected
 * (ED-DHCP) once the addresses given are valid.
 */
public class DHCPPanelController extends SettingsPanelController {

    /**
     * Created by getPanel; getEditButton and getEditPanel dereference it, so getPanel must have
     * run before either is called.
     */
    private CommsDataPanel panel;
    private DHCPInfoModel model;
    /**
     * Snapshot of the row opened for editing, set together by getEditPanel; aid is also the AID
     * that getEditAid returns for ED-DHCP.
     */
    private String aid;
    private String ipAddress;
    private String netmask;
    private String gateway;
    private PARAM_DHCP_SERVER server;

    public DHCPPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        // Panel and model are created together on the first call only, and setModel links them;
        // later calls return the same panel.
        if (panel == null) {
            model = new DHCPInfoModel(application.getController());
            panel = new CommsDataPanel(security) {
                private static final long serialVersionUID = 1L;
            };
            panel.getScrollPaneTable().setModel(model);
            // Add, Delete, the widget text field and the details area are hidden, so Edit is the
            // only action left on this page.
            panel.setWidgetTextFieldVisible(false);
            panel.setDetailsWidgetVisible(false);
            panel.setAddButtonVisible(false);
            panel.setDeleteButtonVisible(false);
        }
        return panel;
    }

    @Override
    protected JButton getEditButton() {
        return panel.getEditButton();
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-DHCP" };
    }

    @Override
    protected String getRetrieveAid() {
        // Shelf 2, for example, gives "SHELF-2-ALL", which covers every LAN port of that shelf in
        // one RTRV-DHCP.
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // One DHCPData per line, in line order. The port AID is the first item of the first block,
        // the server value is mapped through PARAM_DHCP_SERVER.getInstance, and the other fields
        // are named parameters kept as text.
        DHCPData[] ports = new DHCPData[lines.size()];
        for (int i = 0; i < ports.length; i++) {
            TL1Line line = lines.get(i);
            ports[i] = new DHCPData(line.getItem(0, 0), line.getNamedItemValue("IPADDR"), line.getNamedItemValue("NETMASK"),
                    line.getNamedItemValue("GATEWAY"),
                    PARAM_DHCP_SERVER.getInstance(line.getNamedItemValue(PARAM_DHCP_SERVER.getTl1ParamName())),
                    line.getNamedItemValue("DEFLEASE"), line.getNamedItemValue("MAXLEASE"));
        }
        // The whole array, with its retrieval time, replaces what the model holds for this shelf.
        model.setDHCPData(shelfNo, ports, retrieved, false);
    }

    @Override
    protected JPanel getEditPanel() {
        // When the model gives no AID for the selected row, no dialog is built and null is
        // returned.
        int row = panel.getScrollPaneTable().getSelectedRow();
        aid = model.getAidAt(row);
        if (aid == null) {
            return null;
        }
        // Kept so that getEdits can set the dialog's values against the ones shown when it opened.
        ipAddress = model.getIpAddress(row);
        netmask = model.getNetMask(row);
        gateway = model.getGateway(row);
        server = model.getServerAt(row);
        DHCPParameterSettingPanel editPanel = new DHCPParameterSettingPanel(aid);
        editPanel.setIPAddress(ipAddress);
        editPanel.setNetmask(netmask);
        editPanel.setGateway(gateway);
        editPanel.setServer(server);
        return editPanel;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        DHCPParameterSettingPanel dhcp = (DHCPParameterSettingPanel) editPanel;
        // All three addresses must pass validation before any edit is built. Focus moves to the IP
        // address field only when that field is the invalid one. Every failure shows the same
        // InvalidIPAddress message and returns null, so no command is built.
        if (!dhcp.isIPAddressValid() || !dhcp.isNetmaskValid() || !dhcp.isGatewayValid()) {
            if (!dhcp.isIPAddressValid()) {
                dhcp.focusOnIPAddressTextField();
            }
            showError(clientBundle.getStringSafely("Title.EditError"), clientBundle.getStringSafely("InvalidIPAddress"));
            return null;
        }
        Map<String, Map<String, String>> edits = edits();
        changed(edits, "ED-DHCP", "IPADDR", ipAddress, dhcp.getIPAddressValue().replace(" ", ""));
        changed(edits, "ED-DHCP", "NETMASK", netmask, dhcp.getNetmaskValue().replace(" ", ""));
        changed(edits, "ED-DHCP", "GATEWAY", gateway, dhcp.getGatewayValue().replace(" ", ""));
        // A row with no server state passes null as the old value rather than dereferencing it.
        changed(edits, "ED-DHCP", PARAM_DHCP_SERVER.getTl1ParamName(), server == null ? null : server.getTL1Value(),
                dhcp.getServerValue().getTL1Value());
        return edits;
    }

    @Override
    protected String getEditAid() {
        // The AID recorded by the last getEditPanel call, not the current selection.
        return aid;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.DHCP");
    }
}

/*
 * getPanel builds an IPInfoModel, which is given the product, and an IPPanel, which is given the
 * comms description, once. show maps each line of RTRV-IP on SHELF-n-ALL into IPData and hands the
 * array to the model. No edit dialog is offered: getEditPanel and getEdits return null, and Add
 * and Edit are hidden. getEditAid turns the AID cell of the selected row into a string.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.IPData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_HOSTONLY;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_NONROUTING;
import com.jalnovel.optical.viking.common.tl1param.PARAM_IP_PROXYARP;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The IP page: the IP interfaces of the shelf (RTRV-IP), each with its address in the block after
 * its AID, or named IPADDR; the one selected can be deleted (DLT-IP).
 */
public class IPPanelController extends SettingsPanelController {

    private IPPanel panel;
    private IPInfoModel model;

    public IPPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            model = new IPInfoModel(application.getController(), product);
            // The panel receives the comms description held by this controller at the time of the
            // first call.
            panel = new IPPanel(security, commsDescription);
            panel.getScrollPaneTable().setModel(model);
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
        return "DLT-IP";
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-IP" };
    }

    @Override
    protected String getRetrieveAid() {
        // Shelf 3, for example, gives "SHELF-3-ALL", so one retrieval lists every interface of the
        // shelf.
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        IPData[] interfaces = new IPData[lines.size()];
        for (int i = 0; i < interfaces.length; i++) {
            TL1Line line = lines.get(i);
            // The address is the first item of the second block. When that item is null or empty,
            // the named IPADDR parameter is used, so either layout of the line fills the address.
            String address = line.getItem(1, 0);
            // The carrier, host-only, non-routing, proxy ARP and network domain values are each
            // mapped through getInstance of their parameter class. Every IPData also receives the
            // product.
            interfaces[i] = new IPData(line.getAID(),
                    PARAM_LLSDCC_CARRIER.getInstance(line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())),
                    address == null || address.isEmpty() ? line.getNamedItemValue("IPADDR") : address,
                    line.getNamedItemValue("BCASTADDR"), line.getNamedItemValue("NETMASK"),
                    line.getNamedItemValue("DEFTTL"),
                    PARAM_IP_HOSTONLY.getInstance(line.getNamedItemValue(PARAM_IP_HOSTONLY.getTl1ParamName())),
                    PARAM_IP_NONROUTING.getInstance(line.getNamedItemValue(PARAM_IP_NONROUTING.getTl1ParamName())),
                    PARAM_IP_PROXYARP.getInstance(line.getNamedItemValue(PARAM_IP_PROXYARP.getTl1ParamName())),
                    PARAM_NETWORK_DOMAIN.getInstance(line.getNamedItemValue(PARAM_NETWORK_DOMAIN.getTl1ParamName())),
                    product);
        }
        // The whole array, with its retrieval time, replaces what the model holds for this shelf.
        model.setData(shelfNo, interfaces, retrieved);
    }

    @Override
    protected JPanel getEditPanel() {
        return null;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        return null;
    }

    @Override
    protected String getEditAid() {
        // The AID column can hold a FacilityI or another value. A FacilityI gives its own AID;
        // anything else goes through String.valueOf, so a null cell gives "null".
        Object aid = panel.getScrollPaneTable().getValueAt(panel.getScrollPaneTable().getSelectedRow(), IPInfoModel.AID_COL);
        return aid instanceof FacilityI ? ((FacilityI) aid).getAID() : String.valueOf(aid);
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.IP");
    }
}

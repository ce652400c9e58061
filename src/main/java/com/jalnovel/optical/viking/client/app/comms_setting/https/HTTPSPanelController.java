/*
 * getPanel builds an HTTPSInfoModel and an HTTPSDataPanel that shows it, once. show hands each
 * RTRV-HTTP line to the model as HTTPSData. The edit dialog is preset from the model's current
 * HTTP and HTTPS status through bundle keys. getEdits pairs the same model statuses with the
 * dialog's selections under ED-HTTP.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The HTTP and HTTPS page: the state of the web servers of the shelf (RTRV-HTTP), which its edit
 * dialog turns on or off (ED-HTTP).
 */
public class HTTPSPanelController extends SettingsPanelController {

    private HTTPSDataPanel panel;
    private HTTPSInfoModel model;

    public HTTPSPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JButton getEditButton() {
        // Reaches the panel through getPanel rather than the field, so the panel is created if
        // this runs first.
        return ((ServerDataPanel) getPanel()).getEdit();
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            model = new HTTPSInfoModel(application.getController());
            panel = new HTTPSDataPanel(security);
            panel.setModel(model);
        }
        return panel;
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-HTTP" };
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // Each line goes to the model on its own, with the shelf and retrieval time, rather than
        // as one array.
        for (TL1Line line : lines) {
            model.setHTTPSData(shelfNo, new HTTPSData(line.getAID(), line.getNamedItemValue("HTTP"),
                    line.getNamedItemValue("HTTPS")), retrieved, true);
        }
    }

    @Override
    protected JPanel getEditPanel() {
        HTTPSEditParameterPanel editPanel = new HTTPSEditParameterPanel();
        // The status text is looked up by key, so a status value X reads the key
        // "Server.X.Status".
        editPanel.setHttpServer(clientBundle.getStringSafely("Server." + model.getHttpServerStatus() + ".Status"));
        editPanel.setHttpsServer(clientBundle.getStringSafely("Server." + model.getHttpsServerStatus() + ".Status"));
        return editPanel;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        HTTPSEditParameterPanel values = (HTTPSEditParameterPanel) editPanel;
        Map<String, Map<String, String>> edits = edits();
        // The old values are read from the model when the edits are built, not recorded when the
        // dialog opened.
        changed(edits, "ED-HTTP", "HTTP", model.getHttpServerStatus(), values.getCurrentSelectedHttpServer());
        changed(edits, "ED-HTTP", "HTTPS", model.getHttpsServerStatus(), values.getCurrentSelectedHttpsServer());
        return edits;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.HTTPS");
    }
}

/*
 * The SSH and Telnet server page of a shelf. getPanel builds one model per server, and both feed
 * the same SSHDataPanel. RTRV-SSH and RTRV-TELNET are retrieved, and show sends each reply line to
 * the matching model according to the command. getEditPanel opens a new edit form filled from both
 * models with an 18-session limit. getEdits then compares the form with the models, field by
 * field, under ED-SSH or ED-TELNET.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.client.app.comms_setting.telnet.TelnetInfoModel;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.app.comms_setting.TelnetData;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The SSH and Telnet page: the servers of the shelf, their session limit and idle timeout
 * (RTRV-SSH, RTRV-TELNET), which its edit dialog changes (ED-SSH, ED-TELNET).
 */
public class SSHPanelController extends SettingsPanelController {

    /** The most sessions a server of the shelf takes. */
    private static final int MAX_SESSIONS = 18;

    /**
     * All three are created together in getPanel; show, getEditPanel and getEdits use the models,
     * so the panel has to be built first.
     */
    private SSHDataPanel panel;
    private SSHInfoModel sshModel;
    private TelnetInfoModel telnetModel;

    public SSHPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JButton getEditButton() {
        // Goes through getPanel, so asking for the Edit button builds the page if it does not
        // exist yet.
        return ((ServerDataPanel) getPanel()).getEdit();
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            sshModel = new SSHInfoModel(application.getController());
            telnetModel = new TelnetInfoModel(application.getController());
            panel = new SSHDataPanel(security);
            // The panel is given both models, the SSH one first and then the Telnet one.
            panel.setModel(sshModel);
            panel.setModel(telnetModel);
        }
        return panel;
    }

    @Override
    protected String[] getRetrieveCommands() {
        // Two retrieves; show receives the command with each reply so it can tell them apart.
        return new String[] { "RTRV-SSH", "RTRV-TELNET" };
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        for (TL1Line line : lines) {
            show(command, line, retrieved);
        }
    }

    private void show(String command, TL1Line line, Date retrieved) {
        // Only RTRV-SSH fills the SSH model; any other command, which here means RTRV-TELNET,
        // fills the Telnet model. Each line is passed with the retrieval time and marked fresh.
        if ("RTRV-SSH".equals(command)) {
            sshModel.setSSHData(shelfNo, new SSHData(line.getAID(), line.getNamedItemValue("MAXSESSIONS"),
                    line.getNamedItemValue("IDLETIMEOUT"), line.getNamedItemValue("SERVER"),
                    line.getNamedItemValue("CIPHER"), line.getNamedItemValue("HMAC"), line.getNamedItemValue("KEYREX"),
                    line.getNamedItemValue("SRVRAUTH"), line.getNamedItemValue("HOSTKEYALG"),
                    line.getNamedItemValue("HOSTVLD"), line.getNamedItemValue("KEYEXCMETHOD"),
                    line.getNamedItemValue("LOGLEVEL")), retrieved, true);
        } else {
            telnetModel.setTelnetData(shelfNo, new TelnetData(line.getNamedItemValue("MAXSESSIONS"),
                    line.getNamedItemValue("IDLETIMEOUT"), line.getNamedItemValue("SERVER")), retrieved, true);
        }
    }

    @Override
    protected JPanel getEditPanel() {
        // A new form on every call, opened with the current server state, session count and idle
        // timeout of both servers.
        SSHParameterSettingPanel editPanel = new SSHParameterSettingPanel(MAX_SESSIONS,
                clientBundle.getStringSafely("Label.SSHTelnet.WarningText"));
        editPanel.setSSHServer(sshModel.getServer());
        editPanel.setMaxSSHSessions(sshModel.getNumSession());
        editPanel.setSSHIdleTimeout(sshModel.getTimeout());
        editPanel.setTelnetServer(telnetModel.getServer());
        editPanel.setMaxTelnetSessions(telnetModel.getNumSession());
        editPanel.setTelnetIdleTimeout(telnetModel.getTimeout());
        return editPanel;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        SSHParameterSettingPanel values = (SSHParameterSettingPanel) editPanel;
        Map<String, Map<String, String>> edits = edits();
        // Each call gives the command, the TL1 parameter name, the value held by the model and the
        // value in the form; SERVER, MAXSESSIONS and IDLETIMEOUT go under ED-SSH here and under
        // ED-TELNET below.
        changed(edits, "ED-SSH", "SERVER", sshModel.getServer(), values.getSSHServerValue());
        changed(edits, "ED-SSH", "MAXSESSIONS", sshModel.getNumSession(), values.getMaximumSSHSessionsValue());
        changed(edits, "ED-SSH", "IDLETIMEOUT", sshModel.getTimeout(), values.getSSHIdleValue());
        changed(edits, "ED-TELNET", "SERVER", telnetModel.getServer(), values.getTelnetServerValue());
        changed(edits, "ED-TELNET", "MAXSESSIONS", telnetModel.getNumSession(), values.getMaximumTelnetSessionsValue());
        changed(edits, "ED-TELNET", "IDLETIMEOUT", telnetModel.getTimeout(), values.getTelnetIdleValue());
        return edits;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.SSH");
    }
}

/*
 * getPanel builds the panel and a GneInfoModel once; the model is also handed this controller.
 * show maps each RTRV-GNE line into GneData, gives the array to the model, and then recomputes the
 * Add state from the model's row count. No edit dialog is offered: getEditPanel and getEdits
 * return null, and the Add and Edit buttons are hidden, which leaves DLT-GNE through Delete.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.gne;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.GneData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_ACCESS;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_GNE_PRIMARY;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Controller of the GNE page: its table of the shelf's GNE entry (RTRV-GNE), which the GNE
 * database change reports keep current, and its Delete (DLT-GNE). A shelf holds one GNE entry, so
 * Add is enabled only while the table is empty.
 */
public final class GnePanelController extends SettingsPanelController {

    /**
     * Both are created in getPanel; enableAddButton and the button getters dereference them, so
     * getPanel must run first.
     */
    private CommsDataPanel panel;
    private GneInfoModel tableModel;

    public GnePanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    /**
     * Enabled exactly when the model holds no row. For example, after a retrieval returns one
     * entry, getRowCount is 1 and Add is disabled. It is package-private, so code in this package
     * can call it after the table changes.
     */
    void enableAddButton() {
        panel.setAddButtonEnabled(tableModel.getRowCount() == 0);
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            panel = new CommsDataPanel(security) {
                private static final long serialVersionUID = 1L;
            };
            // The model receives this controller as well as the application's controller.
            tableModel = new GneInfoModel(application.getController(), this);
            panel.getScrollPaneTable().setModel(tableModel);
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
        return "DLT-GNE";
    }

    @Override
    protected String[] getRetrieveCommands() {
        return new String[] { "RTRV-GNE" };
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // One GneData per line, in line order. The AID comes from the line's AID; config, access
        // and primary are mapped through their parameter classes' getInstance; GNEGROUP and
        // SUBNETNAME stay as text.
        GneData[] entries = new GneData[lines.size()];
        for (int i = 0; i < entries.length; i++) {
            TL1Line line = lines.get(i);
            entries[i] = new GneData(line.getAID(),
                    PARAM_GNE_CONFIG.getInstance(line.getNamedItemValue(PARAM_GNE_CONFIG.getTl1ParamName())),
                    PARAM_GNE_ACCESS.getInstance(line.getNamedItemValue(PARAM_GNE_ACCESS.getTl1ParamName())),
                    line.getNamedItemValue("GNEGROUP"),
                    PARAM_GNE_PRIMARY.getInstance(line.getNamedItemValue(PARAM_GNE_PRIMARY.getTl1ParamName())),
                    line.getNamedItemValue("SUBNETNAME"));
        }
        // The model is updated first, so the row count that enableAddButton reads already reflects
        // this retrieval.
        tableModel.setData(shelfNo, entries, retrieved);
        enableAddButton();
    }

    @Override
    protected JPanel getEditPanel() {
        // With no edit panel and no edits, this page offers no edit dialog.
        return null;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        return null;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.GNE");
    }
}

/*
 * Shows the OSPFv3 router of the current shelf and its router ID in a read-only table. getPanel
 * builds the model and panel on its first call, with every action button hidden. show turns each
 * RTRV-OSPFV3-ROUTER reply line into an OSPFV3RouterData holding its AID and ROUTERID value, then
 * passes the array to the model with the shelf number and retrieval time.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ospfv3_router;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The OSPFv3 router page: the OSPFv3 router of the shelf and its router ID (RTRV-OSPFV3-ROUTER),
 * which the database change reports of the router keep current. The page edits nothing.
 */
public class OSPFV3RouterPanelController extends SettingsPanelController {

    /**
     * Both are created only by getPanel, so getEditButton and show need getPanel to have run
     * first.
     */
    private CommsDataPanel panel;
    private OSPFV3RouterInfoModel model;

    public OSPFV3RouterPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            model = new OSPFV3RouterInfoModel(application.getController());
            panel = new CommsDataPanel(security) {
                private static final long serialVersionUID = 1L;
            };
            panel.getScrollPaneTable().setModel(model);
            panel.setWidgetTextFieldVisible(false);
            panel.setDetailsWidgetVisible(false);
            panel.setAddButtonVisible(false);
            panel.setEditButtonVisible(false);
            // Delete is hidden here as well as Add and Edit, so the page only displays data.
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
        // No retrieve AID is overridden here, so the AID comes from the base controller, unlike
        // the circuit and port filter pages.
        return new String[] { "RTRV-OSPFV3-ROUTER" };
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // One router per reply line, kept in reply order; an empty reply leaves the model with no
        // rows.
        OSPFV3RouterData[] routers = new OSPFV3RouterData[lines.size()];
        for (int i = 0; i < routers.length; i++) {
            routers[i] = new OSPFV3RouterData(lines.get(i).getAID(), lines.get(i).getNamedItemValue("ROUTERID"));
        }
        model.setData(shelfNo, routers, retrieved);
    }

    @Override
    protected JPanel getEditPanel() {
        // Null edit panel and edits, since the page has no edit dialog.
        return null;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        return null;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.OSPFV3Router");
    }
}

/*
 * Shows the IPv4 port filters of one shelf in a read-only table. getPanel creates the model and
 * the panel on its first call and hides every action button. RTRV-IPFILTER is sent for all filters
 * of the shelf. show turns each reply line into a PortFilterData and gives the array to the model
 * with the shelf number and retrieval time.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.port_filter;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.SettingsPanelController;
import com.jalnovel.optical.viking.common.app.comms_setting.PortFilterData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_ACTION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_FILTERLOCATION;
import com.jalnovel.optical.viking.common.tl1param.PARAM_PORTFILTER_PROTOCOL;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The IPv4 port filter page: the port filters of the shelf (RTRV-IPFILTER), what each does with
 * which protocol and destination ports, which the database change reports of the filters keep
 * current. The page edits nothing.
 */
public class PortFilterPanelController extends SettingsPanelController {

    /**
     * Null until getPanel runs; getEditButton and show use them, so getPanel has to come first.
     */
    private CommsDataPanel panel;
    private PortFilterInfoModel model;

    public PortFilterPanelController(Viking product, CommsSettingApplication application, Security security,
            UpdatePanel refreshPanel) {
        super(product, application, security, refreshPanel);
    }

    @Override
    protected JPanel getPanel() {
        if (panel == null) {
            model = new PortFilterInfoModel(application.getController());
            panel = new CommsDataPanel(security) {
                private static final long serialVersionUID = 1L;
            };
            panel.getScrollPaneTable().setModel(model);
            panel.setWidgetTextFieldVisible(false);
            panel.setDetailsWidgetVisible(false);
            panel.setAddButtonVisible(false);
            panel.setEditButtonVisible(false);
            // With Add, Edit and Delete all hidden, the table cannot change anything on the shelf.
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
        return new String[] { "RTRV-IPFILTER" };
    }

    @Override
    protected String getRetrieveAid() {
        // Asks for every filter on the shelf at once, e.g. shelfNo 2 gives "SHELF-2-ALL".
        return "SHELF-" + shelfNo + "-ALL";
    }

    @Override
    protected void show(String command, List<TL1Line> lines, Date retrieved) {
        // One filter per reply line, in reply order; an empty reply clears the table.
        PortFilterData[] filters = new PortFilterData[lines.size()];
        for (int i = 0; i < filters.length; i++) {
            TL1Line line = lines.get(i);
            // Action, filter location and protocol become parameter instances through getInstance,
            // while the start and end destination ports are kept as the raw strings from the
            // reply.
            filters[i] = new PortFilterData(line.getAID(),
                    PARAM_PORTFILTER_ACTION.getInstance(line.getNamedItemValue(PARAM_PORTFILTER_ACTION.getTl1ParamName())),
                    PARAM_PORTFILTER_FILTERLOCATION.getInstance(
                            line.getNamedItemValue(PARAM_PORTFILTER_FILTERLOCATION.getTl1ParamName())),
                    PARAM_PORTFILTER_PROTOCOL.getInstance(line.getNamedItemValue(PARAM_PORTFILTER_PROTOCOL.getTl1ParamName())),
                    line.getNamedItemValue("DESTSTARTPORT"), line.getNamedItemValue("DESTENDPORT"));
        }
        model.setData(shelfNo, filters, retrieved);
    }

    @Override
    protected JPanel getEditPanel() {
        // There is no edit dialog, so both edit hooks return null.
        return null;
    }

    @Override
    protected Map<String, Map<String, String>> getEdits(JPanel editPanel) {
        return null;
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.PortFilter");
    }
}

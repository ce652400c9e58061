/*
 * The shelf level data distribution page. The upper part shows the shelf's admin state,
 * configuration and scope in read-only fields with Edit beside them. The lower part is the
 * inherited table of list ports, with Add and Delete below it. It listens to an SLDDInfoModel, and
 * on each table change from that model it refreshes the three fields, so the fields show whatever
 * the model last received. initialize lays the page out again from scratch and creates the fields
 * that tableChanged writes to.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.sldd;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The shelf level data distribution page: the settings of the shelf (admin state, configuration,
 * scope) with Edit beside them, then the table of the ports taking part with Add and Delete below.
 */
public class SLDDPanel extends CommsDataPanel implements TableModelListener {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_WIDTH = 120;

    /**
     * Created by initialize; tableChanged writes to these, so initialize must run before the model
     * fires its first change.
     */
    private JTextFieldNonEditable adminStateField;

    private JTextFieldNonEditable configurationField;

    private JTextFieldNonEditable scopeField;

    private SLDDInfoModel uiModel;

    public SLDDPanel(Security security) {
        super(security);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        // Bulk delete is turned on and the bottom Edit hidden, so only the top Edit changes the
        // settings; read-only users get it disabled.
        setBulkBotDeleteSupported(true);
        getBottomEditButton().setVisible(false);
        setEditButtonEnabled(!security.isReadOnly());
    }

    @Override
    public void initialize() {
        // Clears whatever layout the base panel built before adding this page's five rows.
        removeAll();
        setName("SLDDPanel");
        setLayout(new GridBagLayout());
        JPanel settings = new JPanel(new GridBagLayout());
        adminStateField = addSetting(settings, 0, clientBundle.getStringSafely("Label.AdminState"));
        configurationField = addSetting(settings, 1, clientBundle.getStringSafely("Label.SLDD.Configuration"));
        scopeField = addSetting(settings, 2, clientBundle.getStringSafely("Label.SLDD.Scope"));
        // Rows from top to bottom are settings, Edit, item count, table and bottom buttons; only
        // the table has a vertical weight of 1, so it takes all the extra height.
        add(settings, constraints(0, 0, GridBagConstraints.NONE, 0));
        JPanel edit = new JPanel(new FlowLayout(FlowLayout.LEFT));
        edit.add(getEditButton());
        add(edit, constraints(0, 1, GridBagConstraints.HORIZONTAL, 0));
        add(getTopItemCountLabel(), constraints(0, 2, GridBagConstraints.HORIZONTAL, 0));
        add(getCommsInfoTable(), constraints(0, 3, GridBagConstraints.BOTH, 1));
        add(getBotButtonsPanel(), constraints(0, 4, GridBagConstraints.HORIZONTAL, 0));
    }

    private static JTextFieldNonEditable addSetting(JPanel settings, int row, String text) {
        JLabel label = new JLabel(text + ":", SwingConstants.RIGHT);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(0, 4, 4, 0);
        settings.add(label, c);
        JTextFieldNonEditable field = new JTextFieldNonEditable();
        field.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        settings.add(field, c);
        return field;
    }

    /**
     * weightx 1 lets every row span the page width; the fill and weighty arguments decide which
     * rows stretch.
     */
    private static GridBagConstraints constraints(int x, int y, int fill, double weighty) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.fill = fill;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.weighty = weighty;
        c.insets = new Insets(4, 4, 4, 4);
        return c;
    }

    public void setModel(SLDDInfoModel model) {
        // Unhooks the previous model first so it can no longer overwrite the fields after a swap.
        if (uiModel != null) {
            uiModel.removeTableModelListener(this);
        }
        uiModel = model;
        uiModel.addTableModelListener(this);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // A missing configuration or scope shows as "-", and getServerString already gives "-" for
        // an unknown admin state, so no field is ever left blank.
        adminStateField.setText(uiModel.getServerString());
        configurationField.setText(uiModel.getConfiguration() == null ? "-" : uiModel.getConfiguration().toString());
        scopeField.setText(uiModel.getScope() == null ? "-" : uiModel.getScope());
    }

    /**
     * Package-level wrappers so classes in this package can enable the bottom Add and Delete
     * buttons.
     */
    void setBotAddButtonEnabled(boolean enabled) {
        setBotAddButtonEnable(enabled);
    }

    void setBotDeleteButtonEnabled(boolean enabled) {
        setBotDeleteButtonEnable(enabled);
    }
}

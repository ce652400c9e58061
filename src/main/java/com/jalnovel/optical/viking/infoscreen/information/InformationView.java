/*
 * Builds the Swing panel of the information tab and keeps it in step with an
 * InformationTabController, which holds the selected shelf, the list of shelves and the
 * general-system model. The constructor lays out a shelf chooser, the element's extended name and
 * a last-refresh label above two titled tables side by side. It then registers the view with the
 * controller, fills it once through update and asks the controller to enable the edit buttons.
 * Choosing a shelf is passed to the controller, and update redraws everything from the
 * controller's current state. dispose detaches the view from the controller and must be the last
 * call on it.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.common.widgets.table.ParameterValueTableModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The information tab of the node information screens: the shelf to show, its shelf settings and
 * its system settings, with the buttons that edit them and the time of the last retrieve.
 */
public class InformationView implements InformationAdapter {

    /**
     * The array order sets the row order of the shelf table. Each parameter's label is the text
     * under "InfoScr.Shelf_" plus the parameter name, and only parameters whose value is non-empty
     * get a row.
     */
    private static final String[] SHELF_PARAMETERS = { MemberShelf.SHLFMODEL, MemberShelf.SWVER,
            MemberShelf.SITE_ID, MemberShelf.SITE_NAME, MemberShelf.SITE_GROUP, MemberShelf.LOCATION,
            MemberShelf.BAY_ID, MemberShelf.PHY_SHELF, MemberShelf.FIC, MemberShelf.SUBNET, MemberShelf.TIDC,
            MemberShelf.PRIMARY, MemberShelf.IP };

    /**
     * Not final because dispose sets it to null; every other method reads it and assumes it is
     * set.
     */
    private InformationTabController controller;

    private final JPanel panel = new JPanel(new BorderLayout());

    private final JComboBox<MemberShelf> shelfChoice = new JComboBox<MemberShelf>();

    private final JLabel nameLabel = new JLabel();

    private final JLabel refreshLabel = new JLabel();

    private final ParameterValueTableModel shelfTable = new ParameterValueTableModel();

    private final ParameterValueTableModel systemTable = new ParameterValueTableModel();

    private final JButton editShelf = new JButton(nib.getStringSafely("InfoScr.Edit"));

    private final JButton editSystem = new JButton(nib.getStringSafely("InfoScr.Edit"));

    /**
     * The combo box fires this both for user choices and for selections made in code. A null
     * selection, meaning an empty box, is ignored. The equals check keeps the controller's current
     * shelf from being sent back to it.
     */
    private final ActionListener shelfListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            MemberShelf shelf = (MemberShelf) shelfChoice.getSelectedItem();
            if (shelf != null && !shelf.equals(controller.getSelectedMemberShelf())) {
                controller.setSelectedMemberShelf(shelf);
            }
        }
    };

    public InformationView(InformationTabController controller) {
        this.controller = controller;
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(nib.getStringSafely("InfoScr.Shelf")));
        top.add(shelfChoice);
        top.add(nameLabel);
        top.add(refreshLabel);

        // One row and two equal columns: shelf settings on the left, system settings on the right.
        JPanel tables = new JPanel(new GridLayout(1, 2));
        tables.add(section(nib.getStringSafely("InfoScr.ShelfInfo"), shelfTable, editShelf));
        tables.add(section(nib.getStringSafely("InfoScr.System"), systemTable, editSystem));
        panel.add(top, BorderLayout.NORTH);
        panel.add(tables, BorderLayout.CENTER);

        // Added after the box is built; update removes it and adds it again around each refill.
        shelfChoice.addActionListener(shelfListener);
        editShelf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InformationView.this.controller.editShelf();
            }
        });
        editSystem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InformationView.this.controller.editSystem();
            }
        });
        // The view is registered and filled before the buttons are enabled.
        controller.setView(this);
        // The first fill reads the selected shelf, the shelves and the general-system model from
        // the controller, so the model must already exist: update calls methods on it without a
        // null check.
        update();
        controller.enableButtons(true);
    }

    /**
     * Wraps a table in a scroll pane under a titled border, with its edit button right-aligned
     * below it.
     */
    private static JPanel section(String title, ParameterValueTableModel table, JButton edit) {
        JPanel section = new JPanel(new BorderLayout());
        section.setBorder(BorderFactory.createTitledBorder(title));
        section.add(new JScrollPane(new BasicTable(table)), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(edit);
        section.add(buttons, BorderLayout.SOUTH);
        return section;
    }

    public JPanel getView() {
        return panel;
    }

    /** Shows the shelves, and the settings of the shelf shown, as the models hold them now. */
    void update() {
        MemberShelf shown = controller.getSelectedMemberShelf();
        // removeAllItems, addItem into an empty box (which selects that item) and setSelectedItem
        // all fire action events. Without removing the listener first, the first shelf added would
        // be sent to the controller as the new selection, replacing the one being shown.
        shelfChoice.removeActionListener(shelfListener);
        shelfChoice.removeAllItems();
        for (MemberShelf shelf : controller.getShelves()) {
            shelfChoice.addItem(shelf);
        }
        // A null shown clears the selection; a shelf missing from the list leaves the selection on
        // whatever addItem picked.
        shelfChoice.setSelectedItem(shown);
        shelfChoice.addActionListener(shelfListener);

        NodeInfoGeneralSystemModel model = controller.getGenSysModel();
        nameLabel.setText(model.getNeExtndName());
        Vector<ParameterValue> shelfRows = new Vector<ParameterValue>();
        // With no selected shelf the shelf table is emptied. getSystemParameterValues also returns
        // no rows for null, so both tables end up empty.
        if (shown != null) {
            for (String parameter : SHELF_PARAMETERS) {
                String value = shown.getPropertyString(parameter);
                if (value.length() > 0) {
                    shelfRows.add(new ParameterValue(nib.getStringSafely("InfoScr.Shelf_" + parameter), value));
                }
            }
        }
        shelfTable.setRowData(shelfRows);
        // The rows are copied into a Vector because the table model takes one.
        systemTable.setRowData(new Vector<ParameterValue>(model.getSystemParameterValues(shown)));
    }

    /**
     * Both edit buttons are always switched together.
     */
    void enableButtons(boolean enable) {
        editShelf.setEnabled(enable);
        editSystem.setEnabled(enable);
    }

    /**
     * The date is formatted in the default locale's date-time style after the "last refresh" text.
     */
    public void setRefreshDate(Date date) {
        refreshLabel.setText(nib.getStringSafely("InfoScr.LastRefreshAt") + " "
                + DateFormat.getDateTimeInstance().format(date));
    }

    /**
     * The listener is removed before the controller reference is cleared, so a late selection
     * event cannot reach the controller after it is set to null.
     */
    public void dispose() {
        shelfChoice.removeActionListener(shelfListener);
        controller.setView(null);
        controller = null;
    }
}

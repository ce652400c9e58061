package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The page of one comms settings type: a table of the provisioned entries with Add, Edit and
 * Delete buttons beside it, and below it an optional details table with its own buttons. A text
 * field above the table can show a note about the page.
 * <p>
 * The constructor builds the layout through {@link #initialize()}; a page that wants another
 * layout overrides it and places the parts it needs with the getters of this class. The buttons
 * only show state; the page's controller listens to them.
 */
public abstract class CommsDataPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    private final Security security;

    private JTextField widgetTextField;
    private JLabel topItemCountLabel;
    private BasicTable scrollPaneTable;
    private JScrollPane commsInfoTable;
    private JPanel commsPortActionButtonsPanel;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;

    private JPanel detailsWidget;
    private JLabel detailsLabel;
    private BasicTable detailedTable;
    private JScrollPane detailedTableScrollPane;
    private JPanel botButtonsPanel;
    private JButton bottomAddButton;
    private JButton bottomEditButton;
    private JButton bottomDeleteButton;

    /** Whether a delete in the details table may take several selected rows. */
    private boolean bulkBotDeleteSupported;

    /**
     * Keeps the row count above the table current on every change the table's model reports.
     */
    private final TableModelListener itemCountUpdater = new TableModelListener() {
        @Override
        public void tableChanged(TableModelEvent e) {
            if (e.getSource() instanceof javax.swing.table.TableModel) {
                updateTopItemCount((javax.swing.table.TableModel) e.getSource());
            }
        }
    };

    /**
     * @param security the rights of the user; a read-only user gets disabled buttons
     */
    public CommsDataPanel(Security security) {
        super();
        this.security = security;
        // initialize runs inside this constructor, before a subclass's fields are set. An override
        // must not rely on them.
        initialize();
    }

    /**
     * Lays out the text field, the item count, the table with its buttons and the details area.
     * The parts are created on first use, so calling this again only places them again.
     */
    public void initialize() {
        try {
            // removeAll lets a repeat call place the same lazily made parts again without adding
            // them twice.
            removeAll();
            setName("CommsDataPanel");
            setLayout(new GridBagLayout());

            // Grid: row 0 is the note across the page, row 1 the item count, row 2 the table in
            // column 0 with its buttons in column 1, and row 3 the details area across the page.
            GridBagConstraints textField = new GridBagConstraints();
            textField.gridx = 0;
            textField.gridy = 0;
            textField.gridwidth = GridBagConstraints.REMAINDER;
            textField.fill = GridBagConstraints.HORIZONTAL;
            textField.anchor = GridBagConstraints.WEST;
            textField.weightx = 1.0;
            textField.insets = new Insets(4, 4, 0, 4);
            add(getWidgetTextField(), textField);

            GridBagConstraints itemCount = new GridBagConstraints();
            itemCount.gridx = 0;
            itemCount.gridy = 1;
            itemCount.fill = GridBagConstraints.HORIZONTAL;
            itemCount.anchor = GridBagConstraints.SOUTHEAST;
            itemCount.weightx = 1.0;
            itemCount.insets = new Insets(4, 4, 0, 4);
            add(getTopItemCountLabel(), itemCount);

            GridBagConstraints table = new GridBagConstraints();
            table.gridx = 0;
            table.gridy = 2;
            table.fill = GridBagConstraints.BOTH;
            table.anchor = GridBagConstraints.NORTH;
            table.weightx = 1.0;
            // The table and the details area both have weighty 1, so extra height is split between
            // them.
            table.weighty = 1.0;
            table.insets = new Insets(4, 4, 4, 4);
            add(getCommsInfoTable(), table);

            GridBagConstraints buttons = new GridBagConstraints();
            buttons.gridx = 1;
            buttons.gridy = 2;
            // The buttons keep their size and stay at the top beside the table.
            buttons.fill = GridBagConstraints.NONE;
            buttons.anchor = GridBagConstraints.NORTH;
            buttons.insets = new Insets(4, 0, 4, 4);
            add(getCommsPortActionButtonsPanel(), buttons);

            GridBagConstraints details = new GridBagConstraints();
            details.gridx = 0;
            details.gridy = 3;
            details.gridwidth = GridBagConstraints.REMAINDER;
            details.fill = GridBagConstraints.BOTH;
            details.anchor = GridBagConstraints.NORTH;
            details.weightx = 1.0;
            details.weighty = 1.0;
            details.insets = new Insets(4, 4, 4, 4);
            add(getDetailsWidget(), details);
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Logs an exception thrown while the page was built; the page keeps the parts already made.
     */
    protected void handleException(Throwable exception) {
        Context.logError(getClass().getName() + ": building the page failed", exception);
    }

    /**
     * @return true when the user may only look
     */
    protected boolean isReadOnly() {
        // A missing security object counts as read-only, so every button stays disabled.
        return security == null || security.isReadOnly();
    }

    // ------------------------------------------------------------------ parts of the page

    /**
     * @return the text field above the table, for a note about the page
     */
    protected JTextField getWidgetTextField() {
        if (widgetTextField == null) {
            widgetTextField = new JTextField();
            widgetTextField.setName("WidgetTextField");
            widgetTextField.setEditable(false);
            // With no border and no background, the field reads like a label while its text can
            // still be selected.
            widgetTextField.setBorder(null);
            widgetTextField.setOpaque(false);
        }
        return widgetTextField;
    }

    /**
     * @return the label above the table that counts its rows
     */
    public JLabel getTopItemCountLabel() {
        if (topItemCountLabel == null) {
            topItemCountLabel = new JLabel();
            topItemCountLabel.setName("TopItemCountLabel");
            topItemCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return topItemCountLabel;
    }

    /**
     * @return the table of the provisioned entries
     */
    public BasicTable getScrollPaneTable() {
        if (scrollPaneTable == null) {
            // This table moves the row counting listener from its old model to the new one on
            // every setModel.
            scrollPaneTable = new BasicTable() {
                private static final long serialVersionUID = 1L;

                @Override
                public void setModel(javax.swing.table.TableModel model) {
                    // JTable calls setModel while it is being built, before it has a model.
                    if (getModel() != null) {
                        getModel().removeTableModelListener(itemCountUpdater);
                    }
                    // JTable rejects a null model, so model is not null below.
                    super.setModel(model);
                    if (itemCountUpdater != null) {
                        model.addTableModelListener(itemCountUpdater);
                    }
                    // Swapping the model fires no model event, so the count is refreshed here.
                    updateTopItemCount(model);
                }
            };
            scrollPaneTable.setName("ScrollPaneTable");
            scrollPaneTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            scrollPaneTable.getSelectionModel().addListSelectionListener(e -> {
                // Adjusting events are skipped, so a drag recomputes the buttons once, at its end.
                if (!e.getValueIsAdjusting()) {
                    setButtonsEnabled();
                }
            });
        }
        return scrollPaneTable;
    }

    /**
     * @return the scroll pane holding the table of the provisioned entries
     */
    public JScrollPane getCommsInfoTable() {
        if (commsInfoTable == null) {
            commsInfoTable = new JScrollPane(getScrollPaneTable());
            commsInfoTable.setName("CommsInfoTable");
        }
        return commsInfoTable;
    }

    /**
     * @return the panel beside the table holding Add, Edit and Delete
     */
    public JPanel getCommsPortActionButtonsPanel() {
        if (commsPortActionButtonsPanel == null) {
            // One column with any number of rows and 4 pixel gaps, so Add, Edit and Delete share
            // one width.
            commsPortActionButtonsPanel = new JPanel(new GridLayout(0, 1, 0, 4));
            commsPortActionButtonsPanel.setName("CommsPortActionButtonsPanel");
            commsPortActionButtonsPanel.add(getAddButton(), getAddButton().getName());
            commsPortActionButtonsPanel.add(getEditButton(), getEditButton().getName());
            commsPortActionButtonsPanel.add(getDeleteButton(), getDeleteButton().getName());
        }
        return commsPortActionButtonsPanel;
    }

    public JButton getAddButton() {
        if (addButton == null) {
            addButton = createButton("AddButton", "Button.Add");
        }
        return addButton;
    }

    public JButton getEditButton() {
        if (editButton == null) {
            editButton = createButton("EditButton", "Button.Edit");
        }
        return editButton;
    }

    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = createButton("DeleteButton", "Button.Delete");
        }
        return deleteButton;
    }

    /**
     * @return the area below the table: a label, the details table and its buttons
     */
    protected JPanel getDetailsWidget() {
        if (detailsWidget == null) {
            detailsWidget = new JPanel(new GridBagLayout());
            detailsWidget.setName("DetailsWidget");

            GridBagConstraints label = new GridBagConstraints();
            label.gridx = 0;
            label.gridy = 0;
            label.anchor = GridBagConstraints.WEST;
            detailsWidget.add(getDetailsLabel(), label);

            GridBagConstraints table = new GridBagConstraints();
            table.gridx = 0;
            table.gridy = 1;
            table.fill = GridBagConstraints.BOTH;
            table.weightx = 1.0;
            table.weighty = 1.0;
            table.insets = new Insets(4, 0, 0, 0);
            detailsWidget.add(getDetailedTableScrollPane(), table);

            GridBagConstraints buttons = new GridBagConstraints();
            buttons.gridx = 0;
            buttons.gridy = 2;
            // The row stretches across the area, and the left-aligned flow keeps the buttons at
            // its left.
            buttons.fill = GridBagConstraints.HORIZONTAL;
            buttons.weightx = 1.0;
            buttons.insets = new Insets(4, 0, 0, 0);
            detailsWidget.add(getBotButtonsPanel(), buttons);
        }
        return detailsWidget;
    }

    /**
     * @return the title of the details table
     */
    protected JLabel getDetailsLabel() {
        if (detailsLabel == null) {
            detailsLabel = new JLabel();
            detailsLabel.setName("DetailsLabel");
        }
        return detailsLabel;
    }

    /**
     * @return the details table below the table of the provisioned entries
     */
    public BasicTable getDetailedTable() {
        if (detailedTable == null) {
            detailedTable = new BasicTable();
            detailedTable.setName("DetailedTable");
            detailedTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            detailedTable.getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting()) {
                    setBotButtonsEnabled();
                }
            });
        }
        return detailedTable;
    }

    protected JScrollPane getDetailedTableScrollPane() {
        if (detailedTableScrollPane == null) {
            detailedTableScrollPane = new JScrollPane(getDetailedTable());
            detailedTableScrollPane.setName("DetailedTableScrollPane");
        }
        return detailedTableScrollPane;
    }

    /**
     * @return the panel below the details table holding its Add, Edit and Delete
     */
    public JPanel getBotButtonsPanel() {
        if (botButtonsPanel == null) {
            botButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            botButtonsPanel.setName("BotButtonsPanel");
            botButtonsPanel.add(getBottomAddButton(), getBottomAddButton().getName());
            botButtonsPanel.add(getBottomEditButton(), getBottomEditButton().getName());
            botButtonsPanel.add(getBottomDeleteButton(), getBottomDeleteButton().getName());
        }
        return botButtonsPanel;
    }

    public JButton getBottomAddButton() {
        if (bottomAddButton == null) {
            bottomAddButton = createButton("BottomAddButton", "Button.Add");
        }
        return bottomAddButton;
    }

    public JButton getBottomEditButton() {
        if (bottomEditButton == null) {
            bottomEditButton = createButton("BottomEditButton", "Button.Edit");
        }
        return bottomEditButton;
    }

    public JButton getBottomDeleteButton() {
        if (bottomDeleteButton == null) {
            bottomDeleteButton = createButton("BottomDeleteButton", "Button.Delete");
        }
        return bottomDeleteButton;
    }

    private JButton createButton(String name, String textKey) {
        // The text and the action command are both the localized text. Listeners that compare
        // action commands see that text, not the key.
        JButton button = new JButton(clientBundle.getStringSafely(textKey));
        button.setName(name);
        button.setActionCommand(clientBundle.getStringSafely(textKey));
        return button;
    }

    // ------------------------------------------------------------------ showing and hiding

    public void setWidgetTextFieldVisible(boolean visible) {
        getWidgetTextField().setVisible(visible);
    }

    /**
     * @param text the note shown above the table
     */
    public void setWidgetText(String text) {
        getWidgetTextField().setText(text);
    }

    /**
     * Shows or hides the whole area below the table.
     */
    public void setDetailsWidgetVisible(boolean visible) {
        getDetailsWidget().setVisible(visible);
    }

    /**
     * Shows or hides the details table with its title and its buttons.
     */
    public void setDetailsTableVisible(boolean visible) {
        getDetailsWidget().setVisible(visible);
    }

    /**
     * @param title the title of the details table
     */
    public void setDetailsLabelText(String title) {
        getDetailsLabel().setText(title);
    }

    public void setBotButtonsPanelVisible(boolean visible) {
        getBotButtonsPanel().setVisible(visible);
    }

    public void setAddButtonVisible(boolean visible) {
        getAddButton().setVisible(visible);
    }

    public void setEditButtonVisible(boolean visible) {
        getEditButton().setVisible(visible);
    }

    public void setDeleteButtonVisible(boolean visible) {
        getDeleteButton().setVisible(visible);
    }

    /**
     * @param supported whether the details Delete takes several selected rows at once
     */
    public void setBulkBotDeleteSupported(boolean supported) {
        bulkBotDeleteSupported = supported;
    }

    public boolean isBulkBotDeleteSupported() {
        return bulkBotDeleteSupported;
    }

    // ------------------------------------------------------------------ button states

    public void setAddButtonEnabled(boolean enabled) {
        // A read-only user always gets a disabled button, whatever is asked.
        getAddButton().setEnabled(enabled && !isReadOnly());
    }

    public void setEditButtonEnabled(boolean enabled) {
        getEditButton().setEnabled(enabled && !isReadOnly());
    }

    public void setDeleteButtonEnabled(boolean enabled) {
        getDeleteButton().setEnabled(enabled && !isReadOnly());
    }

    public void setBotAddButtonEnable(boolean enabled) {
        getBottomAddButton().setEnabled(enabled && !isReadOnly());
    }

    public void setBotEditButtonEnable(boolean enabled) {
        getBottomEditButton().setEnabled(enabled && !isReadOnly());
    }

    public void setBotDeleteButtonEnable(boolean enabled) {
        getBottomDeleteButton().setEnabled(enabled && !isReadOnly());
    }

    /**
     * Sets Add, Edit and Delete beside the table for the user's rights: off for a read-only user,
     * on otherwise.
     *
     * @param readOnly whether the user may only look
     */
    public void setButtonsEnabled(boolean readOnly) {
        // This looks only at the argument, not at the user's rights or the selection. The next
        // selection change works the buttons out again.
        getAddButton().setEnabled(!readOnly);
        getEditButton().setEnabled(!readOnly);
        getDeleteButton().setEnabled(!readOnly);
    }

    /**
     * Sets Add, Edit and Delete of the details table for the user's rights: off for a read-only
     * user, on otherwise.
     *
     * @param readOnly whether the user may only look
     */
    public void setBotButtonsEnabled(boolean readOnly) {
        // Like setButtonsEnabled(boolean), this ignores the user's rights and the selection.
        getBottomAddButton().setEnabled(!readOnly);
        getBottomEditButton().setEnabled(!readOnly);
        getBottomDeleteButton().setEnabled(!readOnly);
    }

    /**
     * Works out Edit and Delete from the selection of the table: Edit takes exactly one row,
     * Delete at least one. A read-only user gets neither. Pages override it for their own rules.
     */
    protected void setButtonsEnabled() {
        // With 0 rows selected both are off; 1 turns both on; 3 turns Edit off and Delete on.
        int selected = getScrollPaneTable().getSelectedRowCount();
        setEditButtonEnabled(selected == 1);
        setDeleteButtonEnabled(selected >= 1);
    }

    /**
     * Works out Edit and Delete of the details table from its selection; Delete takes several
     * rows only when bulk delete is supported.
     */
    public void setBotButtonsEnabled() {
        int selected = getDetailedTable().getSelectedRowCount();
        setBotEditButtonEnable(selected == 1);
        // Without bulk delete, two selected rows leave Delete off; with it, Delete stays on.
        setBotDeleteButtonEnable(bulkBotDeleteSupported ? selected >= 1 : selected == 1);
    }

    // ------------------------------------------------------------------ selection

    /**
     * @return true when one row or more of the table is selected
     */
    public boolean isARowSelected() {
        return getScrollPaneTable().getSelectedRowCount() > 0;
    }

    /**
     * @return true when more than one row of the table is selected
     */
    public boolean isMultiRowSelected() {
        return getScrollPaneTable().getSelectedRowCount() > 1;
    }

    /**
     * @return the view index of the first selected row, -1 when none is
     */
    public int getSelectedTableRow() {
        // This is a view index. It differs from the model index when the table is sorted or
        // filtered.
        return getScrollPaneTable().getSelectedRow();
    }

    /**
     * @return the view indexes of the selected rows
     */
    public int[] getSelectedTableRows() {
        return getScrollPaneTable().getSelectedRows();
    }

    /**
     * @return true when the first cell of the selected row is an OTM facility
     */
    protected boolean isSelectedFacilityOTM() {
        // The row and getValueAt are both in view terms, so the two agree under sorting. The
        // column is view column 0.
        int row = getSelectedTableRow();
        if (row < 0) {
            return false;
        }
        return CommsUtilities.isOTMFacility(getScrollPaneTable().getValueAt(row, 0));
    }

    // ------------------------------------------------------------------ listeners

    public void addListSelectionListenerToTable(ListSelectionListener listener) {
        getScrollPaneTable().getSelectionModel().addListSelectionListener(listener);
    }

    public void removeListSelectionListenerFromTable(ListSelectionListener listener) {
        getScrollPaneTable().getSelectionModel().removeListSelectionListener(listener);
    }

    public void addListenerToAddButton(ActionListener listener) {
        getAddButton().addActionListener(listener);
    }

    public void addListenerToEditButton(ActionListener listener) {
        getEditButton().addActionListener(listener);
    }

    public void addListenerToDeleteButton(ActionListener listener) {
        getDeleteButton().addActionListener(listener);
    }

    public void removeListenerFromAddButton(ActionListener listener) {
        getAddButton().removeActionListener(listener);
    }

    public void removeListenerFromEditButton(ActionListener listener) {
        getEditButton().removeActionListener(listener);
    }

    public void removeListenerFromDeleteButton(ActionListener listener) {
        getDeleteButton().removeActionListener(listener);
    }

    private void updateTopItemCount(javax.swing.table.TableModel model) {
        // A null model counts as 0 rows. MessageFormat formats the number for the locale, so 1234
        // rows may show as "1,234".
        int rows = model == null ? 0 : model.getRowCount();
        getTopItemCountLabel().setText(java.text.MessageFormat.format(
                clientBundle.getStringSafely("Label.ItemCount"), Integer.valueOf(rows)));
    }
}

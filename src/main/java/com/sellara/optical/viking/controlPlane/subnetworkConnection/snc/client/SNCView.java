/*
 * Builds the SNC tab panel: a table of the shelf's SNCs above a row of action buttons, a
 * scrollable details panel below, and a refresh panel at the bottom. The controller wires it up
 * through the getters. It attaches listeners to the buttons and table, and calls
 * initSNCDetailPanel once the control plane type is known. disconnect undoes the mouse listeners
 * added here and empties the table.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.common.refresh.RefreshPanelController;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The SNC tab: the SNCs of the selected shelf in a table, the buttons acting on them, the details
 * of the selected SNC and the refresh panel.
 */
public class SNCView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The bundle is loaded through the SubNetworkResourceAdapter class loader. The table view
     * definition and the details panel are built from it.
     */
    private final ResourceAdapter bundle = new ResourceAdapter("SubNetworkConnection.general",
            SubNetworkResourceAdapter.class.getClassLoader());

    private final SNCTableModel tableModel;
    /**
     * The table and listener list are transient, so they are left out when the panel is
     * serialized.
     */
    private final transient SMTable table;
    private final SNCDetailsPanel detailsPanel = new SNCDetailsPanel(bundle);
    private final RefreshPanelController refreshPanelController = new RefreshPanelController(false, false);
    private final JButton addButton = new JButton("Add...");
    private final JButton editButton = new JButton("Edit...");
    private final JButton deleteButton = new JButton("Delete");
    private final JButton regroomButton = new JButton("Regroom...");
    private final JButton resizeButton = new JButton("Resize...");
    private final JButton manualSwitchButton = new JButton("Manual Switch");
    private final JButton manualSwitchToDTLButton = new JButton("Manual Switch to Route...");
    private final JButton revertButton = new JButton("Revert");
    /**
     * Kept so that disconnect can remove exactly the mouse listeners this class added.
     */
    private final transient List<MouseListener> selectionListeners = new ArrayList<>();

    public SNCView(SNCController controller, SNCModel model, Viking product) {
        tableModel = new SNCTableModel(model.getSession(), (VikingShelfModel) product.getShelfModel(),
                controller.getEqptModel());
        // If the definition cannot be built, the stack trace is printed and the table is built
        // with a null definition.
        PropertiesTableView viewDefinition = null;
        try {
            viewDefinition = new PropertiesTableView(bundle, "SNCTable.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        table = new SiteManagerTable(viewDefinition, tableModel, null);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
        for (JButton button : new JButton[] { addButton, editButton, deleteButton, regroomButton, resizeButton,
                manualSwitchButton, manualSwitchToDTLButton, revertButton }) {
            // Only Add starts enabled. The other seven stay disabled until code outside this class
            // enables them.
            button.setEnabled(button == addButton);
            buttonPanel.add(button);
        }
        JPanel top = new JPanel(new BorderLayout());
        top.add(table.getComponent(), BorderLayout.CENTER);
        top.add(buttonPanel, BorderLayout.SOUTH);

        // A resize weight of 0.5 splits any extra height equally between the table half and the
        // details half.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JScrollPane(detailsPanel));
        split.setResizeWeight(0.5);
        setLayout(new BorderLayout());
        add(split, BorderLayout.CENTER);
        JPanel refresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        refresh.add(getRefreshPanel());
        add(refresh, BorderLayout.SOUTH);
    }

    /** Shows the details and buttons that apply to the control plane type of the shelf. */
    public void initSNCDetailPanel(CPTypeInfo cpTypeInfo) {
        // A null type info is treated as SONET/SDH.
        ControlPlaneType cpType = cpTypeInfo == null ? ControlPlaneType.SONET_SDH : cpTypeInfo.getCpType();
        detailsPanel.handleComponentDisplay(cpType);
        // Resize is offered only on an OTN control plane.
        resizeButton.setVisible(ControlPlaneType.OTN.equals(cpType));
        detailsPanel.revalidate();
    }

    /**
     * Also tells the listener of a click on a row that is already selected, so its details are
     * read again; the table itself reports only changes of the selection.
     */
    public void addSNCTableSelectionListener(final TableRowListener listener) {
        // The listener fires on mouse release, after the click has updated the selection, so it
        // reports the rows now selected.
        MouseListener mouseListener = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                listener.rowsSelected(table.getSelectedModelRows());
            }
        };
        selectionListeners.add(mouseListener);
        // The listener goes on the inner JTable, where the clicks arrive.
        table.getTable().addMouseListener(mouseListener);
    }

    public void disconnect() {
        // Only listeners added through addSNCTableSelectionListener are removed. Clearing the list
        // afterwards means a second call removes nothing.
        for (MouseListener listener : selectionListeners) {
            table.getTable().removeMouseListener(listener);
        }
        selectionListeners.clear();
        // The table model is emptied so the old shelf's SNCs do not linger.
        tableModel.clearTable();
    }

    public SMTable getTable() {
        return table;
    }

    public SNCTableModel getTableModel() {
        return tableModel;
    }

    public SNCDetailsPanel getDetailsPanel() {
        return detailsPanel;
    }

    public RefreshPanelController getRefreshPanelController() {
        return refreshPanelController;
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanelController.getRefreshPanel();
    }

    public JButton getAddButton() {
        return addButton;
    }

    public JButton getEditButton() {
        return editButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JButton getRegroomButton() {
        return regroomButton;
    }

    public JButton getResizeButton() {
        return resizeButton;
    }

    public JButton getManualSwitchButton() {
        return manualSwitchButton;
    }

    public JButton getManualSwitchToDTLButton() {
        return manualSwitchToDTLButton;
    }

    public JButton getRevertButton() {
        return revertButton;
    }
}

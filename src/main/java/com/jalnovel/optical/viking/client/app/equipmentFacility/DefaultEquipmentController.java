package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicSelectionEvent;
import com.jalnovel.common.widgets.table.BasicSelectionListener;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableController;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The Equipment &amp; Facility application: the equipment of the selected shelf in the upper table,
 * the facilities of the selected equipment below it. The facilities are handled by the facility
 * controller the {@link FacilityControllerFactory} picks for the equipment; this controller hands
 * it the shelf and the equipment and makes it the active one.
 */
public class DefaultEquipmentController extends EquipmentFacilityController {

    /** The application whose window the dialogs of the facility controllers belong to. */
    public Application myApplication;

    /** Progress of the long facility requests (several AIDs at once), under the tables. */
    public final JProgressBar contextProgress = new JProgressBar();

    protected DoubleTableControllerI tableController;

    protected EquipmentTableModel eqpTableModel;

    protected FacilityControllerFactory facilityControllerFactory;

    protected MemberShelf currentShelf;

    protected VikingEquipmentI currentEqp;

    private JPanel view;

    private JRefreshPanel refreshPanel;

    private JComboBox shelfCombo;

    private JLabel statusLabel;

    /** The status of the request under way; it is shown again, done, when the request ends. */
    private String lastStatus = "";

    private boolean disconnected = false;

    private final BasicSelectionListener equipmentSelectionListener = new BasicSelectionListener() {
        public void valueChanged(BasicSelectionEvent oEvent) {
            equipmentSelected();
        }
    };

    private final ActionListener shelfListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            Object shelf = shelfCombo.getSelectedItem();
            if (shelf instanceof MemberShelf && !shelf.equals(currentShelf)) {
                setShelf((MemberShelf) shelf);
            }
        }
    };

    /**
     * @param viking the session of the NE
     * @param eqpFacModel the data model of the equipment and facilities of the NE
     * @param security what the user may do
     */
    public DefaultEquipmentController(Viking viking, EquipmentFacilityModelI eqpFacModel, Security security) {
        super(viking, eqpFacModel, security);
        // This controller is itself the Application its dialogs belong to.
        this.myApplication = this;
    }

    /**
     * For a subclass whose data model reports to this controller, so is built after it: the
     * subclass sets it with {@link #setEqpFacModel(EquipmentFacilityModelI)}.
     */
    protected DefaultEquipmentController(Viking viking, Security security) {
        // The model is null until the subclass sets it. It must be set before getView or start,
        // which both use it.
        this(viking, null, security);
    }

    public DoubleTableControllerI getTableController() {
        if (tableController == null) {
            tableController = new DoubleTableController();
        }
        return tableController;
    }

    /**
     * The factory giving the facility controller of an equipment; its controllers report to this
     * controller and show their facilities in its lower table.
     */
    public FacilityControllerFactory getFacilityControllerFactory() {
        if (facilityControllerFactory == null) {
            facilityControllerFactory = new FacilityControllerFactory(getTableController(), eqpFacModel, this);
        }
        return facilityControllerFactory;
    }

    public MemberShelf getCurrentShelf() {
        return currentShelf;
    }

    public VikingEquipmentI getCurrentEquipment() {
        return currentEqp;
    }

    @Override
    public String getTitle() {
        return resources.getStringSafely("EQUIPMENT_APP_TITLE");
    }

    @Override
    public java.awt.Component getView() {
        if (view == null) {
            createView();
        }
        return view;
    }

    private void createView() {
        DoubleTableControllerI tables = getTableController();
        tables.createView(true);

        eqpTableModel = new EquipmentTableModel(eqpFacModel);
        eqpTableModel.setVikingModel(viking);
        eqpTableModel.addRowSelectionListener(equipmentSelectionListener);
        tables.setUpperTableModel(eqpTableModel);
        tables.setUpperTableTitle(resources.getStringSafely("EQUIPMENT_TITLE"));

        refreshPanel = new JRefreshPanel();
        refreshPanel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        tables.setRefreshPanel(refreshPanel);

        shelfCombo = new JComboBox(new DefaultComboBoxModel());
        JPanel shelfPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        shelfPanel.add(new JLabel(resources.getStringSafely("SHELF_LABEL")));
        shelfPanel.add(shelfCombo);
        tables.setPanelOverUpperTable(shelfPanel);

        statusLabel = new JLabel(" ");
        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(statusLabel, BorderLayout.CENTER);
        statusPanel.add(contextProgress, BorderLayout.EAST);
        tables.setStatusPanel(statusPanel);

        view = new JPanel(new BorderLayout());
        view.add(tables.getView(), BorderLayout.CENTER);
    }

    /**
     * Fills the shelf choice with the shelves of the NE and selects the first one; the equipment of
     * the shelf is then shown.
     */
    private void populateShelves() {
        // Detached while the list is refilled, so that the adds and removals don't call setShelf.
        // The shelf is set once at the end instead.
        shelfCombo.removeActionListener(shelfListener);
        DefaultComboBoxModel model = (DefaultComboBoxModel) shelfCombo.getModel();
        model.removeAllElements();
        MemberShelfModel shelves = getMemberShelfModel();
        if (shelves != null) {
            for (MemberShelf shelf : shelves.getAvailable()) {
                model.addElement(shelf);
            }
        }
        shelfCombo.addActionListener(shelfListener);
        // Keeps the shelf shown when it is still one of the shelves available.
        if (currentShelf != null && model.getIndexOf(currentShelf) >= 0) {
            shelfCombo.setSelectedItem(currentShelf);
        } else if (model.getSize() > 0) {
            shelfCombo.setSelectedIndex(0);
        }
        Object selected = shelfCombo.getSelectedItem();
        // If reattaching the listener already set this shelf, currentShelf equals it and setShelf
        // is not called a second time.
        if (selected instanceof MemberShelf && !selected.equals(currentShelf)) {
            setShelf((MemberShelf) selected);
        }
    }

    private MemberShelfModel getMemberShelfModel() {
        // Only a VikingShelfModel gives member shelves. Otherwise the choice stays empty.
        if (viking != null && viking.getShelfModel() instanceof VikingShelfModel) {
            return ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();
        }
        return null;
    }

    /**
     * Shows the equipment of the shelf; the facility controller is told the shelf too.
     */
    public void setShelf(MemberShelf shelf) {
        currentShelf = shelf;
        if (eqpTableModel != null) {
            eqpTableModel.setShelf(shelf);
        }
        if (facilityController != null) {
            facilityController.setShelf(shelf);
        }
        equipmentSelected();
    }

    /**
     * Shows the facilities of the selected equipment with the facility controller of that
     * equipment; with no equipment selected the facility controller is deactivated.
     */
    protected void equipmentSelected() {
        // Selection events before the view is built or after disconnect are ignored.
        if (eqpTableModel == null || disconnected) {
            return;
        }
        int row = eqpTableModel.getSelectedRow();
        VikingEquipmentI eqp = row < 0 ? null : eqpTableModel.getEqp(row);
        currentEqp = eqp;
        if (eqp == null) {
            setFacilityController(null);
            return;
        }
        FacilityControllerI controller = getFacilityControllerFactory().getController(eqpFacModel, eqp);
        if (controller == null) {
            setFacilityController(null);
            return;
        }
        // Shelf and equipment are set before the controller refreshes or is activated, so it works
        // on the new equipment.
        controller.setShelf(currentShelf);
        controller.setEquipment(eqp);
        // The factory may give the same controller for other equipment; it is then only refreshed.
        // A new controller gets its side panel set before it becomes the active one.
        if (controller == facilityController) {
            controller.refresh();
        } else {
            showFacilityPanelOf(controller);
            setFacilityController(controller);
        }
    }

    /**
     * The facility controllers of the photonic equipment show the facilities in the lower table;
     * the others (OTN cards) use the facility inventory panel of the data model, shown beside it.
     */
    private void showFacilityPanelOf(FacilityControllerI controller) {
        if (tableController == null) {
            return;
        }
        EFPUtils utils = eqpFacModel.getEFPUtils();
        if (controller instanceof DefaultFacilityController || utils == null
                || utils.getFacilityInventoryPanel() == null) {
            tableController.resetLowerSidePanel();
        } else {
            tableController.setLowerSidePanel(utils.getFacilityInventoryPanel());
        }
    }

    @Override
    public void start() {
        // The listener is added back only if disconnect removed it, so the first start doesn't add
        // it twice.
        if (disconnected && eqpTableModel != null) {
            eqpTableModel.addRowSelectionListener(equipmentSelectionListener);
        }
        disconnected = false;
        getView();
        eqpFacModel.enableEvents(true);
        // A populated model is shown as it is, without retrieving it again.
        if (eqpFacModel.isPopulated()) {
            update(null);
        } else {
            refresh();
        }
    }

    @Override
    public void stop() {
        if (facilityController != null) {
            facilityController.stop();
        }
    }

    @Override
    public void disconnect() {
        // Set first, so events arriving during the teardown are ignored by equipmentSelected,
        // update and refresh.
        disconnected = true;
        if (facilityController != null) {
            facilityController.deactivate();
            facilityController.cleanUp();
            // Cleared, so the next selection after start treats its controller as new and
            // activates it.
            facilityController = null;
        }
        if (facilityControllerFactory != null) {
            facilityControllerFactory.cleanUp();
        }
        if (eqpTableModel != null) {
            eqpTableModel.removeRowSelectionListener(equipmentSelectionListener);
            eqpTableModel.cleanOnDisconnect();
        }
        if (refreshPanel != null) {
            refreshPanel.setEnabled(false);
        }
    }

    /**
     * Retrieves the equipment and facilities of the NE again; the model reports the end with
     * {@link #postModelRefreshed(boolean, Object)}.
     */
    public void refresh() {
        if (disconnected) {
            return;
        }
        showStatus(resources.getStringSafely("REFRESH_EQP"));
        showActivity(true);
        if (refreshPanel != null) {
            // Stays disabled until update enables it again when the model reports.
            refreshPanel.setEnabled(false);
        }
        eqpFacModel.refresh();
    }

    /**
     * Shows the equipment again, keeping the equipment selected, and has the facility controller
     * show its facilities again; on the event thread, as the model's changes (a facility deleted)
     * come from the thread of their operation.
     */
    @Override
    public void update(final Object state) {
        // Runs again through onEventThread and returns, so the Swing work below always runs on the
        // event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            onEventThread(() -> update(state));
            return;
        }
        if (view == null || disconnected) {
            return;
        }
        if (refreshPanel != null) {
            refreshPanel.setEnabled(true);
            refreshPanel.setDate(eqpFacModel.getRefreshTime());
        }
        // The first update only fills the shelves. Selecting one sets the shelf, which shows the
        // equipment.
        if (currentShelf == null) {
            populateShelves();
            return;
        }
        // Saved before the table refresh, which may fire selection events that change currentEqp.
        VikingEquipmentI selected = currentEqp;
        eqpTableModel.refresh();
        if (selected != null) {
            eqpTableModel.setEquipmentSelection(findEquipment(selected));
        } else if (eqpTableModel.getRowCount() > 0) {
            eqpTableModel.setSelectedRow(0);
        }
        if (facilityController != null) {
            facilityController.refresh();
        }
    }

    /**
     * Matched by id, as the refreshed model may hold other objects for the same equipment. Returns
     * null when the equipment is gone.
     */
    private EquipmentI findEquipment(VikingEquipmentI eqp) {
        Collection<VikingEquipmentI> all = eqpFacModel.getEquipment(currentShelf.getShelfNumber());
        for (VikingEquipmentI candidate : all) {
            if (candidate.getId().equals(eqp.getId())) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public void showStatus(String text) {
        // Null is kept as "" so showStatusComplete can test it. A blank label gets a space, which
        // keeps its height.
        lastStatus = text == null ? "" : text;
        if (statusLabel != null) {
            statusLabel.setText(text == null || text.isEmpty() ? " " : text);
        }
        Context.showStatus(this, text);
    }

    @Override
    public void showStatusComplete() {
        // Appends the done text directly after the last status, with no space. The status is then
        // cleared, so a second call does nothing.
        if (!lastStatus.isEmpty()) {
            showStatus(lastStatus + resources.getStringSafely("DONE"));
            lastStatus = "";
        }
    }

    /**
     * The facility controller enables its buttons for the facility selected.
     */
    public void setButtonStates() {
        if (facilityController != null) {
            facilityController.setButtonStates();
        }
    }

    /**
     * Enables or disables all the facility buttons at once, while a request runs.
     */
    public void setButtonsState(boolean enabled) {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        if (utils != null) {
            utils.setButtonsState(enabled);
        }
    }

    /**
     * Enables or disables the add, edit and delete buttons of the facilities.
     */
    public void setMainButtonsState(boolean enabled) {
        EFPUtils utils = eqpFacModel.getEFPUtils();
        if (utils != null) {
            for (JButton button : new JButton[] { utils.getAddButton(), utils.getEditButton(),
                    utils.getDeleteButton() }) {
                if (button != null) {
                    button.setEnabled(enabled);
                }
            }
        }
    }
}

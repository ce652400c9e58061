/*
 * Builds the USB panel on the shared comms panel: an item count above the table and an
 * action-button row below it. The Mount and Unmount buttons are added to that row, and the add and
 * delete buttons, bottom buttons, text field and details table are hidden. Both buttons are
 * created lazily by their getters and start disabled; callers attach their own ActionListeners
 * through the add and remove methods. setButtonsEnabled sets which buttons can be used from the
 * table selection, the read-only flag and the mount status in the selected row's
 * USBModel.STATUS_COL cell.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

/**
 * 
 * <code>USBPanel</code> class is the panel for USB property editor
 * 
 */
@SuppressWarnings("serial")
public class USBPanel extends CommsDataPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * Created on the first call to getMountButton; the other methods go through that getter rather
     * than the field.
     */
    private SizedButton mountButton = null;

    private SizedButton unmountButton = null;

    /**
     * Comms Mount panel constructor.
     * 
     * @param security
     *            the security settings of the panel.
     */
    protected USBPanel(Security security) {
        super(security);

        // Passes the read-only flag to the base class before the Mount and Unmount buttons exist.
        this.setButtonsEnabled(security.isReadOnly());
        this.setAddButtonVisible(false);
        this.setDeleteButtonVisible(false);
        this.addMountButton();
        this.addUnmountButton();
        // Sets every button state from the table selection now that both buttons are in the panel;
        // with no row selected, Edit, Mount and Unmount all end up disabled.
        this.setButtonsEnabled();
        this.setBotButtonsPanelVisible(false);
        this.setWidgetTextFieldVisible(false);
        this.setDetailsTableVisible(false);
    }

    /**
     * Initializes the panel
     */
    @Override
    public void initialize() {
        // Any Throwable during layout goes to handleException, and the components added before it
        // stay in place.
        try {
            this.setName("USBPanel"); //$NON-NLS-1$
            this.setLayout(new GridBagLayout());

            // Top Total count panel
            GridBagConstraints constraintsCommsTobTableCount = new GridBagConstraints();
            // The count label sits in column 2 of row 0, stretched across and anchored to the
            // lower right.
            constraintsCommsTobTableCount.gridx = 2;
            constraintsCommsTobTableCount.gridy = 0;
            constraintsCommsTobTableCount.fill = GridBagConstraints.HORIZONTAL;
            constraintsCommsTobTableCount.anchor = GridBagConstraints.SOUTHEAST;
            constraintsCommsTobTableCount.weightx = 1.0;
            constraintsCommsTobTableCount.insets = new Insets(4, 4, 0, 4);
            add(getTopItemCountLabel(), constraintsCommsTobTableCount);

            // Comms InfoTable
            java.awt.GridBagConstraints constraintsCommsInfoTable = new java.awt.GridBagConstraints();
            constraintsCommsInfoTable.gridx = 0;
            constraintsCommsInfoTable.gridy = 1;
            constraintsCommsInfoTable.fill = GridBagConstraints.BOTH;
            constraintsCommsInfoTable.anchor = GridBagConstraints.NORTH;
            constraintsCommsInfoTable.weightx = 1.0;
            constraintsCommsInfoTable.weighty = 1.0;
            constraintsCommsInfoTable.insets = new Insets(4, 4, 4, 4);
            // gridwidth 0 is GridBagConstraints.REMAINDER, so the table spans the rest of row 1,
            // and with both weights at 1.0 it takes all spare space.
            constraintsCommsInfoTable.gridwidth = 0;
            add(getCommsInfoTable(), constraintsCommsInfoTable);

            // Comms Port Items panel
            java.awt.GridBagConstraints constraintsCommsPortActionButtonsPanel = new java.awt.GridBagConstraints();
            constraintsCommsPortActionButtonsPanel.gridx = 0;
            constraintsCommsPortActionButtonsPanel.gridy = 2;
            constraintsCommsPortActionButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsCommsPortActionButtonsPanel.anchor = GridBagConstraints.WEST;
            constraintsCommsPortActionButtonsPanel.weightx = 1.0;
            constraintsCommsPortActionButtonsPanel.insets = new Insets(4, 0, 4,
                    4);
            // The button row in row 2 also spans the rest of its row, under the table, with no
            // left inset.
            constraintsCommsPortActionButtonsPanel.gridwidth = 0;
            add(getCommsPortActionButtonsPanel(),
                    constraintsCommsPortActionButtonsPanel);
        }
        catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Adds the mount button to the panel.
     */
    private void addMountButton() {
        // getMountButton is called twice, but the lazy getter builds the button only once, so both
        // calls see the same instance and name.
        getCommsPortActionButtonsPanel().add(getMountButton(),
                getMountButton().getName());
    }

    /**
     * Adds the unmount button to the panel.
     */
    private void addUnmountButton() {
        getCommsPortActionButtonsPanel().add(getUnmountButton(),
                getUnmountButton().getName());
    }

    /**
     * Retrieves the mount button for the property editor dialog.
     * 
     * @return the mount button.
     */
    public SizedButton getMountButton() {
        if (mountButton == null) {
            // Errors while building go to handleException, and the field is returned as it stands.
            try {
                mountButton = new SizedButton();
                mountButton.setName("Mount"); //$NON-NLS-1$
                mountButton.setText(clientBundle
                        .getStringSafely("USB.Button.MOUNT")); //$NON-NLS-1$
                mountButton.setActionCommand(clientBundle
                        .getStringSafely("USB.Button.MOUNT.ACTION")); //$NON-NLS-1$
                // Starts disabled; only setButtonsEnabled or setMountButtonEnabled turn it on.
                mountButton.setEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return mountButton;
    }

    /**
     * Retrieves the unmount button for the property editor dialog.
     * 
     * @return the unmount button.
     */
    public SizedButton getUnmountButton() {
        if (unmountButton == null) {
            try {
                unmountButton = new SizedButton();
                unmountButton.setName("Unmount"); //$NON-NLS-1$
                unmountButton.setText(clientBundle
                        .getStringSafely("USB.Button.UNMOUNT")); //$NON-NLS-1$
                unmountButton.setActionCommand(clientBundle
                        .getStringSafely("USB.Button.UNMOUNT.ACTION")); //$NON-NLS-1$
                // Also starts disabled until setButtonsEnabled or setUnmountButtonEnabled run.
                unmountButton.setEnabled(false);
            }
            catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return unmountButton;
    }

    /**
     * Sets the enable state of the Mount button.
     * 
     * @param enable
     *            true if the button is to be enabled otherwise false.
     */
    public void setMountButtonEnabled(boolean enable) {
        getMountButton().setEnabled(enable);
    }

    /**
     * Sets the enable state of the Unmount button.
     * 
     * @param enable
     *            true if the button is to be enabled otherwise false.
     */
    public void setUnmountButtonEnabled(boolean enable) {
        getUnmountButton().setEnabled(enable);
    }

    public void addListenerToMountButton(final ActionListener listener) {
        // Going through the getter lets a listener be attached before initialize runs, building
        // the button if needed.
        getMountButton().addActionListener(listener);
    }

    public void addListenerToUnmountButton(final ActionListener listener) {
        getUnmountButton().addActionListener(listener);
    }

    public void removeListenerFromMountButton(final ActionListener listener) {
        // Removes the listener from the same lazily built instance, so it must be the object that
        // was added.
        getMountButton().removeActionListener(listener);
    }

    public void removeListenerFromUnmountButton(final ActionListener listener) {
        getUnmountButton().removeActionListener(listener);
    }

    @Override
    public void setButtonsEnabled() {

        int selRow[] = getScrollPaneTable().getSelectedRows();

        // Edit, Mount and Unmount are all disabled unless exactly one row is selected.
        if (selRow.length == 0 || selRow.length > 1) {
            this.setEditButtonEnabled(false);
            this.setMountButtonEnabled(false);
            this.setUnmountButtonEnabled(false);
        } else {
            // With one row selected, all three follow the read-only flag first; the status checks
            // below can then switch Mount or Unmount off again.
            this.setEditButtonEnabled(!isReadOnly());
            this.setMountButtonEnabled(!isReadOnly());
            this.setUnmountButtonEnabled(!isReadOnly());
            int row = getScrollPaneTable().getSelectedRows()[0];
            // The status cell holds the "-" string when the row's status is null, so it is only
            // cast when it holds a status.
            Object statusValue = getScrollPaneTable()
                    .getValueAt(row, USBModel.STATUS_COL);
            USB_STATUS_DATA statusData = statusValue instanceof USB_STATUS_DATA
                    ? (USB_STATUS_DATA) statusValue : null;
            // For example, on a writable panel a MOUNTED row turns Mount off and leaves Unmount
            // on, UNMOUNTED does the reverse, EMPTY turns both off, and a "-" cell (null
            // statusData) leaves both on.
            if (USB_STATUS_DATA.MOUNTED.equals(statusData)
                    || USB_STATUS_DATA.EMPTY.equals(statusData)) {
                this.setMountButtonEnabled(false);
            }
            if (USB_STATUS_DATA.UNMOUNTED.equals(statusData)
                    || USB_STATUS_DATA.EMPTY.equals(statusData)) {
                this.setUnmountButtonEnabled(false);
            }
        }
    }

}

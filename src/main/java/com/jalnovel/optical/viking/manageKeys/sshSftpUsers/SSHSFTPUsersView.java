/*
 * Swing panel that lists SSH/SFTP users for one chosen shelf. It has a shelf selector at the top,
 * the users table in the middle with an Add/Delete button row under it, and a refresh panel at the
 * bottom right. Each widget is built lazily by its getter on first use, and initialize asks for
 * every one of them. The shelf selector and the table take their session and table model from the
 * controller. The KeysViewI getters for buttons this view does not build return null.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SSHSFTPUsersView extends JPanel implements SSHSFTPUsersResource, KeysViewI {
    private BasicTablePanel tablePanel;
    protected ShelfSelectorPanel shelfIdPanel;
    private JPanel buttonsPanel;
    private JButton addButton, deleteButton;
    private SSHSFTPUsersTable sshSftpUsersTable = null;
    private JRefreshPanel refreshPanel;

    /**
     * Source of the session used by the shelf selector and of the table model shown in the table.
     */
    private SSHSFTPUsersController controller;

    public SSHSFTPUsersView() {
        initialize();
    }

    /**
     * @param sshSftpUsersController
     */
    public SSHSFTPUsersView(SSHSFTPUsersController sshSftpUsersController) {
        // Set before initialize, because initialize builds the shelf selector and table, and those
        // read the controller.
        controller = sshSftpUsersController;
        initialize();
    }

    private void initialize() {
        this.setLayout(new BorderLayout());
        // The shelf selector sits alone in a left-aligned row at the top.
        JPanel topPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
        topPan.add(getShelfSelectorPanel());
        this.add(topPan,BorderLayout.NORTH);
        JPanel centerPan = new JPanel(new BorderLayout());
        centerPan.add(getTablePanel());
        this.add(centerPan,BorderLayout.CENTER);
        // The button row goes below the table inside the center panel, so it stays next to the
        // table instead of by the refresh panel. This local panel is separate from the
        // buttonsPanel field.
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,1));
        buttonsPanel.add(getAddButton());
        buttonsPanel.add(getDeleteButton());
        centerPan.add(buttonsPanel, BorderLayout.SOUTH);
        JPanel bottomPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottomPan.add(getRefreshPanel());
        this.add(bottomPan,BorderLayout.SOUTH);
    }

    public ShelfSelectorPanel getShelfSelectorPanel() {
        if (shelfIdPanel == null) {
            // The selector gets the session from the manage-keys controller and a filter that lets
            // every shelf through, with its label placed to the left.
            shelfIdPanel = new ShelfSelectorPanel(controller.getManageKeysController().getSession(), new ShelfSelectorFilter(),
                    ShelfSelectorPanel.LabelLocation.LEFT);
            // The selector does not offer an all-shelves choice but does accept shelves with
            // mismatched releases. registerChanges is called only after both flags are set.
            shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
            shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
            shelfIdPanel.getShelfSelector().registerChanges();

        }
        return shelfIdPanel;
    }

    protected class ShelfSelectorFilter implements ShelfSelectorFilterI {

        /**
         * Accepts every shelf, so the selector lists all shelves the session provides.
         */
        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }

    }

    private BasicTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new BasicTablePanel(getTable());
            // The table's initial name is the localized application title; setTableName can
            // replace it later.
            tablePanel.getTable().setName(SSHSFTPUsersAdapter.getStringSafely("Application.Title"));
        }
        return tablePanel;
    }

    @Override
    public SSHSFTPUsersTable getTable() {
        if (sshSftpUsersTable == null) {
            // Built on the controller's table model, so rows change whenever the controller
            // updates that model.
            sshSftpUsersTable = new SSHSFTPUsersTable(controller.getModel().getTableModel());
        }
        return sshSftpUsersTable;
    }

    @Override
    public JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            refreshPanel = new JRefreshPanel();
        }
        return refreshPanel;
    }

    @Override
    public void setTableName(String name) {
        // A null or empty name is ignored, and the table keeps its current name.
        if (name != null && name.length() > 0)
            getTablePanel().getTable().setName(name);

    }

    @Override
    public void dispose() {
        // Clears the references to these widgets; calling their getters afterwards builds new
        // ones.
        buttonsPanel = null;
        refreshPanel = null;
        addButton = null;
        tablePanel = null;

    }

    @Override
    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton(SSHSFTPUsersAdapter.getStringSafely("Add"));
            // Both buttons start enabled; nothing in this view disables them.
            addButton.setEnabled(true);
        }
        return addButton;
    }

    @Override
    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton(SSHSFTPUsersAdapter.getStringSafely("Delete"));
            deleteButton.setEnabled(true);
        }
        return deleteButton;
    }


    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getUploadValidationCertificateButton()
     */
    @Override
    public JButton getUploadValidationCertificateButton() {
        // This view has no such button. The same goes for the other KeysViewI button getters
        // below, which also return null.
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getUploadCertificateButton()
     */
    @Override
    public JButton getUploadCertificateButton() {
        return null;
    }
    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getRegenerateButton()
     */
    @Override
    public JButton getRegenerateButton() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getEditButton()
     */
    @Override
    public JButton getEditButton() {
        return null;
    }
    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getCopyKeysButton()
     */
    @Override
    public JButton getCopyKeysButton() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.manageKeys.KeysViewI#getPasteKeysButton()
     */
    @Override
    public JButton getPasteKeysButton() {
        return null;
    }
}

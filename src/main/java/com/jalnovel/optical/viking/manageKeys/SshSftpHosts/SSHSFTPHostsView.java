/*
 * Builds the SSH/SFTP hosts panel: a shelf selector at the top, the hosts table with Add and
 * Delete buttons in the middle, and a refresh panel at the bottom. Each component is created
 * lazily by its getter and cached, so later getter calls return the same instance that was placed
 * in the layout. Building the panel reads the controller's session and table model, so the
 * controller has to be in place before initialize runs. Buttons required by KeysViewI that this
 * view does not offer are reported as null.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SSHSFTPHostsView extends JPanel implements SSHSFTPHostsResource, KeysViewI {
  private static final long serialVersionUID = 9011232931470815267L;
  private BasicTablePanel tablePanel;
  protected ShelfSelectorPanel shelfIdPanel;
  private JButton addButton;
  private JButton deleteButton;
  private JRefreshPanel refreshPanel;
  /**
   * Read during layout by getShelfSelectorPanel (session) and getTablePanel (table model).
   */
  private SSHSFTPHostsController controller;

  public SSHSFTPHostsView()
  {
    super();
    initialize();
  }

  public SSHSFTPHostsView(SSHSFTPHostsController c)
  {
    super();
    controller = c;
    // Assigned before initialize because the layout asks the controller for its session and model.
    initialize();
  }

  private void initialize()
  {
    this.setLayout(new BorderLayout());

    // Shelf selection panel
    JPanel topPan = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // Add the shelf selection panel at the top
    topPan.add(getShelfSelectorPanel());
    this.add(topPan, BorderLayout.NORTH);

    // Table panel
    JPanel centerPan = new JPanel(new BorderLayout());
    centerPan.add(getTablePanel(), BorderLayout.CENTER);

    // Button panel
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,3,1));
    buttonsPanel.add(getAddButton());
    buttonsPanel.add(getDeleteButton());
    centerPan.add(buttonsPanel, BorderLayout.SOUTH);

    // Add the table panel and button panel at center
    this.add(centerPan, BorderLayout.CENTER);

    // Refresh button and panel
    JPanel bottomPan = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    bottomPan.add(getRefreshPanel());

    // Add the refresh button at bottom
    this.add(bottomPan, BorderLayout.SOUTH);
  }

  public ShelfSelectorPanel getShelfSelectorPanel()
  {
    if (shelfIdPanel == null)
    {
      // Created once with shelf-by-shelf selection only (no all-shelves choice) and mismatched
      // releases allowed; registerChanges is called after those settings.
      shelfIdPanel = new ShelfSelectorPanel(controller.getManageKeysController().getSession(), new ShelfSelectorFilter(),
          ShelfSelectorPanel.LabelLocation.LEFT);
      shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
      shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
      shelfIdPanel.getShelfSelector().registerChanges();
    }
    return shelfIdPanel;
  }

  /**
   * Accepts every shelf, so the selector filters nothing out.
   */
  protected class ShelfSelectorFilter implements ShelfSelectorFilterI
  {
    public boolean includeShelf(MemberShelf shelf)
    {
      return true;
    }
  }

  private BasicTablePanel getTablePanel()
  {
    if(tablePanel == null)
    {
      // Binds the table to the controller's table model, so model updates drive what the table
      // shows.
      tablePanel = new BasicTablePanel(new BasicTable(controller.getModel().getTableModel()));
      tablePanel.getTable().setName(SSHSFTPHostsAdapter.getStringSafely("Application.Title"));
    }
    return tablePanel;
  }

  public BasicTable getTable()
  {
    // The cast holds because getTablePanel always wraps a BasicTable.
    return (BasicTable)getTablePanel().getTable();
  }

  public JRefreshPanel getRefreshPanel()
  {
    if(refreshPanel==null)
    {
      refreshPanel=new JRefreshPanel();
    }
    return(refreshPanel);
  }

  public void setTableName(String name)
  {
    // Null or empty names are ignored, keeping the resource-based default name.
    if((name!=null) && (name.length()>0))
    {
      getTablePanel().getTable().setName(name);
    }
  }

  public void dispose()
  {
    // Only these three references are dropped; the delete button and shelf selector are kept. A
    // later getter call builds a new component that is not in the layout.
    refreshPanel=null;
    addButton=null;
    tablePanel=null;
  }

  public JButton getAddButton()
  {
    if(addButton == null)
    {
      addButton = new JButton(SSHSFTPHostsAdapter.getStringSafely("view.add.button"));
      addButton.setEnabled(true);
    }
    return addButton;
  }

  public JButton getDeleteButton()
  {
    if(deleteButton == null)
    {
      deleteButton = new JButton(SSHSFTPHostsAdapter.getStringSafely("view.delete.button"));
      // Delete starts disabled while Add starts enabled.
      deleteButton.setEnabled(false);
    }
    return deleteButton;
  }

  @Override
  public JButton getUploadValidationCertificateButton() {
    // This and the following KeysViewI buttons do not exist in this view, so callers must handle a
    // null result.
    return null;
  }

  @Override
  public JButton getUploadCertificateButton() {
    return null;
  }

  @Override
  public JButton getRegenerateButton() {
    return null;
  }

  @Override
  public JButton getEditButton() {
    return null;
  }

  @Override
  public JButton getCopyKeysButton() {
    return null;
  }

  @Override
  public JButton getPasteKeysButton() {
    return null;
  }
}

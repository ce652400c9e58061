package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.IXPRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * View portion of a BUI control panel.
 */
class ReleaseManagementView extends JPanel implements
		ReleaseManagementResource {
	/**
	 * SerialVersionUID of this class.
	 */
	protected static final long serialVersionUID = 1L;

	public int maxSize;

	public int trimSize;

	// Filter that modifies what is shown in the shelf
	// selector list and what is included by the All selector
	protected ShelfSelectorFilterI shelfSelectorFilter = new ShelfSelectorFilterI() {
		
		public boolean includeShelf(MemberShelf memberShelf) {

			// Include all shelves
			return true; 
		}
	};

	protected static final int RELEASE_TAB_IDX = 0;

	protected static final int SERVER_TAB_IDX = 1;

	protected static final int IXP_TAB_IDX = 2;
	
	// Pointer to the tabbed pane container
	protected JTabbedPane tabbedPane = null;

	protected TabChangeListener tcl = new TabChangeListener();

	// Supporting panels, one for each tab
	protected JPanel releasePanel = null; // release panel

	protected JPanel serverPanel = null; // release server panel

	protected JPanel ixpPanel = null; // IXP panel

	protected BasicTable releaseTable; // Viking release table from
										// file

	protected ReleaseManagementTableModel releaseTableModel;

	protected JScrollPane releaseTableScrollPane;

	protected BasicTable serverTable; // Release server table

	protected ReleaseServerTableModel serverTableModel;

	protected JScrollPane serverTableScrollPane;
	public BasicStatusPanel basicstatusPanel = new BasicStatusPanel();

		
	protected JPanel mainstatuspanel ;

	protected BasicTable ixpTable; // Release IXP table

	protected IXPReleaseTableModel ixpTableModel;

	protected JScrollPane ixpTableScrollPane;

	protected JButton checkButton = null;

	protected JButton addButton = null;

	protected JButton saveButton = null;

	protected JButton cancelButton = null;

	protected JButton deleteButton = null;

	protected JButton clearStatusButton = null;
	protected JButton showLogsButton = null;

	protected JButton ixpAddButton = null;

	protected JButton ixpCancelButton = null;

	protected JButton ixpDeleteButton = null;

	protected JMarginTextField releaseNumber = null;

	protected JMarginTextField serverReleaseNumber = null;

	protected JLabel releaseNumberLabel = null;

	protected JLabel serverReleaseNumberLabel = null;

	protected JPanel shelfSelectorPanel = null;

	protected ShelfSelector shelfSelector = null;

	protected JLabel shelfSelectorLabel = null;

	protected JTextArea statusTextArea = null;

	protected JRefreshPanel refreshPanel = null;

	protected JPanel statusPanel = null;

	protected JScrollPane statusAreaScrollPane = null;

	protected JPanel releaseButtonsPanel = null;

	protected JPanel serverButtonsPanel = null;

	protected JPanel ixpButtonsPanel = null;

	protected JPanel ixpDeleteButtonPanel = null;

	protected JPanel deleteButtonPanel = null;

	protected URLPanel urlPanel = null; // Contains URL combo box
											// and "..." edit button

	protected JCheckBox minimalDeliveryCheckBox = null;
	
	protected JCheckBox DeliverFullLoadCheckBox = null;

	protected JCheckBox minimalDeleteCheckBox = null;

	protected JButton setServerButton = null;

	protected JButton deleteServerButton = null;

	protected boolean releaseServerEnabled = false;

	protected JPanel releaseNumberPanel = null;

	protected JPanel serverReleaseNumberPanel = null;

	/**
	 * Indicates whether the IP editor is enabled.
	 */
	protected final boolean isIPEnabled;

	protected final ArrayList<String> urlProtocols;

	PlainDocument document;

	private Font displayFont;

	protected Viking vikingProduct;
	protected BirdBeak birdBeak = null;
	
	protected static final String SHELF = "SHELF";
	/** The enclosing terminal, if available. */
	public ReleaseManagementTerminal terminal;
	
	/**
	 * Creates the main view broken into 4 sections: 1. shelf selector, URL
	 * within load, Refresh panel 2. Main button panel: Check, Deliver,
	 * Activate. 3. Status area 4. Status buttons: clear.
	 * 
	 * @param releaseServerEnabled
	 *            Indicates whether an external release server can be configured.
	 * @param isIPEnabled
	 *            Indicates whether IP protocol is enabled
	 * @param urlProtocols
	* 			  Indicates what URL protocols are enabled.
	 * @param vikingProduct
	 *            The linked viking product
	 */
	ReleaseManagementView(boolean releaseServerEnabled, boolean isIPEnabled,
			ArrayList<String> urlProtocols, Viking vikingProduct) {
		super();
		this.vikingProduct = vikingProduct;
		this.releaseServerEnabled = releaseServerEnabled;
		this.isIPEnabled = isIPEnabled;
		this.urlProtocols = urlProtocols;
		this.birdBeak = new BirdBeak();
		initializeView();
	}

	/**
	 * Get the release table for user selection.
	 */
	BasicTable getReleaseTable() {
		if (releaseTable == null) {
			try {
				releaseTable = new BasicTable(getReleaseTableModel());
				releaseTable.setName("Releases");
				releaseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return releaseTable;
	}

	/**
	 * Get the table model for the release table.
	 */
	protected ReleaseManagementTableModel getReleaseTableModel() {
		if (releaseTableModel == null) {
			try {
				releaseTableModel = new ReleaseManagementTableModel(vikingProduct);

			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return releaseTableModel;
	}

	/**
	 * Replace the data of the release table.
	 * 
	 * @param data
	 *            A vector of ReleaseManagementTableData objects.
	 */
	void setReleaseTableData(Vector<ReleaseManagementTableData> data) {
		getReleaseTableModel().setRowData(data);
	}

	/**
	 * Replace the data of the server table.
	 * 
	 * @param data
	 *            A vector of ReleaseServerTableData objects.
	 */
	void setServerTableData(Vector<ReleaseServerTableData> data) {
		getServerTableModel().setRowData(data);
	}

	/**
	 * Replace the data of the IXP release table.
	 * 
	 * @param data
	 *            A vector of IXPReleaseTableData objects.
	 */
	void setIXPReleaseTableData(Vector<IXPReleaseTableData> data) {
		getIXPTableModel().setRowData(data);
	}

	/**
	 * Get the scroll pane for the release table.
	 */
	protected JScrollPane getReleaseTableScrollPane() {
		if (releaseTableScrollPane == null) {
			try {
				releaseTableScrollPane = new JScrollPane(getReleaseTable());
				releaseTableScrollPane
						.setName("releaseTableScrollPane");
				releaseTableScrollPane.setPreferredSize(new Dimension(310, 160));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return releaseTableScrollPane;
	}

	/**
	 * Get the index of the row currently selected in the table model.
	 * If there is more than one row selected. The first index is returned.
	 * 
	 * @return Returns the index of the row selected or -1 if there isn't one
	 */
	protected int getSelectedRowInReleaseModel() {
		int viewRow = getReleaseTable().getSelectedRow();
		if (viewRow == -1) {
			return -1;
		}
		// Use the model so that we get the correct row
		// regardless of any sorting.
		return getReleaseTableModel().convertRowIndexToModel(viewRow);
	}

	/**
	 * Get the index of the row currently selected in the table model.
	 * If there is more than one 
	 * row selected. The first index is returned.
	 * 
	 * @return Returns the index of the row selected or -1 if there isn't one
	 */
	protected int getSelectedRowInServerModel() {
		int viewRow = getServerTable().getSelectedRow();
		if (viewRow == -1) {
			return -1;
		}
		// Use the model so that we get the correct row
		// regardless of any sorting.
		int modelRow = getServerTableModel()
				.convertRowIndexToModel(viewRow);
		return modelRow;
	}

	/**
	 * Get the index of the row currently selected in the table model.
	 * If there is more than one row selected. The first index is returned.
	 * 
	 * @return Returns the index of the row selected or -1 if there isn't one
	 */
	protected int getSelectedRowInIXPReleaseModel() {
		int viewRow = getIXPTable().getSelectedRow();
		if (viewRow == -1) {
			return -1;
		}
		// Use the model so that we get the correct row
		// regardless of any sorting.
		int modelRow = getIXPTableModel()
				.convertRowIndexToModel(viewRow);
		return modelRow;
	}

	/**
	 * Is a save downloading file in progress.
	 */
	boolean isSaveInProgress() {
		// Process each row in the table
		for (int modelRow = 0; modelRow < getReleaseTableModel()
				.getRowCount(); ++modelRow) {
			// Determine if we are currently in the process
			// of saving the release
			Object releaseSaving = getReleaseTableModel().getValue(
					modelRow,
					ReleaseManagementTableColumns.STATUS
							.getColumnNum());
			// Check if we are current downloading this load or not by
			// seeing the release row has the "saving" string or not.
			if (releaseSaving instanceof String
					&& ((String) releaseSaving)
							.equalsIgnoreCase(ReleaseManagementResource.releaseManagementBundle
									.getStringSafely("SAVING_RELEASE"))) {
				// we are saving the file on disk
				return true;
			}
		}
		return false;

	}

	/**
	 * Is the release selected in the release table committed.
	 * 
	 * @return True - committed, False - not committed or nothing selected.
	 */
	boolean isSelectedReleaseCommitted() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return false;
		}

		Object committed = getReleaseTableModel().getValue(modelRow,
				ReleaseManagementTableColumns.COMMITTED
						.getColumnNum());

		// Only a value equal to YES counts. Null or any other value is treated as false.
		return WidgetConstantsI.YES.equals(committed);
	}

	/**
	 * Is the release selected in the release table current.
	 * 
	 * @return True - current, False - not current or nothing selected.
	 */
	boolean isSelectedReleaseCurrent() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return false;
		}

		Object current = getReleaseTableModel().getValue(modelRow,
				ReleaseManagementTableColumns.CURRENT
						.getColumnNum());

		return WidgetConstantsI.YES.equals(current);
	}

	/**
	 * Is the release selected in the release table partial.
	 * 
	 * @return True - partial or incomplete, False - full release or nothing
	 *         selected.
	 */
	boolean isSelectedReleasePartialOrIncomplete() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return false;
		}

		Object releaseObj = getReleaseTableModel().getValue(
				modelRow,
				ReleaseManagementTableColumns.RELEASE
						.getColumnNum());

		if (releaseObj instanceof VikingRelease) {
			VikingRelease release = (VikingRelease) releaseObj;

			boolean partialOrIncomplete = release.isPartial()
					|| release.isIncomplete();

			return partialOrIncomplete;
		}

		return false;
	}

	/**
	 * Get the currently selected release in the table.
	 * 
	 * @return Return the selected release. If no release is selected returns
	 *         null
	 */
	VikingRelease getSelectedReleaseInReleaseTable() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return null;
		}

		Object release = getReleaseTableModel().getValue(
				modelRow,
				ReleaseManagementTableColumns.RELEASE
						.getColumnNum());

		if (release instanceof VikingRelease) {
			return (VikingRelease) release;
		}

		return null;
	}

	/**
	 * Get the currently selected release version in the table. The name of the
	 * release and the version of the release are the same.
	 * 
	 * @return Return the selected release version. If no release is selected
	 *         returns null
	 */
	String getSelectedReleaseNameInReleaseTable() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return null;
		}

		Object release = getReleaseTableModel().getValue(
				modelRow,
				ReleaseManagementTableColumns.RELEASE
						.getColumnNum());

		// When adding the data we store the VikingRelease objects
		if (release instanceof String) {
			return release.toString();
		} else if (release instanceof VikingRelease) {
			VikingRelease vr = (VikingRelease) release;
			return vr.getName();
		}

		return null;
	}

	/**
	 * Get the currently selected release shlef in the release table.
	 * 
	 * @return Return the selected release. If no release is selected returns
	 *         null
	 */
	String getSelectedShelfInReleaseTable() {
		int modelRow = getSelectedRowInReleaseModel();

		if (modelRow == -1) {
			return null;
		}

		Object shelf = null;

		shelf = getReleaseTableModel().getValue(
				modelRow,
				ReleaseManagementTableColumns.SHELF
						.getColumnNum());
		// The shelf column may hold an AID string or a MemberShelf. Both are reduced to the AID.
		if (shelf instanceof String) {
			return (String) shelf;
		} else if (shelf instanceof MemberShelf) {
			return ((MemberShelf) shelf).getAID();
		}

		return null;
	}

	/**
	 * Get the currently selected shelf from the list. If no shelf is selected
	 * returns null.
	 * 
	 * @return Return the selected shelf. If no shelf is selected returns null
	 */
	Integer getSelectedShelfNumberInReleaseTable() {
		String shelfAid = getSelectedShelfInReleaseTable();

		if (shelfAid == null) {
			return null;
		}

		// The number is parsed from the AID by LoadUtilities. The result may be null if the AID
		// cannot be parsed.
		return LoadUtilities.getShelfNumberFromAid(shelfAid);
	}

	/**
	 * Get the currently selected release shlef in the release server table.
	 * 
	 * @return Return the selected release. If no release is selected returns
	 *         null
	 */
	String getSelectedShelfInServerTable() {
		int modelRow = getSelectedRowInServerModel();

		if (modelRow == -1) {
			return null;
		}

		Object shelf = null;

		shelf = getServerTableModel().getValue(
				modelRow,
				ReleaseServerTableColumns.SHELF
						.getColumnNum());
		if (shelf instanceof String) {
			return (String) shelf;
		} else if (shelf instanceof MemberShelf) {
			return ((MemberShelf) shelf).getAID();
		}

		return null;
	}

	/**
	 * Get the currently selected shelf from the list. If no shelf is selected
	 * returns null.
	 * 
	 * @return Return the selected shelf. If no shelf is selected returns null
	 */
	Integer getSelectedShelfNumberInServerTable() {
		String shelfAid = getSelectedShelfInServerTable();

		if (shelfAid == null) {
			return null;
		}

		return LoadUtilities.getShelfNumberFromAid(shelfAid);
	}

	/**
	 * Get the currently selected release in the IXP table.
	 * 
	 * @return Return the selected release. If no release is selected returns
	 *         null
	 */
	IXPRelease getSelectedReleaseInIXPReleaseTable() {
		int modelRow = getSelectedRowInIXPReleaseModel();

		if (modelRow == -1) {
			return null;
		}

		// The returned IXPRelease is a new object copied field by field from the row, so changing
		// it does not change the table.
		IXPReleaseTableData tableRow = (IXPReleaseTableData) getIXPTableModel().getRow(
				modelRow);

		if (tableRow != null) {
			IXPRelease ixpRelease = new IXPRelease(
					tableRow.getIXPName());

			ixpRelease.setCompatability(tableRow.getCompatability());
			ixpRelease.setDescription(tableRow.getDescription());
			ixpRelease.setStatus(tableRow.getStatus());
			ixpRelease.setCompleteness(tableRow.getCompleteness());
			ixpRelease.setOptionality(tableRow.getOptionality());

			return ixpRelease;
		}

		return null;
	}

	/**
	 * Get the currently selected release shlef in the IXP release table.
	 * 
	 * @return Return the selected release. If no release is selected returns
	 *         null
	 */
	String getSelectedShelfInIXPReleaseTable() {
		int modelRow = getSelectedRowInIXPReleaseModel();

		if (modelRow == -1) {
			return null;
		}

		Object shelf = null;
		shelf = getIXPTableModel().getValue(modelRow,
				IXPReleaseTableColumns.SHELF.getColumnNum());

		if (shelf instanceof String) {
			return (String) shelf;
		} else if (shelf instanceof MemberShelf) {
			return ((MemberShelf) shelf).getAID();
		}

		return null;
	}

	/**
	 * Get the currently selected shelf number from the list. If no shelf is
	 * selected returns null.
	 * 
	 * @return Return the selected shelf. If no shelf is selected returns null
	 */
	Integer getSelectedShelfNumberInIXPReleaseTable() {
		String shelfAid = getSelectedShelfInIXPReleaseTable();

		if (shelfAid == null) {
			return null;
		}

		return LoadUtilities.getShelfNumberFromAid(shelfAid);
	}

	/**
	 * Get the table for the server list.
	 */
	BasicTable getServerTable() {
		if (serverTable == null) {
			try {
				serverTable = new BasicTable(getServerTableModel());
				serverTable.setName("Release Servers");
				// Cannot remember or sort the selected rows
				// so we disable the row selection and
				// simply want to perform actions on the release server
				// in the text box.
				serverTable.setRowSelectionAllowed(false);
				// We want no column highlighting
				serverTable.setColumnSelectionAllowed(false);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return serverTable;
	}

	/**
	 * Get the table model for the server table.
	 */
	protected ReleaseServerTableModel getServerTableModel() {
		if (serverTableModel == null) {
			try {
				serverTableModel = new ReleaseServerTableModel(vikingProduct);

			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return serverTableModel;
	}

	/**
	 * Add a listener to the server list.
	 * 
	 * @param listener
	 *            The listener
	 */
	void addServerTableSelectionListener(ListSelectionListener listener) {
		getServerTable().getSelectionModel().addListSelectionListener(
				listener);
	}

	/**
	 * Remove a listener to the server list.
	 * 
	 * @param listener
	 *            The listener
	 */
	void removeServerTableSelectionListener(ListSelectionListener listener) {
		getServerTable().getSelectionModel()
				.removeListSelectionListener(listener);
	}

	/**
	 * Get the scroll pane for the release server table.
	 */
	protected JScrollPane getServerTableScrollPane() {
		if (serverTableScrollPane == null) {
			try {
				serverTableScrollPane = new JScrollPane(getServerTable());
				serverTableScrollPane
						.setName("serverTableScrollPane");
				serverTableScrollPane.setPreferredSize(new Dimension(310, 100));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return serverTableScrollPane;
	}

	/**
	 * Get the table for the IXP release list.
	 */
	BasicTable getIXPTable() {
		if (ixpTable == null) {
			try {
				ixpTable = new BasicTable(getIXPTableModel());
				ixpTable.setName("IXPReleaseTable");
				ixpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpTable;
	}

	/**
	 * Get the table model for the IXP release table.
	 */
	protected IXPReleaseTableModel getIXPTableModel() {
		if (ixpTableModel == null) {
			try {
				ixpTableModel = new IXPReleaseTableModel(vikingProduct);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpTableModel;
	}

	/**
	 * Get the index of the row currently selected in the table model.
	 * If there is more than one row selected. The first index is returned.
	 * 
	 * @return Returns the index of the row selected or -1 if there isn't one
	 */
	int getSelectedRowInIXPModel() {
		int viewRow = getIXPTable().getSelectedRow();

		if (viewRow == -1) {
			return -1;
		}

		// Use the model so that we get the correct row
		// regardless of any sorting.
		int modelRow = getIXPTableModel()
				.convertRowIndexToModel(viewRow);

		return modelRow;
	}

	/**
	 * Add a user specified listener to the IXP list.
	 * 
	 * @param listener
	 *            The listener
	 */
	void addIXPTableSelectionListener(ListSelectionListener listener) {
		getIXPTable().getSelectionModel().addListSelectionListener(listener);
	}

	/**
	 * Remove a listener to the IXP list.
	 * 
	 * @param listener
	 *            The listener
	 */
	void removeIXPTableSelectionListener(ListSelectionListener listener) {
		getIXPTable().getSelectionModel().removeListSelectionListener(listener);
	}

	/**
	 * Get the scroll pane for the IXP release table.
	 */
	protected JScrollPane getIXPTableScrollPane() {
		if (ixpTableScrollPane == null) {
			try {
				ixpTableScrollPane = new JScrollPane(getIXPTable());
				ixpTableScrollPane.setName("ixpTableScrollPane");
				ixpTableScrollPane.setPreferredSize(new Dimension(310, 100));
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpTableScrollPane;
	}

	/**
	 * Get the add button for the IXP portion.
	 */
	protected JButton getIXPAddButton() {
		if (ixpAddButton == null) {
			try {
				ixpAddButton = new JButton();
				ixpAddButton.setName("IXPAddButton");
				ixpAddButton.setText(ReleaseManagementResource.ADD_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpAddButton;
	}

	/**
	 * Get the cancel button for the IXP portion.
	 */
	protected JButton getIXPCancelButton() {
		if (ixpCancelButton == null) {
			try {
				ixpCancelButton = new JButton();
				ixpCancelButton.setName("IXPCancelButton");
				ixpCancelButton.setText(ReleaseManagementResource.ABT_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpCancelButton;
	}

	/**
	 * Get the check button.
	 */
	protected JButton getCheckButton() {
		if (checkButton == null) {
			try {
				checkButton = new JButton();
				checkButton.setName("CheckButton");
				checkButton.setText(ReleaseManagementResource.CHK_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return checkButton;
	}

	/**
	 * Get the add button for the load tab.
	 */
	protected JButton getAddButton() {
		if (addButton == null) {
			try {
				addButton = new JButton();
				addButton.setName("AddButton");
				addButton.setText(ReleaseManagementResource.ADD_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return addButton;
	}

	/**
	 * Get the "Save" button for the load tab.
	 */
	protected JButton getSaveButton() {
		if (saveButton == null) {
			try {
				saveButton = new JButton();
				saveButton.setName("SaveButton");
				saveButton.setText(ReleaseManagementResource.SAVE_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return saveButton;
	}

	/**
	 * Get the cancel button for the load tab.
	 */
	protected JButton getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new JButton();
				cancelButton.setName("CancelButton");
				cancelButton.setText(ReleaseManagementResource.ABT_BUTTON);
				// The cancel button starts disabled until an operation enables it.
				enableCancelButton(false);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return cancelButton;
	}

	/**
	 * Get the set release server button for the release server tab.
	 */
	protected JButton getSetServerButton() {
		if (setServerButton == null) {
			try {
				setServerButton = new JButton();
				setServerButton.setName("SetServerButton");
				setServerButton.setText(ReleaseManagementResource.SET_SERVER_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return setServerButton;
	}

	/**
	 * Get the delete release server button for the release server tab.
	 */
	protected JButton getDeleteServerButton() {
		if (deleteServerButton == null) {
			try {
				deleteServerButton = new JButton();
				deleteServerButton.setName("DeleteServerButton");
				deleteServerButton.setText(ReleaseManagementResource.DELETE_SERVER_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return deleteServerButton;
	}

	/**
	 * Get the button for clearing the status.
	 */
	protected JButton getClearStatusButton() {
		if (clearStatusButton == null) {
			try {
				clearStatusButton = new JButton();
				clearStatusButton.setName("ClearStatusButton");
				clearStatusButton
						.setText(ReleaseManagementResource.CLEAR_STATUS_BUTTON);
				// set to tight dimension to lessen the huge size
				// because they result to parent overlap
				Dimension butSize = clearStatusButton.getPreferredSize();
				// The height is forced to 21 and the width is kept, so the button does not grow
				// and overlap its parent.
				butSize.height = 21;
				clearStatusButton.setPreferredSize(butSize);
				clearStatusButton.setMinimumSize(butSize);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return clearStatusButton;
	}
	
	
	protected JButton getShowLogsInSeparateWindowButton() {
		if (showLogsButton == null) {
			try {
				showLogsButton = new JButton();
				showLogsButton.setName("showLogsButton");
				showLogsButton
						.setText(ReleaseManagementResource.SHOW_LOGS);
				// set to tight dimension to lessen the huge size
				// because they result to parent overlap
				Dimension butSize = showLogsButton.getPreferredSize();
				butSize.height = 21;
				showLogsButton.setPreferredSize(butSize);
				showLogsButton.setMinimumSize(butSize);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return showLogsButton;
	}
	
	

	/**
	 * Get the delete button for the load tab.
	 */
	protected JButton getDeleteButton() {
		if (deleteButton == null) {
			try {
				deleteButton = new JButton();
				deleteButton.setName("DeleteButton"); 
				deleteButton.setText(ReleaseManagementResource.DELETE_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return deleteButton;
	}

	/*
	 * Edit box where the user can supply a release number.
	 */
	protected JMarginTextField getReleaseNumberField() {
		if (releaseNumber == null) {
			releaseNumber = new JMarginTextField(8);
			releaseNumber.setName("ReleaseNumber");
			Dimension size = releaseNumber.getPreferredSize();
			size.height = 21;

			releaseNumber.setPreferredSize(size);
			FilterDocument filterDoc = new FilterDocument();

			// Limit the length of the release number
			filterDoc.setMaxChars(11);

			// setup filter
			releaseNumber.setDocument(filterDoc);
		}

		return releaseNumber;
	}
	
	
	/**
	 * Edit box where the user can supply a release number for the release server.
	 */
	protected JMarginTextField getServerReleaseNumberField() {
		if (serverReleaseNumber == null) {
			serverReleaseNumber = new JMarginTextField(8);
			serverReleaseNumber.setName("Server ReleaseNumber");
			Dimension size = serverReleaseNumber.getPreferredSize();
			size.height = 21;

			serverReleaseNumber.setPreferredSize(size);
			FilterDocument filterDoc = new FilterDocument();

			// Limit the length of the release number
			filterDoc.setMaxChars(11);

			// setup filter
			serverReleaseNumber.setDocument(filterDoc);
		}

		return serverReleaseNumber;
	}

	/**
	 * Retrieve the release number specified in the release number field.
	 * @return
	 * The requested release number.
	 */
	public String getReleaseNumber() {
		return getReleaseNumberField().getText();
	}
	
	/**
	 * Retrieve the release number specified in the release number field.
	 * @return
	 * The requested release number.
	 */
	public String getServerReleaseNumber() {
		return getServerReleaseNumberField().getText();
	}

	/**
	 * Get the label indicating that the user can enter the release number.
	 */
	protected JLabel getReleaseNumberLabel() {
		if (releaseNumberLabel == null) {
			releaseNumberLabel = new JLabel(RELEASE_NUMBER);
		}

		return releaseNumberLabel;
	}
	
	/**
	 * Get the label for the release server indicating that the user can enter the release number.
	 */
	protected JLabel getServerReleaseNumberLabel() {
		if (serverReleaseNumberLabel == null) {
			serverReleaseNumberLabel = new JLabel(RELEASE_NUMBER);
		}

		return serverReleaseNumberLabel;
	}

	/**
	 * Get the delete button for the IXP tab.
	 */
	protected JButton getIXPDeleteButton() {
		if (ixpDeleteButton == null) {
			try {
				ixpDeleteButton = new JButton();
				ixpDeleteButton.setName("ixpDeleteButton");
				ixpDeleteButton.setText(ReleaseManagementResource.DELETE_BUTTON);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return ixpDeleteButton;
	}

	/**
	 * Get the label for the shelf selector
	 */
	protected JLabel getShelfSelectorLabel() {
		if (shelfSelectorLabel == null) {
			shelfSelectorLabel = new JLabel();
			shelfSelectorLabel.setText(ReleaseManagementResource.APPLY_TO_SHELF_LABEL);

		}
		return shelfSelectorLabel;
	}

	/**
	 * Get the panel containing the shelf selector combo box.
	 */
	protected JPanel getShelfSelectorPanel(int tabidx) {
		// The panel is built on the first call. Later calls only adjust the server radio buttons
		// for the given tab index.
		try {
			if (shelfSelectorPanel == null) {
				shelfSelectorPanel = new JPanel();
				shelfSelectorPanel.setName("shelfSelectorPanel");
				shelfSelectorPanel.setLayout(new GridBagLayout());

				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.gridwidth = 1;
				labelConstraints.gridheight = 1;
				labelConstraints.weightx = 0.0;
				labelConstraints.weighty = 0.0;
				labelConstraints.anchor = GridBagConstraints.WEST;

				shelfSelectorPanel.add(getShelfSelectorLabel(),
						labelConstraints);

				GridBagConstraints selectorConstraints = new GridBagConstraints();
				selectorConstraints.gridwidth = 1;
				selectorConstraints.gridheight = 1;
				selectorConstraints.weightx = 1.0;
				selectorConstraints.weighty = 1.0;
				selectorConstraints.anchor = GridBagConstraints.WEST;
				selectorConstraints.gridx = 1;
				selectorConstraints.gridy = 0;
				selectorConstraints.insets = new Insets(0, 4, 0, 0);
				shelfSelectorPanel.add(getShelfSelector(),
				selectorConstraints);
			} else {
				// Index 1 means the server tab. Components 0 and 1 are the label and the selector,
				// and 2 and 3 are the radio buttons. The buttons are added once and later only
				// shown or hidden, because this panel is shared by all tabs.
				if(tabidx==1){
					// Server radio buttons are only shown on the release server tab
					if(shelfSelectorPanel.getComponentCount()<3){
						ButtonGroup bg = new ButtonGroup();
						bg.add(getServer1Radiobutton());
						bg.add(getServer2Radiobutton());
						GridBagConstraints Server1Constraints = new GridBagConstraints();
						Server1Constraints.gridx = 2;
						Server1Constraints.gridy = 0;
						Server1Constraints.gridheight=1;
						Server1Constraints.weightx=1.0;
						Server1Constraints.anchor=GridBagConstraints.WEST;
						Server1Constraints.insets = new java.awt.Insets(0,60,0,0);
						shelfSelectorPanel.add(getServer1Radiobutton() , Server1Constraints);
						GridBagConstraints Server2Constraints = new GridBagConstraints();
						Server2Constraints.gridx = 3;
						Server2Constraints.gridy = 0;
						Server2Constraints.gridheight=1;
						Server2Constraints.weightx=1.0;
						Server2Constraints.anchor=GridBagConstraints.WEST;
						Server2Constraints.insets = new java.awt.Insets(0,10,0,50);
						shelfSelectorPanel.add(getServer2Radiobutton() , Server2Constraints);
					}else{
						shelfSelectorPanel.getComponent(2).setVisible(true);
						shelfSelectorPanel.getComponent(3).setVisible(true);
					}
				}else{
					// Leaving the server tab hides the radio buttons only if they were ever added;
					// otherwise components 2 and 3 would not exist.
					if(shelfSelectorPanel.getComponentCount()>2){
						shelfSelectorPanel.getComponent(2).setVisible(false);
						shelfSelectorPanel.getComponent(3).setVisible(false);
					}
				}
			}
		} catch (RuntimeException e) {
			handleException(e);
		}
		return shelfSelectorPanel;
	}
	
	/**
	 * This method initializes server1
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton server1 = null;
	public JRadioButton getServer1Radiobutton() {
		if (server1 == null) {
			server1 = new JRadioButton();
			server1.setPreferredSize(new java.awt.Dimension(150,20));
			server1.setText("Server 1");
		}
		return server1;
	}

	/**
	 * This method initializes server2
	 * 
	 * @return javax.swing.JRadioButton
	 */
	protected JRadioButton server2 = null;
	public JRadioButton getServer2Radiobutton() {
		if (server2 == null) {
			server2 = new JRadioButton();
			server2.setPreferredSize(new java.awt.Dimension(150,20));
			server2.setText("Server 2");
		}
		return server2;
	}

	/**
	 * Get the shelf selection combo box.
	 */
	ShelfSelector getShelfSelector() {
		if (shelfSelector == null) {
			try {
				shelfSelector = new ShelfSelector(vikingProduct,
						shelfSelectorFilter);
				// Allow selecting all shelves and shelves with
				// mismatched releases.
				shelfSelector.setSupportsAllShelves(true);
				shelfSelector.setSupportMismatchedReleases(true);
				// The selector registers for change updates at creation, which is why cleanUp must
				// dispose it.
				shelfSelector.registerChanges();
			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return shelfSelector;
	}
	
	/* This method initializes releaseNumberPanel
	* 
	* @return javax.swing.JPanel
	*/
	protected JPanel getReleaseNumberPanel() {
			if (releaseNumberPanel == null) {
				try {
					releaseNumberPanel = new JPanel();
					releaseNumberPanel.setName("releaseNumber Panel");
					releaseNumberPanel.setLayout(new GridBagLayout());

					GridBagConstraints labelConstraints = new GridBagConstraints();
					labelConstraints.gridx = 0;
					labelConstraints.gridy = 0;
					labelConstraints.gridwidth = 1;
					labelConstraints.gridheight = 1;
					labelConstraints.weightx = 0.0;
					labelConstraints.weighty = 0.0;
					labelConstraints.anchor = GridBagConstraints.WEST;

					releaseNumberPanel.add(getReleaseNumberLabel(),
							labelConstraints);
          // The release number field is added only for CPL shelves at release 5 or later, or any
          // shelf at release above 7, and only when every shelf supports the release. The panel is
          // cached, so the condition is only checked the first time it is built.
          if ((vikingProduct.getShelfType().contains(CPL) && vikingProduct.getRelease() >= 5) || (vikingProduct.getRelease() > 7)) {
					if (isAllSelvesMatched()) {
					GridBagConstraints selectorConstraints = new GridBagConstraints();
					selectorConstraints.gridwidth = 1;
					selectorConstraints.gridheight = 1;
					selectorConstraints.weightx = 1.0;
					selectorConstraints.weighty = 1.0;
					selectorConstraints.anchor = GridBagConstraints.WEST;
					selectorConstraints.gridx = 1;
					selectorConstraints.gridy = 0;
					selectorConstraints.insets = new Insets(0, 4, 0, 0);
					releaseNumberPanel.add(getReleaseNumberField(),
							selectorConstraints);
					}
          }
				} catch (RuntimeException e) {
					handleException(e);
				}
			}

			return releaseNumberPanel;
	}

	/* This method initializes serverReleaseNumberPanel
	* 
	* @return javax.swing.JPanel
	*/
	protected JPanel getServerReleaseNumberPanel() {
		if (serverReleaseNumberPanel == null) {
			try {
				serverReleaseNumberPanel = new JPanel();
				serverReleaseNumberPanel.setName("Server ReleaseNumber Panel");
				serverReleaseNumberPanel.setLayout(new GridBagLayout());

				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.gridwidth = 1;
				labelConstraints.gridheight = 1;
				labelConstraints.weightx = 0.0;
				labelConstraints.weighty = 0.0;
				labelConstraints.anchor = GridBagConstraints.WEST;

				serverReleaseNumberPanel.add(getServerReleaseNumberLabel(),
						labelConstraints);

				GridBagConstraints selectorConstraints = new GridBagConstraints();
				selectorConstraints.gridwidth = 1;
				selectorConstraints.gridheight = 1;
				selectorConstraints.weightx = 1.0;
				selectorConstraints.weighty = 1.0;
				selectorConstraints.anchor = GridBagConstraints.WEST;
				selectorConstraints.gridx = 1;
				selectorConstraints.gridy = 0;
				selectorConstraints.insets = new Insets(0, 4, 0, 0);
				serverReleaseNumberPanel.add(getServerReleaseNumberField(),
						selectorConstraints);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return serverReleaseNumberPanel;
}

	
	/**
	 * This method initializes the status area.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	protected JScrollPane getStatusAreaScrollPane() {
		if (statusAreaScrollPane == null) {
			try {
				statusAreaScrollPane = new JScrollPane();
				statusAreaScrollPane.setName("statusAreaScrollPane");
				statusAreaScrollPane.setPreferredSize(new Dimension(100, 100));
				statusAreaScrollPane.setMaximumSize(new Dimension(100, 100));
				statusAreaScrollPane.setMinimumSize(new Dimension(100, 100));
				statusAreaScrollPane.setViewportView(getStatusTextArea());
				statusAreaScrollPane
						.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);			
				statusAreaScrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return statusAreaScrollPane;
	}

	/**
	 * This method initializes releaseButtonsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getReleaseButtonsPanel() {
		if (releaseButtonsPanel == null) {
			try {
				releaseButtonsPanel = new JPanel();
				releaseButtonsPanel.setName("releaseButtonsPanel");
				releaseButtonsPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCheckButton = new GridBagConstraints();
				constraintsCheckButton.gridx = 0;
				constraintsCheckButton.gridy = 0;
				constraintsCheckButton.gridwidth = 1;
				constraintsCheckButton.gridheight = 1;
				constraintsCheckButton.anchor = GridBagConstraints.WEST;
				constraintsCheckButton.weightx = 0;
				constraintsCheckButton.weighty = 0;
				constraintsCheckButton.insets = new Insets(0, 0, 0, 4);
				releaseButtonsPanel
						.add(getCheckButton(), constraintsCheckButton);

				GridBagConstraints constraintsAddButton = new GridBagConstraints();
				constraintsAddButton.gridx = 1;
				constraintsAddButton.gridy = 0;
				constraintsAddButton.gridwidth = 1;
				constraintsAddButton.gridheight = 1;
				constraintsAddButton.anchor = GridBagConstraints.WEST;
				constraintsAddButton.weightx = 0;
				constraintsAddButton.weighty = 0;
				constraintsAddButton.insets = new Insets(0, 0, 0, 4);
				releaseButtonsPanel.add(getAddButton(), constraintsAddButton);
				
				GridBagConstraints constraintsSaveButton = new GridBagConstraints();
				constraintsSaveButton.gridx = 2;
				constraintsSaveButton.gridy = 0;
				constraintsSaveButton.gridwidth = 1;
				constraintsSaveButton.gridheight = 1;
				constraintsSaveButton.anchor = GridBagConstraints.WEST;
				constraintsSaveButton.weightx = 0;
				constraintsSaveButton.weighty = 0;
				constraintsSaveButton.insets = new Insets(0, 0, 0, 4);
				releaseButtonsPanel.add(getSaveButton(), constraintsSaveButton);

				GridBagConstraints constraintsCancelButton = new GridBagConstraints();
				constraintsCancelButton.gridx = 3;
				constraintsCancelButton.gridy = 0;
				constraintsCancelButton.gridwidth = 1;
				constraintsCancelButton.gridheight = 1;
				constraintsCancelButton.anchor = GridBagConstraints.WEST;
				constraintsCancelButton.weightx = 1.0;
				constraintsCancelButton.weighty = 0.0;
				constraintsCancelButton.insets = new Insets(0, 0, 0, 0);
				releaseButtonsPanel.add(getCancelButton(),
						constraintsCancelButton);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return releaseButtonsPanel;
	}

	/**
	 * This method initializes IXP ixpButtonsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getIXPButtonsPanel() {
		if (ixpButtonsPanel == null) {
			try {
				ixpButtonsPanel = new JPanel();
				ixpButtonsPanel.setName("ixpButtonsPanel");
				ixpButtonsPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsCheckButton = new GridBagConstraints();
				constraintsCheckButton.gridx = 0;
				constraintsCheckButton.gridy = 0;
				constraintsCheckButton.gridwidth = 1;
				constraintsCheckButton.gridheight = 1;
				constraintsCheckButton.anchor = GridBagConstraints.WEST;
				constraintsCheckButton.weightx = 0;
				constraintsCheckButton.weighty = 0;
				constraintsCheckButton.insets = new Insets(0, 0, 0, 4);
				ixpButtonsPanel
						.add(getIXPAddButton(), constraintsCheckButton);

				GridBagConstraints constraintsCancelButton = new GridBagConstraints();
				constraintsCancelButton.gridx = 1;
				constraintsCancelButton.gridy = 0;
				constraintsCancelButton.gridwidth = 1;
				constraintsCancelButton.gridheight = 1;
				constraintsCancelButton.anchor = GridBagConstraints.WEST;
				constraintsCancelButton.weightx = 1.0;
				constraintsCancelButton.weighty = 0.0;
				constraintsCancelButton.insets = new Insets(0, 0, 0, 0);
				ixpButtonsPanel.add(getIXPCancelButton(),
						constraintsCancelButton);

			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return ixpButtonsPanel;
	}

	/**
	 * This method initializes serverButtonsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getServerButtonsPanel() {
		if (serverButtonsPanel == null) {
			try {
				serverButtonsPanel = new JPanel();
				serverButtonsPanel.setName("serverButtonsPanel");
				serverButtonsPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsSetServerButton = new GridBagConstraints();
				constraintsSetServerButton.gridx = 0;
				constraintsSetServerButton.gridy = 0;
				constraintsSetServerButton.gridwidth = 1;
				constraintsSetServerButton.gridheight = 1;
				constraintsSetServerButton.anchor = GridBagConstraints.WEST;
				constraintsSetServerButton.weightx = 0;
				constraintsSetServerButton.weighty = 0;
				constraintsSetServerButton.insets = new Insets(0, 0, 0, 4);
				serverButtonsPanel.add(getSetServerButton(),
						constraintsSetServerButton);

				GridBagConstraints constraintsDeleteServerButton = new GridBagConstraints();
				constraintsDeleteServerButton.gridx = 1;
				constraintsDeleteServerButton.gridy = 0;
				constraintsDeleteServerButton.gridwidth = 1;
				constraintsDeleteServerButton.gridheight = 1;
				constraintsDeleteServerButton.anchor = GridBagConstraints.WEST;
				constraintsDeleteServerButton.weightx = 0;
				constraintsDeleteServerButton.weighty = 0;
				constraintsDeleteServerButton.insets = new Insets(0, 0, 0, 4);
				serverButtonsPanel.add(getDeleteServerButton(),
						constraintsDeleteServerButton);

			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return serverButtonsPanel;
	}

	/**
	 * This method initializes deleteButtonPanel. Placed in its own panel to
	 * help with alignment.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getDeleteButtonPanel() {
		GridBagConstraints constraintsDeleteButton = new GridBagConstraints();
		if (deleteButtonPanel == null) {
			try {
				deleteButtonPanel = new JPanel();
				deleteButtonPanel.setName("deleteButtonPanel");
				deleteButtonPanel.setLayout(new GridBagLayout());

				constraintsDeleteButton.gridx = 0;
				constraintsDeleteButton.gridy = 0;
				constraintsDeleteButton.gridwidth = 1;
				constraintsDeleteButton.gridheight = 1;
				constraintsDeleteButton.anchor = GridBagConstraints.WEST;
				constraintsDeleteButton.weightx = 0;
				constraintsDeleteButton.weighty = 0;
				constraintsDeleteButton.insets = new Insets(0, 0, 0, 4);
				deleteButtonPanel
						.add(getDeleteButton(), constraintsDeleteButton);
				GridBagConstraints minimalDeleteCheckBoxConstraints = new GridBagConstraints();
				minimalDeleteCheckBoxConstraints.gridx = 1;
				minimalDeleteCheckBoxConstraints.gridy = 0;
				minimalDeleteCheckBoxConstraints.gridwidth = 1;
				minimalDeleteCheckBoxConstraints.gridheight = 1;
				minimalDeleteCheckBoxConstraints.anchor = GridBagConstraints.WEST;
				minimalDeleteCheckBoxConstraints.weightx = 1.0;
				minimalDeleteCheckBoxConstraints.weighty = 0.0;
				minimalDeleteCheckBoxConstraints.insets = new Insets(0, 0, 0, 4);
				deleteButtonPanel
						.add(getMinimalDeleteCheckBox(),
								minimalDeleteCheckBoxConstraints);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return deleteButtonPanel;
	}

	/**
	 * This method initializes ixpDeleteButtonPanel. Placed in its own panel to
	 * help with alignment.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getIXPDeleteButtonPanel() {
		GridBagConstraints constraintsDeleteButton = new GridBagConstraints();

		if (ixpDeleteButtonPanel == null) {
			try {
				ixpDeleteButtonPanel = new JPanel();
				ixpDeleteButtonPanel.setName("ixpDeleteButtonPanel");
				ixpDeleteButtonPanel.setLayout(new GridBagLayout());

				constraintsDeleteButton.gridx = 0;
				constraintsDeleteButton.gridy = 0;
				constraintsDeleteButton.gridwidth = 1;
				constraintsDeleteButton.gridheight = 1;
				constraintsDeleteButton.anchor = GridBagConstraints.WEST;
				constraintsDeleteButton.weightx = 0;
				constraintsDeleteButton.weighty = 0;
				constraintsDeleteButton.insets = new Insets(0, 0, 0, 4);
				ixpDeleteButtonPanel.add(getIXPDeleteButton(),
						constraintsDeleteButton);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}

		return ixpDeleteButtonPanel;
	}

	/**
	 * This method initializes statusPanel.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getStatusPanel() {
		if (statusPanel == null) {
			try {
				GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
				GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();

				statusPanel = new JPanel();
				statusPanel.setName("StatusPanel");
				statusPanel.setPreferredSize(new Dimension(120, 170));
				statusPanel.setLayout(new GridBagLayout());

		
				statusPanel.setMaximumSize(new Dimension(120, 170));
				statusPanel.setMinimumSize(new Dimension(120, 170));
				constraintsJScrollPane1.gridx = 0;
				constraintsJScrollPane1.gridy = 0;
				constraintsJScrollPane1.gridwidth = GridBagConstraints.REMAINDER;
				constraintsJScrollPane1.gridheight = 1;
				constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
				constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
				constraintsJScrollPane1.weightx = 1;
				constraintsJScrollPane1.weighty = 1;
				constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);
				// mainstatuspanel is never assigned in this class, so it must be set before this
				// panel is first built.
				statusPanel.add(mainstatuspanel, constraintsJScrollPane1);
			

	
				constraintsClearStatusButton.gridx = 0;
				constraintsClearStatusButton.gridy = 1;
				constraintsClearStatusButton.gridheight = 1;
				constraintsClearStatusButton.fill = GridBagConstraints.NONE;
				constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
				constraintsClearStatusButton.weightx = 0.0;
				constraintsClearStatusButton.weighty = 0.0;
				constraintsClearStatusButton.insets = new Insets(12, 0, 0, 5);
				statusPanel.add(getClearStatusButton(),
						constraintsClearStatusButton);
				
				GridBagConstraints constraintsShowLogButton  = new GridBagConstraints();
				constraintsShowLogButton .gridx = 1;
				constraintsShowLogButton .gridy = 1;
				// This sets gridheight on the clear-button constraints, not on the show-logs
				// constraints, which keep their default.
				constraintsClearStatusButton.gridheight = 1;
				constraintsShowLogButton .fill = GridBagConstraints.NONE;
				constraintsShowLogButton .anchor = GridBagConstraints.WEST;
				constraintsShowLogButton .weightx = 0.0;
				constraintsShowLogButton .weighty = 0.0;
				constraintsShowLogButton .insets = new Insets(12, 0, 0, 0);
				statusPanel.add(getShowLogsInSeparateWindowButton(),
						constraintsShowLogButton);
				
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return statusPanel;
	}
	
	public JPanel addComponentsToStatusPanel() {
		
		// This builds a new statusPanel only when one already exists. The old instance is dropped,
		// and any tab that still holds the old one keeps showing it.
		if (statusPanel != null) {
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();

			statusPanel = new JPanel();
			statusPanel.setName("StatusPanel");
			statusPanel.setPreferredSize(new Dimension(120, 170));
			statusPanel.setLayout(new GridBagLayout());

	
			statusPanel.setMaximumSize(new Dimension(120, 170));
			statusPanel.setMinimumSize(new Dimension(120, 170));
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 0;
			constraintsJScrollPane1.gridwidth = 1;
			constraintsJScrollPane1.gridheight = 1;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
			constraintsJScrollPane1.weightx = 1;
			constraintsJScrollPane1.weighty = 1;
			constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);
			statusPanel.add(mainstatuspanel, constraintsJScrollPane1);
		

			constraintsClearStatusButton.gridx = 0;
			constraintsClearStatusButton.gridy = 1;
			constraintsClearStatusButton.gridwidth = 1;
			constraintsClearStatusButton.fill = GridBagConstraints.NONE;
			constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
			constraintsClearStatusButton.weightx = 0.0;
			constraintsClearStatusButton.weighty = 0.0;
			constraintsClearStatusButton.insets = new Insets(12, 0, 0, 0);
			statusPanel.add(getClearStatusButton(),
					constraintsClearStatusButton);
		
			GridBagConstraints constraintsShowLogButton  = new GridBagConstraints();
			constraintsShowLogButton .gridx = 2;
			constraintsShowLogButton .gridy = 1;
			constraintsShowLogButton .gridwidth = 1;
			constraintsShowLogButton .fill = GridBagConstraints.NONE;
			constraintsShowLogButton .anchor = GridBagConstraints.WEST;
			constraintsShowLogButton .weightx = 0.0;
			constraintsShowLogButton .weighty = 0.0;
			constraintsShowLogButton .insets = new Insets(12, 0, 0, 0);
			statusPanel.add(getShowLogsInSeparateWindowButton(),
					constraintsShowLogButton);
		}
	return statusPanel;
}


	/**
	 * Get the text area for the status area.
	 */
	protected JTextArea getStatusTextArea() {
		if (statusTextArea == null) {
			try {
				// The status area is editable so text can be selected, but cut only copies and
				// paste does nothing, so the log cannot be changed through the clipboard.
				statusTextArea = new StatusPanel() {
					protected static final long serialVersionUID = 1L;

					
					@Override
					public void cut() {
						copy();
					}

					@Override
					public void paste() {
						// Pasting into the status area is disabled
					}
				};
				statusTextArea.setName("StatusTextArea");
				statusTextArea.setEditable(true);
				statusTextArea.setLineWrap(false);
			} catch (RuntimeException e) {
				handleException(e);
			}
			// Replacing the document drops any text already appended to the area.
			document = new PlainDocument();
			// The keymap is removed after the try, so if building the area failed, statusTextArea
			// is still null here and this line throws.
			statusTextArea.setKeymap(null); // Remove default Keymap
			// Custom font required so that statically formatted items
			// are aligned correctly in the status text area.
			displayFont = new Font("Monospaced", Font.PLAIN, 12);
			statusTextArea.setFont(displayFont);
			statusTextArea.setDocument(document);
		}
		return statusTextArea;
	}

	/**
	 * Set the last refreshed date within the refresh panel.
	 * 
	 * @param date
	 *            The refresh date to set.
	 */
	void setUpdateDate(Date date) {
		getRefreshPanel().setDate(date);
	}

	/**
	 * Get the refresh panel which allow a user to refresh the data if they
	 * desire.
	 */
	protected JRefreshPanel getRefreshPanel() {
		if (refreshPanel == null) {
			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("RefreshPanel");
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return refreshPanel;
	}

		
	protected void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}



	/**
	 * Check whether the release is supported on all shelves.
	 */
	public boolean isAllSelvesMatched() {
		// The result depends on the shelves known when this is called, and callers build panels
		// with it once, so shelves added later do not change a panel already built.
		SortedSet<MemberShelf> shelf = getShelfSelector().getAllShelves();
		boolean supportedToall =false;
		for (MemberShelf memberShelf : shelf) {
			// The loop stops at the first shelf whose release is not supported.
			supportedToall = getShelfSelector().isReleaseSupported(memberShelf);
			if  (!supportedToall)
			return false;
		}
		
		// With an empty shelf set the loop never runs and this returns false, so the release
		// number field and full-load box stay hidden when there are no shelves.
		return supportedToall;
	}

	/**
	 * Get the minimal delivery check box.
	 */
	protected JCheckBox getMinimalDeliveryCheckBox() {
		if (minimalDeliveryCheckBox == null) {
			try {
				minimalDeliveryCheckBox = new JCheckBox();
				minimalDeliveryCheckBox.setName("MinimalDeliveryCheckBox");
				minimalDeliveryCheckBox.setSelected(true);
				minimalDeliveryCheckBox.setBorderPainted(false); 
				minimalDeliveryCheckBox.setMargin(new Insets(2, 2, 2, 2));
				minimalDeliveryCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				minimalDeliveryCheckBox.setText(ReleaseManagementResource.MINIMAL_DELIVERY_CHECKBOX_LABEL);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return minimalDeliveryCheckBox;
	}

	/**
	 * Get the full delivery check box.
	 */
	protected JCheckBox getDeliverFullLoadCheckBox() {
		if (DeliverFullLoadCheckBox == null) {
			try {
				DeliverFullLoadCheckBox = new JCheckBox();
				DeliverFullLoadCheckBox.setName("DeliverFullLoadCheckBox");
				
				//default will be delivering only full load
				DeliverFullLoadCheckBox.setSelected(true);
				DeliverFullLoadCheckBox.setBorderPainted(false);
				DeliverFullLoadCheckBox.setMargin(new Insets(2, 2, 2, 2));
				DeliverFullLoadCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				DeliverFullLoadCheckBox.setText(ReleaseManagementResource.FULL_DELIVERY_CHECKBOX_LABEL);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return DeliverFullLoadCheckBox;
	}

	/**
	 * Get the minimal delete check box.
	 */
	protected JCheckBox getMinimalDeleteCheckBox() {
		if (minimalDeleteCheckBox == null) {
			try {
				minimalDeleteCheckBox = new JCheckBox();
				minimalDeleteCheckBox.setName("MinimalDeleteCheckBox");
				minimalDeleteCheckBox.setSelected(true);
				minimalDeleteCheckBox.setBorderPainted(false);
				minimalDeleteCheckBox.setMargin(new Insets(2, 2, 2, 2));
				minimalDeleteCheckBox.setHorizontalAlignment(SwingConstants.LEFT);
				minimalDeleteCheckBox.setText(ReleaseManagementResource.MINIMAL_DELETE_CHECKBOX_LABEL);
			} catch (RuntimeException e) {
				handleException(e);
			}
		}
		return minimalDeleteCheckBox;
	}

	protected URLPanel getUrlPanel() {
		if (urlPanel == null) {
			urlPanel = new URLPanel(isIPEnabled,
					"sm.ome.r1.urleditor.dialog");
			
			
			if (urlProtocols != null) {
				ArrayList<String> myProtocols = new ArrayList<String>(urlProtocols);
				// The "file" protocol is kept for CPL shelves at release 5 or later and for any
				// release above 8. Every other product has it removed from a copy, so the list the
				// caller passed in is never changed.
				if ( (!vikingProduct.getShelfType().contains(CPL)) ||
						(vikingProduct.getRelease() < 5)) {
				if (vikingProduct.getRelease() <= 8) {
					myProtocols.remove ("file");
					}
				}
				urlPanel.setProtocols(myProtocols.toArray(new String[myProtocols
						.size()]));
			}
		}

		return urlPanel;
	}

	void enableAddButton(boolean enabled) {
		getAddButton().setEnabled(enabled);

	}

	/**
	 * Set the visibility of the "Save" button.
	 * 
	 * @param visible
	 *            If true the save button is shown, otherwise it is hidden.
	 */
	void setSaveButtonVisible(boolean visible) {
		getSaveButton().setVisible(visible);
	}

	void enableCancelButton(boolean enabled) {
		getCancelButton().setEnabled(enabled);
	}

	void enableCheckButton(boolean enabled) {
		getCheckButton().setEnabled(enabled);
	}

	void enableClearButton(boolean enabled) {
		getClearStatusButton().setEnabled(enabled);
	}

	void enableDeleteButton(boolean enabled) {
		getDeleteButton().setEnabled(enabled);
	}

	void enableSaveButton(boolean enabled) {
		getSaveButton().setEnabled(enabled);
	}

	void enableEditButton(boolean enabled) {
		if (urlPanel != null) {
			urlPanel.setEnabled(enabled);
		}
	}

	void enableRefreshButton(boolean enabled) {
		// refreshPanel is not created here, so this needs the panel to exist already.
		refreshPanel.setEnabled(enabled);
	}
	
	void enableSetServerButton(boolean enabled) {
		getSetServerButton().setEnabled(enabled);
	}

	void enableDeleteServerButton(boolean enabled) {
		getDeleteServerButton().setEnabled(enabled);
	}

	void enableDeleteIXPButton(boolean enabled) {
		getIXPDeleteButton().setEnabled(enabled);
	}

	void enableAddIXPButton(boolean enabled) {
		getIXPAddButton().setEnabled(enabled);
	}

	void enableCancelIXPButton(boolean enabled) {
		getIXPCancelButton().setEnabled(enabled);
	}

	/**
	 * Display the last refreshed date.
	 * 
	 * @param date
	 *            Set the last refreshed date display to this date.
	 */
	void setLastRefreshDate(Date date) {
		if (refreshPanel != null) {
			refreshPanel.setDate(date);
		}
	}

	/**
	 * Add a URL to the MRU list within the URL combo box.
	 * 
	 * @param url
	 *            The url to be added to the MRU list within the URL combo box.
	 */
	void addUrlToHistory(URLModel url) {
		if (urlPanel != null) {
			urlPanel.insertUrlFirstNoDuplicate(url);
		}
	}

	/**
	 * Append a URL to the MRU list within the URL combo box.
	 * 
	 * @param url
	 *            The url to be appended to the MRU list within the URL combo
	 *            box.
	 */
	void appendUrlToHistory(URLModel url) {
		// This has no null guard on urlPanel, unlike addUrlToHistory.
		urlPanel.addUrl(url);
	}

	/**
	 * Add a message to the status text area.
	 * 
	 * @param msg
	 *            Message to add to the status text area.
	 */
	synchronized void addStatusMessage(String msg) {
		if (msg == null) {
			return;
		}
		// statusTextArea is only created by getStatusTextArea, so calling this before that getter
		// has run, or after cleanUp, throws a NullPointerException.
		statusTextArea.append(msg);
		statusTextArea.append("\n");
		
		// Attempt to position the cursor to the start of the last line in
		// the text area.
        try {
			// getLineCount includes the empty line left by the trailing newline, so minus 2 is the
			// line just appended; for a one-line area this is negative and is clamped to 0.
			int lastLineOffset = (statusTextArea.getLineCount() - 2);
			if (lastLineOffset < 0) {
				lastLineOffset = 0;
			}

			int caretPosition = statusTextArea.getLineStartOffset(lastLineOffset);

			statusTextArea.setCaretPosition(caretPosition);
		} catch (BadLocationException ex) {
			Context.logError(ex);
		}
	}

	/**
	 * Get the total number of lines of text within the status text area.
	 * 
	 */
	int getStatusAreaLineCount() {
		return statusTextArea.getLineCount();
	}

	/**
	 * Clear anything in the status area.
	 */
	synchronized void clearStatusArea() {
		statusTextArea.setText("");
	}

	/**
	 * Get the current URL specified within the URL combo box.
	 */
	URLModel getUrl() {
		return urlPanel.getUrl();
	}

	/**
	 * Set the current URL specified within the URL combo box.
	 * 
	 * @param url
	 *            The contents to set within the URL combo box.
	 */
	void setUrl(URLModel url) {
		if (url == null) {
			// A null URL is shown as an empty URLModel, not left unchanged.
			urlPanel.setUrl(new URLModel(""));
		} else {
			urlPanel.setUrl(url);
		}
	}

	/**
	 * Indicate if the minimal deliver check box is checked or not.
	 */
	boolean isMinimalDeliveryChecked() {
		return getMinimalDeliveryCheckBox().isSelected();
	}
	
	/**
	 * Indicate if the DeliverFullLoad check box is checked or not.
	 */
	boolean isDeliverFullLoadChecked() {
		return getDeliverFullLoadCheckBox().isSelected();
	}

	/**
	 * Indicate if the minimal delete checkbox is checked or not.
	 */
	boolean isMinimalDeleteChecked() {
		return getMinimalDeleteCheckBox().isSelected();
	}

	/**
	 * Enable or disable the minimal delivery check box.
	 * 
	 * @param enabled -
	 *            True - enable, False - disable
	 */
	void setMinimalDeliveryCheckBoxEnabled(boolean enabled) {
		getMinimalDeliveryCheckBox().setEnabled(enabled);
	}
	
	void setDeliverFullLoadCheckBoxEnabled(boolean enabled) {
		getDeliverFullLoadCheckBox().setEnabled(enabled);
	}

	/**
	 * Enable or disable the minimal delete checkbox.
	 * 
	 * @param enabled -
	 *            True - enable, False - disable
	 */
	void setMinimalDeleteCheckBoxEnabled(boolean enabled) {
		getMinimalDeleteCheckBox().setEnabled(enabled);
	}

	/**
	 * Set the minimal delivery check box checked or not.
	 * 
	 * @param checked
	 *            If true the minimal delivery check box is checked, false it is
	 *            not checked.
	 */
	void setMinimalDeliveryChecked(boolean checked) {
		getMinimalDeliveryCheckBox().setSelected(checked);
	}
	
	void setDeliverFullLoadChecked(boolean checked) {
		getDeliverFullLoadCheckBox().setSelected(checked);
	}
	

	/**
	 * Set the minimal delete checkbox checked or not.
	 * 
	 * @param checked
	 *            If true the minimal delete checkbox is checked, false it is
	 *            not checked.
	 */
	void setMinimalDeleteChecked(boolean checked) {
		getMinimalDeleteCheckBox().setSelected(checked);
	}

	/**
	 * Add a user specified listener to the save button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToSaveButton(ActionListener listener, boolean add) {
		if (add) {
			getSaveButton().addActionListener(listener);
		} else {
			getSaveButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the cancel button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToCancelButton(ActionListener listener, boolean add) {
		if (add) {
			getCancelButton().addActionListener(listener);
		} else {
			getCancelButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the check button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToCheckButton(ActionListener listener, boolean add) {
		if (add) {
			getCheckButton().addActionListener(listener);
		} else {
			getCheckButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the clear status button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToClearStatusButton(ActionListener listener, boolean add) {
		if (add) {
			getClearStatusButton().addActionListener(listener);
		} else {
			getClearStatusButton().removeActionListener(listener);
		}
	}
	
	
	/**
	 * Add a user specified listener to the show logs in separte window button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToShowLogsInSeparateWindowButton(ActionListener listener, boolean add) {
		if (add) {
			getShowLogsInSeparateWindowButton().addActionListener(listener);
		} else {
			getShowLogsInSeparateWindowButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the shelf selector
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToShelfSelector(ShelfSelectorListenerI listener,
			boolean add) {
		if (add) {
			getShelfSelector().addListener(listener);
		} else {
			getShelfSelector().removeListener(listener);
		}
	}
	
	public void addListnerToCheckbox(ItemListener listener,
			boolean add) {
		// Listeners can only be added here. A false flag does nothing, so listeners are never
		// removed through this method.
		if (add) {
			getMinimalDeliveryCheckBox().addItemListener(listener);
			getDeliverFullLoadCheckBox().addItemListener(listener);
		} 
	}

	/**
	 * Add a user specified listener to the add button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToAddButton(ActionListener listener, boolean add) {
		if (add) {
			getAddButton().addActionListener(listener);
		} else {
			getAddButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the delete button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToDeleteButton(ActionListener listener, boolean add) {
		if (add) {
			getDeleteButton().addActionListener(listener);
		} else {
			getDeleteButton().removeActionListener(listener);
		}
	}

	/*
	 * Add a user specified listener to the refresh button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToRefreshButton(ActionListener listener, boolean add) {
		if (add) {
			getRefreshPanel().addActionListener(listener);
		} else {
			getRefreshPanel().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the URL combo component.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToURL(ActionListener listener, boolean add) {
		if (urlPanel == null) {
			return;
		}

		if (add) {
			urlPanel.addUrlComboActionListener(listener);
		} else {
			urlPanel.removeUrlComboActionListener(listener);
		}
	}

	/*
	 * Add a user specified key listener to the release number field.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToRelnumber(KeyListener listener, boolean add) {
		// The listener is ignored if the field was never created. The field exists only when the
		// release number panel passed its gate.
		if (releaseNumber == null) {
			return;
		}

		if (add) {
			getReleaseNumberField().addKeyListener(listener);
		} else {
			getReleaseNumberField().removeKeyListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the help button of the URL editor.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToUrlEditorHelpButton(ActionListener listener, boolean add) {

		if (urlPanel == null) {
			return;
		}

		if (add) {
			urlPanel.addHelpButtonListener(listener);
		} else {
			// Removal takes no listener, so every help listener is cleared, not just the one
			// passed in.
			urlPanel.removeHelpButtonListener();
		}
	}

	/**
	 * Add a user specified listener to the set release server button on the
	 * release server panel.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToSetServerButton(ActionListener listener, boolean add) {
		if (add) {
			getSetServerButton().addActionListener(listener);
		} else {
			getSetServerButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the delete release server button on the
	 * release server panel.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true add, false remove the listener.
	 */
	void addListenerToDeleteServerButton(ActionListener listener, boolean add) {
		if (add) {
			getDeleteServerButton().addActionListener(listener);
		} else {
			getDeleteServerButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the ixp delete button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true, add; if false, remove the listener.
	 */
	void addListenerToIXPDeleteButton(ActionListener listener, boolean add) {
		if (add) {
			// The action command lets a single shared listener tell IXP add from IXP delete.
			getIXPDeleteButton().setActionCommand("DELETE_IXP");
			getIXPDeleteButton().addActionListener(listener);
		} else {
			getIXPDeleteButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the IXP add button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true, add; if false, remove the listener.
	 */
	void addListenerToIXPAddButton(ActionListener listener, boolean add) {
		if (add) {
			getIXPAddButton().setActionCommand("ADD_IXP");
			getIXPAddButton().addActionListener(listener);
		} else {
			getIXPAddButton().removeActionListener(listener);
		}
	}

	/**
	 * Add a user specified listener to the IXP cancel button.
	 * 
	 * @param listener
	 *            The listener
	 * @param add
	 *            If true, add; if false, remove the listener.
	 */
	void addListenerToIXPCancelButton(ActionListener listener, boolean add) {
		if (add) {
			getIXPCancelButton().addActionListener(listener);
		} else {
			getIXPCancelButton().removeActionListener(listener);
		}
	}

	/**
	 * Enable/Disable the IXP management tab.
	 * 
	 * @param enabled
	 *            If false, the IXP tab is removed.
	 */
	void setIXPManagementTabEnabled(boolean enabled) {
		if (tabbedPane != null && !enabled) {
			// The tab is removed by its panel, so it is found whether or not the server tab
			// is present.
			tabbedPane.remove(getSubTabPanel(IXP_TAB_IDX));
		}

	}
	
	void addTableListSelectionListener(BasicTable table,
			ListSelectionListener listener, boolean add) {
		if (add) {
			table.getSelectionModel().addListSelectionListener(listener);
		} else {
			table.getSelectionModel().removeListSelectionListener(listener);
		}
	}

	protected void initializeView() {
		// Windows hosts get a 1,000,000 character status buffer and every other OS gets 75,000.
		// This must run before any component is built so maxSize and trimSize are set first.
		if(System.getProperty("os.name").indexOf("Windows") != -1){
			setCharacterBuffer(1000000);
		}else{
			setCharacterBuffer(75000);
		}
		setName("ReleaseManagementView");

		GridBagLayout gridbag = new GridBagLayout();
		this.setLayout(gridbag);

		// Add the tabs to the main panel
		GridBagConstraints constraintsTabPanel = new GridBagConstraints();
		constraintsTabPanel.gridx = 0;
		constraintsTabPanel.gridy = 0;
		constraintsTabPanel.gridwidth = 1; 
		constraintsTabPanel.gridheight = 1;
		constraintsTabPanel.fill = GridBagConstraints.BOTH;
		constraintsTabPanel.weightx = 1.0;
		constraintsTabPanel.weighty = 1.0;
		constraintsTabPanel.insets = new Insets(0, 0, 0, 0);
		add(getTabPanel(), constraintsTabPanel);

		// set all buttons in one line with the same width
		Component[] components = { getCheckButton(), getAddButton(),
				getSaveButton(), getCancelButton(), getDeleteButton(),
				getSetServerButton(), getDeleteServerButton(), 
				getIXPAddButton(), getIXPDeleteButton(), getIXPCancelButton()
				};
		// All action buttons get one shared width, at least 90 by 21. They must all be created
		// here before the tabs lay them out, so every tab shows the same size buttons.
		WidgetUtilities.matchWidth(components, 90, 21);
	}

	/**
	 * Add the different viewing panels to the tabbed panel as well as add the
	 * listeners required.
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	protected JTabbedPane getTabPanel() {

		if (tabbedPane == null) {

			// Create the tabbed pane
			tabbedPane = new JTabbedPane();
			tabbedPane.addChangeListener(tcl);

			tabbedPane.removeAll();
			tabbedPane.add(releaseManagementBundle
					.getStringSafely("RELEASE_TAB_IDX"), getSubTabPanel(RELEASE_TAB_IDX));

			if (releaseServerEnabled) {
				tabbedPane.add(releaseManagementBundle
						.getStringSafely("SERVER_TAB_IDX"),
						getSubTabPanel(SERVER_TAB_IDX));
			}

				// The IXP tab is always added, so its position is 1 or 2 depending on
				// releaseServerEnabled. Tab indices seen by listeners then do not always match the
				// *_TAB_IDX constants.
				tabbedPane.add(releaseManagementBundle
						.getStringSafely("IXP_TAB_IDX"),
						getSubTabPanel(IXP_TAB_IDX));

			// Setup all the sub-components of the tabs because we
			// need the buttons to be set the same size so that
			// we only add buttons which have been set the same size.
			addComponentsToSubTabPanel(RELEASE_TAB_IDX);

			tabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Each panel requires a slightly different layout so
					// we need to re-add the components to the tabs to maintain
					// their individuality

					// Get the newly selected index
					addComponentsToSubTabPanel(getSelectedSubTabIdx());
				}
			});
			
		}
		return tabbedPane;
	}

	/**
	 * Gets the *_TAB_IDX constant of the selected tab. Without the server tab the IXP tab sits
	 * at position 1, which is mapped to IXP_TAB_IDX.
	 */
	protected int getSelectedSubTabIdx() {
		int tabIdx = getTabPanel().getSelectedIndex();
		return (!releaseServerEnabled && tabIdx == SERVER_TAB_IDX) ? IXP_TAB_IDX : tabIdx;
	}

	/**
	 * Get the panel for the selected tab.
	 */
	protected JPanel getSubTabPanel(int tabIdx) {
		JPanel thePanel = null;

		if (tabIdx == RELEASE_TAB_IDX) {
			if (releasePanel == null) {
				releasePanel = new JPanel();
				releasePanel.setName("releasePanel");
			}
			thePanel = releasePanel;
		} else if (tabIdx == SERVER_TAB_IDX) {
			if (serverPanel == null) {
				serverPanel = new JPanel();
				serverPanel.setName("serverPanel");
			}
			thePanel = serverPanel;
		} else if (tabIdx == IXP_TAB_IDX) {
			if (ixpPanel == null) {
				ixpPanel = new JPanel();
				ixpPanel.setName("ixpPanel");
			}
			thePanel = ixpPanel;
		} else {
			// No UI for that tab
			return null;
		}

		return thePanel;
	}

	/**
	 * Add the components to each tab.
	 */
	protected void addComponentsToSubTabPanel(int tabIdx) {
		// Objects not ready to add components to yet
		if (releasePanel == null) {
			return;
		}
		if (serverPanel == null && tabIdx == SERVER_TAB_IDX) {
			return;
		}

		if (ixpPanel == null && tabIdx == IXP_TAB_IDX) {
			return;
		}

		// Every rebuild empties the release and server panels before re-adding. Shared components
		// such as the URL, shelf selector, status and refresh panels can live in only one parent,
		// so they move to whichever tab is being laid out.
		releasePanel.removeAll();
		if (serverPanel != null) {
			serverPanel.removeAll();
		}

		JPanel thePanel = null;
		if (tabIdx == RELEASE_TAB_IDX) {
			thePanel = releasePanel;
		} else if (tabIdx == SERVER_TAB_IDX) {
			thePanel = serverPanel;
		} else if (tabIdx == IXP_TAB_IDX) {
			thePanel = ixpPanel;
		} else {
			// No UI for that tab
			return;
		}

		int HORIZONTAL_SPACE = 4;

		// Create a main panel which layouts out everything
		GridBagLayout gridbag = new GridBagLayout();
		
		thePanel.setLayout(gridbag);
		
		int gridy = 0;

		// Add the tables to the first column of the release panel
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 0.35;
		constraints.insets = new Insets(12, HORIZONTAL_SPACE, 0,
				HORIZONTAL_SPACE);

		if (tabIdx == RELEASE_TAB_IDX) {
			thePanel.add(getReleaseTableScrollPane(), constraints);
		} else if (tabIdx == SERVER_TAB_IDX) {
			thePanel.add(getServerTableScrollPane(), constraints);
		} else if (tabIdx == IXP_TAB_IDX) {
			thePanel.add(getIXPTableScrollPane(), constraints);
		}

		// Add the delete buttons
		if (tabIdx == RELEASE_TAB_IDX) {
			GridBagConstraints constraintsDeleteButtonPanel = new GridBagConstraints();
			constraintsDeleteButtonPanel.gridx = 0;
			constraintsDeleteButtonPanel.gridy = gridy++;
			constraintsDeleteButtonPanel.gridwidth = 1;
			constraintsDeleteButtonPanel.gridheight = 1;
			constraintsDeleteButtonPanel.fill = GridBagConstraints.NONE;
			constraintsDeleteButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsDeleteButtonPanel.weightx = 0;
			constraintsDeleteButtonPanel.weighty = 0;
			constraintsDeleteButtonPanel.insets = new Insets(6,
					HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			thePanel.add(getDeleteButtonPanel(), constraintsDeleteButtonPanel);
		}

		if (tabIdx == IXP_TAB_IDX) {
			GridBagConstraints constraintsDeleteButtonPanel = new GridBagConstraints();
			constraintsDeleteButtonPanel.gridx = 0;
			constraintsDeleteButtonPanel.gridy = gridy++;
			constraintsDeleteButtonPanel.gridwidth = 1;
			constraintsDeleteButtonPanel.gridheight = 1;
			constraintsDeleteButtonPanel.fill = GridBagConstraints.NONE;
			constraintsDeleteButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsDeleteButtonPanel.weightx = 0;
			constraintsDeleteButtonPanel.weighty = 0;
			constraintsDeleteButtonPanel.insets = new Insets(6,
					HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			thePanel.add(getIXPDeleteButtonPanel(),
					constraintsDeleteButtonPanel);
		}

		// Add the URL panel into the release panel
		GridBagConstraints constraintsURLPanel = new GridBagConstraints();
		constraintsURLPanel.gridx = 0;
		constraintsURLPanel.gridy = gridy++;
		constraintsURLPanel.gridwidth = 1;
		constraintsURLPanel.gridheight = 1;
		constraintsURLPanel.fill = GridBagConstraints.HORIZONTAL;
		constraintsURLPanel.anchor = GridBagConstraints.WEST;
		constraintsURLPanel.weightx = 1;
		constraintsURLPanel.weighty = 0;
		constraintsURLPanel.insets = new Insets(12, HORIZONTAL_SPACE, 0,
				HORIZONTAL_SPACE);
		thePanel.add(getUrlPanel(), constraintsURLPanel);

		if (tabIdx == RELEASE_TAB_IDX) {
        // This gate matches the one in getReleaseNumberPanel and the full-load check box below.
        // Keep all three in step so the field and the box appear together.
        if ((vikingProduct.getShelfType().contains(CPL) && vikingProduct.getRelease() >= 5) || (vikingProduct.getRelease() > 7)) {
        	if (isAllSelvesMatched()){
			GridBagConstraints constraintsReleaseLabel = new GridBagConstraints();
			constraintsReleaseLabel.gridx = 0;
			constraintsReleaseLabel.gridy = gridy++;
			constraintsReleaseLabel.gridwidth = 1;
			constraintsReleaseLabel.gridheight = 1;
			constraintsReleaseLabel.fill = GridBagConstraints.NONE;
			constraintsReleaseLabel.anchor = GridBagConstraints.WEST;
			constraintsReleaseLabel.weightx = 1;
			constraintsReleaseLabel.weighty = 0;
			constraintsReleaseLabel.insets = new Insets(6, HORIZONTAL_SPACE,
					0, HORIZONTAL_SPACE);
			thePanel.add(getReleaseNumberPanel(), constraintsReleaseLabel);
        	}
			}
		}
		
		// Add release server GUI to the panel
		if (tabIdx == SERVER_TAB_IDX) {
			GridBagConstraints constraintsServerReleaseLabel = new GridBagConstraints();
			constraintsServerReleaseLabel.gridx = 0;
			constraintsServerReleaseLabel.gridy = gridy++;
			constraintsServerReleaseLabel.gridwidth = 1;
			constraintsServerReleaseLabel.gridheight = 1;
			constraintsServerReleaseLabel.fill = GridBagConstraints.NONE;
			constraintsServerReleaseLabel.anchor = GridBagConstraints.WEST;
			constraintsServerReleaseLabel.weightx = 1;
			constraintsServerReleaseLabel.weighty = 0;
			constraintsServerReleaseLabel.insets = new Insets(6,
					HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			thePanel.add(getServerReleaseNumberPanel(), constraintsServerReleaseLabel);
		}


		// Add the shelf selector panel
		GridBagConstraints constraintsShelfSelector = new GridBagConstraints();
		constraintsShelfSelector.gridx = 0;
		constraintsShelfSelector.gridy = gridy++;
		constraintsShelfSelector.gridwidth = 1;
		constraintsShelfSelector.gridheight = 1;
		constraintsShelfSelector.fill = GridBagConstraints.NONE;
		constraintsShelfSelector.anchor = GridBagConstraints.WEST;
		constraintsShelfSelector.weightx = 1;
		constraintsShelfSelector.weighty = 0;
		constraintsShelfSelector.insets = new Insets(6, HORIZONTAL_SPACE, 0,
				HORIZONTAL_SPACE);
		thePanel.add(getShelfSelectorPanel(tabIdx), constraintsShelfSelector);

		// Add the delivery check boxes
		if (tabIdx == RELEASE_TAB_IDX) {
			GridBagConstraints minimalDeliveryCheckBoxConstraints = new GridBagConstraints();
			minimalDeliveryCheckBoxConstraints.gridx = 0;
			minimalDeliveryCheckBoxConstraints.gridy = gridy++;
			minimalDeliveryCheckBoxConstraints.gridwidth = 1;
			minimalDeliveryCheckBoxConstraints.gridheight = 1;
			minimalDeliveryCheckBoxConstraints.anchor = GridBagConstraints.WEST;
			minimalDeliveryCheckBoxConstraints.weightx = 1.0;
			minimalDeliveryCheckBoxConstraints.weighty = 0.0;
			minimalDeliveryCheckBoxConstraints.insets = new Insets(8,
					HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
			thePanel.add(getMinimalDeliveryCheckBox(),
					minimalDeliveryCheckBoxConstraints);

        if ((vikingProduct.getShelfType().contains(CPL) && vikingProduct.getRelease() >= 5) || (vikingProduct.getRelease() > 7)) {
		if (isAllSelvesMatched()){
			GridBagConstraints deliverFullLoadConstraints = new GridBagConstraints();
			deliverFullLoadConstraints.gridx = 0;
			deliverFullLoadConstraints.gridy = gridy++;
			deliverFullLoadConstraints.gridwidth = 1;
			deliverFullLoadConstraints.gridheight = 1;
			deliverFullLoadConstraints.anchor = GridBagConstraints.WEST;
			deliverFullLoadConstraints.weightx = 1.0;
			deliverFullLoadConstraints.weighty = 0.0;
			deliverFullLoadConstraints.insets = new Insets(8,
					HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
			thePanel.add(getDeliverFullLoadCheckBox(),
					deliverFullLoadConstraints);
			}
        }
		}

		GridBagConstraints constraintsButtonsPanel = new GridBagConstraints();
		constraintsButtonsPanel.gridx = 0;
		constraintsButtonsPanel.gridy = gridy++;
		constraintsButtonsPanel.gridwidth = 1;
		constraintsButtonsPanel.gridheight = 1;
		constraintsButtonsPanel.fill = GridBagConstraints.BOTH;
		constraintsButtonsPanel.anchor = GridBagConstraints.WEST;
		constraintsButtonsPanel.weightx = 0.0;
		constraintsButtonsPanel.weighty = 0.0;
		constraintsButtonsPanel.insets = new Insets(8,
				HORIZONTAL_SPACE, 12, // bottom
				HORIZONTAL_SPACE);
		if (tabIdx == RELEASE_TAB_IDX) {
			thePanel.add(getReleaseButtonsPanel(), constraintsButtonsPanel);
		} else if (tabIdx == SERVER_TAB_IDX) {
			thePanel.add(getServerButtonsPanel(), constraintsButtonsPanel);
		} else if (tabIdx == IXP_TAB_IDX) {
			thePanel.add(getIXPButtonsPanel(), constraintsButtonsPanel);
		}

		GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
		constraintsStatusPanel.gridx = 0;
		constraintsStatusPanel.gridy = gridy++;
		constraintsStatusPanel.gridwidth = 1;
		constraintsStatusPanel.gridheight = 1;
		constraintsStatusPanel.fill = GridBagConstraints.BOTH;
		constraintsStatusPanel.anchor = GridBagConstraints.CENTER;
		constraintsStatusPanel.weightx = 1;
		constraintsStatusPanel.weighty = 0.65;
		constraintsStatusPanel.insets = new Insets(0,
						HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
		thePanel.add(getStatusPanel(), constraintsStatusPanel);

		GridBagConstraints constraintsUpdatePanel = new GridBagConstraints();
		constraintsUpdatePanel.gridx = 0;
		constraintsUpdatePanel.gridy = gridy++;
		constraintsUpdatePanel.gridwidth = 1;
		constraintsUpdatePanel.gridheight = 1;
		// This sets fill on the buttons constraints, not on the update constraints, so the refresh
		// panel keeps the default fill.
		constraintsButtonsPanel.fill = GridBagConstraints.BOTH;
		constraintsUpdatePanel.anchor = GridBagConstraints.EAST;
		constraintsUpdatePanel.weightx = 0.0;
		constraintsUpdatePanel.weighty = 0.0;
		constraintsUpdatePanel.insets = new Insets(0,
						HORIZONTAL_SPACE, 12, HORIZONTAL_SPACE);
		thePanel.add(getRefreshPanel(), constraintsUpdatePanel);
		
	}

	// Destructor like method
	public void cleanUp() {
		// shut down the shelfselector to prevent errors
		getShelfSelector().dispose();
		if (urlPanel != null) {
			urlPanel.cleanup();
		}
		tcl = null;
		urlPanel = null;
		addButton = null;
		saveButton = null;
		tabbedPane = null;
		serverPanel = null;
		serverTable = null;
		checkButton = null;
		statusPanel = null;
		releasePanel = null;
		releaseTable = null;
		cancelButton = null;
		deleteButton = null;
		refreshPanel = null;
		vikingProduct = null;
		statusTextArea = null;
		setServerButton = null;
		serverTableModel = null;
		releaseTableModel = null;
		clearStatusButton = null;
		deleteButtonPanel = null;
		deleteServerButton = null;
		shelfSelectorPanel = null;
		serverButtonsPanel = null;
		releaseButtonsPanel = null;
		statusAreaScrollPane = null;
		serverTableScrollPane = null;
		minimalDeleteCheckBox = null;
		releaseTableScrollPane = null;
		minimalDeliveryCheckBox = null;
		ixpAddButton = null;
		ixpDeleteButton = null;
		ixpCancelButton = null;
		ixpButtonsPanel = null;
		ixpDeleteButtonPanel = null;
		ixpPanel = null;
		ixpTable = null;
		ixpTableModel = null;
		ixpTableScrollPane = null;
		releaseNumberPanel = null;
		serverReleaseNumberPanel = null;
		terminal=null;
	}
	class StatusPanel extends JTextArea {
		public StatusPanel() {
		
		}
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);


		}
	}
	public void setCharacterBuffer(int newMaxSize){
		this.maxSize = newMaxSize;
		// Trim size is 20% of the buffer and truncated toward zero, e.g. 75000 gives 15000 and
		// 1000000 gives 200000; a negative size gives a negative trim.
		Double newTrimSize = new Double(newMaxSize * .20);
		this.trimSize = newTrimSize.intValue();
	}
	public void showStatus(String text){
		// Null and blank text is ignored and never reaches the status panel.
		if (text == null) return;
		if (text.trim().length() == 0 ) return;
		basicstatusPanel.addStatusItem(text);
		
	}
	public void showinSeparateWindow(){
		// This moves mainstatuspanel into the terminal frame. A Swing component has one parent, so
		// it leaves the status panel. terminal must be set first.
		terminal.getFrame().getContentPane().add(mainstatuspanel,"Center");
		
		terminal.setVisible(true);
		
		getStatusPanel().removeAll();
		getStatusPanel().revalidate();
		getStatusPanel().repaint();
		
		// The status panel is removed from every tab panel by index. getSubTabPanel creates any
		// panel that is missing, so all three exist after this.
		getSubTabPanel(RELEASE_TAB_IDX).remove(getStatusPanel());
		getSubTabPanel(RELEASE_TAB_IDX).revalidate();
		getSubTabPanel(RELEASE_TAB_IDX).repaint();
		
		getSubTabPanel(SERVER_TAB_IDX).remove(getStatusPanel());
		getSubTabPanel(SERVER_TAB_IDX).revalidate();
		getSubTabPanel(SERVER_TAB_IDX).repaint();
		
		getSubTabPanel(IXP_TAB_IDX).remove(getStatusPanel());
		getSubTabPanel(IXP_TAB_IDX).revalidate();
		getSubTabPanel(IXP_TAB_IDX).repaint();
		
		this.revalidate();
		this.repaint();
		
	
	}

	
	
}

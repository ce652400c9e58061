/*
 * Lets the user edit a shelf's site group, a comma-separated list of numeric site IDs, and writes
 * the result back into the owning ShelfDialog. On opening it reads the shelf's site ID and site
 * group text fields and parses the group into siteIdlist, which feeds the table. It keeps a copy
 * in oldSiteIdlist for change detection. Every edit of the entry field, and every add or delete,
 * reruns setButtonStates, which validates input, toggles the Add and OK buttons and shows or hides
 * the two red note labels. OK joins siteIdlist back with commas into the shelf's group field,
 * while Cancel discards all edits.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Site group edit dialog viewer.
 * At this dialog, user can view, add and delete siteid belonged to the siteGroup.
 * when user hit add ,the site id entered by user add to the siteid table
 * when user hit delete, the selected site id removed from the site id table
 * when user hit ok, the site ids in the table are written to the shelf dialog's site group field
 * when user hit cancel, the dialog closed.
 */
public class SiteGroupEditDialogView extends JBusyDialog implements
		InformationAdapter {
	private static final long serialVersionUID = 82768283615634921L;
	private JButton siteGroupEditDialogCancelButton;
	private JButton siteGroupEditDialogOkButton;
	private JButton siteGroupEditDialogHelpButton;
	private JButton siteIdAddButton;
	private JButton siteIdDeleteButton;
	private JPanel mainPanel;
	private JPanel siteGroupContentPanel;
	private JPanel siteIdTablePanel;
	private JPanel editSiteIdPanel;
	private JPanel siteGroupEditDialogButtonPanel;
	/**
	 * Created together with siteIdtableModel in getSiteIdTable, and only when the model is still
	 * null.
	 */
	private transient SMTable siteIdtable;
	private SiteIdTableModel siteIdtableModel;
	/**
	 * Shown when the entry field holds text that is out of range, unparsable, repeated, or already
	 * in the group.
	 */
	private JLabel siteIdExistErrorNoteLabel = null;
	/**
	 * Shown when a non-empty group lacks the shelf's own site ID held in siteId.
	 */
	private JLabel siteIdRequiredErrorNoteLabel = null;
	private ShelfDialog shelfDialog = null;
	private transient DocumentListener docListener;
	private NumberEntryField siteIDTextField;
	private InformationTabController aController = null; 
	/**
	 * Rebuilt on each row selection; the Delete handler removes exactly these IDs from siteIdlist.
	 */
	private List<String> selectecdSiteIdList = null;
	private String EMPTY_STRING = "";

	/**
	 * Text of the shelf dialog's site ID field at open time; every non-empty group must contain
	 * this value before OK is enabled.
	 */
	private String siteId = "";
	private String oldSiteId = "";
	private String siteGroup = "";
	private String oldSiteGroupValue = "";
	/**
	 * Current group contents, kept in insertion order; each add or delete refills the table model
	 * from this list.
	 */
	private List<String> siteIdlist = new ArrayList<String>();
	/**
	 * Group contents as parsed at open time, compared as a set against siteIdlist to decide
	 * whether anything changed.
	 */
	private List<String> oldSiteIdlist = new ArrayList<String>();

	
	private SiteIdTableRowListener siteIdTableRowListener = null;
	private ActionListener siteGroupEditCancelButtonListener;
	private ActionListener siteGroupEditDialogAddButtonListener;
	private ActionListener siteGroupEditDialogDeleteButtonListener;
	private ActionListener siteGroupEditDialogOkButtonListener;
	
	/**
	 * This is the constructor.
	 * 
	 * @param shelfDialog ShelfDialog
	 * @param aController InformationTabController
	 */	
	public SiteGroupEditDialogView(ShelfDialog shelfDialog, InformationTabController aController) {		
		// The dialog is modal and owned by the controller's frame, so the caller's show call
		// blocks until OK, Cancel or closing disposes it.
		super(aController.getFrame(), true);
		this.shelfDialog = shelfDialog;
		this.aController = aController;
		initialize();
	}

	/** 
	 * This initialize method.
	 */
	private void initialize() {				
		// The shelf values are read before building the UI, because updateData and the button
		// checks depend on siteId and siteGroup.
		this.oldSiteId = this.shelfDialog.getMemberShelf().getPropertyString("SITEID");
		this.siteId = this.shelfDialog.getShelfSiteIDTextField().getText();
		this.siteGroup = this.shelfDialog.getShelfSiteGroupTextField().getText();
		setResizable(false);
		setTitle(this.bundle.getStringSafely("SiteGroup.edit.dialog.title"));
		// Building the content pane creates every button, label and the entry field, so it must
		// run before updateData, addActionListener and setButtonStates, which use those fields
		// directly.
		setContentPane(getSiteGroupEditDialog());
		HelpSystem.setHelpIDForAll(this, getHelpTag());
		pack();
		WidgetUtilities.center(this.aController.getFrame(), this);
		setModal(true);
		updateData();
		addActionListener();
		// Runs once with the loaded list so OK starts disabled: the list still equals
		// oldSiteIdlist, and the Add button stays off while the entry field is empty.
		setButtonStates();	
	}
	
	/** 
	 * This method add action listener for some widgets.
	 */
	private void addActionListener() {
		getSiteIdTable().addTableRowListener(getSiteIdRowListener());
		siteGroupEditDialogCancelButton.addActionListener(getSiteGroupCancelButtonListener());
		siteIdAddButton.addActionListener(getSiteGroupAddButtonListener());
		siteIdDeleteButton.addActionListener(getSiteGroupEditDialogDeleteButtonListener());
		siteGroupEditDialogOkButton.addActionListener(getSiteGroupEditDialogOkButtonListener());
		siteGroupEditDialogHelpButton.addActionListener(getSiteGroupEditDialogHelpButtonListener());
	}
	
	/** 
	 * This method removeActionListener for some widgets.
	 */
	private void removeActionListner() {
		// Mirrors addActionListener so that the lazily cached listener instances are detached from
		// their widgets before the dialog is disposed.
		getSiteIdTable().removeTableRowListener(getSiteIdRowListener());
		siteGroupEditDialogCancelButton.removeActionListener(getSiteGroupCancelButtonListener());
		siteIdAddButton.removeActionListener(getSiteGroupAddButtonListener());
		siteIdDeleteButton.removeActionListener(getSiteGroupEditDialogDeleteButtonListener());
		siteGroupEditDialogOkButton.removeActionListener(getSiteGroupEditDialogOkButtonListener());
		siteGroupEditDialogHelpButton.removeActionListener(getSiteGroupEditDialogHelpButtonListener());
	}
	
	/**
	 * Lazily creates a single row listener so that adding and removing it refer to the same
	 * instance.
	 */
	public TableRowListener getSiteIdRowListener() {		
		if (this.siteIdTableRowListener == null) {
			this.siteIdTableRowListener = new SiteIdTableRowListener();
		}
		return this.siteIdTableRowListener;
	}
		
	/**
	 * This handler cancel button. It removes the listeners and closes the dialog.
	 */
	private ActionListener getSiteGroupCancelButtonListener(){			
		if (this.siteGroupEditCancelButtonListener == null){
			this.siteGroupEditCancelButtonListener = new ActionListener (){
				public void actionPerformed (ActionEvent ae) {
					// Cancel leaves the shelf dialog's group field untouched; only OK writes
					// siteIdlist back.
					removeActionListner();
					clearDialog();
				}			               
			};
		}

		return this.siteGroupEditCancelButtonListener;
	}
	
	/**
	 * This is handler for adding site ids. It adds the entered site ids to the table.
	 */
	private ActionListener getSiteGroupAddButtonListener(){
		if(siteGroupEditDialogAddButtonListener == null){
			siteGroupEditDialogAddButtonListener = new ActionListener(){
				public void actionPerformed(ActionEvent ae) {	
					// Parses the entry field into siteIdlist first, then clears the field. The
					// clear fires the document listener, which re-evaluates the buttons against
					// the enlarged list.
					upateSiteIdList();
					getSiteIDTextField().setText(EMPTY_STRING);
					getSiteIdTableModel().populateTable(siteIdlist);							
					// The explicit disable and the following setButtonStates agree, because an
					// empty entry field makes isNewSiteIdEntered return false.
					siteIdAddButton.setEnabled(false);
					setButtonStates();
				}
			};
		}
		return siteGroupEditDialogAddButtonListener;
	}
	
	private ActionListener getSiteGroupEditDialogDeleteButtonListener() {
		if(siteGroupEditDialogDeleteButtonListener == null){
			siteGroupEditDialogDeleteButtonListener = new ActionListener(){
				public void actionPerformed(ActionEvent ae) {	
					// The Delete button is enabled only in rowsSelected, which assigns this list,
					// so it is non-null here. Removal is by value, so each ID leaves siteIdlist
					// once.
					for(String siteIdStr : selectecdSiteIdList){
						siteIdlist.remove(siteIdStr);	
						getSiteIdTableModel().populateTable(siteIdlist);
					}
					setButtonStates();
					siteIdDeleteButton.setEnabled(false);
					// Clearing the selection stops the stale selection list from pointing at rows
					// that no longer exist, and Delete stays disabled until a new selection.
					siteIdtable.getTable().clearSelection();
				}
			};
		}
		return siteGroupEditDialogDeleteButtonListener;
	}
	private ActionListener getSiteGroupEditDialogOkButtonListener() {
		if(siteGroupEditDialogOkButtonListener == null){
			siteGroupEditDialogOkButtonListener = new ActionListener(){
				public void actionPerformed(ActionEvent ae) {	
					// Joins the IDs with a trailing comma, then cuts it. For example, ["3","8"]
					// gives "3,8," and then "3,8". An empty list stays "", which clears the
					// shelf's group field.
					String siteGroup = EMPTY_STRING;
					for(String siteId : siteIdlist){
						siteGroup = siteGroup + siteId + ",";			
					}
					if(!siteGroup.isEmpty()){
						siteGroup = siteGroup.substring(0, siteGroup.lastIndexOf(","));
					}					
					shelfDialog.getShelfSiteGroupTextField().setText(siteGroup);
										
					dispose();
				}
			};
		}
		return siteGroupEditDialogOkButtonListener;
	}
	
	/**
	 * This handler help button.
	 */
	private ActionListener getSiteGroupEditDialogHelpButtonListener(){
		// A new listener is built on each call, and any RuntimeException from the help system is
		// printed instead of reaching the event thread.
		return new ActionListener(){
            public void actionPerformed(ActionEvent evt) {               
                try{
                    handleHelpButton();
                }
                catch (RuntimeException e){
                    e.printStackTrace();
                }
            }
        };
	}
	 
	/**
	 * All three document events route to setButtonStates, so the Add button and the error note
	 * follow every keystroke in the entry field.
	 */
	private DocumentListener getDocListener() {
		if (this.docListener == null) {
			this.docListener = new DocumentListener() {
				public void insertUpdate(DocumentEvent aE) {
					setButtonStates();
				}

				public void removeUpdate(DocumentEvent aE) {
					setButtonStates();
				}

				public void changedUpdate(DocumentEvent aE) {
					setButtonStates();
				}
			};
		}
		return this.docListener;
	}
	
	/**
	 * Merges the entry text into siteIdlist, skipping values outside 1 to 65535 and IDs already
	 * present. For example, with the list ["3"] and the text "3,8,70000", only "8" is added. The
	 * comma branch trims tokens before storing them and skips unparsable ones individually. In the
	 * single-ID branch, a parse failure jumps to the outer catch and nothing is added.
	 */
	private void upateSiteIdList(){
		try {
			String siteIdText = this.getSiteIDTextField().getText();
			if (siteIdText.contains(",")) {
				String[] siteId = siteIdText.trim().split(",");
				for (String str : siteId) {							
					try {
						int siteIdToken = Integer.parseInt(str);
						// Range bounds match the entry field's setRange(1, 65535).
						if (siteIdToken > 0 && siteIdToken < 65536) {
							
							if (!siteIdlist.contains(str.trim())) {
								siteIdlist.add(str.trim());
							} 
						}
					} catch (Exception ex) {
						// ignore entries that are not valid numbers.
					}
				}
									
			}else{
				//Handle one site id
				int siteIdToken = Integer.parseInt(siteIdText);
				if(siteIdToken > 0 && siteIdToken < 65536){
					if (!siteIdlist.contains(siteIdText.trim())) {
						siteIdlist.add(siteIdText);
					}
				}
				
			}

		} catch (Exception e) {

		}
	}
	
	/**
	 * Splits the shelf's group text and loads each in-range numeric token into both siteIdlist and
	 * oldSiteIdlist. Unparsable tokens are dropped silently, so "4,x,9" loads ["4","9"]. An empty
	 * group gives one empty token, which fails to parse and leaves both lists empty.
	 */
	private void updateData(){
		// if site group exist, put them to siteIdList
		if (siteGroup != null) {
			String[] siteId = siteGroup.trim().split(",");

			for (String str : siteId) {
				try {
					int siteIdToken = Integer.parseInt(str);
					if (siteIdToken > 0 && siteIdToken < 65536) {
						siteIdlist.add(str);
						this.oldSiteIdlist.add(str);
					}
				} catch (Exception ex) {
				}
			}
		}
		// The table is filled here even when the group is empty, so it reflects siteIdlist from
		// the start.
		this.getSiteIdTableModel().populateTable(siteIdlist);
	}
	
	/**
	 * Lays out the fixed-size dialog: an entry row, the table, the Delete button and both note
	 * labels inside a titled "Site Group" panel, with the OK, Cancel and Help row beneath. Any
	 * RuntimeException during building is logged through handleException, and the main panel is
	 * still returned.
	 */
	private JPanel getSiteGroupEditDialog(){
		this.mainPanel = new JPanel();
        this.mainPanel.setMaximumSize(new Dimension(450, 630));
        this.mainPanel.setMinimumSize(new Dimension(450, 630));
        this.mainPanel.setPreferredSize(new Dimension(450, 630));
        this.mainPanel.setLayout(new GridBagLayout());
        
		if (this.siteGroupContentPanel == null){
			try{
				this.siteGroupContentPanel = new JPanel(); 
				this.siteGroupContentPanel.setBorder(BorderFactory.createTitledBorder(EMPTY_STRING));
				this.siteGroupContentPanel.setMaximumSize(new Dimension(450, 600));
				this.siteGroupContentPanel.setMinimumSize(new Dimension(450, 600));
				this.siteGroupContentPanel.setPreferredSize(new Dimension(450, 600));
				this.siteGroupContentPanel.setLayout(new GridBagLayout());
				// This second border replaces the empty titled border set a few lines above.
				this.siteGroupContentPanel.setBorder(BorderFactory.createTitledBorder(null, "Site Group", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null));				
				this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);				
				this.setTitle(this.bundle.getStringSafely("SiteGroup.edit.dialog.title"));
				this.setMinimumSize(new Dimension(450, 630));
				this.getContentPane().setLayout(new GridBagLayout()); 
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				
				
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridwidth = 1;
				gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;						
				gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);
				this.siteGroupContentPanel.add(getEditSiteIdPanel(), gridBagConstraints);
				
				this.siteIdTablePanel = new JPanel();
				this.siteIdTablePanel.setMinimumSize(new java.awt.Dimension(380, 500));
				this.siteIdTablePanel.setName("SiteIdTable");
				this.siteIdTablePanel.setPreferredSize(new java.awt.Dimension(380, 500));				
				// Calling getSiteIdTable here creates the model and table before updateData fills
				// the model through getSiteIdTableModel.
				getSiteIdTable().getComponent().setMinimumSize(new java.awt.Dimension(320, 350));
				getSiteIdTable().getComponent().setPreferredSize(new java.awt.Dimension(320, 350));				
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.gridheight = 1;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;				
				gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
				this.siteIdTablePanel.add(getSiteIdTable().getComponent(),gridBagConstraints);						
				
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridheight = 1;
				gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 5);
				this.siteGroupContentPanel.add(this.siteIdTablePanel, gridBagConstraints);
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 2;				
				gridBagConstraints.insets = new java.awt.Insets(10, 10, 5, 5);				
				this.siteGroupContentPanel.add(getsiteIdDeleteButton(), gridBagConstraints);
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 3;				
				gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);				
				this.siteGroupContentPanel.add(getSiteIdExistErrorNoteLabel(), gridBagConstraints);
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 4;				
				gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 5);				
				this.siteGroupContentPanel.add(getSiteIdRequiredErrorNoteLabel(), gridBagConstraints);
						
				
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;				
				gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);				
				this.mainPanel.add(this.siteGroupContentPanel, gridBagConstraints);								
						
				gridBagConstraints = new java.awt.GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 1;
				gridBagConstraints.gridwidth = 1;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.insets = new java.awt.Insets(10, 0, 60, 0);
				this.mainPanel.add(getSiteGroupEditDialogButtonPanel(), gridBagConstraints);
			}catch (RuntimeException exception){
				handleException(exception);
			}
		}
		return this.mainPanel; 
	}
	
	/**
	 * Builds a new panel on every call, holding the label, the entry field and the Add button in
	 * one row.
	 */
	private JPanel getEditSiteIdPanel(){
		GridBagConstraints gridBagConstraints = null;
		JLabel siteIdLabel = null; 
		this.editSiteIdPanel = new JPanel();
		this.editSiteIdPanel.setMinimumSize(new java.awt.Dimension(320, 150));
		this.editSiteIdPanel.setPreferredSize(new java.awt.Dimension(320, 150));
		this.editSiteIdPanel.setRequestFocusEnabled(false);
		this.editSiteIdPanel.setLayout(new GridBagLayout());
		
        siteIdLabel = new JLabel();
        siteIdLabel.setText(this.bundle.getStringSafely("SiteGroup.edit.dialog.lavel.siteid"));   
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        this.editSiteIdPanel.add(siteIdLabel, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;		
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;				
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
		this.editSiteIdPanel.add(getSiteIDTextField(), gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;		
		gridBagConstraints.anchor = GridBagConstraints.WEST;				
		gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
		this.editSiteIdPanel.add(getAddSiteIdButton(), gridBagConstraints);
		
		return this.editSiteIdPanel;
	}
	
	private NumberEntryField getSiteIDTextField(){
		if (this.siteIDTextField == null){
			// Created once with a column width of 20. The range restricts entries to the same 1 to
			// 65535 span that the parsing code checks.
			this.siteIDTextField = new NumberEntryField(20);
			this.siteIDTextField.setName("SiteIDTextField");
			this.siteIDTextField.setRange(1L, 65535L);
			// The listener is attached when the field is created, so setButtonStates can run from
			// a text change during construction. Its try block absorbs failures while widgets are
			// still missing.
			this.siteIDTextField.getDocument().addDocumentListener(getDocListener());					
		}	
		return this.siteIDTextField;
	}
	
	public JButton getAddSiteIdButton(){
		if(this.siteIdAddButton == null)
			try{
				this.siteIdAddButton = new JButton();
				this.siteIdAddButton.setText(this.bundle.getString("SiteGroup.edit.dialog.button.add"));	
				// Starts disabled; setButtonStates enables it only while isNewSiteIdEntered holds.
				this.siteIdAddButton.setEnabled(false);
			}catch (RuntimeException e){
			}	
		return this.siteIdAddButton;
	}
	
	/**
	 * Builds the model and the table together on first call, with column definitions from the
	 * bundle keys prefixed "SiteGroup.SiteId.". If the view definition fails, it is left null and
	 * passed on as is.
	 */
	public SMTable getSiteIdTable() {
		if (this.siteIdtableModel == null) {			
			this.siteIdtableModel = new SiteIdTableModel();
	        TableViewDefinition viewDefinition = null;
	        try {
	            viewDefinition = new PropertiesTableView(this.bundle,"SiteGroup.SiteId.");      
	          } catch (Exception e) {
	            e.printStackTrace();
	          }			 
			 this.siteIdtable = new SiteManagerTable(viewDefinition, this.siteIdtableModel, null);			
		}
		return this.siteIdtable;
	}
	/**
	 * Returns the model that getSiteIdTable created during layout; it creates one here only if
	 * none exists yet.
	 */
	public SiteIdTableModel getSiteIdTableModel() {
		if (this.siteIdtableModel == null) {
			try{	
				this.siteIdtableModel = new SiteIdTableModel();
			}catch(RuntimeException exception){
				handleException(exception);
			}			
		}
		return this.siteIdtableModel;
	}
	
	public JButton getsiteIdDeleteButton() {
		if (null == this.siteIdDeleteButton) {
			this.siteIdDeleteButton = new JButton();
			this.siteIdDeleteButton.setText(this.bundle.getString("SiteGroup.edit.dialog.button.delete"));
			// Enabled only when rowsSelected sees at least one selected row.
			this.siteIdDeleteButton.setEnabled(false);
		}
		return this.siteIdDeleteButton;
	}
	
	private JPanel getSiteGroupEditDialogButtonPanel(){
		if (this.siteGroupEditDialogButtonPanel == null){
            this.siteGroupEditDialogButtonPanel = new JPanel();          
            this.siteGroupEditDialogButtonPanel.setMinimumSize(new java.awt.Dimension(400, 25));
            this.siteGroupEditDialogButtonPanel.setPreferredSize(new java.awt.Dimension(400, 25));
            this.siteGroupEditDialogButtonPanel.setLayout(new java.awt.GridBagLayout());  
                      
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;  
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;        
            this.siteGroupEditDialogButtonPanel.add(getSiteGroupEditDialogOkButton(), gridBagConstraints);
          
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;          
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
            this.siteGroupEditDialogButtonPanel.add(getSiteGroupEditDialogCancelButton(), gridBagConstraints);  
            
            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;          
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
            this.siteGroupEditDialogButtonPanel.add(getSiteGroupEditDialogHelpButton(), gridBagConstraints);
            
        }//end of if        
        return this.siteGroupEditDialogButtonPanel;	
	}

	public JButton getSiteGroupEditDialogCancelButton() {
		if (siteGroupEditDialogCancelButton == null){
			siteGroupEditDialogCancelButton = new JButton();
			siteGroupEditDialogCancelButton.setText(this.bundle.getString("SiteGroup.edit.dialog.button.cancel"));
			siteGroupEditDialogCancelButton.setMaximumSize(new Dimension(80, 23));
			siteGroupEditDialogCancelButton.setMinimumSize(new Dimension(80, 23));
			siteGroupEditDialogCancelButton.setPreferredSize(new Dimension(80, 23));
        }
        return siteGroupEditDialogCancelButton;
	}

	public JButton getSiteGroupEditDialogOkButton() {
		if (siteGroupEditDialogOkButton == null){
			siteGroupEditDialogOkButton = new JButton();
			siteGroupEditDialogOkButton.setText(this.bundle.getString("SiteGroup.edit.dialog.button.ok"));
			siteGroupEditDialogOkButton.setMaximumSize(new Dimension(80, 23));
			siteGroupEditDialogOkButton.setMinimumSize(new Dimension(80, 23));
			siteGroupEditDialogOkButton.setPreferredSize(new Dimension(80, 23));
        }
        return siteGroupEditDialogOkButton;
	}

	public JButton getSiteGroupEditDialogHelpButton() {
		if(siteGroupEditDialogHelpButton == null){
			siteGroupEditDialogHelpButton = new JButton();
			siteGroupEditDialogHelpButton.setText(this.bundle.getString("SiteGroup.edit.dialog.button.help"));
			siteGroupEditDialogHelpButton.setMaximumSize(new Dimension(80, 23));
	        siteGroupEditDialogHelpButton.setMinimumSize(new Dimension(80, 23));
	        siteGroupEditDialogHelpButton.setPreferredSize(new Dimension(80, 23));
		}
		return siteGroupEditDialogHelpButton;
	}
	
	public JLabel getSiteIdExistErrorNoteLabel() {
		if (this.siteIdExistErrorNoteLabel == null){
			try {				
				this.siteIdExistErrorNoteLabel = new JLabel(this.bundle.getStringSafely("SiteGroup.siteid.exist.error.note"));
				this.siteIdExistErrorNoteLabel.setName("EditErrorNoteLabel");
				this.siteIdExistErrorNoteLabel.setForeground(Color.red);
            } catch (RuntimeException exception) {
            	handleException(exception);
            }
		}
		return this.siteIdExistErrorNoteLabel;
	}
	
	public JLabel getSiteIdRequiredErrorNoteLabel() {
		if (this.siteIdRequiredErrorNoteLabel == null){
			try {				
				// The text is a fixed literal, not read from the bundle like the other note label.
				this.siteIdRequiredErrorNoteLabel = new JLabel("Site Group must contain local site ID.");
				this.siteIdRequiredErrorNoteLabel.setName("siteIdRequiredErrorNoteLabel");
				this.siteIdRequiredErrorNoteLabel.setForeground(Color.red);
            } catch (RuntimeException exception) {
            	handleException(exception);
            }
		}
		return this.siteIdRequiredErrorNoteLabel;
	}
	
	
	/**
	 * Collects the selected site ids and enables the delete button when any are selected.
	 */
	private class SiteIdTableRowListener implements TableRowListener {		
		/**
		 * Maps each selected model row index to the ID at the same position in siteIdlist, which
		 * is the list the table model is filled from. An empty selection gives an empty list and
		 * disables Delete.
		 */
		public void rowsSelected(List<Integer> modelRowIndexes) {

			String selectecdRowData;
			selectecdSiteIdList = new ArrayList<String>();
			for (Integer rowNumner : modelRowIndexes) {
				selectecdRowData = siteIdlist.get(rowNumner);
				selectecdSiteIdList.add(selectecdRowData);
			}
			if (selectecdSiteIdList.size() > 0) {
				siteIdDeleteButton.setEnabled(true);
			} else {
				siteIdDeleteButton.setEnabled(false);
			}
			
		}
		
		public void rowsVisible(int rowCount) {
		}
	}
	
	/**
	 * Clears the help ids and closes the dialog.
	 */
	public void clearDialog(){
		// Detaching the help IDs before dispose undoes the setHelpIDForAll call made in
		// initialize.
		HelpSystem.setHelpIDForAll(this, (String)null);
		dispose();
	}
	
	/**
	 * This is the global exception handler. It logs the exception.
	 */
	void handleException(RuntimeException exception){
		Context.logError(exception);
	}
	
	/**
	 * The Add button follows the entry-field validity. OK needs both a group that includes the
	 * shelf's own site ID, or an empty group, and a change from the opening contents. Both checks
	 * also toggle the red note labels as a side effect.
	 */
	private void setButtonStates(){
		try {
			siteIdAddButton.setEnabled(isNewSiteIdEntered()); 
			getSiteGroupEditDialogOkButton().setEnabled(isSiteGroupContainSiteId() && isSiteGroupValueChanged());
		} catch (RuntimeException e) {
		}
	}
	
	/**
	 * For example, with siteId "5" and the list ["3","8"], the result is false: the required note
	 * shows and OK stays disabled. An empty list counts as valid, and the note stays hidden.
	 */
	private boolean isSiteGroupContainSiteId() {
		boolean siteGroupContainSiteId = false;
		for(String siteIdStr : siteIdlist){
			if(siteId.equals(siteIdStr)){
				siteGroupContainSiteId = true;
			}
		}
		//if site siteIdlist list size is zero, it is ok to leave it blank to do something unaffected.
		if(siteIdlist.size() == 0){ 
			siteGroupContainSiteId = true;
		}
		getSiteIdRequiredErrorNoteLabel().setVisible(!siteGroupContainSiteId);
		return siteGroupContainSiteId;
	}
	
	/**
	 * Compares as sets, ignoring order. The old list ["3","8"] against ["8","3"] gives false, and
	 * both empty gives false. An empty list against a non-empty old list gives true, so emptying
	 * the group can be saved.
	 */
	private boolean isSiteGroupValueChanged() {
		if(siteIdlist.size() != 0){
			//It is equivalent set and don't consider order.
			if(siteIdlist.containsAll(oldSiteIdlist) && oldSiteIdlist.containsAll(siteIdlist)){
				//siteIdlist and oldSiteIdlist have same items				
				return false;
			}
		}else if(oldSiteIdlist.size() == 0){
			return false;
		}		
		return true;
	}
	
	/**
	 * true: the entered site IDs are valid and not yet in the site group.
	 * false: the text is empty, invalid, or an entered site ID is already in the site group.
	 */
	private boolean isNewSiteIdEntered() {
		// The result starts true but is always overwritten by one of the branches below.
		boolean newSiteIDEntered = true;
		String newSiteID = getSiteIDTextField().getText();
		if (newSiteID != null && !newSiteID.isEmpty()) {
			newSiteIDEntered = isValidSiteIdEntered();			
			getSiteIdExistErrorNoteLabel().setVisible(!newSiteIDEntered);
		} else { // in case the new site ID text is empty, no need to display
					// the error info.
			getSiteIdExistErrorNoteLabel().setVisible(false);
			newSiteIDEntered = false;
		}
		return newSiteIDEntered;
	}
	
	/**
	 * Accepts one ID or a comma list only if every token parses, lies in 1 to 65535, is not
	 * repeated and is not already in siteIdlist. For example, "4,4" fails on the duplicate check,
	 * and "4,9" fails when "9" is already listed. Any parse failure, such as "4,,9" with its empty
	 * token, is caught and treated as invalid.
	 */
	private boolean isValidSiteIdEntered(){		
		boolean isValid = true;
		try {
			String siteIdText = this.getSiteIDTextField().getText();
		
			if(siteIdText == null || siteIdText.isEmpty()){
				isValid = false;
				return isValid;			
			}else if (siteIdText.contains(",")) {
				
				if(containsDuplicateEntry(siteIdText)){
					isValid = false;
				}else{
					
					String[] siteId = siteIdText.trim().split(",");
					for (String str : siteId) {	
						int siteIdToken = Integer.parseInt(str);
						if (siteIdToken > 0 && siteIdToken < 65536) {
							// Adding the empty string converts the int back to its decimal text,
							// so a leading-zero entry such as "07" is looked up as "7".
							if(siteIdlist.contains(siteIdToken+EMPTY_STRING)){
								isValid = false;
							}
						}else{
							isValid = false;
						}
					}	
				}				
			}else{
				//Handle one site id
				int siteIdToken = Integer.parseInt(siteIdText);
				if(siteIdToken > 0 && siteIdToken < 65536){
					if(siteIdlist.contains(siteIdToken+EMPTY_STRING)){
						isValid = false;
					}
				}else{
					isValid = false;
				}				
			}
	
		} catch (Exception ex) {
			isValid = false;
		}
		return isValid;
	}
	/**
	 * This method using for validate the site id contains ,. When it is true,
	 * there are duplicate siteid.
	 * 
	 * @param siteIdText
	 * @return true if a site id appears more than once
	 */
	private boolean containsDuplicateEntry(String siteIdText) {
		// Counts as a duplicate only when two in-range tokens have the same numeric value, so
		// "5,05" is a duplicate. A parse failure returns false, and the caller's own parse loop
		// then marks the text invalid.
		try {
			String[] siteId = siteIdText.trim().split(",");
			List<Integer> copiedSiteIdList = new ArrayList<Integer>();

			for (String str : siteId) {
				int siteIdToken = Integer.parseInt(str);
				if (siteIdToken > 0 && siteIdToken < 65536) {
					if(copiedSiteIdList.contains(siteIdToken)){
						return true;
					}else{
						copiedSiteIdList.add(siteIdToken);
					}
				}
			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}
	
	protected String getHelpTag(){
        // Same tag that initialize assigns to every component and that clearDialog later removes.
        return "sm.ome.r12.6.editsitegroup.dialog";
    }
	
	protected void handleHelpButton(){
        HelpSystem.showHelpFor(getHelpTag(), this);
    }
}

/*
 * Builds the step panel that lists the shelves that must be logged into, and lets the user set a
 * reconfiguration state on the source NE. The constructor creates a StepModel bound to this view.
 * initializeStep must run before the panel is shown, because only it lays out the instruction
 * pane, title label and table. refreshScreen reloads data through the StepModel, then
 * validateScreen reads the shared common object's alarm flag to restyle the alarm button and, when
 * the flag is set, report success and unblock the next step. Alarm button clicks first ask the
 * table model for unavailable shelves and reach the StepModel only when that list is empty.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.logIntoAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class StepView extends JPanel implements ReconfigInterface {
	
	private static final long serialVersionUID = 1L;		
		
	// Button labels
	static final String SET_RECONFIG_STATE = "Set reconfig state";
	/**
	 * Label shown while the alarm flag is set; SET_RECONFIG_STATE is shown otherwise and is also
	 * the button's initial label.
	 */
	static final String CLEAR_RECONFIG_STATE = "Clear reconfig state";
	
	private ReconfigController controller = null;
	/**
	 * Obtained from the controller by a cast in the constructor; its isReconfigAlarmSet flag
	 * drives validateScreen.
	 */
	private ReconfigToolCommon common = null;
	private StepModel stepModel = null;
	
	// GUI components
	private JScrollPane              tableScrollPane    ;
	private JScrollPane              instrScrollPane    ; 
    private JEditorPane              instrTextPane      ;   
    private JButton                  confirmCompletionButton;
	private JButton                  alarmButton;
	private JLabel                   tableTitleLabel    ;
	/**
	 * Default colours captured when the alarm button is first built, so the button can be switched
	 * back to its normal look.
	 */
	private Color alarmButtonBackgroundColor;
	private Color alarmButtonForegroundColor;
	
	// Tables
	private SMTable table;
    /**
     * The table parts are created lazily in getTable, in dependency order.
     */
    private StepTableView tableView;
    private StepTableModel tableModel;

	/**
	 * Only the StepModel and the common reference are set up here, with the model holding a back
	 * reference to this view; no Swing components are built until initializeStep.
	 */
	public StepView(ReconfigController controller) {
		this.controller = controller;
		this.stepModel = new StepModel (controller, this);
		this.common = (ReconfigToolCommon)controller.getReconfigCommon();
	}

	/**
	 * Each getter builds its component before GroupLayout references the fields, so the layout
	 * never sees a null component.
	 */
	private void initComponents () {
		setPreferredSize (new Dimension (600, 400));
		getInstrScrollPane();
		getConfirmCompletionButton();
		getTable();
		getTableTitleLabel();
		
		// Layout the components
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		
		// Horizontally the instruction pane starts at 615 and may stretch, while the title label
		// is fixed at 436 and the table at 216.
		layout.setHorizontalGroup (
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(instrScrollPane, GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
					.addComponent(tableTitleLabel, GroupLayout.PREFERRED_SIZE, 436, GroupLayout.PREFERRED_SIZE)
					.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
			);
			
		// Vertically the instruction pane is fixed at 80 and the table at 300, followed by a
		// trailing gap of 80 to 120 with 100 preferred.
		layout.setVerticalGroup (
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				.addComponent(tableTitleLabel)				
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(tableScrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
				.addGap(80,100,120)
				)
			);		
	}

	@Override
	public void refreshScreen() {
		// Data is reloaded before validateScreen so that the button reflects the current alarm
		// flag.
		stepModel.refreshData();
		controller.setRefreshPanelDate();
		validateScreen();
		this.repaint();
		return;
	}	

	@Override
	public void refreshButtons() {
		// The alarm button is not part of this panel's layout; it reaches the screen only by being
		// handed to the controller here.
		controller.addButton (this.getAlarmButton());
		return;		
	}

	@Override
	public void initializeStep (ReconfigController aReconfigContainer){
		initComponents();
		stepModel.refreshData();;		
		validateScreen();
		return;		
	}

	@Override
	public void closeDialogs() {
	}	

	@Override
	public void validateScreen() {
		// With the flag set, the button gets swapped colours and the Clear label, and the step
		// counts as complete. Otherwise it shows normal colours and the Set label, and the next
		// step is not unblocked here.
		if (common.isReconfigAlarmSet())
		{
			setAlarmButtonToBackgroundColor(); 
			getAlarmButton().setEnabled(true);
			getAlarmButton().setToolTipText(null);
			getAlarmButton().setText(CLEAR_RECONFIG_STATE);
			controller.stepSuccess();
			controller.unblockNextStep();
		}
		else
		{
			setAlarmButtonToForegroundColor();
			// This button is always enabled
		    getAlarmButton().setEnabled(true);
		    getAlarmButton().setToolTipText(null);
			getAlarmButton().setText(SET_RECONFIG_STATE);			
		}
	}

	private JScrollPane getInstrScrollPane() {
		
		// Built once; later calls return the same scroll pane.
		if (instrScrollPane == null) {
			
			instrScrollPane = new JScrollPane ();
			
			instrScrollPane.setBorder (null);
			
			if (instrTextPane == null) {
				
				StringBuffer tempStringBuffer = new StringBuffer ();
				tempStringBuffer.append ("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">")
					.append ("<li>").append ("The table lists TIDs that Site Manager must be logged into ")
                    .append ("to successfully complete the reconfiguration procedure.")
                    .append ("</li>")
                    .append ("<li>").append ("Not logging into all required TIDs will result in the failure ") 
                    .append ("of the succeeding steps.").append ("</li>")
                    .append ("</ul>")
					.append ("<br>");				
				
				instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
				instrTextPane.setText (tempStringBuffer.toString());
			}
			instrScrollPane.setViewportView (instrTextPane);
		}
		return instrScrollPane;
	}
		
    /**
     * Order matters: the table model needs the view, SMTable needs both, and the scroll pane is
     * taken from the SMTable's component. Each step therefore needs the earlier fields to be
     * non-null.
     */
    private void getTable() {
        // build table
        if (this.tableView == null) {
        	tableView = new StepTableView(this);
        } 
    

        if (this.tableModel == null) {
        	tableModel = new StepTableModel(controller, tableView);
        } 
      
        if (this.table == null) {
            table = new SMTable(tableView, tableModel, null); 
        } 
        
        if (this.tableScrollPane == null) {
        		// Relies on the SMTable component being a JScrollPane; any other type makes this
        		// cast throw ClassCastException.
        		this.tableScrollPane = (JScrollPane)this.table.getComponent();
        }
    }
    
    private JButton getConfirmCompletionButton()
    {
		if (confirmCompletionButton == null) {
			
			final String label = "Confirm completion";
			
			confirmCompletionButton = new JButton();
			confirmCompletionButton.setText(label);
			
			confirmCompletionButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					controller.logButtonClickedMsg(label);
					processConfirmCompletionButton();         
				}
			});
		}
		return confirmCompletionButton;
    }    
    
	private JButton getAlarmButton()
	{
		if (alarmButton == null) {
			
			// The listener captures this final local, so the logged click text stays the initial
			// label even after validateScreen relabels the button.
			final String label = SET_RECONFIG_STATE;
			
			alarmButton = new JButton();
			alarmButton.setMargin(new Insets(2,2,2,2));			
			alarmButton.setText(label);
			
			// Read before any restyling, so these hold the look-and-feel defaults.
			alarmButtonBackgroundColor = alarmButton.getBackground();
			alarmButtonForegroundColor = alarmButton.getForeground();
			
			alarmButton.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					controller.logButtonClickedMsg(label);
					processAlarmButton();         
				}
			});
		}
		return alarmButton;
	}
	
	private JLabel getTableTitleLabel () {
		if (tableTitleLabel == null) {
			tableTitleLabel = new JLabel();
			tableTitleLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
			tableTitleLabel.setText("Please make sure that Site Manager is logged into the following shelves:");
		}
		return tableTitleLabel;
	}	
	
    private void processConfirmCompletionButton() {
    	
    	// Get the unavailable shelves
    	ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();
    
		// A non-empty list makes the controller show an alert naming the shelves, and nothing else
		// happens. An empty list marks the step successful and unblocks the next one.
		if (unavailableShelves.size() != 0) {
			// List of unavailable shelves are not empty
			controller.areAllTidsLoggedInShowAlert (unavailableShelves);
		}	
		else {  
			controller.stepSuccess();
			controller.unblockNextStep();
		}
    	return;
    }
    
    private void processAlarmButton() {
    	
    	// Get the unavailable shelves
    	ArrayList<String> unavailableShelves = tableModel.getUnavailableShelves();
    	    
		// The same unavailable-shelves check guards the alarm action. With no unavailable shelves,
		// this path calls the same StepModel method whichever label the button currently shows.
		if (!unavailableShelves.isEmpty()) {
			// List of unavailable shelves are not empty
			controller.areAllTidsLoggedInShowAlert (unavailableShelves);
		}	
		else {  
			stepModel.setReconfigModeOnSourceNE();
		}
       
    	return;
    }
    
	private void setAlarmButtonToBackgroundColor()
	{
		getAlarmButton().setBackground(alarmButtonForegroundColor);
		// XOR with 0x7FFFFFFF flips every RGB bit, and Color(int) ignores the alpha byte, so the
		// text becomes the inverse of the old foreground. For example, black 0xFF000000 gives
		// 0x80FFFFFF, which is shown as opaque white.
		getAlarmButton().setForeground(new Color (alarmButtonForegroundColor.getRGB() ^ 0x7FFFFFFF));	
		// Turning content fill off and opacity on lets the plain background colour show in place
		// of the painted button face.
		getAlarmButton().setContentAreaFilled(false);
		getAlarmButton().setOpaque(true);
		getAlarmButton().repaint();
	}

	private void setAlarmButtonToForegroundColor()
	{
		
		// Restores the colours captured in getAlarmButton and the default fill, undoing
		// setAlarmButtonToBackgroundColor.
		getAlarmButton().setForeground(alarmButtonForegroundColor);	
		getAlarmButton().setBackground(alarmButtonBackgroundColor);
		getAlarmButton().setContentAreaFilled(true);
		getAlarmButton().setOpaque(false);
		getAlarmButton().repaint();
	}
	
	/**
	 * Package-visible so that other classes in this package can reach the table model.
	 */
	StepTableModel getTableModel() {
		return tableModel;
	}
	
	public StepModel getStepModel() {
		return stepModel;
	}
}

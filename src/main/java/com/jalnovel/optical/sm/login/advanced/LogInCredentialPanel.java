/*
 * Builds the Swing panel that collects SSH, TL1 and MCP login credentials, extending TL1LoginPanel
 * with an SSH user ID field, a public key checkbox, a private key file field and a Browse button.
 * The getters create each widget lazily. getTL1SSHLoginPanel places them in a nested GridBagLayout
 * panel, which initialize adds below the hidden challenge/response checkbox. Callers show and hide
 * groups of fields through the set...Visible methods and enable the key-related parts through the
 * public key methods. Because the TL1 and MCP groups share the user ID and password widgets, the
 * last visibility call decides those rows. displayFileDialog fills the key file field from a
 * chooser and remembers the chosen location in a static field shared by all instances.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterAll;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.widgets.MarginTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
 *Panel class for providing SSH,TL1 and MCP information for logging in Shelf Manager.
 *getTL1SSHLoginPanel creates the panel with SSH and TL1 fields.
 */

public class LogInCredentialPanel extends TL1LoginPanel {

	private static final long serialVersionUID = 1L;
	
	private JLabel sshUseridLabel; // @jve:decl-index=0:visual-constraint="10,57"
	private JLabel privateKeyFileLabel; // @jve:decl-index=0:visual-constraint="10,77"
	private MarginTextField sshUseridTextField; // @jve:decl-index=0:visual-constraint="251,54"
	private MarginTextField privateFileDirectoryTextField; // @jve:decl-index=0:visual-constraint="251,74"
	private JPanel tl1sshLoginPanel;
	private JButton browseButton; // @jve:decl-index=0:visual-constraint="383,76"
	private JCheckBox publicKeyCheckBox; // @jve:decl-index=0:visual-constraint="253,10"
	
	/**
	 * Built fresh by each displayFileDialog call and set back to null at its end, so it is null
	 * between calls.
	 */
	private FileChooserDialog pvtFileChooser;
    /** Keep track of last directory from which a file was selected */
    protected static File lastSelectedDirectory = null;
    /**
     * Passed to the chooser as its selection mode. With the default FILES_ONLY, the
     * parent-directory fallback in displayFileDialog only runs if this is changed first.
     */
    protected int selectionType = JFileChooser.FILES_ONLY;

	/**
	 * This is the default constructor
	 */
	public LogInCredentialPanel() {
		super();
		initialize();

		//Disable the SSH user ID field, private key file field and browse button
		//when public key login is not enabled and selected.
		if(!getPublicKeyCheckBox().isEnabled() || !getPublicKeyCheckBox().isSelected()) {
			// A checkbox freshly built by getPublicKeyCheckBox is unselected, so this normally
			// disables the SSH user ID field, the key file field and the Browse button until the
			// box is ticked. Their labels stay enabled because setPublicKeyComponents leaves them
			// alone.
			setPublicKeyComponents(false);
        }
   	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		try{
			// The outer grid has two rows: row 0 holds the challenge/response checkbox across
			// columns 1-2, and row 1 holds the credential panel spanning three columns.
			this.setLayout(new GridBagLayout());
			GridBagConstraints gbConstraints = new GridBagConstraints(); 	//(col,row,colspan,rowspan,anchor,...)

			// Challenge/Response option
        	gbConstraints.gridx = 1;
        	gbConstraints.gridy = 0;
        	gbConstraints.gridwidth = 2;
        	gbConstraints.gridheight = 1;
        	gbConstraints.anchor = GridBagConstraints.CENTER;                
        	gbConstraints.weightx = 1;                   
        	gbConstraints.weighty = 0;
        	gbConstraints.insets = new Insets(0, -5, 0, 0);
        	add(getChallengeResponseCheckbox(),gbConstraints);
        	// It is placed in its grid cell and then passed to the inherited setVisible with
        	// false; setTL1ComponentsVisible later toggles it directly.
        	setVisible(getChallengeResponseCheckbox(),false);

        	// panel of SSH, TL1/MCP Login Information  fields for SSH, TL1 connections
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 3;
			gbConstraints.gridheight = 3;
			gbConstraints.anchor = GridBagConstraints.CENTER;
			gbConstraints.weightx = 2.0;
			// weighty 2.0 gives this row all spare height, since row 0 has weighty 0.
			gbConstraints.weighty = 2.0;
			gbConstraints.insets= new Insets(5, 0, 0, 4);
			add(getTL1SSHLoginPanel(),gbConstraints);	
		}
		catch(RuntimeException exception) {
			// Failures are only printed, so the constructor still finishes, possibly with a partly
			// built layout.
			handleException(exception);
		}
	}
	
	/**
	 * This method initializes sshUseridLabel.
	 */
	private JLabel getSshUseridLabel() {
		if(sshUseridLabel == null){
			sshUseridLabel = new JLabel(bundle.getStringSafely("LoginInformationPanel.SshUseridLabel")); 
			sshUseridLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return sshUseridLabel;
	}
	
	/**
	 * This method initializes sshUseridTextField.
	 */
	MarginTextField getSshUseridTextField() {
		// Created once and then reused; each getter in this class checks its field for null the
		// same way, so repeated calls never add duplicate components.
		if(sshUseridTextField == null) {
 			sshUseridTextField = new MarginTextField();
 			// 316x19 is the preferred size, and 216x19 is the floor GridBagLayout falls back to
 			// when space is short.
 			sshUseridTextField.setPreferredSize(new Dimension(316,19));
 			sshUseridTextField.setMinimumSize(new Dimension(216,19));
		}
		return sshUseridTextField;
	}

	/**
	 * This method initializes privateKeyFileLabel.
	 * 
	 */	
	private JLabel getPrivateKeyFileLabel() {
		if(privateKeyFileLabel == null) {
			privateKeyFileLabel = new JLabel(bundle.getStringSafely("LoginInformationPanel.PrivateKeyFile")); 
			privateKeyFileLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		}
		return privateKeyFileLabel;
	}

	/**
	 * This method initializes and returns the private key file text field.
	 * 
	 */
    public JTextField getPrivateFileDirectoryCombo() {
		// Returns the MarginTextField that holds the private key file path. Users can type the
		// path or fill it through displayFileDialog.
		if (privateFileDirectoryTextField == null) {
			try {
				JMarginTextField editor = new JMarginTextField();
		        editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
			    editor.setDocument(new DirectoryDocument());
			    
			    privateFileDirectoryTextField = new MarginTextField();
			    privateFileDirectoryTextField.setName("directoryCombo");
			    privateFileDirectoryTextField.setEditable(true);	//allow manual entry of the path
				privateFileDirectoryTextField.setPreferredSize(new Dimension(316,19));
				// The 316x19 preferred size set here is replaced by 240x21 when
				// getTL1SSHLoginPanel lays the field out.
				privateFileDirectoryTextField.setMinimumSize(new Dimension(216,19));
			}
			catch (Exception Exc) {
				// If construction throws, the field stays null, so this call returns null and the
				// next call tries again.
				handleException(Exc);
			}
		}
		return privateFileDirectoryTextField;
	}
    
    /**
     * Document that converts backslashes to forward slashes on insert.
     */
    private class DirectoryDocument extends PlainDocument {

        /**
         * Rewrites each inserted chunk, so typed or pasted text such as C:\keys\id_rsa is stored
         * as C:/keys/id_rsa. Null text is passed to PlainDocument unchanged.
         */
        @Override
        public void insertString(int offs, String text, AttributeSet a) throws BadLocationException {
        	String mangledStr = null;
        	if (text != null) {
            	   mangledStr = text.replace('\\','/' );
        	} 
	        super.insertString(offs, mangledStr, a);
	        System.err.println();
        }
    }

	/**
	 * This method initializes TL1SSHloginPanel(Panel of SSH and TL1/MCP Login Information fields)
	 */
	public JPanel getTL1SSHLoginPanel() {
		// Built once. The grid has three columns (label, field, extra control) and six rows: 0 SSH
		// user, 1 private key file, 2 TL1 user, 3 password, 4 select-NE button, 5 NE search.
		if (tl1sshLoginPanel== null) {			
			tl1sshLoginPanel = new JPanel();
			tl1sshLoginPanel.setLayout(new GridBagLayout());
    		 
			GridBagConstraints gbConstraints = new GridBagConstraints();	//(col,row,colspan,rowspan,anchor,...)
			gbConstraints.gridx = 0;
        	gbConstraints.gridy = 0;
        	gbConstraints.gridwidth = 1;
        	gbConstraints.gridheight = 1;
        	gbConstraints.anchor = GridBagConstraints.CENTER;                
        	gbConstraints.weightx = 0;                   
        	gbConstraints.weighty = 0;
        	gbConstraints.insets = new Insets(5, 0, 0, 4);
        	tl1sshLoginPanel.add(getSshUseridLabel(),gbConstraints);
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 0, 0, 0);
			tl1sshLoginPanel.add(getSshUseridTextField(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 0;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.CENTER;
			gbConstraints.weightx = 0.0;
			gbConstraints.weighty = 0.0;
			gbConstraints.insets = new Insets(5, 10, 0, 0);
			tl1sshLoginPanel.add(getPublicKeyCheckBox(), gbConstraints);

			// This constraints object is reused from the checkbox cell rather than recreated, so
			// each field it carried must be set again here or the checkbox values would carry into
			// this cell.
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 0, 0, 4);
			tl1sshLoginPanel.add(getPrivateKeyFileLabel(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 0, 0, 0);
			// Shrinks the preferred width from the getter's 316 to 240 and raises the height to
			// 21, matching the Browse button beside it.
			getPrivateFileDirectoryCombo().setPreferredSize(new Dimension(240,21));
			tl1sshLoginPanel.add(getPrivateFileDirectoryCombo(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 1;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 10, 0, 0);
			tl1sshLoginPanel.add(getBrowseButton(), gbConstraints); 
			
			// TL1/MCP option
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 2;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 0, 0, 4);
			tl1sshLoginPanel.add(getTL1UseridLabel(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 2;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(5, 0, 0, 0);
			tl1sshLoginPanel.add(getTL1UseridTextField(), gbConstraints); 

			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 3;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(4, 0, 0, 4);
			tl1sshLoginPanel.add(getPasswordLabel(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 3;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(4, 0, 0, 0);
			tl1sshLoginPanel.add(getPasswordTextField(), gbConstraints); 
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 4;
			gbConstraints.gridwidth = 2;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.CENTER;
			gbConstraints.weightx = 0;
			gbConstraints.weighty = 0;
			gbConstraints.insets = new Insets(4, 0, 0, 0);
			// The button spans columns 1-2 under the password field and starts hidden;
			// setMcpComponentsVisible shows it.
			getSelectNEButton().setPreferredSize(new Dimension(150,21));
			tl1sshLoginPanel.add(getSelectNEButton(), gbConstraints); 
			setVisible(getSelectNEButton(),false);
			
			gbConstraints = new GridBagConstraints();
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 5;
			gbConstraints.gridwidth = 1;
			gbConstraints.gridheight = 1;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.weightx = 0;
			// weighty 1 makes this last row take all spare height in the inner panel, so rows 0-4
			// stay packed above it.
			gbConstraints.weighty = 1;
			gbConstraints.insets = new Insets(4, 0, 0, 4);
			tl1sshLoginPanel.add(getNEComboLabel(), gbConstraints); 
			setVisible(getNEComboLabel(),false);
			
			// Reuses the label's constraints, so weighty 1 and the single-cell span carry over;
			// fill HORIZONTAL stretches the combo across column 1.
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 5;
			gbConstraints.anchor = GridBagConstraints.WEST;
			gbConstraints.fill = GridBagConstraints.HORIZONTAL;
			gbConstraints.insets = new Insets(4, 0, 0, 0);
			tl1sshLoginPanel.add(getNESearchCombo(), gbConstraints); 
			setVisible(getNESearchCombo(),false);
		}		
		return tl1sshLoginPanel;
   }
	
    /**
     * This method initializes browseButton.
     */
    public JButton getBrowseButton() {
		if (browseButton == null) {
			try {
				browseButton = new JButton();
			    browseButton.setName("browseButton");
				browseButton.setText(WidgetConstantsI.BROWSE);
				browseButton.setMargin(new Insets(2,10,2,10));
				// Keeps the width that the text and the 10-pixel side margins need, and fixes only
				// the height at 21 to line up with the key file field.
				int currentWidth = browseButton.getPreferredSize().width;
				browseButton.setPreferredSize
                    (new Dimension(currentWidth, 21));
			}
			catch (Exception Exc) {
				handleException(Exc);
			}
		}
		return browseButton;
	}

	/**
	 * This method initializes publicKeyCheckBox.
	 * 
	 */
    protected JCheckBox getPublicKeyCheckBox() {
		if(publicKeyCheckBox == null) {
			publicKeyCheckBox = new JCheckBox(bundle.getString("LoginInformationPanel.PublicKeyCheckBox"));
			publicKeyCheckBox.setSelected(false);
		}
		return publicKeyCheckBox;
	}

	/**
	 * Enables/disables the public key components.
	 */
    protected void setPublicKeyComponents(boolean b) {
	    // Labels are not touched here. setEnabled(Component, boolean) is the path that dims the
	    // SSH user ID and key file labels together with their fields.
	    getSshUseridTextField().setEnabled(b);
		getPrivateFileDirectoryCombo().setEnabled(b);
		getBrowseButton().setEnabled(b);
    }

    /**
    * Enables/disables the public key checkbox.
    */
    public void setPublicKeyCheckBox(boolean b) {
        // Only the checkbox's enabled state changes; the dependent fields keep their state until
        // setPublicKeyComponents is called.
        getPublicKeyCheckBox().setEnabled(b);
    }

    /**
    * Enables/disables the Validate MCP User checkbox.
    */
    public void setValidateMcpUserCheckbox(boolean b) {
    	// Unlike setPublicKeyCheckBox, this changes visibility as well as enabled state, so false
    	// both hides and disables the checkbox.
    	getValidateMcpUserCheckbox().setVisible(b);
        getValidateMcpUserCheckbox().setEnabled(b);
    }


    /**
     * Overrides setEnabled to also enable/disable the label belonging
     * to the SSH user ID and private key file fields.
     * @param comp  Component to enable/disable
     * @param b     true to enable the Component, false to disable.
     */
    @Override
    public void setEnabled(Component comp, boolean b)
    {
        // The inherited handling runs first. The branches below also cover the SSH user ID and
        // private key fields, dimming the label beside each, and then any other non-null
        // component. The identity checks go through the getters, which may create the fields.
        super.setEnabled(comp, b);
        if (comp == getSshUseridTextField())
        {
            getSshUseridTextField().setEnabled(b);
            getSshUseridLabel().setEnabled(b);
        }
        else if (comp == getPrivateFileDirectoryCombo())
        {
            getPrivateFileDirectoryCombo().setEnabled(b);
            getPrivateKeyFileLabel().setEnabled(b);
        }
        else if (comp != null)
        {
            // Other components are enabled directly after the superclass call; this branch skips
            // null.
            comp.setEnabled(b);
        }
    }
    
    /**
	 * Display a file chooser dialog as an alternative to manual entry of the
	 * private key file directory.
	 */
	public void displayFileDialog() {
	    FileFilter[] filter = null;

	    // filter is always null at this point, so the chooser always gets a single all-files
	    // filter.
	    if (filter == null) {
		filter = new FileFilter[1];
		filter[0] = new FileFilterAll();
	    }
	    if (pvtFileChooser == null) {
		// A new chooser is built on each call because the field is reset to null at the end of
		// this method.
		pvtFileChooser 
		    = new FileChooserDialog
		    (WidgetUtilities.getFrame(this),
		     filter,
			 bundle.getStringSafely("LoginInformationPanel.PvtKeyFileChooser.selectDir"),
		     2, selectionType);
	    }

	    File startDirectory = null;
	    String selectedDirName = null;
	    
	    // The start directory is chosen in order: the path in the key file field, then
	    // lastSelectedDirectory, then the JVM working directory from user.dir. For example, with
	    // an empty field and nothing picked yet, the chooser opens in user.dir.
	    if(getPrivateFileDirectoryCombo().getText() != null) {
		    selectedDirName = getPrivateFileDirectoryCombo().getText().toString();
		    if ((selectedDirName != null) && !selectedDirName.equals("")) {
			// The typed path is used as given, without checking that it exists or is a directory.
			startDirectory = new File(selectedDirName);
		    }
	    }

	    if(startDirectory == null && lastSelectedDirectory != null) {
	    	startDirectory = lastSelectedDirectory;
	    }
	    
	    if(startDirectory == null) {
			String smDirectory = System.getProperty("user.dir");
			startDirectory = new File(smDirectory);
	    }
	    if (startDirectory != null)
	    	pvtFileChooser.setCurrentDirectory(startDirectory);

	    java.io.File result = pvtFileChooser.showDialog();

	    // Only an approved dialog changes anything. Cancelling leaves the field and
	    // lastSelectedDirectory as they were, and the chooser is dropped either way.
	    if (pvtFileChooser.getPopdownState() == JFileChooser.APPROVE_OPTION) {
		    if (result != null) {
		        // A chosen path that does not exist is created as directories; if mkdirs fails,
		        // the chooser's current directory is used instead.
		        if (!result.exists()) {
					if (!result.mkdirs())
					    result = pvtFileChooser.getCurrentDirectory();
			    } else if(selectionType == JFileChooser.DIRECTORIES_ONLY && !result.isDirectory() ) {
			        // With DIRECTORIES_ONLY, an existing file is replaced by its parent, so
			        // /home/u/.ssh/id_rsa becomes /home/u/.ssh. A file with no parent falls back
			        // to the chooser's current directory.
			        String parentName = result.getParent();
			        if(parentName == null)
						result = pvtFileChooser.getCurrentDirectory();
					else
						result = new File(parentName);
			    }
					
		    	//store last selected directory
		    	lastSelectedDirectory = result;
		    	
				// The static field takes the adjusted result, so the next dialog from any panel
				// whose key file field is empty starts there. The field then shows the absolute
				// path.
				String path = result.getAbsolutePath();
				getPrivateFileDirectoryCombo().setText(path);
		    }
	    }
	    pvtFileChooser = null;
	}

    /**
     * Sets visibility of all SSH components which includes SSH option
     * as well as public key setting.
     * 
     * @param enable    TRUE to show SSH components, FALSE to hide them
     */
	public void setSshComponentsVisible(boolean enable) {
		// Shows or hides both SSH rows, labels included; the enabled state set by
		// setPublicKeyComponents is unaffected.
		getSshUseridLabel().setVisible(enable);
		getSshUseridTextField().setVisible(enable);
		getPublicKeyCheckBox().setVisible(enable);
		getPrivateKeyFileLabel().setVisible(enable);
		getPrivateFileDirectoryCombo().setVisible(enable);
		getBrowseButton().setVisible(enable);
	}
	
	public void setTL1ComponentsVisible(boolean enable) {
		// The TL1 group is the challenge/response checkbox plus the user ID and password rows,
		// which it shares with the MCP group. Hiding one group after showing the other therefore
		// hides these shared rows.
		getChallengeResponseCheckbox().setVisible(enable);
	    getTL1UseridLabel().setVisible(enable);
		getTL1UseridTextField().setVisible(enable);
		getPasswordLabel().setVisible(enable);
		getPasswordTextField().setVisible(enable);
	}
	
	public void setMcpComponentsVisible(boolean enable) {
		// The MCP group adds the select-NE button and the validate-MCP checkbox to the shared user
		// ID and password rows, and leaves the challenge/response checkbox alone.
		getTL1UseridLabel().setVisible(enable);
		getTL1UseridTextField().setVisible(enable);
		getPasswordLabel().setVisible(enable);
		getPasswordTextField().setVisible(enable);
		getSelectNEButton().setVisible(enable);
		getValidateMcpUserCheckbox().setVisible(enable);
	}

	/**
	 * The system has encountered an Exception.
	 * Prints the stack trace of the exception.
	 * 
	 * @param exception  The exception that is thrown
	 */
	private void handleException(Exception exception) {
		// Callers continue after this returns, so a getter whose construction failed can return
		// null.
		exception.printStackTrace();
	}

	/**
	 * Sets the login panel label titles for mcp or regular tl1 login.
	 * 
	 * @param enable  true for MCP labels, false for TL1 labels
	 */
	public void setLoginPanelLabelsText(boolean enable){
		// Only the label text changes; the same user ID and password fields hold the values for
		// either login type.
		if(enable){
			getTL1UseridLabel().setText(bundle.getStringSafely("LoginInformationPanel.McpUseridLabel"));
			getPasswordLabel().setText(bundle.getStringSafely("LoginInformationPanel.McpPasswordLabel"));
		}
		else {
			getTL1UseridLabel().setText(bundle.getStringSafely("LoginInformationPanel.TL1UseridLabel"));
			getPasswordLabel().setText(bundle.getStringSafely("LoginInformationPanel.TL1PasswordLabel"));
		}
	}
	
	
	 public static void main(String[] args) {
	    	
	        JFrame jframe = new JFrame("Test");
	        jframe.setSize(500, 350);
	       
	        LogInCredentialPanel loginP = new LogInCredentialPanel();
	        
	        // Adding only the inner credential panel to the frame moves it out of loginP, because
	        // a Swing component has one parent, so the outer challenge/response row is not shown
	        // in this preview.
	        jframe.add(loginP.getTL1SSHLoginPanel());
	        
	    	jframe.setVisible(true);
	        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    }
} //  @jve:decl-index=0:visual-constraint="88,15"

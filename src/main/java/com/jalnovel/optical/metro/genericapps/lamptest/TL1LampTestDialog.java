/*
 * Lamp test dialog showing an intro label and a combo box of targets, with OK, Cancel, Apply and
 * Help buttons, that also receives TL1 command outcomes as a StatusListener. Subclasses fill the
 * combo through getLampTestAids and act in getComboBoxAction, which OK and Apply both call.
 * initialize must run after construction to build the panel and attach the listeners.
 * buttonPressed makes parse close the dialog after OK but not after Apply, and every outcome
 * callback clears the busy state.
 */
package com.jalnovel.optical.metro.genericapps.lamptest;

import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class TL1LampTestDialog
    extends GenericEditDialog
    implements LampTestResourceAdapter, StatusListener {
    
    /**
     * Supplies the combo box whose model populateComboBox adopts during initialize.
     */
    abstract public JComboBox getLampTestAids();

    abstract public void operateLamptest();

    /**
     * Called by the OK and Apply listeners right after buttonPressed is set, so implementations
     * can tell which button was pressed.
     */
    abstract public void getComboBoxAction();

    protected String ALL = "All";
    protected String TYPE = bundle.getStringSafely("EQUIPMENT");

    protected JPanel lamptest;

    protected JComboBox cb;
    
    protected Product ne;
    protected JLabel label;
    protected JLabel intro;
    protected NodalModel shelfModel;
    protected ActionListener applyActionListener;
    protected ActionListener cancelActionListener;
    protected ActionListener helpActionListener;
    protected ActionListener okActionListener;
    /**
     * 1 for OK, 2 for Cancel, 3 for Apply, and 0 until a button is pressed; parse reads it to
     * decide whether to close.
     */
    protected int buttonPressed;

    protected String helpId;
    
    private TL1LampTestCmd lampCmd = null;

    /**
     * Order matters: populateComboBox needs the combo box that createContent creates, and the Help
     * adapter needs ne from the constructor. Indexes 1 to 4 of getObject are taken to be the OK,
     * Cancel, Apply and Help buttons.
     */
    protected void initialize() {
        createContent();
        populateComboBox();

        /* OK button */

        okActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
		    buttonPressed = 1;
		    getComboBoxAction();
                }
            };
	((JButton)getObject(1)).addActionListener(okActionListener);

        /* Cancel button */
        cancelActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
		    buttonPressed = 2;

                    cleanUp();
                }
            };
	((JButton)getObject(2)).addActionListener(cancelActionListener);
        
        /* Apply button */
        applyActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
		    buttonPressed = 3;
		    getComboBoxAction();
                }
            };
	((JButton)getObject(3)).addActionListener(applyActionListener);

        /* Help button */
        helpActionListener = new HelpActionAdapter(ne.getHelpReference(), getHelpIdTag(), this);
	((JButton) getObject(4)).addActionListener(helpActionListener);

	setContent(lamptest);
    }


    /**
     * Disposes the dialog, then nulls the widget fields and detaches all four listeners; getObject
     * must still return the buttons after dispose, since the listeners are removed afterwards.
     */
    public void cleanUp()
    {
        super.dispose();

        ne       = null;
	cb       = null;
	lamptest = null;
	intro    = null;
	label    = null;
	
        ((JButton)getObject(1)).removeActionListener(okActionListener);
	((JButton)getObject(2)).removeActionListener(cancelActionListener);
	((JButton)getObject(3)).removeActionListener(applyActionListener);
	((JButton)getObject(4)).removeActionListener(helpActionListener);
        
	okActionListener     = null;
	cancelActionListener = null;
	applyActionListener  = null;
	helpActionListener   = null;
    }

    /**
     * The combo must already exist, so this runs after createContent; removeAllItems clears the
     * old model before the subclass model replaces it.
     */
    public void populateComboBox() 
    {
	cb.removeAllItems();
	cb.setModel(getLampTestAids().getModel());
    }

    public TL1LampTestDialog(java.awt.Frame frame, Product ne, NodalModel shelfModel, String helpTag) 
    {
	super(frame, bundle.getStringSafely("LAMPTEST_TITLE"), true);
	this.ne         = ne;
	this.shelfModel = shelfModel;
	setHelpIdTag(helpTag);
    }

    /**
     * Notified when handle an error.
     */
    @Override
    public void handleError(String error) {
        // Shows the same failure text whatever error holds; the dialog stays open for a retry and
        // the busy state is cleared.
        OptionDialog.showError(bundle.getStringSafely("LAMPTEST_TITLE"), bundle.getStringSafely("LAMPTEST_ERROR"), OptionDialog.OK);
        setBusy(false);
    }

    /**
     * Notified when the command has timed out.
     */
    @Override
    public void handleTimeOut() 
    {
        OptionDialog.showError(bundle.getStringSafely("LAMPTEST_TITLE"), bundle.getStringSafely("LAMPTEST_TIMEDOUT"), OptionDialog.OK);
        setBusy(false);
    }


    public String getHelpIdTag() 
    {
	return this.helpId;
    }

    public void setHelpIdTag(String helpTag) 
    {
	this.helpId = helpTag;
    }

    /**
     * Notified when the command is flow-controlled.
     */
    @Override
    public void flowControlled() 
    {
        OptionDialog.showError(bundle.getStringSafely("LAMPTEST_TITLE"), bundle.getStringSafely("LAMPTEST_FLOWCONTROLLED"), OptionDialog.OK);
        setBusy(false);
    }

    /**
     * Initiates the parsing of the response into data represend by the command.
     */
    @Override
    public void parse()
    {
	// After OK (1) the dialog closes once the response is parsed; after Apply (3) it stays open
	// for another test. Any value but 3 closes it.
	if (buttonPressed != 3)
            cleanUp();

	setBusy(false);
    }

    /**
     * Creates the combo once, showing up to five rows when opened; later calls return the same
     * instance.
     */
    protected JComboBox getComboBox() 
    {
	if(cb == null) 
        {
	    cb = new JComboBox();
	    cb.setMaximumRowCount(5);
	}
	return cb;
    }


    public JLabel getComboBoxLabel() 
    {
	if(label == null) 
        {
	    label = new JLabel(TYPE);
	}
	return label;
    }

    public JLabel getIntro() 
    {
	if(intro == null) 
        {
	    intro = new JLabel(bundle.getStringSafely("LAMPTEST_INTRO"));
	}
	return intro;
    }

    /**
     * Builds a new panel on every call. The intro spans both columns of row 0, and row 2 holds the
     * label in column 0 and the combo in column 1; row 1 is empty, so the gap comes from the
     * 10-pixel top insets.
     */
    public void createContent() 
    {
	lamptest = new JPanel();
	lamptest.setLayout( new GridBagLayout() );
        
	Dimension d = new Dimension(250, 235);
	lamptest.setPreferredSize(d);
        
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx       = 0;
        gbc.gridy       = 0;
        gbc.gridwidth   = 2;
        gbc.gridheight  = 1;
        gbc.fill        = GridBagConstraints.HORIZONTAL;
        gbc.anchor      = GridBagConstraints.WEST;
        gbc.weightx     = 1;
        gbc.weighty     = 0.0;
        gbc.insets      = new Insets(0, 0, 4, 0);
        lamptest.add(getIntro(), gbc);

        gbc.gridx       = 0;
        gbc.gridy       = 2;
        gbc.gridwidth   = 1;
        gbc.gridheight  = 1;
        gbc.fill        = GridBagConstraints.NONE;
        gbc.anchor      = GridBagConstraints.WEST;
        gbc.weightx     = 0;
        gbc.weighty     = 0.0;
        gbc.insets      = new Insets(10, 0, 4, 12);
        lamptest.add(getComboBoxLabel(), gbc);

        gbc.gridx       = 1;
        gbc.gridy       = 2;
        gbc.gridwidth   = 1;
        gbc.gridheight  = 1;
        gbc.fill        = GridBagConstraints.HORIZONTAL;
        gbc.anchor      = GridBagConstraints.WEST;
        gbc.weightx     = 0;
        gbc.weighty     = 0.0;
        gbc.insets      = new Insets(10, 0, 4, 12);
	lamptest.add(getComboBox(), gbc);
    }


    /**
     * Sends the given TL1 command text with AID set to ALL, using ne as the session and this
     * dialog as listener; it does not set the busy state itself.
     */
    public void operateAllLamptest(String lampTest)
    {
        TL1LampTestCmd lampCmd = new TL1LampTestCmd(lampTest, ne, this);
	lampCmd.setAID(ALL);

	lampCmd.send();
    }
    
}

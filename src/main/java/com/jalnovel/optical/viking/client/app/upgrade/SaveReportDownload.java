/*
 * Modal, non-resizable "Save Report" dialog holding a URL panel limited to ftp and sftp, plus OK,
 * Cancel and Help buttons. The buttons are exposed through package getters and no listeners are
 * attached here, so callers wire their actions. The URL panel is created lazily by getUrlPanel,
 * which initialize and addUrl both go through. Only the single-argument constructor stores the
 * Viking.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The purpose of this class is to allow a user to save an upgrade report.
 */
public class SaveReportDownload extends JBusyDialog
{
    /**
     * The buttons are created as fields, so they exist before initialize places them in the button
     * panel.
     */
    private JButton okButton = new JButton(WidgetConstantsI.OK);
    private JButton cancelButton = new JButton(WidgetConstantsI.CANCEL);
    private JButton helpButton = new JButton(WidgetConstantsI.HELP);


    private URLPanel urlPanel = null;

    /**
     * Protocols offered by the URL panel.
     */
    private final String[] urlProtocols = {"ftp", "sftp"};

    private JTextField passphrase;

    /**
     * Set only by the Viking-only constructor; the Frame constructor leaves it null.
     */
    private Viking viking;
    private String NEName;
    private VikingSecurity security;
 private JPanel buttonPanel;

    /**
     * No parent frame is passed up, unlike the Frame constructor.
     */
    SaveReportDownload(Viking product) {
        viking = product;
       initialize();
    }

    /**
     * Constructor for the SaveReportDownload object
     * 
     * @param parent
     *            the parent Frame that created this SaveReportDownload
     * @param aSession
     *            the product session for the connection
     */
    SaveReportDownload(Frame parent, Viking aSession)
    {
        super(parent);
        initialize();
    }

    /**
     * Gets the CancelButton object
     * 
     * @return the CancelButton object
     */
    JButton getCancelButton()
    {
        return cancelButton;
    }

    /**
     * Gets the OkButton object
     * 
     * @return the OkButton object
     */
    JButton getOkButton()
    {
        return okButton;
    }

    /**
     * Gets the HelpButton object
     * 
     * @return the HelpButton object
     */
    JButton getHelpButton()
    {
        return helpButton;
    }

    /**
     * Adds a URL to the URL panel of this dialog.
     * 
     * @param url
     *            the URL
     */
    void addUrl(URLModel url)
    {
        // Goes through getUrlPanel, so the panel is created on first use if initialize did not
        // already create it.
        getUrlPanel().addUrl(url);
    }

    /**
     * Initializes the components and arranges them in this class using
     * GridBagLayout.
     */
    private void initialize()
    {
    	// Places the URL panel in row 0 and the button panel in row 2, inset 230 pixels from the
    	// left. Row 1 is unused.
    	JPanel content = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0d;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(30, 20, 20, 10);

        content.add(getUrlPanel(), gbc);

        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 230, 10, 0);
        content.add(getButtonPanel(), gbc);
        
    	setName("Save Report");
        setModal(true);
        setResizable(false);
        setTitle("Save Report");
        setContentPane(content);
        // Sizing is left to WidgetUtilities after the content pane is set.
        WidgetUtilities.setDialogSize(this);

    }
    /**
     * Builds the button row once. OK and Help carry weightx 0.5 and Cancel carries 0, so spare
     * width is split between the two outer cells and the three buttons stay grouped. The buttons
     * are then passed with 75 and 21 to WidgetUtilities.matchBothWidth.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc;

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.EAST;
            gbc.weightx = 0.5d;
            gbc.weighty = 0.0d;
            gbc.insets = new Insets(0, 0, 0, 0);
            buttonPanel.add(okButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.0d;
            gbc.weighty = 0.0d;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(cancelButton, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 2;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.weightx = 0.5d;
            gbc.weighty = 1.0d;
            gbc.insets = new Insets(0, 4, 0, 0);
            buttonPanel.add(helpButton, gbc);

            Component[] buttons = { okButton, cancelButton, helpButton };
            WidgetUtilities.matchBothWidth(buttons, 75, 21);
        }
        return buttonPanel;
    }
    /**
     * On a RuntimeException during creation, the trace is printed and urlPanel stays null, so the
     * next call tries to create it again.
     */
    public URLPanel getUrlPanel()
    {
        if (urlPanel == null) {
            try {
                urlPanel = new URLPanel(true, "sm.ome.r1.urleditor.dialog");
                urlPanel.setPreferredSize(new Dimension(700, 21));

                if (urlProtocols != null) {
                    urlPanel.setProtocols(urlProtocols);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return urlPanel;
    }
    /**
     * Stored for callers; nothing in this class reads it.
     */
    public String getNEName() {
		return NEName;
	}

	public  void setNEName(String nEName) {
		NEName = nEName;
	}
	/**
	 * Returns the field without creating the panel, so it is null if creation in getUrlPanel
	 * failed.
	 */
	public URLPanel getCustomizedURLPanel() {
		return urlPanel;
	}
}

/*
 * Builds a titled Swing panel of five check boxes, one for each SSH MAC option, placed two per row
 * on a grid bag. The constructor calls initialize, which fetches each box through its lazy getter.
 * Each box is therefore created once, and any later caller gets that same instance.
 * getCheckBoxGroup hands out those same instances in a fixed order to callers that read or set the
 * selection. Runtime exceptions during creation or layout are printed instead of propagated, so a
 * partly built panel can still be shown.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ssh;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Creates the MAC pane that lets the user choose the SSH MAC.
 */
class SSHHmacPanel extends JPanel
{
    /**
     * Serialization ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each box field stays null until its getter first runs. Reach the boxes through the getters
     * so they are sure to be created.
     */
    private JCheckBox MD5CheckBox = null;

    private JCheckBox MD596CheckBox = null;

    private JCheckBox SHA1CheckBox = null;

    private JCheckBox SHA196CheckBox = null;

    private JCheckBox SHA256CheckBox = null;

    /**
     * Preferred size of every box, 181 by 16 pixels. Field initializers run before the constructor
     * body, so these values are already set when initialize creates the boxes.
     */
    private int cb_Width = 181;
    private int cb_Height = 16;
    private List<JCheckBox> checkBoxGrp;

 
    /**
     * Constructor for SSHHmacPanel object.
     */
    SSHHmacPanel()
    {
        super();
        initialize();
    }

    /**
     * <p>This method initializes MD5CheckBox</p>
     * @return javax.swing.JCheckBox
     */
    JCheckBox getMD5CheckBox()
    {
        // Creates the box on the first call only. Later calls, such as those from initialize and
        // getCheckBoxGroup, return the same object, so selection state and listeners set on it are
        // kept.
        if (MD5CheckBox == null)
        {
            try
            {
                MD5CheckBox = new JCheckBox();
                MD5CheckBox.setName("MD5CheckBox");
                MD5CheckBox.setText("MD5");
                MD5CheckBox.setPreferredSize(new Dimension(cb_Width, cb_Height));
            }
            catch (java.lang.RuntimeException e)
            {
                // A failure is only printed. If it came from the JCheckBox constructor, the field
                // stays null and this getter returns null.
                handleException(e);
            }
        }
        return MD5CheckBox;
    }

    /**
     * <p>This method initializes MD596CheckBox</p>
     * @return javax.swing.JCheckBox
     */
    JCheckBox getMD596CheckBox()
    {
        if (MD596CheckBox == null)
        {
            try
            {
                MD596CheckBox = new JCheckBox();
                MD596CheckBox.setName("MD596CheckBox");
                MD596CheckBox.setText("MD596");
                MD596CheckBox.setPreferredSize(new Dimension(cb_Width, cb_Height));
            }
            catch (java.lang.RuntimeException e)
            {
                handleException(e);
            }
        }
        return MD596CheckBox;
    }

    /**
     * <p>This method initializes SHA1CheckBox</p>
     * @return javax.swing.JCheckBox
     */
    JCheckBox getSHA1CheckBox()
    {
        if (SHA1CheckBox == null)
        {
            try
            {
                SHA1CheckBox = new JCheckBox();
                SHA1CheckBox.setName("SHA1CheckBox");
                SHA1CheckBox.setText("SHA1");
                SHA1CheckBox.setPreferredSize(new Dimension(cb_Width, cb_Height));
            }
            catch (java.lang.RuntimeException e)
            {
                handleException(e);
            }
        }
        return SHA1CheckBox;
    }

    /**
     * <p>This method initializes SHA196CheckBox</p>
     * @return javax.swing.JCheckBox
     */
    JCheckBox getSHA196CheckBox()
    {
        if (SHA196CheckBox == null)
        {
            try
            {
                SHA196CheckBox = new JCheckBox();
                SHA196CheckBox.setName("SHA196CheckBox");
                SHA196CheckBox.setText("SHA196");
                SHA196CheckBox.setPreferredSize(new Dimension(cb_Width, cb_Height));
            }
            catch (java.lang.RuntimeException e)
            {
                handleException(e);
            }
        }
        return SHA196CheckBox;
    }

    /**
     * <p>This method initializes SHA256CheckBox</p>
     * @return javax.swing.JCheckBox
     */
    JCheckBox getSHA256CheckBox()
    {
        if (SHA256CheckBox == null)
        {
            try
            {
                SHA256CheckBox = new JCheckBox();
                SHA256CheckBox.setName("SHA256CheckBox");
                SHA256CheckBox.setText("SHA256");
                SHA256CheckBox.setPreferredSize(new Dimension(cb_Width, cb_Height));
            }
            catch (java.lang.RuntimeException e)
            {
                handleException(e);
            }
        }
        return SHA256CheckBox;
    }

    /**
     * Handle Exceptions
     * @param e the exception to report
     */
    private void handleException(java.lang.RuntimeException e)
    {
        // Prints the stack trace to standard error and lets the caller carry on. No exception
        // reaches the constructor.
        e.printStackTrace();
    }

    /**
     * This method initializes this
     */
    private void initialize()
    {
        try
        {
            // Init
            setName("SSHHmac");
            setBorder(new TitledBorder("SSH HMAC"));
            setLayout(new GridBagLayout());

            // Add MD5 User CB
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            // The grid is two columns wide: MD5 and MD596 on row 0, SHA1 and SHA196 on row 1, and
            // SHA256 alone on row 2. Each cell anchors its box to the east with a 5-pixel top
            // inset.
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0,0,0);
            add(getMD5CheckBox(), gridBagConstraints);

            // Add MD596 User CB
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0,0,0);
            add(getMD596CheckBox(), gridBagConstraints);

            // Add SHA1 User CB
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0,0,0);
            add(getSHA1CheckBox(), gridBagConstraints);

            // Add SHA196 User CB
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 0,0,0);
            add(getSHA196CheckBox(), gridBagConstraints);

            // Add SHA256 User CB
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            // Only the last row also gets a 5-pixel bottom inset, which spaces it from the titled
            // border.
            gridBagConstraints.insets = new Insets(5, 0,5,0);
            add(getSHA256CheckBox(), gridBagConstraints);

        }
        catch (java.lang.RuntimeException e)
        {
            // A failure part way through keeps the boxes added so far and skips the rest of the
            // layout.
            handleException(e);
        }
    }
    /**
     * @return the checkBoxGrp
     */
    public List<JCheckBox> getCheckBoxGroup() {

        // A new list is built on every call and replaces the field. Its order is fixed as MD5,
        // MD596, SHA1, SHA196, SHA256, so index 0 holds whatever getMD5CheckBox returns.
        checkBoxGrp = new ArrayList<JCheckBox>();
        checkBoxGrp.add(getMD5CheckBox());
        checkBoxGrp.add(getMD596CheckBox());
        checkBoxGrp.add(getSHA1CheckBox());
        checkBoxGrp.add(getSHA196CheckBox());
        checkBoxGrp.add(getSHA256CheckBox());
        
        return checkBoxGrp;
    }
}

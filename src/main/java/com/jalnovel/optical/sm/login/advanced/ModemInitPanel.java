/*
 * Lays out the modem-init settings group: an init-string row and a dial-method row, each a small
 * sub-panel holding a right-aligned label and a combo box, stacked inside an etched, titled
 * border. Every child is built lazily by its getter, and initialize triggers each build through
 * the row panels. The two combo getters are package-visible so that other classes in the package
 * can reach the controls. dispose drops the cached references once the panel is no longer needed.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Panel that contains the details of the Modem Initialization String and Dial method.
 */
class ModemInitPanel
    extends JPanel
    implements LoginResource
{
    /**
     * Label width.
     */
    private final static int LABEL_WIDTH = 116;

    /**
     * The two row panels are built on first request and kept afterwards.
     */
    private JPanel modemInitStringPanel = null;

    private JPanel dialUsingPanel = null;

    private JLabel modemInitStringLabel = null;

    private JLabel dialUsingLabel = null;

    /**
     * The init-string combo uses a filtered text editor; the dial-method combo is a plain
     * JComboBox.
     */
    private JComboBox modemInitStringCB = null;

    private JComboBox dialUsingCB = null;

    /**
     * Constructor.
     */
    ModemInitPanel()
    {
        // Building the layout is what first creates every child component.
        initialize();
    }

    /**
     * Initialize the panel.
     */
    private void initialize()
    {
        setLayout( new GridBagLayout() );
        GridBagConstraints gbConstraints = new GridBagConstraints();
        // The group title is looked up by key and drawn on an etched border.
        setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(),
                                                     bundle.getStringSafely( "ModemDetailsDialog.ModemDetailPanel" ) ) );

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        // HORIZONTAL fill with weightx 1.0 stretches each row panel to the full width, so the two
        // rows line up at their left edge.
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;

        add( getModemInitStringPanel(), gbConstraints );

        // Same settings as row 0 except gridy, putting the dial-method row directly below.
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.fill = GridBagConstraints.HORIZONTAL;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;

        add( getDialUsingPanel(), gbConstraints );
    }

    /**
     * Retrieve the Modem init string panel.
     * 
     * @return the Modem init string panel.
     */
    private JPanel getModemInitStringPanel()
    {
        if( modemInitStringPanel == null )
        {
            modemInitStringPanel = new JPanel();
            modemInitStringPanel.setLayout( new GridBagLayout() );
            GridBagConstraints gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.EAST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;

            // A 12-pixel left inset sets the row in from the border, with 4 pixels below the row
            // and between label and combo.
            gbConstraints.insets = new Insets( 0, 12, 4, 4 );
            // Both labels use the shared 116-pixel width, so the combos in the two separate row
            // panels start at the same x position.
            getModemInitStringLabel().setPreferredSize( new Dimension( LABEL_WIDTH, 21 ) );
            getModemInitStringLabel().setSize( new Dimension( LABEL_WIDTH, 21 ) );
            getModemInitStringLabel().setHorizontalAlignment( SwingConstants.TRAILING );
            modemInitStringPanel.add( getModemInitStringLabel(), gbConstraints );

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;

            // The matching 12-pixel right inset keeps the combo clear of the right side of the
            // border.
            gbConstraints.insets = new Insets( 0, 0, 4, 12 );
            // Both combos are fixed at 160 by 21 pixels.
            getModemInitStringCB().setPreferredSize( new Dimension( 160, 21 ) );
            getModemInitStringCB().setSize( new Dimension( 160, 21 ) );
            modemInitStringPanel.add( getModemInitStringCB(), gbConstraints );

        }
        return modemInitStringPanel;
    }

    /**
     * Retrieve the Dial using panel.
     * 
     * @return the Dial using panel.
     */
    private JPanel getDialUsingPanel()
    {
        if( dialUsingPanel == null )
        {
            dialUsingPanel = new JPanel();
            dialUsingPanel.setLayout( new GridBagLayout() );
            GridBagConstraints gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.EAST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;

            gbConstraints.insets = new Insets( 0, 12, 4, 4 );
            getDialUsingLabel().setPreferredSize( new Dimension( LABEL_WIDTH, 21 ) );
            getDialUsingLabel().setSize( new Dimension( LABEL_WIDTH, 21 ) );
            getDialUsingLabel().setHorizontalAlignment( SwingConstants.TRAILING );
            dialUsingPanel.add( getDialUsingLabel(), gbConstraints );

            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 1;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 0.0;
            gbConstraints.weighty = 0.0;

            gbConstraints.insets = new Insets( 0, 0, 4, 12 );
            getDialUsingCB().setPreferredSize( new Dimension( 160, 21 ) );
            getDialUsingCB().setSize( new Dimension( 160, 21 ) );
            dialUsingPanel.add( getDialUsingCB(), gbConstraints );

        }
        return dialUsingPanel;
    }

    /**
     * Retrieve the Modem init string label.
     * 
     * @return the Modem init string label.
     */
    private JLabel getModemInitStringLabel()
    {
        if( modemInitStringLabel == null )
        {
            modemInitStringLabel = new JLabel( bundle.getStringSafely( "ModemDetailsDialog.ModemInitLabel" ) );

        }
        return modemInitStringLabel;
    }

    /**
     * Retrieve the Modem init string combo box.
     * 
     * @return the Modem init string combo box.
     */
    JComboBox getModemInitStringCB()
    {
        // Created once; the editor is attached before the combo is returned.
        if( modemInitStringCB == null )
        {
            // Use an instance of JMarginTextField as the editor inside the JComboBox.
            JMarginTextField editor = new JMarginTextField();
            // A default AsciiFilterDocument is used with no special characters set, unlike the
            // phone-number editor.
            editor.setDocument( new AsciiFilterDocument() );
            editor.setBorder( new EmptyBorder( WidgetConstantsI.MARGIN_INSET ) );
            modemInitStringCB = new JComboBox();
            modemInitStringCB.setEditor( editor );
        }
        return modemInitStringCB;
    }

    /**
     * Retrieve the Dial using label.
     * 
     * @return the Dial using label.
     */
    private JLabel getDialUsingLabel()
    {
        if( dialUsingLabel == null )
        {
            dialUsingLabel = new JLabel( bundle.getStringSafely( "ModemDetailsDialog.DialUsingLabel" ) );

        }
        return dialUsingLabel;
    }

    /**
     * Retrieve the Dial using combo box.
     * 
     * @return the Dial using combo box.
     */
    JComboBox getDialUsingCB()
    {
        if( dialUsingCB == null )
        {
            // Created with no items; any dial choices must be added by the code that uses this
            // getter.
            dialUsingCB = new JComboBox();

        }
        return dialUsingCB;
    }

    /**
     * Free up resources. To be called when this panel is no longer used
     */
    void dispose()
    {
        // Only the references are cleared; the components stay attached to the panel, and any
        // getter called after this builds a new component that is not in the layout, so call this
        // only once the panel is discarded.
        modemInitStringPanel = null;
        dialUsingPanel = null;
        modemInitStringLabel = null;
        dialUsingLabel = null;

        modemInitStringCB = null;
        dialUsingCB = null;

    }
}

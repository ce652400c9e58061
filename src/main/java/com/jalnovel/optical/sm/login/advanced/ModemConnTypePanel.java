/*
 * Builds the modem connection form: a telephone-number combo, a timeout combo with its unit label,
 * an advanced-settings button and a manual-connect sub-panel, laid out on one GridBagLayout grid.
 * Every child is created lazily by its getter, so the layout code in initialize is also what first
 * builds each component. A getter that hits a RuntimeException hands it to handleException and
 * returns whatever the field holds, which may be null. The LoginPanelI methods let an outer form
 * align label widths and enable or hide a field together with its labels.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Panel displays all the fields associated with the Modem connection type on the
 * login panel.
 */
class ModemConnTypePanel
    extends JPanel
    implements LoginPanelI
{
    /**
     * Inclusive bounds given to the timeout editor's DoubleFilterDocument in getTimeoutCB; they
     * are used nowhere else.
     */
    private static final int MIN_TIMEOUT_VALUE = 1;
    private static final int MAX_TIMEOUT_VALUE = 999;

    private JLabel telNumberLabel;
    private JLabel timeoutLabel;
    private JLabel timeoutUnitLabel;

    /**
     * Both combos use a JMarginTextField editor whose document filters what the user types.
     */
    private JComboBox telNumberCB;
    private JComboBox timeoutCB;

    private JButton advancedButton;

    /**
     * Receives any setEnabled call that does not name one of the two combos.
     */
    private RequiresManualConnPanel requiresManualConnectPanel;

    /**
     * Constructor.
     */
    ModemConnTypePanel()
    {
        // Builds every child through its lazy getter, so each field is set once construction
        // finishes unless a getter failed.
        initialize();
    }

    /**
     * Initialization.
     */
    private void initialize()
    {
        // Grid plan: row 0 holds the phone label and combo, row 1 the timeout label, combo and
        // unit label, row 2 the advanced button, and row 3 the manual-connect panel across all
        // four columns.
        setLayout( new GridBagLayout() );
        GridBagConstraints gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 0;
        gbConstraints.gridy = 0;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.EAST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;

        // A 4-pixel right inset separates the right-aligned label from its field in column 1.
        gbConstraints.insets = new Insets( 0, 0, 0, 4 );
        getTelNumberLabel().setHorizontalAlignment( SwingConstants.TRAILING );
        add( getTelNumberLabel(), gbConstraints );

        // From here on one constraints object is reused, so each block must reset every field it
        // relies on; fill is never set and stays NONE.
        gbConstraints = new GridBagConstraints();
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 0;
        // Spanning columns 1 and 2 lets the 240-pixel phone combo stretch over the space the
        // timeout combo and unit label share on the next row.
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;

        gbConstraints.insets = new Insets( 0, 0, 0, 0 );
        Dimension size = new Dimension( 240, 21 );
        getTelNumberCB().setPreferredSize( size );
        add( getTelNumberCB(), gbConstraints );

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.EAST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;

        gbConstraints.insets = new Insets( 4, 0, 0, 4 );
        getTimeoutLabel().setHorizontalAlignment( SwingConstants.TRAILING );
        add( getTimeoutLabel(), gbConstraints );

        gbConstraints.gridx = 1;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 1;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;

        gbConstraints.insets = new Insets( 4, 0, 0, 0 );
        size = new Dimension( 80, 21 );
        getTimeoutCB().setPreferredSize( size );
        add( getTimeoutCB(), gbConstraints );

        gbConstraints.gridx = 2;
        gbConstraints.gridy = 1;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        // Only this cell and the bottom panel have a non-zero weightx, so extra width collects to
        // the right of the unit label and the label and field columns stay packed on the left.
        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 0.0;

        gbConstraints.insets = new Insets( 4, 4, 0, 0 );
        getTimeoutUnitLabel().setHorizontalAlignment( SwingConstants.LEADING );
        add( getTimeoutUnitLabel(), gbConstraints );

        // The button sits under the fields in column 1, lining up with the combos rather than with
        // the labels.
        gbConstraints.gridx = 1;
        gbConstraints.gridy = 2;
        gbConstraints.gridwidth = 2;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.weightx = 0.0;
        gbConstraints.weighty = 0.0;

        gbConstraints.insets = new Insets( 4, 0, 0, 0 );
        getAdvancedButton().setPreferredSize( new Dimension( 150, 21 ) );
        add( getAdvancedButton(), gbConstraints );

        gbConstraints.gridx = 0;
        gbConstraints.gridy = 3;
        gbConstraints.gridwidth = 4;
        gbConstraints.gridheight = 1;
        gbConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gbConstraints.weightx = 1.0;
        // weighty 1.0 with a SOUTHWEST anchor gives all extra height to this row and pins the
        // manual-connect panel to the bottom-left corner.
        gbConstraints.weighty = 1.0;

        gbConstraints.insets = new Insets( 4, 0, 0, 0 );
        add( getRequiresManualConnectPanel(),
             gbConstraints );
    }

    JComboBox getTelNumberCB()
    {
        // Created on first call only; later calls return the cached combo.
        if( telNumberCB == null )
        {
            try
            {
                // Use an instance of JMarginTextField as the editor inside the
                // JComboBox.
                JMarginTextField marginTF = new JMarginTextField();
                marginTF.setBorder( new EmptyBorder( WidgetConstantsI.MARGIN_INSET ) );
                // Use an AsciiFilterDocument as the document for the editor, with
                // space as the special character and special characters disallowed.
                AsciiFilterDocument filterDoc = new AsciiFilterDocument();
                filterDoc.setSpecialChars( new char[] { ' ' } );
                filterDoc.setSpecialDisAllowed();
                marginTF.setDocument( filterDoc );
                // The field is assigned only after the editor is ready, so an exception before
                // this point leaves it null and the next call tries again.
                telNumberCB = new JComboBox();
                telNumberCB.setEditor( marginTF );
                // Editable so the user can type a number that is not among the combo's items.
                telNumberCB.setEditable( true );
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }
        }
        return telNumberCB;
    }

    private JLabel getTelNumberLabel()
    {
        if( telNumberLabel == null )
        {
            try
            {
                // Label text is looked up by key; the same lazy, exception-guarded pattern is used
                // for every label and the button.
                telNumberLabel = new JLabel(
                    bundle.getStringSafely( "ModemConnDetailsPanel.TelNumberLabel" ) );
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }
        }
        return telNumberLabel;
    }

    RequiresManualConnPanel getRequiresManualConnectPanel()
    {
        if( requiresManualConnectPanel == null )
        {
            try
            {
                // Same guarded lazy pattern; setEnabled and setVisible check this field directly
                // and skip forwarding while it is null.
                requiresManualConnectPanel = new RequiresManualConnPanel();
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }
        }
        return requiresManualConnectPanel;
    }

    /**
     * Handle the given exception and recover (if possible).
     * 
     * @param exception
     *            a runtime exception.
     */
    protected void handleException( RuntimeException exception )
    {
        // Print the stack trace.
        exception.printStackTrace();
    }

    @Override
    public void setLabelWidth( int width )
    {
        // Gives both labels the same preferred width at 21 pixels high; paired with
        // getMaxLabelWidth, a caller can line up label columns across panels.
        Dimension labelSize = new Dimension( width, 21 );
        getTelNumberLabel().setPreferredSize( labelSize );
        getTimeoutLabel().setPreferredSize( labelSize );
    }

    @Override
    public int getMaxLabelWidth()
    {
        // Returns the larger of the two labels' preferred widths, starting from 0; for example 95
        // and 70 give 95, and after setLabelWidth(120) it returns 120.
        int max = 0;
        if( getTelNumberLabel().getPreferredSize().width > max )
        {
            max = getTelNumberLabel().getPreferredSize().width;
        }
        if( getTimeoutLabel().getPreferredSize().width > max )
        {
            max = getTimeoutLabel().getPreferredSize().width;
        }
        return max;
    }

    @Override
    public JPanel getPanel()
    {
        return this;
    }

    @Override
    public String getPanelTitle()
    {
        // No title is supplied for this panel.
        return null;
    }

    @Override
    public void setEnabled( Component comp,
                            boolean enabled )
    {
        // Matches by reference against the cached fields, so only the exact combo instances
        // returned by the getters are recognised; each combo is toggled together with its labels.
        if( comp == telNumberCB )
        {
            telNumberCB.setEnabled( enabled );
            telNumberLabel.setEnabled( enabled );
        }
        else if( comp == timeoutCB )
        {
            timeoutCB.setEnabled( enabled );
            timeoutLabel.setEnabled( enabled );
            timeoutUnitLabel.setEnabled( enabled );
        }
        else if( requiresManualConnectPanel != null )
        {
            requiresManualConnectPanel.setEnabled( comp, enabled );
        }
    }

    @Override
    public void setVisible( Component comp,
                            boolean visible )
    {
        if( comp == telNumberCB )
        {
            telNumberCB.setVisible( visible );
            telNumberLabel.setVisible( visible );
        }
        else if( comp == timeoutCB )
        {
            timeoutCB.setVisible( visible );
            timeoutLabel.setVisible( visible );
            timeoutUnitLabel.setVisible( visible );
        }
        else if( comp == requiresManualConnectPanel )
        {
            requiresManualConnectPanel.setVisible( visible );
        }
    }

    /**
     * @return Returns the timeoutLabel.
     */
    private JLabel getTimeoutLabel()
    {
        if( timeoutLabel == null )
        {

            try
            {
                timeoutLabel = new JLabel(
                    bundle.getStringSafely( "GatewayConnPanel.TimeoutLabel" ) );
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }

        }
        return timeoutLabel;
    }

    /**
     * @return Returns the timeoutUnitLabel.
     */
    private JLabel getTimeoutUnitLabel()
    {
        if( timeoutUnitLabel == null )
        {
            try
            {
                timeoutUnitLabel = new JLabel(
                    bundle.getStringSafely( "GatewayConnPanel.TimeoutUnitsLabel" ) );
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }

        }
        return timeoutUnitLabel;
    }

    JComboBox getTimeoutCB()
    {
        if( timeoutCB == null )
        {
            try
            {
                JMarginTextField marginTF = new JMarginTextField();
                // The editor is set up like the phone editor but uses a numeric filter document in
                // place of the ASCII one.
                marginTF.setBorder( new EmptyBorder( WidgetConstantsI.MARGIN_INSET ) );
                DoubleFilterDocument filterDoc = new DoubleFilterDocument();
                // The bounds handed to the document are 1 and 999; how out-of-range input is
                // treated is decided by DoubleFilterDocument.
                filterDoc.setMaxValue( MAX_TIMEOUT_VALUE );
                filterDoc.setMinValue( MIN_TIMEOUT_VALUE );
                marginTF.setDocument( filterDoc );
                timeoutCB = new JComboBox();
                timeoutCB.setEditor( marginTF );
                timeoutCB.setEditable( true );
            }
            catch( RuntimeException t )
            {
                handleException( t );
            }
        }
        return timeoutCB;
    }

    JButton getAdvancedButton()
    {
        if( advancedButton == null )
        {
            try
            {
                // The button is only created here; any listener is attached by other code that
                // calls this package-visible getter.
                advancedButton = new JButton(
                    bundle.getStringSafely( "ModemConnDetailsPanel.AdvBtn" ) );
            }

            catch( RuntimeException e )
            {
                handleException( e );
            }

        }
        return advancedButton;
    }

}

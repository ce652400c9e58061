/*
 * Modal dialog that shows a message beside an error icon, with one button that closes it. The
 * constructor runs initialize, which loads the icon, puts the button into the lazily built control
 * panel and installs a grid content pane. The content pane has the icon at the top left, the
 * message to its right, and the control panel across the row below. setMessage estimates how many
 * wrapped rows the text needs from font metrics and sizes the dialog from that. The window
 * listener is attached in addNotify and detached in removeNotify, and destroy drops the component
 * references once the dialog closes.
 */
package com.jalnovel.optical.metro.genericapps.slg.view;

import com.jalnovel.common.widgets.details.Utilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicBorders;

/**
 * A very simple error dialog, presently has a single "Ok" which closes the dialog.
 * using a standard frame as a parent.
 */
public class ErrorDialog extends JDialog {
    // the parent frame
    private Frame frame;

    // the control panel at the bottom, which houses the single Ok button
    private JPanel controlPanel;

    // the text pane which displays the error message
    private JTextArea messagePane;

    // the main content panel
    private JPanel contentPane;

    // the label for the ok button:
    private static final String BUTTON_LABEL = "Ok";

    // the dialog's title: 
    private static final String ERROR_DIALOG_TITLE = "Refresh Failed";

    // the ok button
    private JButton button = new JButton();

    // the listener for the ok button
    private ActionListener actionListener;

    // the error icon for the dialog
    private ImageIcon errorIcon;
    
    // the label holding the error icon
    private JLabel iconLabel;
    private WindowAdapter windowAdapter;

    /**
     * message must be non-null because toString is called on it; the title comes from the caller
     * and not from ERROR_DIALOG_TITLE.
     */
    public ErrorDialog( Frame frm, String title, Object message) {
        super( frm, title, true);
        frame = frm;
        initialize( );

        // then display the warning
        setMessage( message.toString( ));
        
        // Built after initialize, so it is only registered later, in addNotify, when the dialog
        // becomes displayable.
        windowAdapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                destroy();
            }
        };
    }
    
    /**
     * The button is a local that shadows the field, so the field keeps its initial instance; the
     * panel is created here on first use and reused by getcontentPane.
     */
    private void addButton() {
        JButton button = new JButton( BUTTON_LABEL );
        ActionListener oActionListener = new ActionListener( ) {
            public void actionPerformed( ActionEvent e ) {
                destroy();
                dispose();
            }
        };

        button.addActionListener( oActionListener);                
        button.setMargin( new Insets( 2, 8, 2, 8 ));
        getcontrolPanel( ).add( button);
    }

    /**
     * Attaching the close listener here pairs it with the removal in removeNotify.
     */
    public void addNotify( ) {
        super.addNotify( );
        addWindowListener( windowAdapter);
    }
    
    private void destroy() {
        removeListener( );
        windowAdapter = null;
        button = null;
        controlPanel = null;
        messagePane = null;
        contentPane = null;
    }

    /**
     * By the time the nested getcontentPane calls run, contentPane is already assigned, so they
     * return the same panel instead of recursing again.
     */
    private JPanel getcontentPane( ) {
        GridBagConstraints constraintscontrolPanel  = new GridBagConstraints( );
        GridBagConstraints constraintsiconLabel     = new GridBagConstraints();
        GridBagConstraints constraintsmessagePane   = new GridBagConstraints();
                            
        if ( contentPane == null ) {
            try {
                contentPane = new JPanel( );
                contentPane.setName( "contentPane" );
                contentPane.setLayout( new GridBagLayout( ) );
                // The control panel spans both columns of row 1 and stretches only horizontally,
                // with weighty 0 so extra height goes to the message.
                constraintscontrolPanel.gridx       = 0;
                constraintscontrolPanel.gridy       = 1;
                constraintscontrolPanel.gridwidth   = 2;
                constraintscontrolPanel.gridheight  = 1;
                constraintscontrolPanel.fill        = GridBagConstraints.HORIZONTAL;
                constraintscontrolPanel.anchor      = GridBagConstraints.CENTER;
                constraintscontrolPanel.weightx     = 1.0;
                constraintscontrolPanel.weighty     = 0.0;
                getcontentPane().add( getcontrolPanel(), constraintscontrolPanel );
                // The icon keeps its natural size in column 0, pinned to the top left with a 5
                // pixel margin.
                constraintsiconLabel.gridx          = 0;
                constraintsiconLabel.gridy          = 0;
                constraintsiconLabel.gridwidth      = 1;
                constraintsiconLabel.gridheight     = 1;
                constraintsiconLabel.anchor         = GridBagConstraints.NORTHWEST;
                constraintsiconLabel.weightx        = 0.0;
                constraintsiconLabel.weighty        = 0.0;
                constraintsiconLabel.insets         = new Insets( 5, 5, 5, 5 );
                getcontentPane().add( geticonLabel(), constraintsiconLabel );
                // The message cell takes all spare width and height, since it is the only cell
                // with weights on both axes.
                constraintsmessagePane.gridx        = 1;
                constraintsmessagePane.gridy        = 0;
                constraintsmessagePane.gridwidth    = 1;
                constraintsmessagePane.gridheight   = 1;
                constraintsmessagePane.fill         = GridBagConstraints.BOTH;
                constraintsmessagePane.anchor       = GridBagConstraints.CENTER;
                constraintsmessagePane.weightx      = 1.0;
                constraintsmessagePane.weighty      = 1.0;
                constraintsmessagePane.insets       = new Insets( 5, 0, 0, 5 );
                getcontentPane().add( getmessagePane(), constraintsmessagePane );
            } catch ( Throwable Exc ) {
                handleException( Exc );
            }
        }
        return contentPane;
    }

    protected JPanel getcontrolPanel( ) {
        if ( controlPanel == null ) {
            try {
                controlPanel = new JPanel( );
                controlPanel.setName( "controlPanel" );
                controlPanel.setLayout( new FlowLayout( ) );
            } catch ( Throwable Exc ) {
                handleException( Exc );
            }
        }
        return controlPanel;
    }

    /**
     * errorIcon must already be loaded, because the icon is set only when the label is first
     * created.
     */
    private JLabel geticonLabel( ) {
        if ( iconLabel == null ) {
            try {
                iconLabel = new JLabel( );
                iconLabel.setName( "iconLabel" );
                iconLabel.setText( "" );
                iconLabel.setIcon( errorIcon);
                iconLabel.setRequestFocusEnabled( false);
            } catch ( Throwable Exc ) {
                handleException( Exc );
            }
        }
        return iconLabel;
    }

    /**
     * Counts wrapped rows for a single line by adding token widths until one overflows. The
     * tokenizer also returns each space as its own token, so spaces count toward the width. For
     * example, with a width of 400 and tokens 150, 5, 150, 5, 150, the running sums are 150, 155,
     * 305, 310 and then 460. The last sum overflows, so the result is 2 rows, and the second row
     * starts at 150.
     */
    private int getLineHeight( String line, int width) {
        int rows = 1;
        StringTokenizer words = new StringTokenizer( line, " ", true);
        String token = "";
        FontMetrics metrics = getToolkit( ).getFontMetrics( getmessagePane( ).getFont( ));
        int lineWidth = 0;

        
        while ( words.hasMoreTokens( )) {
            token = words.nextToken( );

            // start a new row when the word no longer fits on the current one
            int wordWidth = metrics.stringWidth( token );
            lineWidth += wordWidth;
            if ( lineWidth > width) {
                rows ++;
                lineWidth = wordWidth;
            }
        }
        return rows;        
    }

    /**
     * Result is rows times font height; e.g. "a\nb" where b wraps once: 3 tokens minus 2 lines
     * plus 1 gives 2, b adds 1, so 3 rows, 48 pixels at a 16 pixel font height.
     */
    private int getMessageHeight( String message, int width) {
        StringTokenizer returns = new StringTokenizer( message, "\n", true);
        // Consecutive newlines yield no line token, so blank lines are counted only through the
        // delimiter tokens above.
        StringTokenizer lines   = new StringTokenizer( message, "\n", false);
        // one row per line break, plus the first line
        int rows = returns.countTokens( ) - lines.countTokens( ) + 1;
        String token = "";
        FontMetrics metrics = getToolkit( ).getFontMetrics( getmessagePane( ).getFont( ));
        
        while ( lines.hasMoreTokens( )) {
            token = lines.nextToken( );
            // getLineHeight includes the line's base row, already counted above, so only the extra
            // wrapped rows are added.
            rows = rows + getLineHeight( token, width) - 1;
        }

        return (rows * metrics.getHeight( ));
    }

    private JTextArea getmessagePane( ) {
        if ( messagePane == null ) {
            try {
                messagePane = new JTextArea( );
                messagePane.setName( "messagePane" );
                messagePane.setLineWrap( true );
                // Disabled, non-editable and transparent, so it reads as a label on the dialog
                // background; the disabled colour is set to black so the text stays readable.
                messagePane.setOpaque( false);
                messagePane.setBorder( new BasicBorders.MarginBorder());
                messagePane.setSelectionColor( SystemColor.control );
                messagePane.setMargin( new Insets( 0, 0, 0, 3 ));
                messagePane.setDisabledTextColor( Color.black);
                messagePane.setEditable( false);
                messagePane.setEnabled( false);
                messagePane.setRequestFocusEnabled( false);
                messagePane.setSelectedTextColor( Color.black);
                messagePane.setWrapStyleWord( true);
            } catch ( Throwable Exc ) {
                handleException( Exc );
            }
        }
        return messagePane;
    }

    /**
     * Handle the exception.
     */
    private void handleException( Throwable exception ) {
        // Failures while building components are only printed to standard output, and the getter
        // still returns whatever field value exists.
        System.out.println( "Exception in warning dialog" );
        exception.printStackTrace( System.out);
    }

    /**
     * Calls UI factory methods to initialize the user interface.
     */
    protected void initialize( ) {
        // Must come before getcontentPane, since the icon label copies errorIcon when it is built.
        errorIcon = new ImageIcon( 
            Utilities.getImage( "images/error.gif", getToolkit( ), 
                this.getClass( )));

        addButton();
        setName( "WarningDialog");
        setDefaultCloseOperation( DISPOSE_ON_CLOSE);
        // Provisional size; the constructor's setMessage call replaces the height.
        setSize( 450, 150 );
        setModal( true );
        setResizable( false);
        setContentPane( getcontentPane( ));
    }

    /**
     * Only acts when actionListener has been assigned; the button's listener in addButton is a
     * local, not this field.
     */
    private void removeListener( ) {
        // remove the action listener from the button
        if ( button != null && actionListener != null ) {
            button.removeActionListener( actionListener);
            actionListener = null;
        }
    }

    /**
     * Detaches the window listener added in addNotify, then empties both panels and drops
     * references before the superclass releases native resources.
     */
    public void removeNotify( ) {
        removeWindowListener( windowAdapter);
        removeAll( );

        if ( getcontrolPanel( ) != null) {
            getcontrolPanel( ).removeAll( );
            getcontrolPanel( ).setFont( null );
            getcontrolPanel( ).setLayout( null );
        }
        
        // This checks the inherited getContentPane, but the clearing below goes through the
        // private lazy getter.
        if (getContentPane( ) != null) {            
            getcontentPane( ).removeAll( );
            getcontentPane( ).setLayout( null);
        }

        destroy( );
        super.removeNotify( );
    }

    public void setMessage( String message) {
        getmessagePane( ).setText( message);
        
        // also set the height according to the text length
        Dimension size = new Dimension( 400, getMessageHeight( message, 400) );
        getmessagePane( ).setPreferredSize( size);

        // again, set the height to what we really need, with an absolute
        // minimum of 120 and maximum of 600:
        int height = getPreferredSize( ).height + 50;
        if ( height < 120) {
            height = 120;
        }
        if( height > 600) {
            height = 600;
        }
                
        setSize( 450, height);

        validate( );
    }

    @Override
    public void show() {
        // frame must be non-null, since its size and location place the dialog.
        Dimension cBackgroundExt = frame.getSize();
        Dimension cThisExt = getPreferredSize();
        
        //Center the dialog.
        Point cCenterPt = new Point( 
            (cBackgroundExt.width-cThisExt.width)/2, 
            (cBackgroundExt.height-cThisExt.height)/3 );    
        cCenterPt.x = Math.max(0,cCenterPt.x);
        cCenterPt.y = Math.max(0,cCenterPt.y);
        
        Point cParentOrg = frame.getLocation();
        // The offset is relative to the frame, so the frame origin is added; a frame at (100,50)
        // puts the dialog at (275,200).
        setLocation( cParentOrg.x+cCenterPt.x, cParentOrg.y+cCenterPt.y);
        // Packing after the move resizes the dialog to its preferred size without changing its
        // location.
        pack( );
            
        Utilities.centerWindowParent( this);
        super.show( );
    }
}

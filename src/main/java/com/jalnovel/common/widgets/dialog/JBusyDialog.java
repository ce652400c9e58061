/*
 * Dialog that covers its contents with a JGlassActivityPanel glass pane while the busy property is
 * true. Each constructor calls init to install that glass pane. setBusy shows or hides the glass
 * pane and fires a busy property change. dispose drops the glass reference before tearing the
 * dialog down.
 */
package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.JGlassActivityPanel;
import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * A dialog that shows a busy indicator glass pane while the busy property is true.
 */
public class JBusyDialog extends JDialog 
{
    private JGlassActivityPanel glass;
    private boolean busy;

    public JBusyDialog()
    {
        super();
        init();
    }

    public JBusyDialog( Frame owner )
    {
        super( owner );
        init();
    }

    public JBusyDialog( Frame owner, String title )
    {
        super( owner, title );
        init();
    }

    public JBusyDialog( Frame owner, String title, boolean modal )
    {
        super( owner, title, modal );
        init();
    }

    public JBusyDialog( Frame owner, boolean modal )
    {
        super( owner, modal );
        init();
    }

    public JBusyDialog( Dialog owner )
    {
        super( owner );
        init();
    }

    public JBusyDialog( Dialog owner, String title )
    {
        super( owner, title );
        init();
    }
    
    @Override
    public void dispose()
    {
        // Once glass is cleared, later setBusy calls skip the glass pane and only fire the
        // property change.
        glass = null;
        WidgetUtilities.disintegrate( this );
        // The root pane is cleared only when not running under Webswing.
        if( !WebswingUtil.isWebswing() ) {
            setRootPane( null );
        }
        super.dispose();
    }

    private void init()
    {
        glass = new JGlassActivityPanel( this );
        setGlassPane( glass );
    }

    public boolean isBusy()
    {
        return busy;
    }

    public void setBusy( boolean isBusy )
    {
        boolean old = busy;
        busy = isBusy;
        if( glass != null )
            glass.setVisible( isBusy );
            
        // Component.firePropertyChange sends nothing when old and new are equal, so listeners hear
        // only real transitions such as false to true.
        firePropertyChange( "busy", new Boolean(old), new Boolean(busy) );
    }

}

/*
 * Swing panel for the upgrade view's status log. It lays out the view's main status panel above a
 * clear button and a button that moves the log into a separate terminal window. addStatusMessage
 * appends lines to a read-only monospaced text area and keeps the caret on the newest line. When
 * the area first reaches MAX_LINES, needsClearing is set and a one-time warning dialog is queued
 * through run on the event thread, or deferred until setShowing(true). Once the user has seen it,
 * the next operationStarted clears the area. While the panel is hidden, the oldest lines are
 * trimmed instead.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

final class StatusPanel extends JPanel implements CommandListenerI, Runnable,
                ActionListener
{
  private static final long serialVersionUID = 1L;
  // Constants
  private static final int MAX_LINES = 3000;
  // Graphical components
  private JScrollPane scrollPane = null;
  private JTextArea statusTextArea = null;
  private JButton clearStatusButton = null;
  public BasicStatusPanel basicstatusPanel = new BasicStatusPanel();
  // Other components
  private WarningDialog dialog = null;
  private ApplicationI application = null;
  /**
   * Set when the line count first reaches MAX_LINES, and reset by clearStatusArea.
   */
  private boolean needsClearing = false;
  /**
   * Becomes true after run has shown the warning dialog. Together with needsClearing, it lets
   * operationStarted clear the area.
   */
  private boolean userNotified = false;
  /**
   * Mirrors setShowing. While it is true, old lines are not trimmed, so the text the user is
   * reading does not shift.
   */
  private boolean showing = false;
  private JButton separateWindowButton;
  public PlainDocument document;
  private Font displayFont;
  private UpgradeManagementLogTerminal terminal;
  UpgradeView view = null;

  public StatusPanel(ApplicationI application,UpgradeView view)
  {
    this.application = application;
    this.view = view;
    // view must be non-null and already hold its log terminal, because both are read here.
    this.terminal = view.getLogTerminal();
    initialize();
  }

  private void initialize()
  {
    try
  {
      setName( "StatusPanel" ); //$NON-NLS-1$
      setLayout( new GridBagLayout() );

      GridBagConstraints constraintsScrollPane =
          new GridBagConstraints();
      constraintsScrollPane.gridx = 0;
      constraintsScrollPane.gridy = 0;
      constraintsScrollPane.gridwidth = GridBagConstraints.REMAINDER;
      constraintsScrollPane.gridheight = 1;
      constraintsScrollPane.fill = GridBagConstraints.BOTH;
      constraintsScrollPane.anchor = GridBagConstraints.CENTER;
      constraintsScrollPane.weightx = 1.0;
      constraintsScrollPane.weighty = 1.0;
      constraintsScrollPane.insets = new Insets( 2, 0, 0, 0 );
      // The top cell spans the full width and takes all spare space. It holds the view's main
      // status panel, not this class's own scroll pane.
      add(view.getMainstatuspanel(), constraintsScrollPane);

      GridBagConstraints buttonConstraints = new GridBagConstraints();
      buttonConstraints.gridx = 0;
      buttonConstraints.gridy = 1;
      buttonConstraints.gridheight = 1;
      buttonConstraints.anchor = GridBagConstraints.WEST;
      buttonConstraints.weightx = 0.0;
      buttonConstraints.weighty = 0.0;
      buttonConstraints.insets = new Insets( 12, 0, 0, 5 );

      // The clear button sits at column 0 of the second row, and this panel listens to it through
      // actionPerformed.
      JButton button = getClearStatusButton();
      add( button, buttonConstraints );
      button.addActionListener( this );

      GridBagConstraints windowButtonConstraints = new GridBagConstraints();
      windowButtonConstraints.gridx = 1;
      windowButtonConstraints.gridy = 1;
      windowButtonConstraints.gridheight = 1;
      windowButtonConstraints.weightx = 0.0;
      windowButtonConstraints.weighty = 0.0;
      windowButtonConstraints.anchor = GridBagConstraints.WEST;
      windowButtonConstraints.insets = new Insets( 12, 0, 0, 0 );

      JButton windowbutton = getSeparateWindowButton();
      add( windowbutton, windowButtonConstraints );
      windowbutton.addActionListener(new SeparateWindowButtonListener());
    }
    catch ( RuntimeException e )
    {
      // Layout failures are only printed, which can leave the panel partly built.
      handleException( e );
    }
  }

  public JScrollPane getScrollPane()
  {
    if ( scrollPane == null )
    {
      try
    {
        scrollPane = new JScrollPane();
        scrollPane.setName( "StatusAreaScrollPane" ); //$NON-NLS-1$
        scrollPane.setAutoscrolls( true );
        scrollPane.setPreferredSize( new Dimension( 25, 5 ) );
        scrollPane.setMaximumSize( new Dimension( 25, 10 ) );
        scrollPane.setMinimumSize( new Dimension( 25, 5 ) );
        scrollPane.setViewportView( getStatusTextArea() );
        
        scrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        // SIMPLE_SCROLL_MODE repaints the whole visible content on each scroll instead of copying
        // pixels.
        scrollPane.getViewport().setScrollMode( JViewport.SIMPLE_SCROLL_MODE );

      }
      catch ( RuntimeException e )
      {
        handleException( e );
      }
    }

    return scrollPane;
  }

  public JTextArea getStatusTextArea()
  {
    if ( statusTextArea == null )
    {
      try
      {
        // StatusWindow paints exactly as a JTextArea does.
        statusTextArea = new StatusWindow();
        statusTextArea.setName( "StatusTextArea" );
        statusTextArea.setLineWrap( false );
        statusTextArea.setBounds( new Rectangle( 0,0,0,0 ) );
        statusTextArea.setEditable( false );
        statusTextArea.setMinimumSize( new Dimension( 640, 19 ) );
        statusTextArea.setMaximumSize( new Dimension( 640, 19 ) );
      }
      catch ( RuntimeException e )
      {
        handleException( e );
      }
      // A fresh PlainDocument replaces the area's default document and is also exposed through the
      // public document field.
      document = new PlainDocument();
      // A null keymap drops the key bindings that come from the keymap.
      statusTextArea.setKeymap( null );
      displayFont = new Font("Monospaced", Font.PLAIN, 12);
      statusTextArea.setFont(displayFont);
      statusTextArea.setDocument(document);
      
    }

    return statusTextArea;
  }

  public JButton getClearStatusButton()
  {
    if ( clearStatusButton == null )
    {
      try
    {
        clearStatusButton = new JButton();
        clearStatusButton.setName( "ClearStatusButton" ); //$NON-NLS-1$
        clearStatusButton.setText( UpgradeResource.CLEAR_BUTTON );
        clearStatusButton.setActionCommand( "Clear Status" );
        Dimension butSize = clearStatusButton.getPreferredSize();
        // Only the height is forced to 21; the width stays at the preferred width for the label.
        butSize.height=21;
        clearStatusButton.setPreferredSize( butSize );
        clearStatusButton.setMinimumSize( butSize );
      }
      catch ( RuntimeException e )
    {
        handleException( e );
      }
    }
    return clearStatusButton;
  }

  public JButton getSeparateWindowButton()
  {
    if ( separateWindowButton == null )
    {
      try
      {
        separateWindowButton = new JButton();
        separateWindowButton.setText( "Show Logs In Separate Window" );
        Dimension butSize = separateWindowButton.getPreferredSize();
        butSize.height=21;
        separateWindowButton.setPreferredSize( butSize );
        separateWindowButton.setMinimumSize( butSize );
      }
      catch ( RuntimeException e )
      {
        handleException( e );
      }
    }
    return separateWindowButton;
  }


  @Override
  public void operationCancelled( Operation operation,Object source )
  {
    
  }

  @Override
  public void operationCompleted( Operation operation, Object source )
  {
    
  }

  @Override
  public void operationFailed( Operation operation, OperationError operationError, Object source )
  {
    
  }

  @Override
  public void operationProgress( Operation operation, String progress, Object source )
  {

  }

  @Override
  public void operationStarted( Operation operation, Object source )
  {
    // Clearing waits until the user has seen the warning dialog, so a full log is not wiped
    // unannounced.
    if ( this.needsClearing && this.userNotified )
    {
      clearStatusArea();
    }   
  }

  public void addListenerToClearStatusButton( ActionListener listener )
  {
    getClearStatusButton().addActionListener( listener );
  }

  public void removeListenerFromClearStatusButton( ActionListener listener )
  {
    getClearStatusButton().removeActionListener( listener );
  }

  /**
   * Synchronized on this panel, like addStatusMessage, so a clear cannot interleave with an
   * append.
   */
  public synchronized void clearStatusArea()
  {
    getStatusTextArea().setText( "" );
    this.needsClearing = false;
  }

  private void removeFirstStatusMessage()
  {
    // Removes text up to and including the first newline and moves the caret back by the removed
    // length. For example, with text "a\nbc\n" and the caret at 5, the newline index is 1, "bc\n"
    // remains, and the caret moves to 3. The caret must lie past the first line, or the shifted
    // position is negative.
    String statusText = statusTextArea.getText();
    int caretPosition = statusTextArea.getCaretPosition();

    // Find first line break, remove all text up to and including line break and update caret position accordingly
    int newLineIndex = statusText.indexOf( "\n" );
    String subString = statusText.substring( newLineIndex +1 );
    statusTextArea.setText( subString );
    caretPosition -= (newLineIndex+1);
    statusTextArea.setCaretPosition( caretPosition );
  }

  private int getLineCount()
  {
    return( getStatusTextArea().getLineCount() );
  }

  public synchronized void addStatusMessage(String msg)
  {
    // This count is taken before appending. It also creates the text area on first use, before the
    // direct statusTextArea accesses below.
    int lineCount = this.getLineCount();
    // Normal handling
    if ( msg != null )
    {
      // Add the status message to the end of the current text
      statusTextArea.append( msg );
      statusTextArea.append( "\n" ); //$NON-NLS-1$

      // Position to the newest message by setting the caret position to the start of the
      // next line after the last message we've added
      try
      {
        // getLineCount includes the empty line after the trailing newline, so subtracting 2 gives
        // the index of the line just added. For example, after appending "x\n" to an empty area
        // the count is 2, so offset 0 is the start of "x".
        int lastLineOffset = getLineCount() - 2;
        if ( lastLineOffset < 0 )
        {
          lastLineOffset = 0;
        }

        int caretPosition = statusTextArea.getLineStartOffset( lastLineOffset );
        statusTextArea.setCaretPosition( caretPosition );
      }
      catch( BadLocationException ex )
      {
        Context.logError( ex );
      }

      // Remove the first lines if we get too many messages
      // Don't do this if we're currently showing otherwise the first lines keep disappearing
      if ( lineCount < MAX_LINES )
      {
        // This fires only on the message that takes the area from below MAX_LINES to MAX_LINES or
        // more. For example, 2999 lines before the append and 3000 after. Later messages take the
        // trimming branch instead.
        if ( this.getLineCount() >= MAX_LINES )
        {
          needsClearing = true;
          userNotified = false;
          if ( this.showing )
          {
            // If the panel is hidden, the dialog waits for setShowing(true).
            showDialog();
          }
        }
      }
      else if ( !showing )
      {
        // Trimming runs only while the panel is hidden and the area already held at least
        // MAX_LINES before this message. While the panel is showing, the area keeps growing past
        // MAX_LINES.
        while ( this.getLineCount() > MAX_LINES )
        {
          removeFirstStatusMessage();
        }
      }
    }    
  }

  private void handleException( Throwable exception )
  {
    System.err.println( "--------- CAUGHT EXCEPTION ---------" );
    exception.printStackTrace( System.err );
  }

  public void showDialog()
{
    // Queues run on the Swing event thread.
    SwingUtilities.invokeLater( this );
  }

  public void run()
{
    // The null check stops a second queued run from building another dialog while one exists.
    // userNotified is set once setVisible(true) returns. The dialog is then hidden and dropped, so
    // a later run builds a new one.
    if ( dialog == null )
    {
      dialog = new WarningDialog( com.jalnovel.tnui.app.Context
          .getFrame( application ), UpgradeResource.MESSAGE_TITLE,
          UpgradeResource.CLEAR_STATUS_AREA,
          Options.OK, Options.ok,
          WarningDialog.WARNING );
      dialog.setVisible( true );
      userNotified = true;
      if ( dialog != null )
      {
        dialog.setVisible( false );
        dialog = null;
      }
    }
  }

  public void cleanUp()
  {
    // Releases the dialog and application and detaches only this panel's listener from the clear
    // button. Listeners added through addListenerToClearStatusButton stay attached.
    if ( dialog != null )
    {
      dialog.dispose();
      dialog = null;
    }
    application = null;
    clearStatusButton.removeActionListener(this);
  }

  public void actionPerformed( ActionEvent event )
  {
    // Clear button pressed
    clearStatusArea();
  }

  public void setShowing( boolean showing )
  {
    this.showing = showing;
    // Becoming visible with a pending clear the user has not yet seen shows the warning that
    // addStatusMessage deferred.
    if ( showing && this.needsClearing && !this.userNotified )
    {
      showDialog();
    }
  }

  public void enableClearStatusButton( boolean enabled )
{
    // Uses the field directly, so the clear button must already have been created.
    clearStatusButton.setEnabled( enabled );
  }
    
  class SeparateWindowButtonListener implements ActionListener
  {
    
    @Override
    public void actionPerformed( ActionEvent arg0 )
    {
      showSeparateLogWindow();      
    }
    
  }

  private void showSeparateLogWindow()
  {
    // Puts the text area back into the scroll pane, moves the view's main status panel into the
    // center of the terminal frame, and shows the terminal. A Swing component has only one parent,
    // so adding the main status panel to the frame takes it out of this panel. The status panel is
    // then removed from the view and from every tab's sub-panel, and each is revalidated and
    // repainted so its layout drops it.
    view.getStatusPanel().getScrollPane().setViewportView( view.getStatusPanel().getStatusTextArea() );
    terminal.getFrame().getContentPane().add(view.getMainstatuspanel(), BorderLayout.CENTER);
    terminal.setVisible( true );

    view.getStatusPanel().removeAll();
    view.getStatusPanel().revalidate();
    view.getStatusPanel().repaint();

    // iterate through all tabs and remove status components
    int tabCount = view.getTabbedPane().getTabCount();
    for ( int i = 0; i < tabCount; i++ )
    {
      view.getSubTabPanel(i).remove(view.getStatusPanel());
      view.getSubTabPanel(i).revalidate();
      view.getSubTabPanel(i).repaint();
    }

  }
  class StatusWindow extends JTextArea
  {
    private int X=0;
    private int Y=0;
    private int R=20;
    private boolean isDrag = false;
    private Point location;
    
    public StatusWindow()
    {
      super();
    }
    
    protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);
    }
  }

  /**
   * Null, empty and whitespace-only text is ignored. Other text goes to basicstatusPanel, not to
   * the text area that addStatusMessage fills.
   */
  public void showStatus( String text )
  {
    if(text == null){
      return;
    }
    if(text.trim().length() == 0){
      return;
    }
    basicstatusPanel.addStatusItem(text);
  }

}

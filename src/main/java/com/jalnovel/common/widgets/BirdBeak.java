/*
 * A collapsible panel with a clickable title label on top, which shows the component given to
 * setComponent beneath it only while expanded. Mouse clicks on the title, and the Down and Up keys
 * while the panel has focus, lead to expand or collapse. Those rebuild the children on the event
 * thread, repaint, and notify the registered change listeners. The expanded flag lives in the
 * inner icon, which paints a triangle from it and draws a focus rectangle while the panel owns
 * keyboard focus.
 */
package com.jalnovel.common.widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  Used to hide and show information.
 *
 */

public class BirdBeak extends JPanel {
  /**
   * Raw list of ChangeListener objects, created on the first add; while it is null no listener was
   * ever registered, which fireChangeEvent checks.
   */
  private List listenerList = null ;
  private JLabel titleLabel = new JLabel(" ");
  private BirdBeakIcon birdBeakIcon = new BirdBeakIcon();
  /**
   * Exposes the icon whose flag is the only record of the expanded state.
   */
  public BirdBeakIcon getBirdBeakIcon() {
	  return birdBeakIcon;
  }
  private java.awt.Component theComponent;
  /**
   * Holds this panel so the inner icon can compare the focus owner with the outer instance; inside
   * BirdBeakIcon, this would be the icon.
   */
  private BirdBeak birdBeak;
  
  /**
   * Repaints on every focus change so the icon's focus rectangle is drawn or erased.
   */
  private FocusListener focusListener = new FocusListener(){
    public void focusGained(FocusEvent e){
      repaint();
    }
    public void focusLost(FocusEvent e){
      repaint();
    }
  };
  /**
   * The listener sits on the title label, so only clicks on the title toggle the panel.
   */
  private MouseListener mouseListener = new MouseAdapter(){
    public void mouseClicked(MouseEvent e){
      processClicked(e);
    }
  };

  public BirdBeak(){
    birdBeak = this;
    addFocusListener(focusListener);
    titleLabel.addMouseListener(mouseListener);
    
    // Focus is needed for the WHEN_FOCUSED key bindings below and for the focus rectangle.
    setFocusable(true);
    // setup some layouts
    this.setLayout(new GridBagLayout());
    // With the title alone it takes all vertical weight; expand and setComponent give it 0.0 so
    // the content row takes the extra height.
    add(titleLabel,new GridBagConstraints(0,0,1,1,1.0,1.0,
            GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,
            new Insets(0,3,0,0),0,0));
    titleLabel.setIcon(birdBeakIcon);

    
    InputMap inputMap = this.getInputMap(WHEN_FOCUSED);
    // Down maps to expanding and Up to collapsing, only while the panel itself holds focus.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "EXPAND");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0), "COLLAPSE");

    ActionMap actionMap = this.getActionMap();
    
    actionMap.put("EXPAND",new AbstractAction(){
      public void actionPerformed(ActionEvent e){
        processKeyExpand();
      }
    });
    actionMap.put("COLLAPSE",new AbstractAction(){
      public void actionPerformed(ActionEvent e){
        processKeyCollapse();
      }
    });


  }

  /**
   * Null is ignored; the same listener added twice is kept twice and notified twice.
   */
  public void addChangeListener(ChangeListener listener) {
    if (listener == null)
      return ;
    if (listenerList == null)
      listenerList = new ArrayList<>() ;
    listenerList.add(listener) ;
  }

  public void removeChangeListener(ChangeListener listener) {
    if (listener == null)
      return ;
    if (listenerList == null)
      return ;
    // ArrayList.remove drops only the first matching entry.
    listenerList.remove(listener) ;
  }

  /**
   *  Returns true if the beak is expanded.
   */
  public boolean isExpanded(){
    return birdBeakIcon.isExpanded();
  }

  public void setText(String text){
    titleLabel.setText(text);
  }

  /**
   *  Toggles the icon state and shows the component below the title.
   */
  public void expand(){
    // Called off the event thread, the call reposts itself and returns at once, so the state
    // change happens later.
    if (!SwingUtilities.isEventDispatchThread()){
      EventQueue.invokeLater( new Runnable(){
        public void run(){
          expand();
        }
      }
      );
      return;
    }
    // Flips the flag rather than forcing it; callers in this class call expand only when
    // collapsed, so the flip yields expanded.
    birdBeakIcon.setExpanded(!birdBeakIcon.isExpanded());
    removeAll();
    add(titleLabel,new GridBagConstraints(0,0,1,1,1.0,0.0,
            GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,
            new Insets(0,3,0,0),0,0));
    // The content goes in row 1 with full weight; with none set, only the title is shown.
    if (theComponent != null){
    add(theComponent,new GridBagConstraints(0,1,1,1,1.0,1.0,
            GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
            new Insets(0,0,0,0),0,0));
    }
    revalidate();
    repaint();
    // Listeners are told after the layout is rebuilt, so isExpanded already reports the new state.
    fireChangeEvent();

  }

  public void collapse(){
    if (!SwingUtilities.isEventDispatchThread()){
      EventQueue.invokeLater( new Runnable(){
        public void run(){
          collapse();
        }
      }
      );
      return;
    }
    // Same flip as expand; this class calls it only from the expanded state, so it yields
    // collapsed.
    birdBeakIcon.setExpanded(!birdBeakIcon.isExpanded());
    removeAll();
    // The content is removed from the panel but kept in theComponent for the next expand.
    add(titleLabel,new GridBagConstraints(0,0,1,1,1.0,1.0,
            GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,
            new Insets(0,3,0,0),0,0));
    revalidate();
    repaint();
    fireChangeEvent();
  }

  protected void fireChangeEvent(){
    if (listenerList != null){
      // The snapshot lets a listener add or remove listeners during delivery; a RuntimeException
      // from one listener is printed and the rest still run.
      Object listeners[] = listenerList.toArray() ;
      int x = 0 ;
      for (; x < listeners.length ; ++ x) {
        try {
          ((ChangeListener)listeners[x]).stateChanged(new ChangeEvent(this));
	} catch (RuntimeException exception) {
	  exception.printStackTrace() ;
	}
      }
    }
  }

  /**
   * Sets the content and adds it under the title at once, whatever the icon flag says, with the
   * same weights expand uses.
   */
  public void setComponent(JComponent component){
    removeAll();
    theComponent = component;
    add(titleLabel,new GridBagConstraints(0,0,1,1,1.0,0.0,
            GridBagConstraints.NORTHEAST,GridBagConstraints.HORIZONTAL,
            new Insets(0,3,0,0),0,0));
    if (theComponent != null){
    add(theComponent,new GridBagConstraints(0,1,1,1,1.0,1.0,
            GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
            new Insets(0,0,0,0),0,0));
    }
  }
  /**
   * Performs all the expand/collapsing
   */
  private void processClicked(MouseEvent e){
    // Clicks toggle: a collapsed panel expands, an expanded one collapses.
    if (!birdBeakIcon.isExpanded()){
      expand();
    } else{
      collapse();
    }
    repaint();
  }

  /**
   * Acts only when this panel is the focus owner and the state would change, so Down on an
   * expanded panel does nothing.
   */
  public void processKeyExpand(){
    Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if ((c == this) && !birdBeakIcon.isExpanded()){
      expand();
    }
  }

  private void processKeyCollapse(){
    Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if ((c == this) && birdBeakIcon.isExpanded()){
      collapse();
    }
  }

  /**
   * Icon that paints a 10 by 10 triangle and holds the expanded flag, which starts as true.
   */
  public class BirdBeakIcon implements Icon{
    private boolean expanded = true;

    public BirdBeakIcon(){
    }

    public void paintIcon(Component component,Graphics g,int x, int y){
      Graphics2D g2 = (Graphics2D)g;
     component.getHeight();
     GeneralPath gp = new GeneralPath();
      gp.moveTo(x,y);
      g2.setPaint(Color.black);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
      // Expanded: points (x,y), (x+10,y), (x+5,y+5) give a downward triangle; collapsed: (x,y),
      // (x+5,y+5), (x,y+10) give one pointing right.
      if (expanded){
        gp.lineTo(x+10,y);
        gp.lineTo(x+5,y+5);
      }
      else{
        gp.lineTo(x+5,y+5);
        gp.lineTo(x,y+10);
      }
      gp.closePath();

      g2.fill(gp);

      Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
      g2.getStroke();

      // draw a focus rectangle in the style of the current look and feel
      if (c == birdBeak){
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        // The rectangle uses fixed coordinates in the label, not offset by x and y.
        Rectangle2D.Double r = new Rectangle2D.Double(0,1,10,11);
        // Matches lowercase substrings of the look and feel class name, case-sensitive; when none
        // match, no focus rectangle is drawn.
        if (UIManager.getLookAndFeel().getClass().getName().indexOf("windows") > -1){
          g2.setPaint(Color.black);
          // Half-pixel black dotted line, dash 1 and gap 1.5.
          g2.setStroke(new BasicStroke(.5f,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_MITER,1,new float[]{1,1.5f}, 1));
          g2.draw(r);
          return;
        }

        else if (UIManager.getLookAndFeel().getClass().getName().indexOf("metal") > -1){
          // Uses the look and feel's "Button.focus" color.
          Color focusColor = UIManager.getColor("Button.focus");
          g2.setPaint(focusColor);
          g2.setStroke(new BasicStroke(1));
          g2.draw(r);
          return;
        }

        else if (UIManager.getLookAndFeel().getClass().getName().indexOf("motif") > -1){
          Color focusColor = UIManager.getColor("activeCaptionBorder");
          g2.setPaint(focusColor);
          g2.setStroke(new BasicStroke(1));
          g2.draw(r);
          return;
        }

      }
    }
    /**
     * Fixed size for layout; both triangle shapes fit within 10 by 10.
     */
    public int getIconWidth(){
      return 10;
    }
    public int getIconHeight(){
      return 10;
    }
    public void setExpanded(boolean value){
      this.expanded = value;
    }
    public boolean isExpanded(){
      return this.expanded;
    }
  }

}

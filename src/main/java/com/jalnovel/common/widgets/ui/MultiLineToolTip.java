package com.jalnovel.common.widgets.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/*****************************************************************************

  This is a custom ToolTip that allows us to display multiple lines of
  text in the tool tip.  This is the simplest case, there are no HTML style
  formatting applied and all lines are left aligned.

  This ToolTip can also be limited in width and lines will be broken at that
  size.

*****************************************************************************/
public class MultiLineToolTip extends JToolTip
{

    //the constructor
    public MultiLineToolTip() {
        setUI(new MyToolTipUI());
        // Heavyweight popups are switched on for every tooltip through the shared manager, not
        // just this one.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }

    public MultiLineToolTip(float width) {
        setUI(new MyToolTipUI(width));
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
    }


/*****************************************************************************

  This is the UI class.  It does all of the work.  The most recently created
  instance is the one handed out by createUI.

*****************************************************************************/
    static class MyToolTipUI extends BasicToolTipUI
    {
        /**
         * Set by each constructor; createUI hands back the latest, so the UI comes from whichever
         * tooltip was built last.
         */
        static MyToolTipUI sharedInstance;
        private JPanel textPanel = new JPanel(new GridBagLayout());
        private CellRendererPane rendererPane;

        //if this is true, then break the text according to the max width
        private boolean pixelBreak = false;

        //maxWidth for lines (in pixels), only used when pixelBreak is set
        private float maxWidth = 0.0f;

        private MyToolTipUI(){
            sharedInstance = this;
            pixelBreak = false;
        }

        private MyToolTipUI(float width){
            sharedInstance = this;
            pixelBreak = true;
            maxWidth = width;
            // Widths under 50 pixels are raised to 50, so a request of 20 wraps at 50.
            if(width < 50) maxWidth = 50;
        }

        //call to construct the UI
        public static ComponentUI createUI(JComponent c) {
            return sharedInstance;
        }


        //call when installing the UI, add the paint pane to the component
        public void installUI(JComponent c){
            super.installUI(c);
            rendererPane = new CellRendererPane();
            c.add(rendererPane);
        }

        //call when uninstalling the UI, remove the pane from the component
        public void uninstallUI(JComponent c){
            super.uninstallUI(c);
            c.remove(rendererPane);
            rendererPane = null;
        }

        //call when being painted, puts the text panel into the pane and paints it
        public void paint(Graphics g, JComponent c) {
            Dimension size = c.getSize();
            textPanel.setBackground(UIManager.getColor("ToolTip.background"));
            // Painted inset by one pixel at top and left to leave room for the tooltip border.
            rendererPane.paintComponent(g, textPanel, c, 1,1, size.width-1, size.height-1, true);
        }


        //tooltip calls preferred size to get size.
        public Dimension getPreferredSize(JComponent c) {

            // Labels are rebuilt on every size query, and paint shows whatever the latest query
            // put in the panel.
            List labels = null;
            String tipText = ((JToolTip)c).getTipText();

            if (pixelBreak) {

                labels = new ArrayList();

                //allocate the labels
                List temp = parseText(tipText);

                //break the labels by pixel amount
                for (Iterator i = temp.iterator(); i.hasNext();) {
                    JLabel label = (JLabel)i.next();
                    // Each newline-separated line is wrapped on its own, so explicit breaks always
                    // start a new row.
                    List temp2 = breakText(label.getText());

                    //add them to the list
                    labels.addAll(temp2);
                }
            }
            else {
                labels = parseText(tipText);
            }

            //get rid of everything from the text panel and put in the new list
            //of components, make em look nice id you will.
            textPanel.removeAll();
            int idy=0;
            int cnt = labels.size();
            for ( int x=0; x<cnt; x++ ){
                int top=0;
                int bot=0;
                JLabel l1 = (JLabel)labels.get(x);

                //put an extra space on the top and bottom
                if ( x == 0 ) top = 2;
                // With one line, that label gets 2 pixels both above and below.
                if ( x == (cnt-1) ) bot = 2;
                textPanel.add( l1,
                    new GridBagConstraints(0, idy, 1, 1, 0.0D, 0.0D
                             ,GridBagConstraints.WEST
                             ,GridBagConstraints.NONE
                             ,new Insets(top, 2, bot, 5), 0, 0
                ));
                idy++;
            }

            return textPanel.getPreferredSize();
        }


        //builds a list of components for the passed in text
        private List parseText(String text) {

            if (text == null || text.length() == 0 ) {
                // Null or empty tip text gives no labels and the panel's empty preferred size.
                return Collections.EMPTY_LIST;
            }

            int index;
            List labels = new ArrayList();

            //loop until we have no more line breaks
            while ( (index=text.indexOf("\n")) > -1 ) {

                //allocate a label up to the line break
                JLabel l1 = createLabel(text.substring(0,index));
                labels.add(l1);

                //more text left
                text = text.substring(index+1);
            }

            //our last piece
            if ( text.length() > 0 ) {
                JLabel l1 = createLabel(text);
                labels.add(l1);
            }

            return labels;
        }


        //builds a list of components for the passed in text, breaking pixel wise
        private List breakText(String text) {

            if (text == null || text.length() == 0 ) {
                return Collections.EMPTY_LIST;
            }


            List labels = new ArrayList();

            LineBreakMeasurer lineMeasurer = null;

            //Import the text to be measured.
            AttributedString at = new AttributedString(text);
            AttributedCharacterIterator paragraph = at.getIterator();

            //create a line measurer and use it to build the layouts
            lineMeasurer = new LineBreakMeasurer(paragraph,
                                                  new FontRenderContext(null,false,false));

            //the bounds of the paragraph
            int pStart = paragraph.getBeginIndex();
            int pEnd = paragraph.getEndIndex();

            //start measuring at the beginning
            lineMeasurer.setPosition(pStart);

            //work our way through the text
            int tStart = 0;
            int tEnd = 0;

            //loop through to end of text
            while ( lineMeasurer.getPosition() < pEnd ) {
                // A single word wider than maxWidth is still placed on its own line, so the loop
                // always advances.
                lineMeasurer.nextLayout(maxWidth);
                //this is where it stopped breaking
                tEnd = lineMeasurer.getPosition();
                //create a component
                labels.add(createLabel(text.substring(tStart,tEnd)));
                //the next line will start where we left off
                tStart = tEnd;
            }


            return labels;
        }


        //creates a  label, sets the basic font/fg
        private JLabel createLabel(String text) {
            JLabel l1 = new JLabel(text);
            l1.setFont(UIManager.getFont("ToolTip.font"));
            l1.setForeground(UIManager.getColor("ToolTip.foreground"));
            return l1;
        }

        //this size does not change from the getPreferredSize
        public Dimension getMinimumSize(JComponent c) {
            return getPreferredSize(c);
        }

        //this size does not change from the getPreferredSize
        public Dimension getMaximumSize(JComponent c) {
            return getPreferredSize(c);
        }
    }

}

/*
 * Gives non-editable text fields a dashed focus border. On focus the border becomes a
 * DashedFocusBorder around an empty border with the original insets, and on focus loss the
 * original returns. createUI registers one Listener per component for focus and property events;
 * it stores the border on first focus and restores it on focus loss.
 */
package com.jalnovel.common.widgets.ui;

import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.JTextComponent;

public class FocusTextFieldUI extends BasicTextFieldUI {

   private class Listener implements FocusListener, PropertyChangeListener {

     private Border oldBorder;
     private Border newBorder;
     private boolean bordersSet = false;

     public void focusGained(FocusEvent e) {
         JTextComponent textComponent = (JTextComponent) e.getSource();
         // Editable fields are left alone in both directions.
         if (textComponent.isEditable()) {
             return;
         }
         // Borders are computed lazily on first focus; after that, only a "border" property change
         // recomputes them.
         if (oldBorder == null) {
             bordersSet = true;
             setBorders(textComponent);
         }
         // The listener is removed around setBorder so this swap does not fire propertyChange and
         // replace oldBorder with the focus border.
         textComponent.removePropertyChangeListener(this);
         textComponent.setBorder(newBorder);
         textComponent.addPropertyChangeListener(this);
     }

     public void focusLost(FocusEvent e) {
         JTextComponent textComponent = (JTextComponent) e.getSource();
         if (textComponent.isEditable()) {
             return;
         }
         textComponent.removePropertyChangeListener(this);
         textComponent.setBorder(oldBorder);
         textComponent.addPropertyChangeListener(this);
     }

     public void propertyChange(PropertyChangeEvent e) {
         if (e.getPropertyName().equals("border") && bordersSet) {
             setBorders((JTextComponent) e.getSource());
         }
     }

     private void setBorders(JTextComponent textComponent) {
         oldBorder = textComponent.getBorder();
         if (oldBorder != null) {
             // For insets 1,4,1,4 the focus border is an empty 1,4,1,4 border inside
             // DashedFocusBorder; a null border leaves newBorder unchanged.
             Insets i = oldBorder.getBorderInsets(textComponent);
             newBorder = BorderFactory.createEmptyBorder(i.top, i.left, i.bottom, i.right);
             newBorder = new DashedFocusBorder(newBorder);
         }
     }

   }

	private static int OUTER_BORDER_SIZE = 1;

   public static ComponentUI createUI(JComponent c) {
		FocusTextFieldUI me = new FocusTextFieldUI();
		Listener listener = me.new Listener();
		c.addFocusListener(listener);
		c.addPropertyChangeListener(listener);
		return me;
    }

}

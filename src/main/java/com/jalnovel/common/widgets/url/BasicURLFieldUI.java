/*
 * Swing text field UI delegate that draws the field's document through a URLView rather than the
 * standard field view.
 */
package com.jalnovel.common.widgets.url;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Element;
import javax.swing.text.View;

class BasicURLFieldUI extends BasicTextFieldUI {
    
    public static ComponentUI createUI(JComponent fld) {
        return new BasicURLFieldUI();
    }

 
    /**
     * Each element of the document is rendered by a new URLView.
     */
    public View create(Element fld) {
        return new URLView(fld);
    }

}

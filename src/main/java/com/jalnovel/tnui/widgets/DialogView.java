/*
 * Panel that puts a centered row of OK and Cancel buttons, plus optional Apply and Help buttons,
 * at its bottom and lets a caller place one content panel in its center. The buttons are built in
 * the constructor, matched in width through WidgetUtilities, and handed out through getters.
 */
package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DialogView extends JPanel {

    private SizedButton moOKBut     = new SizedButton(WidgetConstants.OK);
    private SizedButton moCancelBut = new SizedButton(
                                            WidgetConstants.CANCEL);
    private SizedButton moApplyBut;
    private SizedButton moHelpBut;
    private JPanel      moContent;

    public DialogView() {
        this(true, true);
    }

    /**
     * A false flag leaves that button's field null, so getApplyButton or getHelpButton then
     * returns null.
     */
    public DialogView(final boolean bApply, final boolean bHelp) {
        // Starts at 2 for OK and Cancel and each enabled optional button adds one, so with both
        // flags true the array holds 4 entries in the order OK, Cancel, Apply, Help.
        int iComps = 2;
        int iCompIndex = 0;

        if (bApply) {
            moApplyBut = new SizedButton(WidgetConstants.APPLY);
            iComps++;
        }

        if (bHelp) {
            moHelpBut = new SizedButton(WidgetConstants.HELP);
            iComps++;
        }

        final Component[] oCompArray = new Component[iComps];
        oCompArray[iCompIndex] = moOKBut;
        iCompIndex++;
        oCompArray[iCompIndex] = moCancelBut;

        if (bApply) {
            iCompIndex++;
            oCompArray[iCompIndex] = moApplyBut;
        }

        if (bHelp) {
            iCompIndex++;
            oCompArray[iCompIndex] = moHelpBut;
        }

        WidgetUtilities.matchWidth(oCompArray, 0, 21);

        final JPanel oButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 4));
        oButtonPanel.add(moOKBut);
        oButtonPanel.add(moCancelBut);
        if (bApply) {
            oButtonPanel.add(moApplyBut);
        }

        if (bHelp) {
            oButtonPanel.add(moHelpBut);
        }

        setLayout(new BorderLayout());
        add("South", oButtonPanel);
    }

    public JButton getApplyButton() {
        return moApplyBut;
    }

    public JButton getCancelButton() {
        return moCancelBut;
    }

    public JButton getHelpButton() {
        return moHelpBut;
    }

    public JButton getOKButton() {
        return moOKBut;
    }

    /**
     * Any earlier content is removed first so the center region holds just one panel at a time.
     */
    public void setContent(final JPanel oContent) {
        if (moContent != null) {
            remove(moContent);
        }
        add("Center", oContent);
        moContent = oContent;
    }

    public JPanel getContent() {
        return moContent;
    }

}

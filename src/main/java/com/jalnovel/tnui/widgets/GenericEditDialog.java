/*
 * Dialog that lays out an optional content panel in the center and a row of OK, Cancel, Apply and
 * Help buttons of matched width at the bottom. Closing the window clicks Cancel unless the glass
 * pane is showing, so one Cancel handler covers both paths, and setVisible packs and centers the
 * dialog on its parent each time it is shown. getObject hands out the buttons and the button panel
 * by the ID constants.
 */
package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class GenericEditDialog extends JBusyDialog {

    /**
     * IDs accepted by getObject; any other value returns null.
     */
    public static final int                 OK_BUT           = 1;
    public static final int                 CANCEL_BUT       = 2;
    public static final int                 APPLY_BUT        = 3;
    public static final int                 HELP_BUT         = 4;
    public static final int                 BUTTON_PANEL     = 5;

    protected JButton                       moOKBut;
    protected JButton                       moCancelBut;
    protected JButton                       moApplyBut;
    protected JButton                       moHelpBut;

    private JPanel                          moButtonPanel;
    protected Frame                         moParent;
    protected JPanel                        moContent;
    private WindowAdapter                   moWindowListener;

    public GenericEditDialog(final Frame oParent, final boolean bModal) {
        this(oParent, "", bModal, null);
    }

    public GenericEditDialog(final Frame oParent, final String sTitle, final boolean bModal) {
        this(oParent, sTitle, bModal, null);
    }

    public GenericEditDialog(final Frame oParent, final String sTitle, final boolean bModal, final JPanel oContent) {
        super(oParent, sTitle, bModal);

        moParent = oParent;
        moContent = oContent;

        setResizable(false);
        // The window does not close by itself; the listener below turns a close request into a
        // Cancel click.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (moContent != null) {
            moContent.setBorder(new EmptyBorder(20, 12, 12, 12));
            getContentPane().add(BorderLayout.CENTER, moContent);
        }

        // The buttons exist before createButtonPanel runs, so an overriding subclass can place
        // them.
        moOKBut = new JButton(WidgetConstants.OK);
        moCancelBut = new JButton(WidgetConstants.CANCEL);
        moApplyBut = new JButton(WidgetConstants.APPLY);
        moHelpBut = new JButton(WidgetConstants.HELP);

        final Component[] oCompArray = new Component[4];
        oCompArray[0] = moOKBut;
        oCompArray[1] = moCancelBut;
        oCompArray[2] = moApplyBut;
        oCompArray[3] = moHelpBut;
        WidgetUtilities.matchWidth(oCompArray, 0, 21);

        moButtonPanel = createButtonPanel();
        moButtonPanel.setBorder(new EmptyBorder(0, 8, 8, 8));
        getContentPane().add(BorderLayout.SOUTH, moButtonPanel);

        // While the glass pane is showing, a close request is ignored entirely.
        setMoWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                if (!getGlassPane().isShowing()) {
                    moCancelBut.doClick();
                }
            }
        });

        addWindowListener(getMoWindowListener());
    }

    /**
     * Subclasses can override this to arrange the buttons differently; the constructor calls it
     * once.
     */
    protected JPanel createButtonPanel() {
        final JPanel oPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 4));
        oPanel.add(moOKBut);
        oPanel.add(moCancelBut);
        oPanel.add(moApplyBut);
        oPanel.add(moHelpBut);

        return oPanel;
    }

    /**
     * oContent must not be null, since its border is set right away; the dialog is packed to fit
     * the new panel, which gets a bottom inset of 8 rather than the 12 used by the constructor.
     */
    public void setContent(final JPanel oContent) {
        if (moContent != null) {
            getContentPane().remove(moContent);
        }
        moContent = oContent;
        moContent.setBorder(new EmptyBorder(20, 12, 8, 12));
        getContentPane().add(BorderLayout.CENTER, moContent);

        pack();
    }

    public JPanel getContent() {
        return moContent;
    }

    /**
     * Removes the panel without packing, so the dialog keeps its size until the next pack or show.
     */
    public void removeContent() {
        if (moContent != null) {
            getContentPane().remove(moContent);
            moContent = null;
        }
    }

    @Override
    public void setVisible(final boolean bShow) {
        // Packing and centering on every show lets content changes made while hidden take effect.
        if (bShow) {
            pack();
            WidgetUtilities.center(moParent, this);
        }
        super.setVisible(bShow);
    }

    public Component getObject(final int iID) {
        switch (iID) {
            case OK_BUT:
                return moOKBut;
            case CANCEL_BUT:
                return moCancelBut;
            case APPLY_BUT:
                return moApplyBut;
            case HELP_BUT:
                return moHelpBut;
            case BUTTON_PANEL:
                return moButtonPanel;
            default:
                return null;
        }
    }

    /**
     * All four buttons are switched together, Cancel included.
     */
    public void EnableButtons(final boolean bEnable) {
        moOKBut.setEnabled(bEnable);
        moCancelBut.setEnabled(bEnable);
        moApplyBut.setEnabled(bEnable);
        moHelpBut.setEnabled(bEnable);
    }

    /**
     * Removes whichever listener getMoWindowListener returns at this point before disposing.
     */
    @Override
    public void dispose() {
        removeWindowListener(getMoWindowListener());

        super.dispose();
    }

    public WindowAdapter getMoWindowListener() {
        return moWindowListener;
    }

    public void setMoWindowListener(final WindowAdapter moWindowListener) {
        this.moWindowListener = moWindowListener;
    }
}

/*
 * Base for control-plane screens whose JavaFX content is this object itself, used as the root of a
 * new Scene. launchFxDialog embeds that scene in a JFXPanel shown inside a Swing dialog.
 * launchFxWindow instead builds a separate JavaFX Stage with the application icon and pairs it
 * with a busy dialog. dispose and disposeStage tear down whichever pieces exist, and the getters
 * expose the dialog and the stage to callers.
 */
package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.client.app.common.FXSellaraUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Scene;
import javafx.stage.Stage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class ControlPlaneAbstractDialogControl extends ControlPlaneAbstarctUIControl
{

    private JFXPanel fxPanel;
    private JDialog jDialog;
    /**
     * Set only by launchFxWindow; a non-null value gives dispose and disposeStage a stage to
     * close.
     */
    private Stage eedStage = null;

    public ControlPlaneAbstractDialogControl() throws IOException
    {
        super();
        // Creating a JFXPanel also starts the JavaFX runtime, which Scene and Stage need before
        // either launch method runs.
        fxPanel = new JFXPanel();

    }

    public void launchFxDialog(final String dialogTitle, final String helpId, final Integer dialogClearCountWidth, final Integer dialogClearCountHeight, JFrame parentWindow)
    {
        try
        {
            final Scene scene = new Scene(this);
            fxPanel.setScene(scene);
            fxPanel.addFocusListener(new FocusAdapter()
            {

                @Override
                public void focusLost(FocusEvent e)
                {
                    // Runs the helper's focus patch on the scene each time the embedded panel
                    // loses focus.
                    FXSellaraUtil.runFocusPatch(scene);
                }

            });
            fxPanel.setVisible(true);
            jDialog = CFXDialog.showSwingDialog(dialogTitle, parentWindow, fxPanel, true, dialogClearCountWidth, dialogClearCountHeight);
            jDialog.setResizable(false);
            WidgetUtilities.center(parentWindow, jDialog);
            if (helpId != null)
                HelpSystem.setHelpIDForAll(jDialog, helpId);
        }
        catch (Exception e)
        {
            // Failures are only logged, so the caller gets no exception and jDialog keeps its
            // previous value.
            Context.logError(e);
        }
    }

    public JDialog getjDialog()
    {
        return jDialog;
    }

    public void dispose()
    {
        if (eedStage != null)
        {
            eedStage.close();
        }

        XFXUtil.runSwingTask(new Runnable()
        {
            @Override
            public void run()
            {
                if (jDialog != null)
                {
                    jDialog.dispose();
                    // Cleared after disposal so that a later dispose or disposeStage skips the
                    // dialog.
                    jDialog = null;
                }
            }
        });
    }

    public void launchFxWindow(String dialogTitle, String helpId, Integer dialogClearCountWidth, Integer dialogClearCountHeight, JFrame parentWindow)
    {
        try
        {
            eedStage = new Stage();
            Scene scene = new Scene(this);
            eedStage.setTitle(dialogTitle);

            ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", ControlPlaneAbstractDialogControl.class.getClassLoader());

            ImageIcon icon = bundle.getIcon("MainWindow.window icon");
            // The Swing icon image is converted to a BufferedImage and then to a JavaFX image so
            // it can serve as the stage icon.
            eedStage.getIcons().add(SwingFXUtils.toFXImage(ControlPlaneHelper.convertToBufferedImage(icon.getImage()), null));

            // The stage gets its scene but is not shown here; callers show it through getStage.
            eedStage.setScene(scene);
            jDialog = new JBusyDialog(parentWindow, dialogTitle);

            if (helpId != null)
                HelpSystem.setHelpIDForAll(jDialog, helpId);
        }
        catch (Exception e)
        {
            Context.logError(e);
        }

    }

    public void disposeStage()
    {
        // The dialog is disposed on the calling thread, while closing the stage is handed to
        // XFXUtil.runFXTask.
        if (jDialog != null)
        {
            jDialog.dispose();
            jDialog = null;
        }

        XFXUtil.runFXTask(new Runnable()
        {
            @Override
            public void run()
            {
                if (eedStage != null)
                    eedStage.close();

            }
        });
    }

    public Stage getStage()
    {
        return eedStage;
    }
}

package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.sellara.tnui.app.otdr_viewer.server.SorReader;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * The top level controller for OtdrViewer.
 */
public class OtdrViewerControllerImpl implements OtdrViewerController {
    
    /** The panel that visualizes the commands for this application and delegates control to this instance. */
    private OtdrViewerPanel viewerPanel = null;

    /**
     * Create a new instance; all fields will have null values.
     */
    public OtdrViewerControllerImpl() {
    }

    /**
     * Injection gives the panel its "Add Trace" action, so the panel has no action until this
     * runs.
     */
    @Override
    @Inject
    public void setViewerPanel(OtdrViewerPanel thePanel) {
        this.viewerPanel = thePanel;
        // set actions on the viewer panel:
        LoadSorFileAction addTraceAction = new LoadSorFileAction();
        thePanel.setAddTraceButtonAction(addTraceAction);
    }

    @Override
    public OtdrViewerPanel getViewerPanel() {
        return this.viewerPanel;
    }

    @Override
    public Component getPanel() {
        // Null until a panel is injected; callers such as the frame setup in main depend on
        // injection having run.
        if (this.viewerPanel != null) {
            return this.viewerPanel.getPanel();
        }
        return null;
    }

    @Override
    public void start() {
        //nothing to be done here for now
    }

    @Override
    public void stop() {
        // nothing to be done here for now
    }

    @Override
    public void loadTrace(String fileName) {
        try {
            SorReader reader = new SorReader(fileName);
            OtdrData otdrData = reader.readSorFile();
            // A null result is only logged and is still passed to the panel.
            if (otdrData == null) {
                System.out.println("The SOR file parser did not return data.");
            }
            // Throws NullPointerException if no panel has been injected yet.
            this.viewerPanel.addTrace(otdrData);
            
        } catch (IOException e) {
            // must handle this case.  Maybe throw exception to user
            e.printStackTrace();
        }
    }

    @Override
    public void loadTrace(InputStream in, String fileName) {
        try {
            // The first ".SOR" is read as a regex, so the dot matches any character and a
            // lowercase extension is left in place; the "*" is appended to the name given to the
            // reader.
            SorReader reader = new SorReader(in, fileName.replaceFirst(".SOR", "") + "*");
            // A constructor never returns null, so this check always passes.
            if (reader != null) {
                OtdrData otdrData = reader.readSorFile();
                this.viewerPanel.addTrace(otdrData);
                // The same stream has already been handed to the reader, so this call gets it at
                // whatever position the reader left it.
                this.viewerPanel.addTraceContent(in, fileName);
            }
            
        } catch (IOException e) {
            // must handle this case.  Maybe throw exception to user
            e.printStackTrace();
        }

    }
    
    /**
     * A member class to provide an action to load a SOR file.
     */
    class LoadSorFileAction extends AbstractAction {
        /** filter for allowed file types: */
        private FileFilter filter = null;

        /**
         * Create a new action with a default title.
         */
        LoadSorFileAction() {
            super("Add Trace...");
            
            this.filter = new FileFilter() {
                @Override
                public boolean accept(File f) {
                    if (f == null) {
                        return false;
                    }
                    String fName = f.getName();
                    if (fName == null) {
                        return false;
                    }
                    // Directories are accepted so the chooser can browse into them; the check is
                    // "sor" with no dot, so a name like "xsor" also passes.
                    boolean isASorFile = fName.toLowerCase().endsWith("sor") || f.isDirectory();
                    return isASorFile;
                }
                
                @Override
                public String getDescription() {
                    return "OTDR SOR Files";
                }
            };
        }
        
        /**
         * Search the components for a text field and make it non-editable.
         * @param comp a list of components
         */
        private void disableTextField(Component[] comp) {
            // Depth-first search; the return leaves only this level, so outer levels keep scanning
            // and other text fields can also be made read-only.
            for (int x = 0; x < comp.length; x++) {
                if (comp[x] instanceof JPanel) {
                    disableTextField(((JPanel) comp[x]).getComponents());
                } else if (comp[x] instanceof JTextField) {
                    ((JTextField) comp[x]).setEditable(false);
                    return;
                }
            }
        }
        
        @Override
        public void actionPerformed(ActionEvent event) {
            // Runs the dialog through OtdrUtil.runSwingTask.
            OtdrUtil.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    JFileChooser fileChooser = new JFileChooser();
                    // A read-only name field limits selection to clicking files that pass the
                    // filter.
                    disableTextField(fileChooser.getComponents());
                    // Removing the accept-all choice leaves the SOR filter as the only one.
                    fileChooser.setAcceptAllFileFilterUsed(false);
                    fileChooser.setFileFilter(filter);
                    fileChooser.setMultiSelectionEnabled(true);
                    fileChooser.setDialogTitle("Select an OTDR file");
                    // Dialog is centred on this controller's panel, which may be null before
                    // injection.
                    int returnVal = fileChooser.showOpenDialog(getPanel());
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // load each selected file
                        File[] selectedFiles = fileChooser.getSelectedFiles();
                        for (File aFile : selectedFiles) {
                            try {
                                // Each file loads on its own, so one failure does not stop the
                                // rest of the selection.
                                loadTrace(aFile.getAbsolutePath());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Entry point for stand-alone testing.
     * @param args no command line arguments
     */
    public static void main(String[] args) {
        OtdrViewerControllerModule viewerModule = new OtdrViewerControllerModule();
        // Building the instance through the injector is what calls setViewerPanel, so a plain
        // "new" would leave the panel null.
        Injector injector = Guice.createInjector(new Module[]{viewerModule});
        OtdrViewerController viewerCtl = injector.getInstance(OtdrViewerControllerImpl.class) ;
        
        JFrame mainWindow = new JFrame("OTDR Viewer");
        WindowAdapter windowListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                System.out.println("---------- OtdrViewerControllerImpl: terminated ----------");
                // Closing the window ends the whole JVM.
                System.exit(0);
            }
        };
        
        // Add the listener directly to the window:
        mainWindow.addWindowListener(windowListener);
        
        // Needs a non-null panel, which here only comes from injection.
        mainWindow.getContentPane().add(viewerCtl.getPanel());
        mainWindow.setLocation(200, 100);
        mainWindow.pack();
        mainWindow.setVisible(true);
        
        // ---------- start the control of the views:
        viewerCtl.start();
        // The path is relative to the working directory, and the load happens after the frame is
        // already shown.
        viewerCtl.loadTrace("otdr_samples/1650-.SOR");
    }
}

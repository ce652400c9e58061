/*
 * Saves the text of a Swing editor pane to a file the user picks, and includes a small test window
 * for trying it out. save checks that there is text and points a private pane at the given pane's
 * editor kit and document. When no filters are given, it picks them from that content type, then
 * loops on a file chooser until a write succeeds or the user closes the chooser. saveToFile writes
 * RTF as bytes through the editor kit and any other type as characters through the pane's writer.
 * cancel may be called while save is running; it sets a flag checked before each chooser round and
 * closes any open dialogs.
 */
package com.jalnovel.common.save;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterAll;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterText;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.html.HTMLDocument;

/**
 * Save content from a JEditorPane to a file.
 */
public class SaveTextPane implements SaveResource {

  // ^ Statics...

  private static final String CTYPE_HTML = "text/html";
  /**
   * Content types compared against the private pane's type, to choose the file filters and, for
   * RTF, the byte-stream write path.
   */
  private static final String CTYPE_PLAIN = "text/plain";
  private static final String CTYPE_RTF = "text/rtf";

  /**
   * Messages and titles for the error dialogs and the chooser, read once when the class loads.
   */
  private static final String SAVE_ERROR_IO = sbundle.getStringSafely("Save.General.Err.Text");
  private static final String SAVE_ERROR_READONLY =
    sbundle.getStringSafely("Save.FileNotFound.Err.Text");
  private static final String SAVE_ERROR_NODATA =
    sbundle.getStringSafely("Save.ErrorSavingMsg.NoData");
  private static final String SAVE_ERROR_TITLE = sbundle.getStringSafely("Save.ErrorMsg");
  private static final String SAVE_ERROR_TITLE_GENERALIO =
    sbundle.getStringSafely("Save.General.Err.Title");
  private static final String SAVE_ERROR_TITLE_READONLY =
    sbundle.getStringSafely("Save.FileNotFound.Err.Title");
  private static final String SAVE_FILECHOOSER_TITLE = sbundle.getStringSafely("Save.SaveAs");

  // ^ Attributes...

  private String fileName = null;

  /**
   * Set by cancel and cleared at the start of each save; checked before each chooser round.
   */
  private boolean cancelled;

  private Frame parent;

  private WarningDialog errorDlg;

  /**
   * Built on the first chooser round and kept, so later save calls on this instance reuse it with
   * the filters it was first given.
   */
  private FileChooserDialog fileChooser;

  private FileFilter[] filters;

  /**
   * Main method for testing functionality
   */
  public static void main(String[] args) {
    // Components for testing

    final JFrame testWindow = new JFrame("Save Tester");
    testWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JLabel docType = new JLabel("Select document type:");
    JRadioButton docPlain = new JRadioButton("Plain");
    JRadioButton docRTF = new JRadioButton("RTF");
    JRadioButton docURL = new JRadioButton("HTML");
    final JTextField urlEntry = new JTextField("http://");
    urlEntry.setEditable(true);
    urlEntry.setEnabled(false);
    final JEditorPane entryPane = new JEditorPane();
    entryPane.setEditable(true);
    entryPane.setEnabled(true);
    entryPane.setMinimumSize(new Dimension(100, 100));
    entryPane.setPreferredSize(new Dimension(500, 600));
    JScrollPane scrollPane = new JScrollPane(entryPane);
    final JButton save = new JButton("Save");

    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Each click saves with a new instance and no filters, so the filters come from the pane's
        // content type.
        new SaveTextPane().save(entryPane, testWindow, null);
      }
    });

    urlEntry.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent aE) {
        entryPane.setText("");
        // Loading a page needs an HTML kit and document, so the pane switches to them first unless
        // it is already HTML.
        if (!entryPane.getContentType().equals("text/html")) {
          entryPane.setContentType("text/html");
          entryPane.setDocument(new HTMLDocument());
        }

        URL currentURL = entryPane.getPage();
        try {
          // When the entry matches the page already loaded, only the document's stream description
          // is cleared and no page is loaded; otherwise the entered URL is fetched into the pane.
          if ((currentURL != null) && urlEntry.getText().equals(currentURL.toExternalForm())) {
            entryPane.getDocument().putProperty(Document.StreamDescriptionProperty, null);
          } else {
            entryPane.setPage(new URL(urlEntry.getText()));
          }
        } catch (MalformedURLException e) {
          entryPane.setText(" INVALID HTTP:// URL ENTERED. ");
        } catch (IOException e) {
          entryPane.setText(" NULL OR INVALID HTTP:// URL, or BAD STREAM. ");
        }
      }
    });

    docPlain.setActionCommand("plain");
    docRTF.setActionCommand("rtf");
    docURL.setActionCommand("http");
    ActionListener buttonListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand() == "plain") {
          setPane(true, "text/plain", new PlainDocument());
          setField(false);
        } else if (e.getActionCommand() == "rtf") {
          setPane(true, "text/rtf", new DefaultStyledDocument());
          setField(false);
        } else if (e.getActionCommand() == "http") {
          setPane(false, null, null);
          setField(true);
        }
      }

      private void setField(boolean enabled) {
        // Restores the URL prefix when the field is enabled while empty.
        if (enabled && (urlEntry.getText().length() == 0)) {
          urlEntry.setText("http://");
        }
        urlEntry.setEnabled(enabled);
      }

      // Only a change of type resets the pane, clearing its text and swapping in the given
      // document; picking the current type keeps the text. The HTML choice passes enabled as
      // false, so the pane is only made read-only.
      private void setPane(boolean enabled, String contentType, Document doc) {
        if (enabled && !entryPane.getContentType().equals(contentType)) {
          entryPane.setText("");
          entryPane.setContentType(contentType);
          entryPane.setDocument(doc);
        }
        entryPane.setEditable(enabled);
      }
    };

    docPlain.addActionListener(buttonListener);
    docRTF.addActionListener(buttonListener);
    docURL.addActionListener(buttonListener);

    ButtonGroup buttonGrp = new ButtonGroup();
    buttonGrp.add(docPlain);
    buttonGrp.add(docRTF);
    buttonGrp.add(docURL);
    buttonGrp.setSelected(docPlain.getModel(), true);

    // Inset sizes in pixels for the grid below.
    int RIGHT = 10, BOTTOM = 10, LEFT = 10, TOP = 10;
    int VERT = 4, HORIZ = 2;

    JPanel content = new JPanel();
    content.setLayout(new GridBagLayout());

    // The rows are: the label across two columns, three radio buttons, the URL field beside the
    // HTML button, the editor across both columns taking all spare space, then the Save button.
    content.add(docType, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(TOP, LEFT, 0, RIGHT), 0, 0));
    content.add(docPlain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
    content.add(docRTF, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(0, LEFT, 0, RIGHT), 0, 0));
    content.add(docURL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(0, LEFT, 0, HORIZ), 0, 0));
    content.add(urlEntry, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, RIGHT), 0, 0));
    content.add(scrollPane, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.BOTH, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
    content.add(save, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE, new Insets(VERT, LEFT, BOTTOM, RIGHT), 0, 0));

    testWindow.getContentPane().setLayout(new GridBagLayout());
    testWindow.getContentPane().add(content,
      new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));

    testWindow.pack();
    testWindow.setVisible(true);
  }

  // ^ Class behavior...

  /*
   * Copy of the given JEditorPane; the content is written to the file from this copy.
   */
  private JEditorPane savePane = new JEditorPane();

  public SaveTextPane() {}

  public SaveTextPane(String fileName) {
    this.fileName = fileName;
  }

  /*
   * @see com.jalnovel.common.save.SaveResource#cancel()
   */
  public void cancel() {
    cancelled = true;
    if (errorDlg != null) {
      errorDlg.dispose();
    }

    if (fileChooser != null) {
      fileChooser.cancel();
    }
  }

  /**
   * The private pane takes the given pane's editor kit and document objects themselves, not a copy
   * of the text, so its content type follows that kit and edits to the original show up in it.
   * Adding it to a packed frame gives it a realized component tree before writing, and double
   * buffering is turned off for it.
   */
  private void makeCopy(JEditorPane aPane) {
    savePane.setEditorKit(aPane.getEditorKit());
    savePane.setDocument(aPane.getDocument());
    savePane.setDoubleBuffered(false);

    /* Realize the copy in a frame that is never shown */
    JFrame window = new JFrame();
    window.getContentPane().add(savePane);
    window.pack();
  }

  public void save(JEditorPane aPane, Frame aParentFrame, FileFilter[] arrayOfFilters) {
    cancelled = false;
    parent = aParentFrame;
    filters = arrayOfFilters;

    // With a missing pane, a missing document or an empty document, an error is shown and the
    // method returns before any copy or chooser is made.
    if ((aPane == null) || (aPane.getDocument() == null) || (aPane.getDocument().getLength() == 0)) {
      errorDlg =
        new WarningDialog(parent, SAVE_ERROR_TITLE, SAVE_ERROR_NODATA, Options.OK, Options.OK,
          OptionDialog.ERROR);
      errorDlg.show();
      return;
    }

    // The order matters: setupFilters reads the private pane's content type, which only matches
    // the given pane's type after makeCopy.
    makeCopy(aPane);
    setupFilters(); // Initialise the filters to save thru.

    // Starts the chooser at the file given to the constructor, if any; after each attempt it holds
    // the last chosen file, so a retry preselects it.
    File saveFileName = (fileName != null) ? new File(fileName) : null;
    File tempName;

    boolean successfulSave = false;
    do {
      // A cancel during an error dialog ends the loop here, before the chooser opens again.
      if (cancelled) {
        break;
      }

      // Initialise file chooser.
      if (fileChooser == null) {
        fileChooser =
          new FileChooserDialog(parent, filters, SAVE_FILECHOOSER_TITLE, 0);
        fileChooser.setAcceptAllFileFilter(false); // Only offer the set-up filters
      }

      // Default to last save
      if (saveFileName != null) {
        fileChooser.setCurrentFile(saveFileName);
      }

      // Get user's choice of file name
      if ((tempName = fileChooser.showDialog()) != null) {

        // Save to chosen file name
        saveFileName = tempName;
        try {
          saveToFile(saveFileName);
          successfulSave = true;
        } catch (FileNotFoundException notfound) { // report error, try saving again...
          errorDlg =
            new WarningDialog(parent, SAVE_ERROR_TITLE_READONLY, SAVE_ERROR_READONLY, Options.OK,
              OptionDialog.ERROR);
          errorDlg.show();
        } catch (IOException e) {
          errorDlg =
            new WarningDialog(parent, SAVE_ERROR_TITLE_GENERALIO, SAVE_ERROR_IO, Options.OK,
              OptionDialog.ERROR);
          errorDlg.show();
          System.err.println("Save error: " + saveFileName + "\n" + e.getMessage());
        }
      }
    } while (!successfulSave && tempName != null);
  }

  /**
   * RTF goes to a byte stream through the editor kit's write, covering the document from its start
   * offset for its full length. Every other type goes through the pane's own write to a
   * FileWriter, which uses the platform default charset.
   */
  private void saveToFile(File saveFileName) throws IOException {
    if (CTYPE_RTF.equals(savePane.getContentType())) {
      FileOutputStream out = new FileOutputStream(saveFileName);
      Document doc = savePane.getDocument();
      try {
        savePane.getEditorKit().write(out, doc, doc.getStartPosition().getOffset(),
          doc.getLength());
      } catch (BadLocationException e) {
        // A bad offset is logged, not thrown, so save treats the attempt as a successful write.
        System.err.println("Save error: (RTF) " + saveFileName + "\n" + e.getMessage());
      }

      out.flush();
      out.close();

    } else {
      FileWriter fw = new FileWriter(saveFileName);
      savePane.write(fw);
      fw.close();
    }
  }

  /**
   * Filters passed by the caller take priority; only a null or empty array is replaced by a single
   * filter matched to the content type, and unknown types get the catch-all filter. Example: a
   * text/plain pane saved with null filters gets just the text filter.
   */
  private void setupFilters() {
    if ((filters == null) || (filters.length == 0)) {
      String contentType = savePane.getContentType();
      if (CTYPE_PLAIN.equals(contentType)) {
        filters = new FileFilter[] { new FileFilterText() };
      } else if (CTYPE_RTF.equals(contentType)) {
        filters = new FileFilter[] { new FileFilterRTF() };
      } else if (CTYPE_HTML.equals(contentType)) {
        filters = new FileFilter[] { new FileFilterHTML() };
      } else {
        filters = new FileFilter[] { new FileFilterAll() }; // Catch all
      }
    }
  }
}

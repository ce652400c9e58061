/*
 * Shows one editable FTP server timeout in a titled panel and keeps it in step with a lazily built
 * PreferenceModel stored under the FtpServer preference node. Each key release copies the whole
 * field text into the model as its selected item. savePreferences then persists only when that
 * item and the field text parse to the same integer, and otherwise reports a localized error.
 * updateView and updateViewWithDefaults work the other way: they load or reset the model, then
 * write its value into the field. Getters build their components on first call and cache them
 * until cleanUp clears the model and the panel.
 */
package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.preferences.PreferenceModel;
import com.jalnovel.tnui.preferences.PreferencePanel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Preferences panel for the FTP server timeout.
 */
public class FtpServerPrefPanel extends PreferencePanel implements
        FtpServerPrefResources {
    
    private static final long serialVersionUID = 1L;


    private JPanel ftpServerPanel;
    private JTextField ftpServerTimeoutField;
    private JLabel ftpServerTimeoutLabel;

    private KeyAdapter ftpServerTimeoutFieldChangeListener;

    static final String FTP_SERVER_PREF_KEY = "FtpServer";
    
    /**
     * Read once from the resource bundle and used both as the model's default and as the text
     * updateViewWithDefaults writes, so the field and the model agree after a reset.
     */
    public static final String DEFAULT_FTP_SERVER_TIMEOUT = omePrefBundle
    .getStringSafely("View.FtpServer.DefaultFtpTimeout");

    /**
     * The same node is returned by createAppPrefData and passed to the model, so the panel and its
     * model read and write one preference node.
     */
    protected static final AppPrefData FTP_SERVER_APP_PREF =
            new AppPrefData("FtpServer");

    /** the property key for the value as used in the preference model */
    static final String FTP_SERVER_TIMEOUT = "FtpServer.Timeout";

    /** get the product name */
    private final String BUILD_PRODUCT_NAME = Build.getBuildProductName();

    /**
     * Instance initialisers run in textual order, so these brand fields must stay above
     * APPLIED_PRODUCTS; formatWhichProducts reads them while that field is being set and would see
     * null if they came later.
     */
    private final String productNameOME = Build.getProductKey("com.jalnovel.optical.viking.Viking");

    private final String productNameCPL = Build.getProductKey("com.jalnovel.optical.cpl.CPL");

    private final String BRAND_NAME_OME = Build
            .getLocalizedProduct(productNameOME);

    private final String BRAND_NAME_CPL = Build
            .getLocalizedProduct(productNameCPL);

    /** the view title */
    private final String viewTitle = omePrefBundle
            .getStringSafely("View.FtpServer.BorderTitle");

    /** the applied when text */
    private final String VIEW_APPLIED = formatAppliedWhenText(omePrefBundle
            .getStringSafely("View.FtpServer.Applied")+ BUILD_PRODUCT_NAME);
    /** the applied product text */
    private final String APPLIED_PRODUCTS = formatWhichProducts(omePrefBundle
            .getStringSafely("View.FtpServer.AppliedProducts"));

    /** the FTP timeout preference model */
    private PreferenceModel ftpTimeoutFieldPrefModel = null;

    private static final int MINNUMBER= 0;
    private static final int MAXNUMBER= 99;
    /**
     * The array has MAXNUMBER slots, so the static loop fills "0" through "98" (99 entries); these
     * strings are the choice list handed to the model.
     */
    static final String[] OPTIONS = new String[MAXNUMBER];

    static {
        for(int i=0; i<MAXNUMBER; i++) {
            OPTIONS[i] = String.valueOf(i);
        }
    }

    public FtpServerPrefPanel() {
        super();
        // Runs after the instance fields are initialised, so the bundle texts and titles are
        // already available when the components are built.
        init();
    }

    private void init() {
        setName("FTP Server Prefs");
        setLayout(new GridBagLayout());

        final GridBagConstraints constraints = getGridBagConstraints();
        add(getFtpServerPanel(), constraints);

        // Getting the model here also creates it, so the panel is registered as a list listener on
        // the same instance that every later getter call returns.
        getFtpTimeoutFieldPrefModel().addListDataListener(this);
    }

    /**
     * @return new GridBagConstraints
     */
    protected GridBagConstraints getGridBagConstraints() {
        // A single cell with full weight, anchored NORTH and filled horizontally, so the inner
        // panel takes the full width but keeps its preferred height at the top.
        return new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.preferences.PreferencePanel#createAppPrefData()
     */
    @Override
    protected AppPrefData createAppPrefData() {
        return FTP_SERVER_APP_PREF;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.preferences.PreferencePanel#getHelpTag()
     */
    @Override
    protected String getHelpTag() {
        return "sm.ome.r12_6.ftpServer.view";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cleanUp() {
        // Once the field is null, the next getFtpTimeoutFieldPrefModel call builds a fresh model
        // instead of reusing this one.
        if (ftpTimeoutFieldPrefModel != null) { 
            ftpTimeoutFieldPrefModel.removeListDataListener(this);
            ftpTimeoutFieldPrefModel = null;
        }
        ftpServerPanel = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getViewAppliedText() {
        return VIEW_APPLIED+"\n"+APPLIED_PRODUCTS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getViewTitle() {
        return viewTitle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isChanged() {
        return getFtpTimeoutFieldPrefModel().isChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDefault() {
        return getFtpTimeoutFieldPrefModel().isDefault();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PreferenceResult savePreferences() {
        // The model's selected item is whatever the key listener last copied from the field, or
        // the loaded or default value if no key has been released since.
        final String value = getSelectedItem(getFtpTimeoutFieldPrefModel());
        final StringBuffer error = new StringBuffer();
      try{
          // Compares the two as integers, not as text: "07" and "7" both parse to 7, so the save
          // runs. With "7" against "8", the timeout error is appended and nothing is saved. A null
          // or non-numeric string makes parseInt throw and leads to the number-format message
          // below.
          if(Integer.parseInt(value) == Integer.parseInt (getFtpServerTimeoutField().getText()))	 
        	   getFtpTimeoutFieldPrefModel().save();
        else
        {
            error.append(omePrefBundle.getStringSafely("View.FTP.Err.Timeout"));
        }
      }
      catch (NumberFormatException nfe)
      {
          error.append(omePrefBundle.getStringSafely("View.FTP.Err.NumberFormat"));
      }
        
        // The error text is empty when the save went through, and holds exactly one localized
        // message otherwise.
        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateView() {
        getFtpTimeoutFieldPrefModel().load();
        // setText changes the field without any key event, so the listener does not fire and the
        // model is not written back while the view refreshes.
        getFtpServerTimeoutField().setText(getValue(
                getFtpTimeoutFieldPrefModel()));
     }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateViewWithDefaults() {
        getFtpTimeoutFieldPrefModel().defaults();
        getFtpServerTimeoutField().setText(DEFAULT_FTP_SERVER_TIMEOUT);
     }

    /**
     * format which products using displayed
     *
     * @param appliedText
     * @return
     */
    private String formatWhichProducts(final String appliedText)
    {
        final StringBuffer buf = new StringBuffer();
        // With both product keys present, the result is appliedText, a newline, BRAND_NAME_OME, a
        // newline, BRAND_NAME_CPL. With only one key, just that brand follows the text. With
        // neither, the result is an empty string and the applied text itself is dropped.
        if ( productNameOME!=null )
        {
            if ( productNameCPL!=null )
            {
                buf.append(appliedText)
                   .append("\n")
                   .append(BRAND_NAME_OME)
                   .append("\n")
                   .append(BRAND_NAME_CPL);
                return buf.toString();
            }

            buf.append(appliedText)
               .append("\n")
               .append(BRAND_NAME_OME);
            return buf.toString();
        }
        else if ( productNameCPL!=null )
        {
            buf.append(appliedText)
               .append("\n")
               .append(BRAND_NAME_CPL);
            return buf.toString();
        }
        return "";
    }

    public PreferenceModel getFtpTimeoutFieldPrefModel() {
        // Built on first use with OPTIONS as its choices and the bundle default; the same instance
        // is kept until cleanUp nulls it.
        if ( ftpTimeoutFieldPrefModel ==null )
        {
            ftpTimeoutFieldPrefModel =
                new PreferenceModel(FTP_SERVER_APP_PREF, FTP_SERVER_TIMEOUT,
                                    OPTIONS, DEFAULT_FTP_SERVER_TIMEOUT);
        }
        return ftpTimeoutFieldPrefModel;
    }

    public JLabel getFtpServerTimeoutLabel() {

        if ( ftpServerTimeoutLabel==null )
        {
            final String label = omePrefBundle
                    .getStringSafely("View.FtpServer.TimeoutLabel");
            ftpServerTimeoutLabel = new JLabel(label);
        }
        return ftpServerTimeoutLabel;
    }

    public JTextField getFtpServerTimeoutField() {

        if ( ftpServerTimeoutField==null )
        {
            final String label = omePrefBundle
                    .getStringSafely("View.FtpServer.TimeoutTextField");
            // The field starts with a bundle text; updateView and updateViewWithDefaults later
            // replace it with the persisted or default timeout.
            ftpServerTimeoutField = new JTextField(label);
            ftpServerTimeoutField.getText();
            ftpServerTimeoutField.addKeyListener(getFtpServerTimeoutFieldChangeListener());
        }
        return ftpServerTimeoutField;
    }

    private KeyAdapter getFtpServerTimeoutFieldChangeListener() {
        if (ftpServerTimeoutFieldChangeListener == null) {
            ftpServerTimeoutFieldChangeListener = new KeyAdapter() {
                @Override
                public void keyReleased(final KeyEvent event) {
                	 // Reads the whole field on every key release, so the model always holds the
                	 // current text, including empty or non-numeric input that savePreferences
                	 // later rejects.
                	 final String timeOut = getFtpServerTimeoutField().getText();
                	 getFtpTimeoutFieldPrefModel().setSelectedItem(timeOut);
                }
            };
        }
        return ftpServerTimeoutFieldChangeListener;
    }

    private String getShelfOrderTitleArea() {
        final String shelfOrderTitleText = omePrefBundle
                .getStringSafely("View.FtpServer.Label");
        return shelfOrderTitleText;
    }

    public JPanel getFtpServerPanel() {
        if ( ftpServerPanel==null )
        {
            ftpServerPanel = new JPanel(new GridBagLayout());
            ftpServerPanel.setName("FtpServerTitleText");
            // The titled border's caption comes from the View.FtpServer.Label bundle entry via
            // getShelfOrderTitleArea.
            ftpServerPanel.setBorder(createTitledBorder(getShelfOrderTitleArea()));
            final List<Component> labels = new ArrayList<Component>();
            GridBagConstraints gridBagConstraints = null;
            
            gridBagConstraints= new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            // The label sits in column 0 with no weight and is anchored EAST, so it stays at its
            // preferred width, right-aligned against the field.
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.weightx = 0;
            gridBagConstraints.weighty = 0;
            gridBagConstraints.insets = new Insets(12,0, 4, 0);
            ftpServerPanel.add(getFtpServerTimeoutLabel(), gridBagConstraints);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            // With weightx 1 and horizontal fill, the field in column 1 takes all the extra width
            // of the row.
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.weightx = 1;
            gridBagConstraints.weighty = 0;
            gridBagConstraints.insets = new Insets(12,4, 4, 0);
            ftpServerPanel.add(getFtpServerTimeoutField(), gridBagConstraints);
            
          }
        return ftpServerPanel;
    }
}

/*
 * Shows the HTTP and HTTPS server states of a shelf as two read-only text fields inside a
 * ServerDataPanel, with the panel's Add and Delete buttons hidden. Each widget is built lazily by
 * its getter on first call and cached in a field, so getDataPanel builds the whole grid once and
 * later calls return the same instance. After setModel attaches an HTTPSInfoModel, every table
 * event from that model makes tableChanged reread both statuses and turn each one into localized
 * text through clientBundle.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.https;

import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class HTTPSDataPanel extends ServerDataPanel implements TableModelListener 
{
	private static final long serialVersionUID = -3831719425337966878L;
	/**
	 * Preferred width in pixels of both status fields; their preferred height is fixed at 21.
	 */
	private static final int FIELD_WIDTH = 60;
    private JPanel dataPanel = null;
    private JLabel httpStateLabel = null;
    private JLabel httpsStateLabel = null;
    private JTextFieldNonEditable httpStateField = null;
    private JTextFieldNonEditable httpsStateField = null;
    /**
     * Model whose table events drive the status fields; null until setModel is first called, and
     * each later call moves the listener to the new model.
     */
    private HTTPSInfoModel uiModel = null;
    
    public HTTPSDataPanel(Security security) 
    {
        super(security);
        initialize();
        setButtonsEnabled(security.isReadOnly());
        // Add and Delete are hidden
        getAdd().setVisible(false);
        getDelete().setVisible(false);        
    }
    
    public JPanel getDataPanel() 
    {
        if (dataPanel == null) 
        {
           try 
           {
               // Two-row grid with labels in column 0 and status fields in column 1; if any step
               // throws, handleException gets the error and whatever was built so far is still
               // returned.
               dataPanel = new JPanel();
               dataPanel.setName("dataPanel (https)");
               dataPanel.setLayout(new GridBagLayout());
               
               // HTTP State
               GridBagConstraints constraintsHttpLabel = new GridBagConstraints();
               constraintsHttpLabel.gridx = 0; 
               constraintsHttpLabel.gridy = 0;
               constraintsHttpLabel.fill = GridBagConstraints.NONE;
               constraintsHttpLabel.anchor = GridBagConstraints.NORTHEAST;
               constraintsHttpLabel.weightx = 0.0;
               constraintsHttpLabel.weighty = 0.0;
               // The 94-pixel left inset indents the label column, and the label's zero weightx
               // keeps it at its preferred width.
               constraintsHttpLabel.insets = new Insets(0, 94, 0, 0);
               dataPanel.add(getHttpStateLabel(), constraintsHttpLabel);
               
               GridBagConstraints constraintsHttpField = new GridBagConstraints();
               constraintsHttpField.gridx = 1; 
               constraintsHttpField.gridy = 0;
               constraintsHttpField.fill = GridBagConstraints.NONE;
               constraintsHttpField.anchor = GridBagConstraints.NORTHWEST;
               // weightx 1.0 gives all spare width to the field column; with a NORTHWEST anchor
               // and no fill, the field keeps its preferred size and stays right beside its label.
               constraintsHttpField.weightx = 1.0;
               constraintsHttpField.weighty = 0.0;
               constraintsHttpField.insets = new Insets(0, 4, 0, 0);
               dataPanel.add(getHttpStateField(), constraintsHttpField);
               
               // HTTPS State
               GridBagConstraints constraintsHttpsLabel = new GridBagConstraints();
               constraintsHttpsLabel.gridx = 0; 
               constraintsHttpsLabel.gridy = 1;
               constraintsHttpsLabel.fill = GridBagConstraints.NONE;
               constraintsHttpsLabel.anchor = GridBagConstraints.NORTHEAST;
               constraintsHttpsLabel.weightx = 0.0;
               constraintsHttpsLabel.weighty = 0.0;
               // The 4-pixel top inset spaces the HTTPS row below the HTTP row; every other
               // setting matches row 0.
               constraintsHttpsLabel.insets = new Insets(4, 94, 0, 0);
               dataPanel.add(getHttpsStateLabel(), constraintsHttpsLabel);
               
               GridBagConstraints constraintsHttpsField = new GridBagConstraints();
               constraintsHttpsField.gridx = 1; 
               constraintsHttpsField.gridy = 1;
               constraintsHttpsField.fill = GridBagConstraints.NONE;
               constraintsHttpsField.anchor = GridBagConstraints.NORTHWEST;
               constraintsHttpsField.weightx = 1.0;
               constraintsHttpsField.weighty = 0.0;
               constraintsHttpsField.insets = new Insets(4, 4, 0, 0);
               dataPanel.add(getHttpsStateField(), constraintsHttpsField);               
               
           } catch (Throwable exception) {
               this.handleException(exception);
           }
        }
        return dataPanel;
    }
    
    private JLabel getHttpStateLabel() 
    {
        if (httpStateLabel == null) 
        {
            try 
            {
                // The field is assigned before it is configured, so if a later step throws, the
                // partly set-up label is kept and later calls return it without building it again.
                httpStateLabel = new JLabel();
                httpStateLabel.setName("HttpStateLabel");
                httpStateLabel.setText(clientBundle.getStringSafely("Label.HTTP.State"));
                httpStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return httpStateLabel;
    }
    
    private JTextFieldNonEditable getHttpStateField() 
    {
        if (httpStateField == null) 
        {
            try 
            {
                httpStateField = new JTextFieldNonEditable();
                httpStateField.setName("HttpStateField");
                // Starts with the Server.Unknown text, which stays until the first table event
                // from the model replaces it.
                httpStateField.setText(clientBundle.getStringSafely("Server.Unknown"));
                httpStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return httpStateField;
    }
    
    private JLabel getHttpsStateLabel() 
    {
        if (httpsStateLabel == null) 
        {
            try 
            {
                httpsStateLabel = new JLabel();
                httpsStateLabel.setName("HttpsStateLabel");
                httpsStateLabel.setText(clientBundle.getStringSafely("Label.HTTPS.State"));
                httpsStateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return httpsStateLabel;
    }
    
    private JTextFieldNonEditable getHttpsStateField() 
    {
        if (httpsStateField == null) 
        {
            try 
            {
                httpsStateField = new JTextFieldNonEditable();
                httpsStateField.setName("HttpsStateField");
                httpsStateField.setText(clientBundle.getStringSafely("Server.Unknown"));
                httpsStateField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
            } catch (Throwable exception) {
                this.handleException(exception);
            }
        }
        return httpsStateField;
    }
    
    public void setModel(HTTPSInfoModel uiModel) 
    {
    	// Detaching from the previous model first stops its events from updating this panel;
    	// setting the same model again removes and re-adds it, which leaves a single registration.
    	if (this.uiModel != null)
    		this.uiModel.removeTableModelListener(this);
    	this.uiModel = uiModel;
    	this.uiModel.addTableModelListener(this);
    }
    
	public void tableChanged(TableModelEvent e) 
	{
		// The event's details are ignored and both fields are refreshed from the model. The status
		// is embedded in the lookup key, so a status of ON is looked up as Server.ON.Status. The
		// listener is added only in setModel, so uiModel is set whenever this runs.
		this.getHttpStateField().setText(clientBundle.getStringSafely("Server." + this.uiModel.getHttpServerStatus() + ".Status"));
		this.getHttpsStateField().setText(clientBundle.getStringSafely("Server." + this.uiModel.getHttpsServerStatus() + ".Status"));
	}
   
}

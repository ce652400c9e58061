package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The class handles modem init settings
 */
class ModemInitPanelController implements LoginResource
{
    /** Instance of the modem init panel */
    private ModemInitPanel modemInitPanel = null;

    /** Display name for the default Modem Init string */
    private static final String INIT_DEFAULT_LOCALIZED = bundle.getStringSafely("ModemDefaults.InitString");

    /** The ComboBoxModel used to track the values in the modem Init String */
    private DefaultComboBoxModel modemInitStringCBModel = null;

    /** The ComboBoxModel used to track the values of the 'dial using' combobox */
    private DefaultComboBoxModel dialUsingCBModel;

    /**
     * Set from the constructor argument; every map lookup reads advanced settings through this
     * controller.
     */
    private AdvancedDetailsDlgController parentController;

    /**
     * Creates an instance of the Controller
     * 
     * @param aParentController
     *            the parent controller
     */
    ModemInitPanelController(final ModemDetailsDialogController aParentController)
    {
        parentController = aParentController;
    }

    /**
     * Gets the view component for the modem init settings
     * 
     * @return Returns the ModemInitPanel.
     */
    ModemInitPanel getView()
    {
        // The panel and both combo box models are built once, on first request; later calls reuse
        // them.
        if (modemInitPanel == null)
        {
            modemInitPanel = new ModemInitPanel();
            setUIProperties();
        }
        return modemInitPanel;
    }

    /**
     * Returns the modem init CB
     * 
     * @return the modem init CB
     */
    private JComboBox getModemInitCB()
    {
        return getView().getModemInitStringCB();
    }

    /**
     * Returns the dial using CB
     * 
     * @return the dial using CB
     */
    private JComboBox getDialUsingCB()
    {
        return getView().getDialUsingCB();
    }

    /**
     * Sets the state for all UI elements.
     */
    private void setUIProperties()
    {
        getModemInitCB().setEditable(true);
        getDialUsingCB().setEditable(false);

        // Initialize contents of combo boxes
        getModemInitCBM();
        getDialUsingCBM();
    }

    /**
     * Returns the ComboBoxModel for the modem init String
     * 
     * @return the modem init CB model
     */
    DefaultComboBoxModel getModemInitCBM()
    {
        // Built once; later calls return the same model, so the selection made here is applied
        // only on first build.
        if (modemInitStringCBModel == null)
        {
            modemInitStringCBModel = new DefaultComboBoxModel();
            modemInitStringCBModel.addElement(INIT_DEFAULT_LOCALIZED);

            String current = getModemInitValueFromMap();
            // The stored default marker is shown as the localized display name. Any other stored
            // string becomes the selected item without being added to the list, so it only appears
            // in the editable field.
            if (ModemConnTypeController.MODEM_INIT_DEFAULT.equals(current))
            {
                modemInitStringCBModel.setSelectedItem(INIT_DEFAULT_LOCALIZED);
            }
            else
            {
                modemInitStringCBModel.setSelectedItem(current);
            }
            getModemInitCB().setModel(modemInitStringCBModel);
        }
        return modemInitStringCBModel;
    }

    /**
     * Returns the ComboBoxModel for the dial using menu.
     * 
     * @return the dial using CB model
     */
    DefaultComboBoxModel getDialUsingCBM()
    {
        if (dialUsingCBModel == null)
        {
            dialUsingCBModel = new DefaultComboBoxModel();
            String selection = getDialUsingValueFromMap();

            // Keys are sorted so the menu order is stable regardless of the map's iteration order.
            List< String > sortedSet = new ArrayList< String >(ModemConnTypeController.getDialTypeMap().keySet());
            Collections.sort(sortedSet, new DefaultComparator());
            Iterator< String > values = sortedSet.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                Constant cbValue = new Constant(value, bundle.getStringSafely("ModemDefaults.DialType." + value));
                dialUsingCBModel.addElement(cbValue);
                // If the stored value matches no key, nothing is explicitly selected and the model
                // keeps its own default selection.
                if (value.equals(selection))
                {
                    dialUsingCBModel.setSelectedItem(cbValue);
                }
            }
            getDialUsingCB().setModel(dialUsingCBModel);
        }
        return dialUsingCBModel;
    }

    /**
     * Gets the modem init value from the user interface. This may handle the not-specified representation
     * 
     * @return the modem init value
     */
    String getModemInitValueFromView()
    {
        Object selectedValue = getModemInitCBM().getSelectedItem();

        // The localized default name and a null selection both map back to the stored default
        // marker, so the display text is never saved as an init string.
        if (selectedValue == null || INIT_DEFAULT_LOCALIZED.equals(selectedValue))
        {
            return ModemConnTypeController.MODEM_INIT_DEFAULT;
        }
        return selectedValue.toString();
    }

    /**
     * Gets the dial-using value from the user interface
     * 
     * @return the dial-using value
     */
    String getDialUsingValueFromView()
    {
        // Assumes every item in this model is a Constant, as getDialUsingCBM adds; a null
        // selection would throw here.
        return((Constant)getDialUsingCBM().getSelectedItem()).key;
    }

    /**
     * Gets the modem init value from the preference map. This may handle the not-specified representation.
     * 
     * @return the modem init value
     */
    String getModemInitValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("ModemString");

        // Missing and empty settings are both treated as "use the default init string".
        if ((mapValue == null) || ("".equals(mapValue)))
        {
            return ModemConnTypeController.MODEM_INIT_DEFAULT;
        }
        return mapValue;
    }

    /**
     * Gets the dial-using value from the preference map
     * 
     * @return the dial-using value
     */
    String getDialUsingValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("DialType");

        if ((mapValue == null) || ("".equals(mapValue)))
        {
            // Missing or empty settings fall back to tone dialing.
            return "Tone";
        }
        return mapValue;
    }

    /**
     * Disposes
     */
    void dispose()
    {
        // Assumes getView was called first; before that the panel field is null.
        modemInitPanel.dispose();
    }
}

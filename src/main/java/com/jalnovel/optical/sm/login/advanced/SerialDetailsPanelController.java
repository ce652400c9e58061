/*
 * Builds the serial connection settings panel and keeps six read-only combo boxes in step with the
 * settings stored by the parent dialog controller. Each combo gets its own model, filled once: the
 * port list comes from four fixed resource strings, and the other five come from the key sets of
 * DirectCableConnTypeController's maps, sorted and wrapped as Constant key/label pairs. Each
 * FromMap method reads the stored setting, or a default when none is stored, and that value picks
 * the initial selection. Each FromView method reads back the user's choice as a key rather than a
 * label. The constructor builds the panel and models at once, and dispose clears them so the next
 * getView starts afresh.
 */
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

class SerialDetailsPanelController implements LoginResource
{
    /**
     * Created on the first getView call and set back to null by dispose; a null here is what makes
     * getView rebuild the panel and all its models.
     */
    private SerialDetailsPanel serialDetailsPanel = null;
    /**
     * Source of the stored serial settings, which are read by name through
     * getAdvancedSettingValue.
     */
    private AdvancedDetailsDlgController parentController;

    /**
     * The six models are null until setUIProperties builds them and null again after dispose; the
     * FromView getters dereference them without a check, so those getters only work between the
     * two points.
     */
    private DefaultComboBoxModel portCBModel = null;
    private DefaultComboBoxModel bitRateCBModel = null;
    private DefaultComboBoxModel dataBitsCBModel = null;
    private DefaultComboBoxModel stopBitsCBModel = null;
    private DefaultComboBoxModel parityCBModel = null;
    private DefaultComboBoxModel handShakeCBModel = null;


    /**
     * Calling getView here builds the panel and every model eagerly, so the FromView getters can
     * be used as soon as construction returns.
     */
    SerialDetailsPanelController(AdvancedDetailsDlgController aParentController)
    {
        super();
        parentController = aParentController;
        getView();
    }
    SerialDetailsPanel getView()
    {
        if (serialDetailsPanel == null)
        {
            // The field is assigned before setUIProperties runs because the combo getters call
            // back into getView; with the field still null, that call would try to build a second
            // panel.
            serialDetailsPanel = new SerialDetailsPanel();
            setUIProperties();
        }
        return serialDetailsPanel;
    }

    private JComboBox getPortCB()
    {
        return getView().getPortCB();
    }

    private JComboBox getBitRateCB()
    {
        return getView().getBitRateCB();
    }

    private JComboBox getDataBitsCB()
    {
        return getView().getDataBitsCB();
    }

    private JComboBox getStopBitsCB()
    {
        return getView().getStopBitsCB();
    }

    private JComboBox getParityCB()
    {
        return getView().getParityCB();
    }

    private JComboBox getHandShakeCB()
    {
        return getView().getHandShakeCB();
    }

    private void setUIProperties()
    {
        getPortCB().setEditable(false);
        getBitRateCB().setEditable(false);
        getDataBitsCB().setEditable(false);
        getStopBitsCB().setEditable(false);
        getParityCB().setEditable(false);
        getHandShakeCB().setEditable(false);

        // Each model getter is called for its side effects: it fills the model, selects the stored
        // value and installs the model on its combo box.
        getPortCBModel();
        getBitRateCBModel();
        getDataBitsCBModel();
        getHandshakeCBModel();
        getParityCBModel();
        getStopBitsCBModel();

    }

    String getPortValueFromView()
    {
        // The port model holds plain strings rather than Constant objects, so the selection is
        // returned as its text instead of through a key.
        return portCBModel.getSelectedItem().toString();
    }
    String getPortValueFromMap()
    {
        // A missing or empty stored value falls back to the default, so COM1 is selected when
        // nothing has been saved.
        String mapValue = parentController.getAdvancedSettingValue("SerialPort");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        return "COM1";
    }
    String getBitRateValueFromView()
    {
        // The cast relies on every entry of this model being a Constant built in
        // getBitRateCBModel; the returned key is the raw value such as "9600", not the localized
        // label.
        return ((Constant)bitRateCBModel.getSelectedItem()).key;
    }
    String getBitRateValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("BitRate");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        // Example: with no BitRate setting stored this returns "9600", which getBitRateCBModel
        // then compares with each map key to choose the initial row.
        return "9600";
    }
    String getDataBitValueFromView()
    {
        return ((Constant)dataBitsCBModel.getSelectedItem()).key;
    }
    String getDataBitValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("DataBits");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        return "8";
    }
    String getStopBitsValueFromView()
    {
        return ((Constant)stopBitsCBModel.getSelectedItem()).key;
    }
    String getStopBitsValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("StopBits");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        return "1";
    }

    String getParityValueFromView()
    {
        return ((Constant)parityCBModel.getSelectedItem()).key;
    }
    String getParityValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("Parity");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        return "None";
    }

    String getHandshakeValueFromView()
    {
        return ((Constant)handShakeCBModel.getSelectedItem()).key;
    }
    String getHandshakeValueFromMap()
    {
        String mapValue = parentController.getAdvancedSettingValue("Handshake");
        if (mapValue != null && !"".equals(mapValue))
        {
            return mapValue;
        }
        return "None";
    }
    private DefaultComboBoxModel getPortCBModel()
    {
        if (portCBModel == null)
        {
            portCBModel = new DefaultComboBoxModel();
            portCBModel.removeAllElements();
            portCBModel.addElement(bundle.getStringSafely("COMPortDefaults.COM1"));
            portCBModel.addElement(bundle.getStringSafely("COMPortDefaults.COM2"));
            portCBModel.addElement(bundle.getStringSafely("COMPortDefaults.COM3"));
            portCBModel.addElement(bundle.getStringSafely("COMPortDefaults.COM4"));
            // DefaultComboBoxModel accepts a selection that is not in its list, so a stored port
            // other than the four listed entries still becomes the selected value and is what
            // getPortValueFromView returns.
            portCBModel.setSelectedItem(getPortValueFromMap());

            getPortCB().setModel(portCBModel);
        }
        return portCBModel;
    }
    private DefaultComboBoxModel getBitRateCBModel()
    {
        if (bitRateCBModel == null)
        {
            bitRateCBModel = new DefaultComboBoxModel();
            String selection = getBitRateValueFromMap();

            // The keys of the shared bit rate map define the values offered; they are copied into
            // a list so they can be sorted with DefaultComparator before display.
            List<String> l = new ArrayList<String>(DirectCableConnTypeController.getBitRateMap().keySet());
            Collections.sort(l, new DefaultComparator());

            Iterator<String> values = l.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                // Each entry keeps the raw key for saving and a label looked up under
                // "BitRateDefaults." plus the key, for example "BitRateDefaults.9600" for the key
                // "9600".
                Constant cbValue = new Constant(value, bundle.getStringSafely("BitRateDefaults." + value));
                bitRateCBModel.addElement(cbValue);
                // Adding the first element to an empty DefaultComboBoxModel already selects it, so
                // if no key equals the stored value, the first sorted entry stays selected.
                if (value.equals(selection))
                {
                    bitRateCBModel.setSelectedItem(cbValue);
                }
            }
            getBitRateCB().setModel(bitRateCBModel);
        }
        return bitRateCBModel;
    }
    private DefaultComboBoxModel getDataBitsCBModel()
    {
        if (dataBitsCBModel == null)
        {
            dataBitsCBModel = new DefaultComboBoxModel();
            // Follows the same scheme as the bit rate model; with nothing stored, the row whose
            // key is "8" is chosen.
            String selection = getDataBitValueFromMap();

            List<String> l = new ArrayList<String>(DirectCableConnTypeController.getDataBitsMap().keySet());
            Collections.sort(l, new DefaultComparator());

            Iterator<String> values = l.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                Constant cbValue = new Constant(value, bundle.getStringSafely("DataBitsDefaults." + value));
                dataBitsCBModel.addElement(cbValue);
                if (value.equals(selection))
                {
                    dataBitsCBModel.setSelectedItem(cbValue);
                }
            }
            getDataBitsCB().setModel(dataBitsCBModel);
        }
        return dataBitsCBModel;
    }
    private DefaultComboBoxModel getStopBitsCBModel()
    {
        if (stopBitsCBModel == null)
        {
            stopBitsCBModel = new DefaultComboBoxModel();
            // With nothing stored, the row whose key is "1" is chosen.
            String selection = getStopBitsValueFromMap();

            List<String> l = new ArrayList<String>(DirectCableConnTypeController.getStopBitsMap().keySet());
            Collections.sort(l, new DefaultComparator());

            Iterator<String> values = l.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                Constant cbValue = new Constant(value, bundle.getStringSafely("StopBitsDefaults." + value));
                stopBitsCBModel.addElement(cbValue);
                if (value.equals(selection))
                {
                    stopBitsCBModel.setSelectedItem(cbValue);
                }
            }
            getStopBitsCB().setModel(stopBitsCBModel);
        }
        return stopBitsCBModel;
    }
    private DefaultComboBoxModel getParityCBModel()
    {
        if (parityCBModel == null)
        {
            parityCBModel = new DefaultComboBoxModel();
            String selection = getParityValueFromMap();

            List<String> l = new ArrayList<String>(DirectCableConnTypeController.getParityMap().keySet());
            Collections.sort(l, new DefaultComparator());

            Iterator<String> values = l.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                Constant cbValue = new Constant(value, bundle.getStringSafely("ParityDefaults." + value));
                parityCBModel.addElement(cbValue);
                // The match uses equals, so the stored text must equal a map key exactly,
                // including case, for that row to be chosen over the first entry.
                if (value.equals(selection))
                {
                    parityCBModel.setSelectedItem(cbValue);
                }
            }
            getParityCB().setModel(parityCBModel);
        }
        return parityCBModel;
    }
    private DefaultComboBoxModel getHandshakeCBModel()
    {
        if (parityCBModel == null)
        {
            handShakeCBModel = new DefaultComboBoxModel();
            String selection = getHandshakeValueFromMap();
            List<String> l = new ArrayList<String>(DirectCableConnTypeController.getHandshakeMap().keySet());
            Collections.sort(l, new DefaultComparator());

            Iterator<String> values = l.iterator();
            while (values.hasNext())
            {
                String value = values.next();
                // Labels are looked up under "HandshakeDefaults." plus the key, while the key
                // itself is what getHandshakeValueFromView returns.
                Constant cbValue = new Constant(value, bundle.getStringSafely("HandshakeDefaults." + value));
                handShakeCBModel.addElement(cbValue);
                if (value.equals(selection))
                {
                    handShakeCBModel.setSelectedItem(cbValue);
                }
            }
            getHandShakeCB().setModel(handShakeCBModel);
        }
        return handShakeCBModel;
    }

    void dispose()
    {
        // If the panel was never built, or dispose already ran, only an error line is printed; the
        // fields below are cleared in either case.
        if (serialDetailsPanel != null)
        {
            serialDetailsPanel.dispose();
        }
        else
        {
            System.err.println("SerialDetailsPanelController.dispose() : error disposing serialDetailsPanel");
        }

        serialDetailsPanel = null;
        // Clearing the models means a later getView call rebuilds them from the settings stored at
        // that time, while a FromView call made before that would fail on a null model.
        portCBModel = null;
        bitRateCBModel = null;
        dataBitsCBModel = null;
        stopBitsCBModel = null;
        parityCBModel = null;
        handShakeCBModel = null;
    }

}

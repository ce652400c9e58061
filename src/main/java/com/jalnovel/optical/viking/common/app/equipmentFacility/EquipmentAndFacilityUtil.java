package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.equipment.EquipmentCatalog;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.delegate.VikingFacilityObject;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.slprovisioning.ApplicationLicenceOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.SynchronousQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * This class is a class for all the utility methods used across multiple equipmentFacility classes.
 *
 *
 */

public class EquipmentAndFacilityUtil {

    public static final ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.general",
            EquipmentAndFacilityUtil.class.getClassLoader());

    /**
     * This method used to set the range values of a parameter
     *
     * @param paramNumber - JTextField items for the parameter
     * @param minValue - Min value for the parameter
     * @param maxValue - Max value for the parameter
     * @param defaultVal - Default value of the parameter
     * @param supportNegative
     * @param decPlaces
     * @param setDefaultValue - <code>true</code> setting the default value else <code>false</code>
     */
    public static void setRangeParamValues(JTextField paramNumber, Double minValue, Double maxValue, Double defaultVal, boolean supportNegative, int decPlaces,
            boolean setDefaultValue) {
        // A null field is ignored. minValue and maxValue are still dereferenced below before their
        // null check, so both must be non-null.
        if (paramNumber == null) {
            return;
        }

        DoubleFilterDocument doc = new DoubleFilterDocument();
        doc.setMinValue(minValue);
        doc.setMaxValue(maxValue);
        // The text is read before the document is replaced, because setDocument discards the
        // current content. It is restored below unless the default is requested.
        String paramText = paramNumber.getText();
        // When both bounds are positive, the document's lower limit is relaxed to 0 so that
        // partial input such as "1" for a range of 10..20 can be typed. Likewise the upper limit
        // becomes 0 when both bounds are negative.
        if (minValue.doubleValue() > 0 && maxValue.doubleValue() > 0) {
            doc.setMinValue(0.0);
        } else if (minValue.doubleValue() < 0 && maxValue.doubleValue() < 0) {
            doc.setMaxValue(0.0);
        }
        doc.setDecPlaces(decPlaces);
        doc.setPositiveOnly(!supportNegative);
        paramNumber.setDocument(doc);
        if (setDefaultValue) {
            // setDefaultValue requires a non-null defaultVal.
            paramNumber.setText(defaultVal.toString());
        } else {
            paramNumber.setText(paramText);
        }
        if (minValue != null && maxValue != null) {
            setRangedParameterToolTipText(paramNumber, minValue, maxValue, defaultVal);
        }

    }

    /**
     * This method used to set the values of a ranged string parameter
     *
     * @param facPanel - Facility Panel handler
     * @param asciiEntryField - entry field for the parameter
     * @param rangedStringParam - ranged string parameter definition
     * @param defaultVal - Default value of the parameter
     * @param setDefaultValue - <code>true</code> setting the default value else <code>false</code>
     */
    public static void setRangedStringParamValues(final FacProvPanel facPanel,
            final ASCIIEntryField asciiEntryField,
            final EquipmentFacilityModel.RangedStringParameter rangedStringParam,
            String defaultVal, boolean setDefaultValue) {
        // Any missing argument leaves the field untouched.
        if (asciiEntryField == null || facPanel == null || rangedStringParam == null) {
            return;
        }

        asciiEntryField.setMaxCharacters(rangedStringParam.getMaxLength());
        if (null != rangedStringParam.getRestrictedChars()) {
            asciiEntryField.setRestricted(rangedStringParam.getRestrictedChars());
        }
        ((AbstractDocument) asciiEntryField.getDocument())
                .setDocumentFilter(new DocumentFilter() {
                    @Override
                    public void replace(DocumentFilter.FilterBypass fb, int offset, int length,
                            String newText, AttributeSet attr) {
                        // Every edit is rewritten by facPanel.process and the whole field is
                        // replaced at once. Results longer than the maximum length are truncated,
                        // and the caret is clamped to that length.
                        try {
                            String fieldText = asciiEntryField.getText();
                            if (newText != null && fieldText != null) {
                                String processedString = facPanel.process(fieldText, newText, offset, length);
                                // When the processed text equals the current text and fits,
                                // nothing is written, so the edit is dropped.
                                if (!processedString.equals(asciiEntryField.getText())
                                        && processedString.length() <= rangedStringParam.getMaxLength()) {
                                    fb.replace(0, fieldText.length(), processedString + "", attr);
                                    asciiEntryField.setCaretPosition(offset + newText.length());
                                } else if (processedString.length() <= rangedStringParam.getMaxLength()) {
                                    // nothing to change
                                } else {
                                    fb.replace(0, fieldText.length(), processedString.substring(0, rangedStringParam.getMaxLength()) + "", attr);
                                    if (offset + newText.length() > rangedStringParam.getMaxLength()) {
                                        asciiEntryField.setCaretPosition(rangedStringParam.getMaxLength());
                                    } else {
                                        asciiEntryField.setCaretPosition(offset + newText.length());
                                    }
                                }
                            }
                        } catch (BadLocationException ble) {
                            Context.logError("The refered location doesn't exist", ble);
                        }
                    }
                });

        if (setDefaultValue) {
            asciiEntryField.setText(defaultVal);
        }
    }

    public static boolean isAttributeValueEmpty(ConstantI attr) {
        boolean output = false;
        // Counts as empty when the key is a pair of double quotes or a single space.
        if ("\"\"".equalsIgnoreCase(attr.getKey())
                || " ".equalsIgnoreCase(attr.getKey())) {
            output = true;
        }
        return output;
    }

    public static boolean areValuesEqual(Object curValue, String reqVal) {

        Boolean output = false;

        if (null != curValue && curValue instanceof Constant) {

            if (((Constant) curValue).getKey().equalsIgnoreCase(reqVal)) {
                output = true;
            }

        }

        return output;
    }

    /**
     * Groups the facility subports of the given rate by port number. Subport 0 is recorded as
     * "N/A". Returns null when the equipment or its facility array is null.
     */
    public static Map<String, Set<String>> getPortSubportMap(EquipmentI currentEqp, FacilityRateI currentFacRate) {

        if (currentEqp != null) {
            FacilityI[] fac = currentEqp.getFacilities(currentFacRate);

            if (fac != null) {
                Map<String, Set<String>> portSubportMap = new HashMap();
                Set<String> subPortSet = null;
                int subPort;
                for (int k = 0; k < fac.length; k++) {
                    subPortSet = null;
                    subPortSet = portSubportMap.get(String.valueOf(fac[k].getId().getPort()));

                    if (subPortSet == null) {
                        subPortSet = new HashSet<String>();
                    }

                    // Assumes every facility Id is a VikingId; any other Id type fails this cast.
                    subPort = ((VikingId) fac[k].getId()).getSubPort();

                    if (subPort == 0) {
                        subPortSet.add("N/A");
                    } else {
                        subPortSet.add(String.valueOf(subPort));
                    }

                    portSubportMap.put(String.valueOf(fac[k].getId().getPort()), subPortSet);
                }
                return portSubportMap;
            }
        }

        return null;
    }

    /**
     * Removes from the combo each port whose subports include every entry in subPortSet, so that
     * only ports with room remain. getPortSubportMap can return null here, which this loop does
     * not guard against.
     */
    public static void removeAllSubportsUsdPort(JComboBox portCombo, Set subPortSet, EquipmentI currentEqp, FacilityRateI currentFacRate) {

        if (portCombo != null && currentEqp != null && currentFacRate != null && subPortSet != null) {

            Map<String, Set<String>> portSubportMap = getPortSubportMap(currentEqp, currentFacRate);

            Set<String> subportSetMap = null;

            for (String port : portSubportMap.keySet()) {
                subportSetMap = null;
                subportSetMap = portSubportMap.get(port);

                // The combo model is assumed to be a DefaultComboBoxModel of Constant items,
                // matched by Constant equality.
                if (((DefaultComboBoxModel) portCombo.getModel()).getIndexOf(new Constant(port)) != -1) {

                    if (subportSetMap != null && subportSetMap.containsAll(subPortSet)) {
                        portCombo.removeItem(new Constant(port));
                    }
                }
            }
        }
    }

    public static String getType(EquipmentI equipment) {
        ConstantI eqptPEC = equipment != null ? (ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC") : null;

        EquipmentDescriptionI eqpDesc = eqptPEC != null ? EquipmentCatalog.getPecData(eqptPEC.getKey()) : null;

        return eqpDesc != null ? eqpDesc.getSmType() : null;
    }

    public static String getTypeByPecCode(String eqptPEC) {
        EquipmentDescriptionI eqpDesc = eqptPEC != null ? EquipmentCatalog.getPecData(eqptPEC) : null;

        return eqpDesc != null ? eqpDesc.getSmType() : null;
    }

    /**
     *
     * @param facType
     * @return boolean
     */
    public static boolean isFacilitySupportsUniqueAIDs(String facType) {

        // Only the AD and AD-MANUAL types return false; any other type, including null, returns
        // true.
        if (!"AD".equals(facType) && !"AD-MANUAL".equals(facType)) {
            return true;
        }

        return false;

    }

    /**
     * This method used to validated the individual facility against the constraints
     * @param fac
     * @return boolean
     */
    public static boolean isFacilityRequiresBulkOperation(FacilityI fac) {
        if (fac != null && fac.getRate() != null) {

            String facAID = fac.getAID();
            // Parsed up front, even for the rate families that return early. Rate families 135,
            // 136, 137, 138 and 108 never need bulk operation.
            Id subport_id = new VikingId(facAID, false, true);
            if (135 == fac.getRate().getFamily()) {
                return false;
            } else if (138 == fac.getRate().getFamily()) {
                return false;
            } else if (136 == fac.getRate().getFamily()) {
                return false;
            } else if (137 == fac.getRate().getFamily()) {
                return false;
            } else if (108 == fac.getRate().getFamily()) {
                return false;
            }
            else if (subport_id.isSubPort() && facAID.substring(facAID.indexOf("-") + 1).contains("S")) {
                /*
                 * 'S' subports do not require bulk operation
                 */
                return false;
            }

        }
        // A null facility or rate also counts as requiring bulk operation.
        return true;
    }


    /**
     * This method will return true if facility will support multiple edit
     *
     * @param facRate
     * @return <code>true</code> if facility will support multiple edit else <code>false</code>
     */

	public static boolean isFacilitySupportsMultipleEdit(FacilityRateI facRate) {

		// facRate must be non-null. Only rate family 135 is excluded.
		if (facRate.getFamily() == 135) {
			return false;
		}

		return true;

	}

    /**
     * This method used to set the visibility for the Field Name
     *
     * @param state -<code>true</code> for showing the field
     *            <code>false</code>for hiding the field
     * @param fieldName - Name of the field
     * @param facProvPanel - Facility Panel handler
     */
    public static void setFieldVisibility(boolean state, String fieldName, FacProvPanel facProvPanel) {
        if (facProvPanel != null) {
            Component field = facProvPanel.getObject(fieldName);
            // Labels are looked up by the hash code of the field name, not by the name itself.
            Component fieldLabel = facProvPanel.getLabel(fieldName.hashCode());
            if (field != null) {
                field.setEnabled(state);
                field.setVisible(state);
            }
            if (fieldLabel != null) {
                fieldLabel.setVisible(state);
            }
        }
    }

    /**
     * This method used to set the enable/disable for the Field Name
     *
     * @param state -<code>true</code> for Enable the field
     *            <code>false</code>for Disable the field
     * @param fieldName - Name of the field
     * @param facProvPanel - Facility Panel handler
     */
    public static void setFieldEnableDisble(boolean state, String fieldName, FacProvPanel facProvPanel) {
        if (facProvPanel != null) {
            Component field = facProvPanel.getObject(fieldName);
            if (field != null) {
                // A panel's child components are toggled as well, since disabling the panel alone
                // does not disable them.
                if (field instanceof JPanel) {
                    for (Component component : ((JPanel) field).getComponents()) {
                        component.setEnabled(state);
                    }
                }
                field.setEnabled(state);
            }
        }
    }

    /**
     * Get nth occurrence of character in given string.
     *
     * @param str
     *            - String instance
     * @param c
     *            - Character to get occurrence for
     * @param n
     *            - Occurrence to get
     * @return - nth occurrence position. -1 if there is no such occurrence.
     */
    public static int nthOccurrence(String str, char c, int n) {
        // n of 1 or less returns the first occurrence. The loop stops early at -1 once the
        // character runs out.
        int pos = str.indexOf(c, 0);
        while (--n > 0 && pos != -1)
            pos = str.indexOf(c, pos + 1);
        return pos;
    }

    /**
     * @return List of facilities which does not support slider
     */
    public static List<String> getUnSupportedRangesFacList() {

        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from it.
        List<String> unSupportedRangesFacList = Arrays.asList("WAN", "ADJ", "ADJ-FIBER",
                "ADJ-LINE", "ADJ-TX", "ADJ-RX",
                "ODUTTP", "OTUTTP", "ETTP", "STTP",
                "ODUCTP", "TCMCTP", "TCMTTP", "PKTIWF", "PATH",
                "PDH");

        return unSupportedRangesFacList;
    }

    /**
     * @param combo
     * @return If combo is NULL, then returns NULL. If NOT, returns List containining all values from the combo
     */
    public static List<String> getAllValuesInCombo(JComboBox combo) {

        List<String> output = null;

        if (null != combo) {
            output = new ArrayList<String>();

            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) combo.getModel();

            for (int i = 0; i < model.getSize(); i++) {
                Constant paramValue = model.getElementAt(i);
                output.add(paramValue.toString());
            }
        }

        return output;
    }

    /**
     * This method should be used (instead of directly modifying combo directly), to add items to combo since we might have to modiy the items being added, based on the type of combo.
     *
     * @param paramName
     * @param value
     * @param facProvPanel
     * @return always <code>true</code>
     */
    public static boolean addValueToCombo(String paramName, Constant value, FacProvPanel facProvPanel) {

        boolean output = false;

        JComboBox combo = (JComboBox) facProvPanel.getObject(paramName);

        if (null != combo) {
            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) combo.getModel();

            /* We shall not add a item into Combo, if it already exists */

            /* Check if the value already exists in the combo */
            boolean alreadyPresentinModel = false;
            for (int i = 0; i < model.getSize(); i++) {
                Constant paramValue = model.getElementAt(i);

                if (paramValue != null && paramValue.getKey().equalsIgnoreCase(value.getKey())) {
                    alreadyPresentinModel = true;
                    break;
                }
            }

            if (!alreadyPresentinModel) {
                model.addElement(value);
                output = true;
            }

            return true;
        }

        // If there is no combo, do nothing and return.
        return true;
    }

    /**
     *
     * @param paramName
     * @param value
     * @param facProvPanel
     *
     * This method should be used (instead of directly modifying combo directly), to remove items to combo since we might have to modiy the items being added, based on the type of combo.
     */
    public static void removeValueFromCombo(String paramName, Constant value, FacProvPanel facProvPanel) {

        JComboBox combo = (JComboBox) facProvPanel.getObject(paramName);

        if (null != combo) {

            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) combo.getModel();

            /* Check if the value already exists in the combo */
            for (int i = 0; i < model.getSize(); i++) {
                Constant paramValue = model.getElementAt(i);

                if (null != paramValue && paramValue.getKey().equalsIgnoreCase(value.getKey())) {
                    // Only the first matching key is removed.
                    model.removeElementAt(i);
                    break;
                }
            }
            return;
        }

        // If there is no combo, do nothing and return.
        return;
    }

    public static void removeValueFromCombo(String value, JComboBox comboBox) {

        if (null != comboBox) {

            DefaultComboBoxModel<Constant> model = (DefaultComboBoxModel<Constant>) comboBox.getModel();

            /* Check if the value already exists in the combo */
            for (int i = 0; i < model.getSize(); i++) {
                Constant paramValue = model.getElementAt(i);

                if (null != paramValue && paramValue.getKey().equalsIgnoreCase(value)) {
                    model.removeElementAt(i);
                    break;
                }
            }
            return;
        }

        // If there is no combo, do nothing and return.
        return;
    }

    /**
     *
     * This removes values from a combo multiple items at a time
     *
     * @param paramName
     * @param values
     * @param facProvPanel
     */
    public static void removeValuesFromCombo(String paramName, List<ConstantI> values, FacProvPanel facProvPanel) {

        JComboBox combo = (JComboBox) facProvPanel.getObject(paramName);

        /*
         * now in case, values (which were unchecked) are present in combo, remove them from combo
         */
        if (null != combo) {

            DefaultComboBoxModel<ConstantI> model = (DefaultComboBoxModel<ConstantI>) combo.getModel();

            for (ConstantI value : values) {
                /* Get the index of this value and if an entry is found, then remove it from model which will automatically remove from combo too */
                int index = model.getIndexOf(value);
                if (index != -1) {
                    model.removeElementAt(index);
                }
            }
        }

        return;
    }

    /**
     * This method is used to check if a facility AID is present in list of facilities with a particular facilityRate
     *
     * @param selectedFacRate
     *            - Provides the facility rate which needs to be checked for a particular facility AID
     * @param aidList
     *            - list of facility AID whose presence needs to be checked
     * @param facList
     *            - list of facilities which need to be checked for a AID
     * @return <code>true</code> if facility AID is present else <code>false</code>
     */

    public static boolean isFacAidPresent(FacilityRateI selectedFacRate, Collection<String> aidList, List<FacilityI> facList) {

        boolean output = false;

        if (null != facList && !facList.isEmpty()) {

            for (FacilityI fac : facList) {

                StringBuilder finalAID = new StringBuilder();
                // For ADJ- rates the AID is rebuilt as "type-id" from the Id instead of taken from
                // getAID, so that the list entries compare in that form.
                if (fac.getRate().getKey().startsWith("ADJ-")) {

                    finalAID.append(fac.getId().getType());
                    finalAID.append("-");
                    finalAID.append(((Id) fac.getId()).getId());
                } else {
                    finalAID.append(fac.getAID());
                }
                if (aidList.contains(finalAID.toString())) {
                    // A null rate matches any rate.
                    if (selectedFacRate == null
                            || (selectedFacRate != null && selectedFacRate.getKey().equals(fac.getRate().getKey()))) {
                        output = true;
                        break;
                    }
                }
            }
            return output;
        }

        return false;
    }

    public static FacProvPanel getFacProvPanel(GenericEditDialog provDialog) {

        FacProvPanel facProvPanel = null;
        JPanel content = provDialog.getContent();

        if (content instanceof FacProvPanel) {
            facProvPanel = (FacProvPanel) content;
        } else if (content instanceof SelectionPanel) {
            SelectionPanel selP = (SelectionPanel) content;
            // For a SelectionPanel, the currently selected panel is assumed to be a FacProvPanel.
            facProvPanel = (FacProvPanel) selP.getSelectedPanel();
        }

        return facProvPanel;
    }

    /**
     *
     * @param currentEqp
     * @param currentFacRate
     * @return
     */
    public static int getCurrentProvisionedFacilityCount(EquipmentI currentEqp, FacilityRateI currentFacRate) {
        int count = 0;
        // currentEqp must be non-null. Rates are compared with equals.
        for (FacilityI fac : currentEqp.getFacilities()) {
            if (fac.getRate().equals(currentFacRate)) {
                count++;
            }
        }
        return count;
    }

    /**
     * This method get a value of a provisionable parameter
     *
     * @param property
     *            - Name of the provisionable parameter
     * @param equipment
     *            - Instance of VikingEquipmentI
     * @return A String value associated with an property
     */
    public static String getEquipmentPropertyKey(String property, VikingEquipmentI equipment) {

        String output = null;

        if (null != equipment && null != property) {
            Constant cons = (Constant) equipment.getAttributes().getPropertyValue(property);
            output = getKey(cons);
        }

        return output;
    }

    /**
     *
     * @param cons
     * @return
     */
    public static String getKey(Constant cons) {
        /*
         * This is to prevent null pointer exception, when cons == null
         */
        String output = null;
        if (null != cons) {
            output = cons.getKey();
        }

        return output;
    }

    /**
     * This method gets the provisioned PEC of an equipment
     *
     * @param eqpt
     *            - Instance of EquipmentI
     * @return The PEC as a String, or null if not available
     */
    public static String getEquipmentPEC(EquipmentI eqpt) {

        String output = null;
        Object carrierEquipPEC = null;

        if (eqpt != null) {
            carrierEquipPEC = eqpt.getAttributes().getPropertyValue("PROVPEC");
        }

        if (null != carrierEquipPEC) {
            output = carrierEquipPEC.toString();
        }

        return output;
    }

    public static List<ConstantI> getProvisionedPorts(EquipmentI equipment, String facility) {

        FacilityI[] facArray = equipment.getFacilities();
        List<ConstantI> provisionedPorts = new ArrayList<ConstantI>();

        for (FacilityI fac : facArray) {
            if (facility.equalsIgnoreCase(fac.getRate().getKey())) {
                provisionedPorts.add(new Constant(fac.getId().getPort() + ""));
            }
        }

        return provisionedPorts;
    }

    public static List<ConstantI> getProvisionedSubPorts(EquipmentI equipment, String facility) {

        FacilityI[] facArray = equipment.getFacilities();
        List<ConstantI> provisionedSubPorts = new ArrayList<ConstantI>();

        for (FacilityI fac : facArray) {
            if (facility.equalsIgnoreCase(fac.getRate().getKey())) {
                // A subport of 0 is added as "0", unlike the "N/A" used in getPortSubportMap.
                provisionedSubPorts.add(new Constant(fac.getId().getSubPort() + ""));
            }
        }

        return provisionedSubPorts;
    }

    public static void updateADFacilityDisplayMode(EquipmentModel model, FacilityI adFac) {
        if (model == null || adFac == null) {
            return;

        }

        // get the current facilities for the AD facility id

        FacilityI[] allFacs = model.getFacilityModel().getCurrentFacilities(adFac.getId());

        FacilityI temp;
        for (int j = 0; j < allFacs.length; j++) {
            temp = allFacs[j];
            VikingFacilityI adSupFac = (VikingFacilityI)temp;
            // Rate family 135 and facilities of a different Id type are skipped. Only the first
            // remaining facility is copied from, because of the break below.
            if (temp.getRate().getFamily() == 135) {
                continue;
            }
            /* adjacent facility may not belong to same equipment */
            if (!((Id) temp.getId()).getType().equals(((Id) adFac.getId()).getType()))
                continue;

            if ( adSupFac.getRate()!= null) {

                String sonetDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SONET);
                String sdhDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SDH);
                String sdhjDisplay = ((Constant) adSupFac.getRate()).getValue(ShelfOperationMode.SDHJ);

                ((VikingFacilityRate) adFac.getRate()).setDisplayStrings(sonetDisplay, sdhDisplay, sdhjDisplay);
           }

            // duplicating Optical operation mode of supporting facility to Adjacent facility
            adFac.getAttributes().setPropertyValue("PORTMODE",
                    adSupFac.getAttributes().getPropertyValue("PORTMODE"));
            // no need to check support facility is in original operational mode, So set its display
            // mode to adjacent facility.
            adFac.setDisplayMode(adSupFac.getMode());
            // Every ConstantI attribute is switched to the new display mode so that its values
            // render in that mode.
            Enumeration<String> attrNames = adFac.getAttributes().propertyNames();
            while (attrNames.hasMoreElements()) {
                String paramKey = attrNames.nextElement();
                Object paramValue = adFac.getAttributes().getPropertyValue(paramKey);
                if (paramValue != null && paramValue instanceof ConstantI) {
                    ((ConstantI) paramValue).setDisplayMode(adFac.getMode());
                }
            }

            break;
        }
    }

    public static void setRangedParameterToolTipText(JTextField param, Object minVal, Object maxVal, Object defaultVal) {

        if (param == null || minVal == null || maxVal == null) {
            return;
        }
        // The casts here require Double bounds for JMarginTextField fields.
        if (param instanceof JMarginTextField) {
            ((JMarginTextField) param).setMaxValue(((Double) maxVal).doubleValue());
            ((JMarginTextField) param).setMinValue(((Double) minVal).doubleValue());
        }
        try {
            if (defaultVal != null) {
                String[] args = {String.valueOf(minVal), String.valueOf(maxVal), String.valueOf(defaultVal)};
                param.setToolTipText(resources.format("RANGED_PARAMETER_TOOLTIP_MSG_DEFAULT", args));
            } else {
                String[] args = {String.valueOf(minVal), String.valueOf(maxVal)};
                param.setToolTipText(resources.format("RANGED_PARAMETER_TOOLTIP_MSG", args));
            }
        } catch (IllegalArgumentException | MissingResourceException e) {
            // do nothing and should not display tooltip if exception is occurred
        }

    }

    public static Double changeConstantToDouble(ConstantI constant) {
        Double value = null;
        try {
            // A null constant throws NullPointerException here; only a parse failure returns null.
            value = Double.parseDouble(constant.toString());
        } catch (NumberFormatException e) {
            return value;
        }
        return value;
    }

    /**
     * Validate an IP address.
     *
     * @param v4
     *            If no value is given (null), both address types will be accepted.
     * @return boolean
     */
    public static boolean isIPAddressValid(Boolean v4, String ip) {
        if (ip != null) {

        // The IPv4 pattern checks each octet for 0-255. The IPv6 pattern accepts only the full
        // eight-group form in lowercase hex, with no "::" compression.
        final String IPv4_PATTERN = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])";

        final String IPv6_PATTERN = "([0-9a-f]{1,4}:){7}([0-9a-f]){1,4}";
        //This matches only full form of IPv6 // will not check cidr format.
        try {
            if (v4==null) {
                return Pattern.compile(IPv4_PATTERN).matcher(ip).matches() || Pattern.compile(IPv6_PATTERN).matcher(ip).matches();
            } else {
                if (v4) {
                    return Pattern.compile(IPv4_PATTERN).matcher(ip).matches();
                } else {
                    return Pattern.compile(IPv6_PATTERN).matcher(ip).matches();
                }
            }

        }catch (PatternSyntaxException e) {
            return false;
        }
        }else {
            return false;
        }
    }
    /**
     * @param paramLabel
     */
    public static void showErrorDialog(String paramLabel) {

        WarningDialog warning = null;
        warning =  new WarningDialog(Context.getFrame(),
                EquipFacResourcesI.INVALID_PARAMETER_RANGE, paramLabel,
                com.jalnovel.common.widgets.dialog.Options.OK, OptionDialog.ERROR);
            warning.show();
    }

    public static String removeBreakLineFromString(String originalStr) {
        String breakLine = "<br>";
        String breakLineWithSpace = "<br> ";
        if (originalStr != null) {
            // When a "<br> " is present, tags are deleted so that the existing space remains.
            // Otherwise each "<br>" becomes a space.
            if(originalStr.contains(breakLineWithSpace)){
                return originalStr.replaceAll(breakLine, "");
            }else if (originalStr.contains(breakLine)) {
                return originalStr.replaceAll(breakLine, " ");
            }else{
                return originalStr;
            }
        }
        return originalStr;

    }


    /**
     * Formats the given pattern with the arguments; returns the pattern unchanged if formatting fails.
     *
     * @param pattern
     * @param args
     * @return
     */
    public static String getFormattedMessage(String pattern, String... args) {
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException | MissingResourceException | NullPointerException e) {
            return pattern;
        }
    }

    public static boolean isAINSPresentInSecState(String secState) {
        boolean isAINSPresent = false;
        // secState must be non-null. Entries are ';'-separated and compared after trimming,
        // ignoring case.
        String[] secStateList = secState.split(";");

        for (String str : secStateList) {
            if (str.trim().equalsIgnoreCase("AINS")) {
                isAINSPresent = true;
                break;
            }
        }
        return isAINSPresent;
    }

    public static String getParamStringSafely(String paramName, String paramValue) {
        ResourceAdapter parmResource;
        try {
            // Falls back to the general bundle when the parameter-specific bundle cannot be
            // created.
            parmResource = new ResourceAdapter("equipment." + paramName,
                    EquipmentAndFacilityUtil.class.getClassLoader());
        } catch (Exception e){
            parmResource = new ResourceAdapter("equipment.general",
                    EquipmentAndFacilityUtil.class.getClassLoader());
        }
        if (parmResource != null) {
            return parmResource.getStringSafely(paramValue);
        } else {
            return paramValue;
        }

    }


    public static String getSpecificParamStringSafely(String paramName, String paramValue) {
        ResourceAdapter parmResource;
        try {
            parmResource = new ResourceAdapter("equipment." + paramName,
                    EquipmentAndFacilityUtil.class.getClassLoader());
        } catch (Exception e) {
            // Unlike getParamStringSafely, this returns null with no fallback bundle.
            return null;
        }
        if (parmResource != null) {
            return parmResource.getStringSafely(paramValue);
        }
        return null;
    }

    /**
     * Marks OTM2/OTM3/OTM4 facilities on supported carriers as mapper facilities or not.
     */
    public static void setOTMMapper(FacilityI currentFac, EquipmentModelI eqpFacModel) {
        if (!currentFac.getRate().getKey().equalsIgnoreCase("OTM2") &&
                !currentFac.getRate().getKey().equalsIgnoreCase("OTM3") &&
                !currentFac.getRate().getKey().equalsIgnoreCase("OTM4")) {
            return;
        }

        int port = currentFac.getId().getPort();

        boolean isLASEROFFFARENDFAIL = (currentFac.getAttributes().getPropertyValue("LASEROFFFARENDFAIL") != null);
        boolean isOSID = (currentFac.getAttributes().getPropertyValue("OSID") != null);
        boolean isODUTFMODE = (currentFac.getAttributes().getPropertyValue("ODUTFMODE") != null);

        // A facility counts as a mapper only when it has ODUTFMODE but neither LASEROFFFARENDFAIL
        // nor OSID, and its port is below 100.
        Boolean isMapper = !isLASEROFFFARENDFAIL && !isOSID && isODUTFMODE && port < 100;
        
        VikingEquipmentI parentE = ((VikingFacility) currentFac).getParentEqp();
        EquipmentTypeI carrier = parentE.getType();
        
        // For pluggables the mapper flag follows the carrier's type, looked up from the model when
        // available.
        if (parentE.getType().isPluggable() && parentE.getId()!=null && eqpFacModel instanceof EquipmentModel) {
            if(((EquipmentModel)eqpFacModel).getCarrierEquipment(parentE.getId())!=null) {
                carrier = ((EquipmentModel)eqpFacModel).getCarrierEquipment(parentE.getId()).getType();
            }
        }
        
        if (carrier.getKey().equalsIgnoreCase("100GOCI") ||
                carrier.getKey().equalsIgnoreCase("100GMUX")||
                carrier.getKey().equalsIgnoreCase("OTR")||
                carrier.getKey().equalsIgnoreCase("OCI")||
                carrier.getKey().equalsIgnoreCase("40GOCI")) {

            ((VikingFacilityRate) currentFac.getRate()).setMapperFacility(isMapper);
        }
    }

    /**
     * Gets comparator for comparing slot numbers having numeric values.
     *
     */
    public static SlotComparatorWithNumericValues getSlotComparatorWithNumericValues() {
        return new SlotComparatorWithNumericValues();
    }

    /**
     * This method calculates the logical shelf position in the FEADDR format. It is the position from the end
     */
    public static int getLogicalShelfPositionInFEADDRFormatFromEnd(String addr, FacilityI fac) {
        Object addrFormat = null;
        if (fac != null) {
            if ("PROVFEADDR".equalsIgnoreCase(addr)) {
                addrFormat = fac.getAttributes().getPropertyValue("PADDRFORM");
            } else if ("DISCFEADDR".equalsIgnoreCase(addr)) {
                addrFormat = fac.getAttributes().getPropertyValue("DADDRFORM");
            }
        }
        if (addrFormat instanceof ConstantI) {
            return getLogicalShelfPositionInFEADDRFormatFromEnd((ConstantI) addrFormat);
        } else {
            return getLogicalShelfPositionInFEADDRFormatFromEnd(null);
        }
    }

    /**
     * This method calculates the logical shelf position in the FEADDR format. It is the position from the end
     */
    public static int getLogicalShelfPositionInFEADDRFormatFromEnd(Object addrFormat) {
        // With no format, or a format without "-", the shelf is assumed to be third from the end.
        int physicalShelfPosFromLast = 3; // default: shelf is third from the end
        if (addrFormat != null && addrFormat.toString() != null && addrFormat.toString().contains("-")) {
            List addrFmtToken = StringParser.split(addrFormat.toString(), '-');
            // The result is the token count minus the index of "SH". For "TID-SH-SL-PRT" that is 4
            // - 1 = 3. If "SH" is absent, indexOf gives -1 and the result is size + 1.
            physicalShelfPosFromLast = addrFmtToken.size() - addrFmtToken.indexOf("SH");
        }
        return physicalShelfPosFromLast;
    }

    /**
     * This method append bay ID to far end address format
     */
    public static ConstantI addBayToFarEndAddressFormat(Object format) {
        // A null format yields a Constant with an empty key.
        return (format != null && format.toString() != null) ? new Constant(format.toString().replace(
                "TID-SH-",
                "TID-BAY-SH-")) : new Constant("");
    }

    /**
     * This method remove bay ID from far end address format
     */
    public static ConstantI removeBayFromFarEndAddressFormat(Object format) {
        return (format != null && format.toString() != null) ? new Constant(format.toString().replace(
                "TID-BAY-SH-",
                "TID-SH-")) : new Constant("");
    }

    /**
     * This wrapper will introduce uniqueness across multiple objects containing same value stored in obj. It will help in comparing the objects inside a collection (based on the string representation of the actual object)
     *
     */
    public static class ObjectWrapperWithCustomizedDisplay {

        String displayStr;

        Object obj;

        public ObjectWrapperWithCustomizedDisplay(Object obj, String displayStr) {
            this.obj = obj;
            this.displayStr = displayStr;
        }

        public String toString() {

            // The display string is computed once and cached on first use.
            if (this.displayStr == null) {
                if (this.obj != null) {
                    this.displayStr = this.obj.toString();
                } else {
                    this.displayStr = super.toString();
                }
            }

            return this.displayStr;
        }

        public Object getObject() {
            return this.obj;
        }

        public String getTL1String() {
            if (this.obj != null) {
                return this.obj.toString();
            }
            return "";
        }

        public boolean equals(Object objToCompare) {

            /* same object comparison */
            if (this == objToCompare)
                return true;

            // A wrapper around null equals only itself. It may also equal a bare object of the
            // wrapped object's class. No hashCode override matches this equals.
            if (this.obj == null)
                return false;

            if (objToCompare instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) {
                return this.obj.equals(((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) objToCompare).getObject());
            } else if (objToCompare != null && this.obj.getClass().equals(objToCompare.getClass())) {
                return this.obj.equals(objToCompare);
            }

            return false;
        }
    }

    /**
     * This method adds bay ID to AD tag which is given as event.
     * Based on eventTagVersion and isMultipleBaysSupported value, it appends or removes bay ID from given AD tag
     * @param isAddBayID boolean -> true: to append bay ID, false: to remove bay ID
     * @param adTag event or alarm AD tag
     * @param vikingObj
     * @return
     */
    public static String addOrRemoveBayIdForADTags(boolean isAddBayID, String adTag, Viking vikingObj) {
        // A null or empty tag, or a missing Viking object, returns the tag unchanged.
        if (vikingObj == null || adTag == null || adTag.isEmpty()) {
            return adTag;
        }

        StringBuilder adTagDisplay = new StringBuilder();
        String[] adTagStrArr = null;

        // AD Tag version 2.0
        if (adTag.startsWith("AD_2")) {
            // AD_2 tags are '_'-separated and are rewritten only when they have exactly 10 fields;
            // field 3 holds the shelf. Tags of any other length fall through and come back
            // unchanged.
            adTagStrArr = adTag.split("_");
            if (adTagStrArr != null && adTagStrArr.length == 10) {
                if (isAddBayID) {
                    // Field 3 becomes "bay-physicalShelf" when adding. When removing, the hyphen
                    // is dropped and the number is padded to three digits.
                    adTagStrArr[3] = vikingObj.getBayNumber(adTagStrArr[3]) + "-" + vikingObj.getPhysicalShelf(adTagStrArr[3]);
                } else {
                    adTagStrArr[3] = getLogicalShelfFromBayShelfForADFacility("AD_2", adTagStrArr[3]);
                }
                // forming AD Tag string with bay ID
                for (int index = 0; index < adTagStrArr.length; index++) {
                    if (index != 0) {
                        adTagDisplay.append("_");
                    }
                    adTagDisplay.append(adTagStrArr[index]);
                }
                return adTagDisplay.toString();
            }
        }

        // AD Tag version 5.0
        else if (adTag.startsWith("AD_5")) {
            // AD_5 tags are ','-separated with exactly 5 fields. Field 3 holds shelf-slot-port,
            // plus a bay prefix when bay IDs are supported.
            adTagStrArr = adTag.split(",");
            if (adTagStrArr != null && adTagStrArr.length == 5) {
                String[] shelfSlotPortArr = adTagStrArr[3].split("-");
                if (shelfSlotPortArr != null &&
                        (shelfSlotPortArr.length == 3 || (vikingObj.isBayIDSupported() && shelfSlotPortArr.length == 4))) {
                    if (isAddBayID) {
                        shelfSlotPortArr[0] = vikingObj.getBayNumber(shelfSlotPortArr[0]) + "-" + vikingObj.getPhysicalShelf(shelfSlotPortArr[0]);
                    } else {
                        if (vikingObj.isBayIDSupported()) {
                            // Bay and shelf are merged into one logical shelf. Field 1 is blanked
                            // so that the rejoin below skips its separator.
                            shelfSlotPortArr[0] = getLogicalShelfFromBayShelfForADFacility("AD_5", shelfSlotPortArr[0] + "-" + shelfSlotPortArr[1]);
                            shelfSlotPortArr[1] = "";
                        } else {
                            shelfSlotPortArr[0] = getLogicalShelfFromBayShelfForADFacility("AD_5", shelfSlotPortArr[0]);
                        }
                    }
                    StringBuilder newShelfSlotPort = new StringBuilder();
                    for (int index = 0; index < shelfSlotPortArr.length; index++) {
                        // Empty parts add no hyphen, so the blanked bay slot does not leave a
                        // double '-'.
                        if (index != 0 && !shelfSlotPortArr[index].isEmpty()) {
                            newShelfSlotPort.append("-");
                        }
                        newShelfSlotPort.append(shelfSlotPortArr[index]);
                    }
                    adTagStrArr[3] = newShelfSlotPort.toString();
                }

                // forming AD Tag string with bay ID
                for (int index = 0; index < adTagStrArr.length; index++) {
                    if (index != 0) {
                        adTagDisplay.append(",");
                    }
                    adTagDisplay.append(adTagStrArr[index]);
                }

                return adTagDisplay.toString();
            }
        } else {
            // Other tag formats get a bay ID only when they contain the node's TID. The isAddBayID
            // flag is not consulted in this branch.
            if (vikingObj.getTID() != null && adTag.contains(vikingObj.getTID().toString())) {
                return vikingObj.appendBayIdForEvents(adTag);
            }
        }
        return adTag;
    }

    /**
     * This method is used to get logical shelf number from bay and shelf number for AD facilities.
     *
     * @param tagVersionType - String object which contains the version for the AD tag string.
     * @param shelfWithBay - String object which contains the shelf Number along with the bayId in the format "W-SS".
     * @return String containing the Logical Shelf number.
     */
    public static String getLogicalShelfFromBayShelfForADFacility(String tagVersionType, String shelfWithBay) {
        if (shelfWithBay != null && shelfWithBay.contains("-")) {
            // Drops the first hyphen between bay and shelf, then formats the result. For "1-02"
            // this gives "102".
            return formatShelfSlotPortNumberToThreeDigitForADFacility(tagVersionType, shelfWithBay.replaceFirst("-", ""));
        }
        return shelfWithBay;
    }

    /**
     * This method is used to convert shelf, slot and port numbers.
     *
     * @param tagVersionType
     *            - format of shelf/slot/port needed
     * @param shelfSlotPortStr
     *            - Integer shelf/slot/port
     * @return String of input integer depending tag type
     */
    public static String formatShelfSlotPortNumberToThreeDigitForADFacility(String tagVersionType, String shelfSlotPortStr) {
        try {
            int shelfSlotPortNum = Integer.parseInt(shelfSlotPortStr);
            DecimalFormat nf = null;

            if ("AD_2".equals(tagVersionType)) {
                // AD_2 pads to at least three digits, so 5 becomes "005". Other versions print the
                // plain number.
                nf = new DecimalFormat("#000");
            } else {
                nf = new DecimalFormat("#0");
            }

            return nf.format(shelfSlotPortNum);
        } catch (NumberFormatException nfe) {
            // Non-numeric input is returned as given.
            return shelfSlotPortStr.toString();
        }
    }

    /**
     * @param vikingOrfacCtrl
     * @param facString
     * @return
     */
    public static String getFacilityDisplayString(Object vikingOrfacCtrl, String facString) {

        if (facString != null && !facString.isEmpty()) {

            if (vikingOrfacCtrl instanceof FacilityControllerAdapter) {
                vikingOrfacCtrl = ((FacilityControllerAdapter) vikingOrfacCtrl).getViking();
            }

            // The bay ID is added only when the node supports bay IDs. A facility controller is
            // unwrapped to its Viking object first.
            if (vikingOrfacCtrl instanceof Viking && ((Viking) vikingOrfacCtrl).isBayIDSupported()) {
                return ((Viking) vikingOrfacCtrl).appendBayIdForEvents(facString);
            }
        }

        return facString;
    }

    /**
     *
     * @param viking
     * @param message
     * @return
     */
    public static String getErrorMessageForDisplay(Object viking, String message) {

        if (message != null && viking instanceof Viking && ((Viking) viking).isBayIDSupported()) {
            return ((Viking) viking).getErrorMessageForDisplay(message);
        }

        return message;
    }

    /**
     * This method appends Bay ID to mate facility AID for log and event messages.
     *
     * @param viking instance
     * @param mateInfo - String object which contains the mate info like mate facility AID
     * @return String containing the mate facility AID
     */
    public static String appendBayIdToMateInfoValue(Viking viking, String mateInfo) {
        String logicalShelf, bayShelf;
        Integer shelfNumber;

        if (viking != null && viking.isBayIDSupported()) {
            if (mateInfo != null && mateInfo.contains("-")) {
                try {
                    // The text before the first hyphen is treated as the logical shelf. It is
                    // replaced only when that text parses as a shelf number.
                    logicalShelf = mateInfo.substring(0, mateInfo.indexOf("-"));
                    shelfNumber = Viking.getShelfNumberFromAid(logicalShelf);
                    if (shelfNumber != null) {
                        bayShelf = viking.getBayNumber(logicalShelf) + "-" + viking.getPhysicalShelf(logicalShelf);
                        // replaceFirst treats logicalShelf as a regular expression.
                        mateInfo = mateInfo.replaceFirst(logicalShelf, bayShelf);
                    } else {
                        return mateInfo;
                    }
                } catch (IndexOutOfBoundsException e) {
                    return mateInfo;
                }
            }
        }

        return mateInfo;

    }

    public static String getDate(String desc) {

        String allMatches = null;

        // Returns the first timestamp of the form yyyy-MM-dd-HH:mm:ss, or null when none is
        // present.
        Matcher m = Pattern.compile("(\\d{4}-\\d{2}-\\d{2}-\\d{2}:\\d{2}:\\d{2})")
                .matcher(desc);
        if (m.find()) {
            allMatches = m.group();
        }

        return allMatches;
    }

    /**
     * Reinterprets a network-element-local timestamp in the display time zone. Any missing zone or
     * unparsable input returns the original text.
     */
    public static String convertTimeStamp(String timeStamp, Viking viking) {
        TimeZone smTimeZone = null;
        TimeZone neTimeZone = null;
        smTimeZone = CommonDateFormat.getDisplayCalendar().getTimeZone();
        if (viking.getMgmtCalendar() != null) {
            neTimeZone = viking.getMgmtCalendar().getTimeZone();
            if (smTimeZone != null && neTimeZone != null) {

                DateFormat docf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                docf.setTimeZone(neTimeZone);

                try {
                    Date date = docf.parse(timeStamp);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                    df.setTimeZone(smTimeZone);
                    return df.format(date);

                } catch (ParseException e) {
                    return timeStamp;
                }

            } else {
                return timeStamp;
            }
        } else {
            return timeStamp;
        }
    }
    public static void addItemListeners(JComboBox combo, ItemListener[] itemListener) {
        for (ItemListener iter : itemListener) {
            combo.addItemListener(iter);
        }
    }

    /**
     *
     * @param eqp
     * @return
     */
    public static boolean isPluggable(EquipmentI eqp) {
        if (eqp != null) {
            ConstantI eqptPec = (ConstantI) eqp.getAttributes().getPropertyValue("PROVPEC");
            // A PEC missing from the catalog makes getPecData return null and throw here.
            return (eqptPec != null) ? EquipmentCatalog.getPecData(eqptPec.getKey()).isPluggable() : false;
        }
        return false;
    }

    /**
     *
     * @param combo
     * @return
     */
    public static ItemListener[] removeItemListensers(JComboBox combo) {
        ItemListener[] itemListener = combo.getItemListeners();
        for (ItemListener iter : itemListener) {
            combo.removeItemListener(iter);
        }
        return itemListener;
    }
    /**
     * This method translate a object having hyphen in TID name, To make it work For Fac Display
     * @param viking
     * @param attribute
     */
    public static String translateValueHavingHyphenInTIDName(Viking viking, String attribute) {
        Id id = null;
        String attributeString = attribute;
        // Accepts only strings shaped like an AID with a hyphenated prefix followed by numeric
        // shelf, slot, port and similar parts.
        String aidMatcher = ".*-\\d+(-\\d+[S-]\\d+){1,}(-\\d+){0,}";

        if ((null != attribute) && (null != viking)) {

            if (attribute.matches(aidMatcher)) {
                String tidName = viking.getTID().getTID().replaceAll("\"", "");
                attributeString = attribute.toString().replaceAll("\"", "");

                if (attributeString.toString().contains(tidName)) {
                    // Replacing the TID containting the hyphen to TID without hyphen.
                    String tidNameWithoutHyphen = tidName.replace("-", "");
                    // VikingId cannot parse a TID that contains hyphens. The hyphens are removed
                    // before parsing and the original TID is put back in the display string.
                    String attributeStringTemp = attributeString.replace(tidName, tidNameWithoutHyphen);
                    id = new VikingId(attributeStringTemp);
                    attributeString = id.getDisplay().replace(tidNameWithoutHyphen, tidName);
                }
            }
        }

        return attributeString;
    }

    /**
     *
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @return
     */
    public static List<Object> getOTNFacilityTableColumnInfo(EquipmentFacilityModelI eqpFacModel, VikingEquipmentI eqp, FacilityRateI facRate) {
        List<Object> columnInfo = null;
        EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(eqp.getId());

        // Pluggables pass themselves as the plug argument. Other equipment passes null. The
        // generic column data is the fallback.
        if (eqp.getType().isPluggable()) {
            // Pluggable supported PECs
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, eqp, facRate);
        } else {
            // pluggable Unsupported PECs
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null, facRate);
        }
        if (columnInfo == null) {
            columnInfo = eqpFacModel.getFacilityColumnData(eqp, facRate, null);
        }
        return columnInfo;
    }

    /**
     * Fetching table column info.
     *
     * @param facController
     * @param eqpFacModel
     * @param eqp
     * @param facRate
     * @return
     */
    public static List<Object> getOTNFacilityTableColumnInfo(FacilityControllerAdapter facController, EquipmentFacilityModelI eqpFacModel, VikingEquipmentI eqp, FacilityRateI facRate) {
        List<Object> columnInfo = null;
        EquipmentI carrierEquipment = null;
        // Submodules act as their own carrier.
        if (isSubModule(eqp)) {
            carrierEquipment = eqp;
        } else {
            carrierEquipment = eqpFacModel.getCarrierEquipment(eqp.getId());
        }
        String extra = facController.getExtraToFetchParams();
        if (extra != null && !extra.isEmpty()) {
            // Extra fetch parameters take precedence and skip the plug-based lookup whenever they
            // yield a result.
            columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, facRate, extra);
        }

        if (columnInfo == null) {
            if (eqp.getType().isPluggable()) {
                // Pluggable supported PECs
                columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, eqp, facRate);
            } else {
                // pluggable Unsupported PECs
                columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null, facRate);
            }
            if (columnInfo == null) {
                columnInfo = eqpFacModel.getFacilityColumnData(eqp, facRate, null);
            }
        }

        return columnInfo;
    }

    /**
     *
     * @param fac
     * @param eqpModel
     * @return
     */
    public static boolean isClientFacility(VikingFacility fac, EquipmentModel eqpModel) {
        boolean op = false;

        VikingEquipmentI eqpt = fac.getParentEqp();
        if (eqpt.getType().isPluggable()) {
            /* For pluggable */
            if ("PTP".equalsIgnoreCase(fac.getRate().getKey())
                    || "ODUCTP".equalsIgnoreCase(fac.getRate().getKey())
                    || "OTUTTP".equalsIgnoreCase(fac.getRate().getKey())) {
                VikingEquipmentI carrierEqpt = eqpModel.getCarrierEquipment(fac.getId());
                // Counts as a client facility only for pluggable PTP, ODUCTP or OTUTTP rates whose
                // carrier type is TRM.
                if (carrierEqpt.getType().getKey().equalsIgnoreCase("TRM")) {
                    op = true;
                }
            }
        }
        return op;
    }

    /**
     * 
     * @param facility
     * @param param
     * @return
     */
    public static String getParamValue(FacilityI facility, String param) {
        Object paramValue = facility.getAttributes().getPropertyValue(param);
        if (paramValue != null)
            return paramValue.toString();
        else
            return null;
    }
    
    public static boolean isSecondaryStateTest(FacilityI facility) {
        return facility.getSecondaryState() != null && facility.getSecondaryState().contains("TS");
    }

    public static boolean isiOPSPec(String pec) {
        return VikingEquipmentConstants.iOPS_PECS.contains(pec);
    }
    public static boolean isSubModule(EquipmentI eqp) {

        if (eqp != null) {
            EquipmentTypeI eqpType = eqp.getType();
            if (eqpType instanceof VikingEquipmentType) {
                return ((VikingEquipmentType) eqpType).is2150SubComponent();
            }
        }

        return false;
    }

    public static boolean isIndexBasedSpecialFacility(String type) {

         return
                "PKTIWF".equals(type);
    }

    public static boolean isVirtualPort (int port) {
        // Port 101 marks a virtual port.
        return port == 101;
    }

    public static Id getParentFacIdForIndexBasedFacility(Object facData) {
        String parentFacAid = "";
        if (facData instanceof FacilityI) {
            ConstantI supptp = (ConstantI) ((FacilityI) facData).getAttributes().getPropertyValue("SUPPTP");
            if (supptp != null)
                parentFacAid = supptp.getKey();
        } else if (facData instanceof VikingFacilityObject) {
            parentFacAid = ((VikingFacilityObject) facData).getParameterValue("SUPPTP");
        } else if (facData instanceof TL1Line) {
            parentFacAid = ((TL1Line) facData).getNamedItemValue("SUPPTP");
        }
        // An empty or missing SUPPTP gives null instead of an Id.
        return (parentFacAid != null && !parentFacAid.isEmpty()) ? new VikingId(parentFacAid, false, true) : null;
    }

    /**
     * Same as the one-argument overload, except that a parent on virtual port 101 is resolved
     * further through the facility model to its real supporting facility.
     */
    public static Id getParentFacIdForIndexBasedFacility(Object facData, FacilityModelI facModel) {
        String parentFacAid = "";
        if (facData instanceof FacilityI) {
            ConstantI supptp = (ConstantI) ((FacilityI) facData).getAttributes().getPropertyValue("SUPPTP");
            if (supptp != null)
                parentFacAid = supptp.getKey();
        } else if (facData instanceof VikingFacilityObject) {
            parentFacAid = ((VikingFacilityObject) facData).getParameterValue("SUPPTP");
        } else if (facData instanceof TL1Line) {
            parentFacAid = ((TL1Line) facData).getNamedItemValue("SUPPTP");
        }

        if (parentFacAid != null && !parentFacAid.isEmpty()) {
            Id parentFacId = new VikingId(parentFacAid, false, true);
            if (EquipmentAndFacilityUtil.isVirtualPort(parentFacId.getPort())) {
                parentFacAid = getParentFacIdForVirtualPortFacility(parentFacAid, (FacilityModel) facModel);
            }

            return (parentFacAid != null && !parentFacAid.isEmpty()) ? new VikingId(parentFacAid, false, true) : null;

        } else {
            return null;
        }

    }

    /**
     * Follows the SUPPTP chain recursively while the parent sits on virtual port 101. It stops at
     * the first parent that is not virtual, or returns null when a facility in the chain is not
     * found.
     */
    public static String getParentFacIdForVirtualPortFacility(String facId, FacilityModel facModel) {
        if (facId != null) {
            FacilityI fac = facModel.getFacility(facId);
            if (fac == null) {
                // When the direct lookup fails, searches the broader facility list for an exact
                // match on the AID.
                FacilityI[] facs = facModel.getFacs(new VikingId(facId, false, true), true);
                if (facs != null && facs.length > 0) {
                    String facilityId = facId;
                    Optional<FacilityI> optional = Arrays.stream(facs)
                            .filter(facility -> facility.getAID().equals(facilityId)).findFirst();
                    if (optional.isPresent()) {
                        fac = optional.get();
                    }
                }
            }
            if (fac == null) {
                return null;
            }
            String supPtp = (fac.getAttributes().
                    getPropertyValue("SUPPTP") != null) ? ((Constant) fac.getAttributes().
                    getPropertyValue("SUPPTP")).getKey() : null;
            // supPtp may be null here when the facility has no SUPPTP, and that null is passed to
            // VikingId.
            Id parentFacId = new VikingId(supPtp, false, true);
            if (EquipmentAndFacilityUtil.isVirtualPort(parentFacId.getPort())) {

                supPtp = getParentFacIdForVirtualPortFacility(supPtp, facModel);
            }
            return supPtp;
        }
        return null;
    }

    public static int getPortFromAidString(String aidString){
        if (aidString != null && !aidString.isEmpty()){
            int beginIndex = aidString.indexOf('-');
            // Finds the position just after the third '-'. For "OTM2-1-5-3" that gives index 9
            // and port 3. The run of digits starting there is parsed as the port. With
            // fewer than three hyphens the index wraps toward the start of the string instead of
            // failing.
            int portIndex = aidString.indexOf('-', 
                     aidString.indexOf('-', beginIndex + 1 )+ 1) + 1;
            try{
                // A string ending right after the third hyphen has no digits there and
                // gives -1.
                return parsePortAt(aidString, portIndex);
            }catch(NumberFormatException e){
                return -1;
            }
        }

        return -1;

    }

    private static int parsePortAt(String str, int index) {
        int end = index;
        while (end < str.length() && Character.isDigit(str.charAt(end))) {
            end++;
        }
        return Integer.parseInt(str.substring(index, end));
    }

    /**
     * Returns a non-null result only for a PKTIWF aid that has a SUPPTP value. The aid is cut
     * after its third '-', and the port taken from the SUPPTP is appended.
     */
    public static String getEquipmentSearchAid(String aid, Map<String, String> dependentParam){
        int port;
        if (aid != null && !aid.isEmpty()){
            if (dependentParam != null && !dependentParam.isEmpty() && aid.contains("PKTIWF")) {
                String supptp = dependentParam.get("SUPPTP");
                if (supptp != null && !supptp.isEmpty()) {
                    try {
                        port = -1;

                        int i = supptp.indexOf('-');
                        int portIndxSup = supptp.indexOf('-',
                                supptp.indexOf('-', i + 1) + 1) + 1;
                        port = parsePortAt(supptp, portIndxSup);

                        int j = aid.indexOf('-');
                        int portIndxAid = aid.indexOf('-',
                                aid.indexOf('-', j + 1) + 1) + 1;
                        // For aid "PKTIWF-1-5-7" and SUPPTP "ETH-1-5-3" the result is
                        // "PKTIWF-1-5-3".
                        aid = aid.substring(0, portIndxAid) + port;
                        return aid;

                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
            }

            return null;
        }

        return null;

    }
    /**
     * Blocks the calling thread until the licence operation reports back through the listener; the
     * SynchronousQueue hands over exactly one result. If no callback ever fires, this call never
     * returns. An interrupt while waiting makes the result false.
     */
    public static boolean isLicenceAvailable( int shelfNumber,  final String APPLICATION_ID, Session session) {
        boolean avail = false;
        final SynchronousQueue<Boolean> sq = new SynchronousQueue<Boolean>();
        CommandListenerI commandListener = new CommandListenerI() {

            @Override
            public void operationStarted(Operation operation, Object obj) {}

            @Override
            public void operationProgress(Operation operation, String progressText, Object obj) {}

            @Override
            public void operationFailed(Operation operation, OperationError operationError, Object obj) {
                try {
                    // A failed operation still counts as licensed when the error log text is
                    // "IEAE", compared without regard to case. Any other failure gives false.
                    sq.put("IEAE".equalsIgnoreCase(operationError.errorLogText));
                } catch (InterruptedException e1) {
                }
            }

            @Override
            public void operationCompleted(Operation operation, Object obj) {
                try {
                    ApplicationLicenceOperation op = (ApplicationLicenceOperation) operation;
                    // A completed operation counts as licensed only when it carries no error
                    // description.
                    sq.put(op.getErrorDescription() == null);
                } catch (InterruptedException e1) {
                }
            }

            @Override
            public void operationCancelled(Operation operation, Object obj) {
                try {
                    ApplicationLicenceOperation op = (ApplicationLicenceOperation) operation;
                    // A cancelled operation is always reported as not licensed.
                    sq.put(false);
                } catch (InterruptedException e1) {
                }
            }
        };
        ApplicationLicenceOperation operation = new ApplicationLicenceOperation(session, APPLICATION_ID, shelfNumber);
        operation.add(commandListener);
        operation.execute();
        try {
            // This take pairs with the single put made by whichever listener callback fires. put
            // blocks until this take runs, so the listener thread waits here as well.
            avail = sq.take();
        } catch (InterruptedException e) {
        }

        return avail;

    }
    
    
    public static VikingEquipmentConstants.PLUG_TYPE getPlugType(EquipmentI equipment) {
        Object cType;
        if (null != equipment && null != equipment.getAttributes()) {

            /* Check if equipment is Pluggable */
            cType = equipment.getAttributes().getPropertyValue("CTYPE");

            if (cType != null) {
                return VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(cType.toString());
            }
        }
        return VikingEquipmentConstants.PLUG_TYPE.NONE;
    }

    /**
     * Checks the Plug Type passed is QSFP 28 Type 100G Plugs.
     *
     * @param pec
     * @return true, if QSFP 28
     */
    public static boolean isQSFP28Plug(String pec) {
        if (pec != null) {
            return VikingEquipmentConstants.PLUG_TYPE.QSFP_28.equals(getPlugType(pec));
        }
        return false;
    }
    /**
     * Gets the plug type of the passed PEC Code
     *
     * @param pecCode
     *            Code
     * @return Plug TYPE
     */
    public static VikingEquipmentConstants.PLUG_TYPE getPlugType(String pecCode) {

        EquipmentDescriptionI eqpDesc = (pecCode != null) ? EquipmentCatalog.getPecData(pecCode) : null;
        String cType = (eqpDesc != null) ? eqpDesc.getcType() : null;

        if (null != cType) {
            return VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE(cType.toString());
        }
        return VikingEquipmentConstants.PLUG_TYPE.NONE;
    }

    public static boolean isThirdPartyEnabled () {
        /* check the Application preference */
        ApplicationPreferencesI prefs = com.jalnovel.tnui.app.Context.getPreferencesServices();
        AppPrefData appPref = new AppPrefData("ThirdParty");
        String prefValue = prefs.getProperty(appPref, "ThirdParty.value");
        // Enabled only when the preference value is exactly "true".
        if (prefValue != null && Boolean.toString(true).equals(prefValue)) {
            return true;
        }
        return false;
    }
}

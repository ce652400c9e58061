package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.sellara.common.widgets.javafx.PanelObjectInfoFx;
import com.sellara.common.widgets.javafx.ViewEditPanelFx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;

/**
 * The JavaFX twin of {@link FacProvPanel}, for the provisioning of a facility from the shelf level
 * view: one row per parameter the self-description lists for the facility type, in the mode of the
 * dialog (edit, add or ranges). A parameter with a list of values gets a combo (its default
 * selected when adding), a ranged number gets a text field whose tooltip gives the range, the
 * secondary states get a check box each.
 * <p>
 * The field of a parameter is found with {@link #getObject(Object)}, by the parameter or its key.
 */
public class FacProvPanelFx extends ViewEditPanelFx implements EquipFacResourcesI {

    /** The maintenance state is left as it is. */
    public static final int NO_CHANGE = 0;

    /** The maintenance state is set. */
    public static final int MT_VAL = 1;

    /** The maintenance state is cleared. */
    public static final int MTDEA_VAL = 2;

    /**
     * Key of the primary state parameter. Its field stays enabled when the panel is disabled for a
     * facility in service.
     */
    private static final String PRIMARY_STATE = "PRIMARY_STATE";

    /**
     * Key of the secondary state parameter. When its domain is a list, it is shown as one check
     * box per state instead of a combo.
     */
    private static final String SECONDARY_STATE = "SECONDARY_STATE";

    protected EquipmentFacilityModelI eqptFacModel;

    protected EquipmentI eqpt;

    protected FacilityRateI facRate;

    protected MemberShelf member;

    /**
     * One of EDIT_MODE, ADD_MODE or RANGES_MODE. It decides which parameters are listed, whether
     * defaults are filled in and whether mandatory labels are marked.
     */
    protected int provMode = 0;

    /**
     * Holds NO_CHANGE, MT_VAL or MTDEA_VAL. The panel only stores it for its callers.
     */
    protected int mtValue = NO_CHANGE;

    /** The parameters shown, in order. */
    protected List<ConstantI> params;

    /** The parameters that must have a value. */
    protected List<ConstantI> mandatoryParams = new ArrayList<ConstantI>();

    /** The parameters shown and the advanced ones of the facility type. */
    protected List<ConstantI> allParams = new ArrayList<ConstantI>();

    private FacilityControllerAdapter facCtrller;

    /** The secondary state check boxes, by state (AINS, MT...). */
    private final List<CheckBox> secondaryStateBoxes = new ArrayList<CheckBox>();

    /**
     * @param eqpFacModel the data model
     * @param eqp the equipment of the facility
     * @param facRate the facility type
     * @param member the shelf
     * @param facProvMode {@link #EDIT_MODE}, {@link #ADD_MODE} or {@link #RANGES_MODE}
     * @param facCtrller the controller of the facility
     */
    public FacProvPanelFx(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, FacilityControllerAdapter facCtrller) {
        // An empty exclusion list shows every parameter of the mode.
        this(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, new ArrayList<String>());
    }

    /**
     * @param exclList the keys of parameters not to show
     */
    public FacProvPanelFx(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, FacilityControllerAdapter facCtrller, List<String> exclList) {
        super(facProvMode);
        init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
    }

    /**
     * For a subclass that lays out its own parameters.
     */
    protected FacProvPanelFx(int provMode) {
        super(provMode);
        // init is not called here, so the model, equipment, params and layout stay unset until the
        // subclass fills them.
        this.provMode = provMode;
    }

    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, FacilityControllerAdapter facCtrller, List<String> exclList) {
        this.provMode = facProvMode;
        this.eqptFacModel = eqpFacModel;
        this.eqpt = eqp;
        this.facRate = facRate;
        this.member = member;
        this.facCtrller = facCtrller;
        // params must be filled before the loop. It is a copy of the model's list, so removing the
        // excluded parameters leaves the model's list untouched.
        setParameterForPanel(facProvMode, eqpFacModel, eqp);
        if (params == null) {
            Context.logError(getClass().getName() + " Unable to get fac parameters.");
            return;
        }
        Iterator<ConstantI> i = params.iterator();
        while (i.hasNext()) {
            ConstantI parm = i.next();
            if (exclList != null && exclList.contains(parm.getKey())) {
                // Excluded parameters leave params, so getParameterList gives only those shown.
                // allParams was filled before this loop and still holds them.
                i.remove();
                continue;
            }
            Node node = createField(parm, getParamDomain(eqpFacModel, eqp, parm));
            // The layout id is the hash of the key, the same id getObject looks up.
            addLayoutObject(new PanelObjectInfoFx(parm.getKey().hashCode(), getParamLabel(parm), true, node));
        }
        layoutPanel();
    }

    /**
     * The parameters of the mode: the editable, addable or ranges parameters of the facility type.
     */
    @SuppressWarnings("unchecked")
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        List<ConstantI> list;
        switch (facProvMode) {
        case ADD_MODE:
            list = eqpFacModel.getAddableFacilityParameters(eqp, facRate);
            // Only the add and edit modes have mandatory and advanced parameters. In RANGES_MODE,
            // mandatoryParams stays empty and allParams ends up holding just the shown ones.
            mandatoryParams = nonNull(eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate));
            allParams.addAll(nonNull(eqpFacModel.getAddableAdvancedFacilityParameters(eqp, facRate)));
            break;
        case RANGES_MODE:
            list = eqpFacModel.getRangesFacilityParameters(eqp, facRate);
            break;
        default:
            list = eqpFacModel.getEditableFacilityParameters(eqp, facRate);
            mandatoryParams = nonNull(eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate));
            allParams.addAll(nonNull(eqpFacModel.getEditableFacilityAdvParameters(eqp, facRate)));
            break;
        }
        // A null list is kept as null so that init logs it and lays nothing out.
        params = list == null ? null : new ArrayList<ConstantI>(list);
        if (params != null) {
            for (ConstantI p : params) {
                // The advanced parameters come first, then the shown ones not already among them,
                // with no duplicates.
                if (!allParams.contains(p)) {
                    allParams.add(p);
                }
            }
        }
    }

    private static List<ConstantI> nonNull(List<ConstantI> list) {
        // Always returns a fresh list, so the caller may add to it or keep it.
        return list == null ? new ArrayList<ConstantI>() : new ArrayList<ConstantI>(list);
    }

    /**
     * The values a parameter may take (a list, a range...), as the data model gives them.
     */
    protected Object getParamDomain(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, ConstantI parm) {
        // In POTS mode, the domain comes from the EFP utilities when the model has them. Otherwise
        // it comes from the data model.
        if ("POTS".equals(eqpFacModel.getMode(eqp)) && eqpFacModel.getEFPUtils() != null) {
            return eqpFacModel.getEFPUtils().getParamDomain(eqpFacModel, eqp, facRate, parm);
        }
        return eqpFacModel.getDomainForFacilityParameter(eqp, facRate, parm, null);
    }

    private String getParamLabel(ConstantI parm) {
        // Line breaks in the parameter name become spaces so the label fits on one line.
        String label = parm.toString().replaceAll("<br>", " ");
        try {
            // The mandatory marking is shown only when adding.
            if (provMode == ADD_MODE && mandatoryParams.contains(parm)) {
                return MANDATORYPARAM_FORMAT.format(new Object[] { label });
            }
            return PARAM_FORMAT.format(new Object[] { label });
        } catch (RuntimeException e) {
            return label;
        }
    }

    /**
     * The field of a parameter, from its values.
     */
    protected Node createField(ConstantI parm, Object domain) {
        // Defaults are looked up only when adding, so in edit or ranges mode the fields start
        // empty and the combos start unselected.
        ConstantI defValue = provMode == ADD_MODE ? eqptFacModel.getDefaultFacilityParameter(eqpt, facRate, parm, null)
                : null;
        // This branch must come before the combo branch, because the secondary state domain is
        // also a list.
        if (SECONDARY_STATE.equals(parm.getKey()) && domain instanceof List) {
            HBox box = new HBox(8);
            for (Object state : (List<?>) domain) {
                CheckBox check = new CheckBox(state.toString());
                check.setUserData(state);
                // A state is checked when its name appears in the default text. For example, a
                // default of "AINS&MT" checks both AINS and MT.
                if (defValue != null && defValue.toString().contains(state.toString())) {
                    check.setSelected(true);
                }
                secondaryStateBoxes.add(check);
                box.getChildren().add(check);
            }
            return box;
        }
        // An empty list falls through to a plain text field.
        if (domain instanceof List && !((List<?>) domain).isEmpty()) {
            ComboBox<Object> combo = new ComboBox<Object>();
            combo.getItems().addAll((List<?>) domain);
            // The default is selected only if it is one of the items. Otherwise, when adding, the
            // first item is selected; in other modes nothing is selected.
            if (defValue != null && combo.getItems().contains(defValue)) {
                combo.getSelectionModel().select(defValue);
            } else if (provMode == ADD_MODE) {
                combo.getSelectionModel().select(0);
            }
            return combo;
        }
        TextField field = new TextField();
        if (domain instanceof EquipmentFacilityModel.RangedNumericParameter) {
            EquipmentFacilityModel.RangedNumericParameter range = (EquipmentFacilityModel.RangedNumericParameter) domain;
            // When there is a default, the tooltip reads "min - max (default)", with the default
            // turned into a Double.
            Double def = defValue == null ? null : EquipmentAndFacilityUtil.changeConstantToDouble(defValue);
            field.setTooltip(new Tooltip(range.getMinValue() + " - " + range.getMaxValue()
                    + (def == null ? "" : " (" + def + ")")));
        } else if (domain instanceof EquipmentFacilityModel.RangedNumericTimeParameter) {
            EquipmentFacilityModel.RangedNumericTimeParameter range = (EquipmentFacilityModel.RangedNumericTimeParameter) domain;
            field.setTooltip(new Tooltip(range.getMinValue() + " - " + range.getMaxValue()));
        } else if (domain instanceof EquipmentFacilityModel.RangedStringParameter) {
            final int max = ((EquipmentFacilityModel.RangedStringParameter) domain).getMaxLength();
            // Typing past the maximum length puts back the previous text. A maximum of zero or
            // less sets no limit.
            field.textProperty().addListener((obs, old, text) -> {
                if (text != null && max > 0 && text.length() > max) {
                    field.setText(old);
                }
            });
        }
        if (defValue != null) {
            // The field shows the key of the default, not its display text.
            field.setText(defValue.getKey());
        }
        return field;
    }

    /**
     * The field of a parameter, by the parameter or its key; null for a parameter not shown.
     */
    public Node getObject(Object parm) {
        if (parm == null) {
            return null;
        }
        // A ConstantI is looked up by its key, anything else by its text. Both are hashed as in
        // init.
        String key = parm instanceof ConstantI ? ((ConstantI) parm).getKey() : parm.toString();
        return super.getObject(key.hashCode());
    }

    public List getParameterList() {
        return params;
    }

    public List<ConstantI> getAllParametersList() {
        return allParams;
    }

    public List<ConstantI> getMandatoryParameterList() {
        return mandatoryParams;
    }

    public FacilityRateI getFacRate() {
        return facRate;
    }

    public EquipmentI getEquipment() {
        return eqpt;
    }

    public int getProvMode() {
        return provMode;
    }

    public void setProvMode(int provMode) {
        this.provMode = provMode;
    }

    public int getMTValue() {
        return mtValue;
    }

    public void setMTValue(int mtValue) {
        this.mtValue = mtValue;
    }

    /** The secondary states checked, joined with '&amp;' as TL1 sends them; null for none. */
    public String getSecondaryStates() {
        // The states keep the order of the domain, for example "AINS&MT".
        StringBuilder states = new StringBuilder();
        for (CheckBox check : secondaryStateBoxes) {
            if (check.isSelected()) {
                if (states.length() > 0) {
                    states.append('&');
                }
                Object state = check.getUserData();
                states.append(state instanceof ConstantI ? ((ConstantI) state).getKey() : String.valueOf(state));
            }
        }
        // Returns null rather than an empty string when nothing is checked.
        return states.length() == 0 ? null : states.toString();
    }

    public FacilityControllerAdapter getFacController() {
        return facCtrller;
    }

    public void setFacController(FacilityControllerAdapter facCtrller) {
        this.facCtrller = facCtrller;
    }

    /**
     * While the facility is in service only the primary state and the parameters the facility type
     * allows to edit in service can be changed.
     */
    public void setDisabledForPrimaryState(boolean disabled) {
        // Everything is disabled first, then the primary state field is enabled again, whether or
        // not the panel is being disabled.
        setEnabledAll(!disabled);
        Node primary = getObject(PRIMARY_STATE);
        if (primary != null) {
            primary.setDisable(false);
        }
        // The in-service exceptions apply only when disabling. The editable list is compared by
        // parameter key.
        if (disabled && facRate != null && facRate.getInserviceEditableList() != null && params != null) {
            List<?> editable = facRate.getInserviceEditableList();
            for (ConstantI p : params) {
                if (editable.contains(p.getKey())) {
                    Node node = getObject(p.getKey());
                    if (node != null) {
                        node.setDisable(false);
                    }
                }
            }
        }
    }

    /** The value shown by the field of a parameter, or null. */
    public ConstantI getValue(String paramKey) {
        Node node = getObject(paramKey);
        if (node instanceof ComboBox) {
            Object item = ((ComboBox<?>) node).getSelectionModel().getSelectedItem();
            // A selected item that is not a ConstantI is wrapped in a Constant built from its
            // text.
            return item instanceof ConstantI ? (ConstantI) item : item == null ? null : new Constant(item.toString());
        }
        if (node instanceof TextField) {
            // A text field always gives a Constant of its trimmed text, never null.
            return new Constant(((TextField) node).getText().trim());
        }
        // An HBox stands for a parameter only when it is the secondary state box.
        if (node instanceof HBox && SECONDARY_STATE.equals(paramKey)) {
            String states = getSecondaryStates();
            return states == null ? null : new Constant(states);
        }
        return null;
    }

    /**
     * Afterwards getParameterList returns null, and setDisabledForPrimaryState skips the
     * parameters that are editable in service.
     */
    public void cleanUp() {
        if (params != null) {
            params.clear();
            params = null;
        }
        secondaryStateBoxes.clear();
    }
}

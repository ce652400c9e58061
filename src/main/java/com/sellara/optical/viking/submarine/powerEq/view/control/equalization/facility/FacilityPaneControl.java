/*
 * Builds all six table controls up front, a flexible and a fixed-grid variant for each of CHC,
 * NMCC and SSC, and shows one of them when the combo fires its action. Which variant appears
 * depends on the grid type the controller reports at the moment of selection. A grid change
 * therefore takes effect at the next combo action. The last chosen type is kept in the facility
 * pane view model, which disconnect cleans.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.equalization.facility;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.EqualizationTabControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.CHCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.NMCCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCFixedTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.equalization.table.SSCTableControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.equalization.facility.FacilityPaneViewModel;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.AnchorPane;

/**
 * The facility tables of the equalization tab: the facility type chosen in the combo (CHC, NMCC
 * or SSC) shows its table for the grid of the selected line.
 */
public class FacilityPaneControl extends PEQAbstractUIControl {

    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/equalization/facility/FacilityPaneView.fxml";

    @FXML
    private ComboBox<String> comboType;

    @FXML
    private AnchorPane anchorPaneTable;

    private final FacilityPaneViewModel modelFacilityPane = new FacilityPaneViewModel();

    private EqualizationTabControl controlEqualizationTab;
    private CHCTableControl controlCHCTable;
    private CHCFixedTableControl controlCHCFixedTable;
    private NMCCTableControl controlNMCCTable;
    private NMCCFixedTableControl controlNMCCFixedTable;
    private SSCTableControl controlSSCTable;
    private SSCFixedTableControl controlSSCFixedTable;

    public FacilityPaneControl() throws IOException {
    }

    /**
     * All six tables are created and given this pane as their parent control before the combo gets
     * its items and handler. Because of that order, the first selection always finds its table
     * ready.
     */
    public void initialize(EqualizationTabControl controlEqualizationTab) throws IOException {
        this.controlEqualizationTab = controlEqualizationTab;
        controlCHCTable = new CHCTableControl();
        controlCHCTable.initialize(this);
        controlCHCFixedTable = new CHCFixedTableControl();
        controlCHCFixedTable.initialize(this);
        controlNMCCTable = new NMCCTableControl();
        controlNMCCTable.initialize(this);
        controlNMCCFixedTable = new NMCCFixedTableControl();
        controlNMCCFixedTable.initialize(this);
        controlSSCTable = new SSCTableControl();
        controlSSCTable.initialize(this);
        controlSSCFixedTable = new SSCFixedTableControl();
        controlSSCFixedTable.initialize(this);
        comboType.setItems(modelFacilityPane.getFacilityTypes());
        // Choosing an item fires this action, which swaps the table shown below the combo.
        comboType.setOnAction(event -> showSelectedTable());
    }

    private void showSelectedTable() {
        String type = comboType.getSelectionModel().getSelectedItem();
        // The pane is emptied first, so it shows at most one table, and a null selection leaves it
        // empty.
        anchorPaneTable.getChildren().clear();
        if (type == null) {
            return;
        }
        // The choice is recorded only when one is made; clearing the selection keeps the previous
        // type in the model.
        modelFacilityPane.setLastSelectedFacility(type);
        // Any grid type other than FIXED_GRID, including null, selects the flexible variant.
        boolean fixedGrid = TypeGridConfiguration.FIXED_GRID.equals(
                controlEqualizationTab.getControlEqMainWindow().getControllerPowerEq().getGridTypeSelected());
        Node table = null;
        // A type other than these three leaves table null, so the pane stays empty.
        if ("CHC".equals(type)) {
            table = fixedGrid ? controlCHCFixedTable : controlCHCTable;
        } else if ("NMCC".equals(type)) {
            table = fixedGrid ? controlNMCCFixedTable : controlNMCCTable;
        } else if ("SSC".equals(type)) {
            table = fixedGrid ? controlSSCFixedTable : controlSSCTable;
        }
        if (table != null) {
            // Zero anchors on all four sides stretch the table to fill the pane as it resizes.
            AnchorPane.setTopAnchor(table, 0.0);
            AnchorPane.setBottomAnchor(table, 0.0);
            AnchorPane.setLeftAnchor(table, 0.0);
            AnchorPane.setRightAnchor(table, 0.0);
            anchorPaneTable.getChildren().add(table);
        }
    }

    public FacilityPaneViewModel getModelFacilityPane() {
        return modelFacilityPane;
    }

    public ComboBox<String> getComboType() {
        return comboType;
    }

    public CHCTableControl getControlCHCTable() {
        return controlCHCTable;
    }

    public CHCFixedTableControl getControlCHCFixedTable() {
        return controlCHCFixedTable;
    }

    public NMCCTableControl getControlNMCCTable() {
        return controlNMCCTable;
    }

    public NMCCFixedTableControl getControlNMCCFixedTable() {
        return controlNMCCFixedTable;
    }

    public SSCTableControl getControlSSCTable() {
        return controlSSCTable;
    }

    public SSCFixedTableControl getControlSSCFixedTable() {
        return controlSSCFixedTable;
    }

    @Override
    protected ResourceBundle getResources() {
        return PEQUtils.resourcesEqTool;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    @Override
    public void disconnect() {
        // The cleanup goes to the view model; the six table controls are left as they are.
        modelFacilityPane.clean();
    }
}

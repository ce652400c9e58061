package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JPanel;

/**
 * Data panel holding a mapping of {@link GenericModuleId}s to
 * {@link VikingSLGModel}s.
 * 
 */
public class PhysicalDataPanel extends JPanel {
    /** Serialization version, JPanel implements Serializable */
    private static final long serialVersionUID = 1L;

    /**
     * A concurrent map, so mappings may be added or removed from threads other than the one
     * painting the panel; it rejects null keys and values.
     */
    protected final Map<GenericModuleId, VikingSLGModel> moduleMap = new ConcurrentHashMap<GenericModuleId, VikingSLGModel>();

    /**
     * Maps a {@link GenericModuleId} to a {@link VikingSLGModel}. Multiple
     * {@link GenericModuleId}s can be mapped to the same {@link VikingSLGModel}
     * 
     * @param moduleId
     *            A non-null {@link GenericModuleId}
     * @param model
     *            a non-null {@link VikingSLGModel}
     */
    public void addModuleMapping(GenericModuleId moduleId, VikingSLGModel model) {
        moduleMap.put(moduleId, model);
    }

    /**
     * 
     * @param moduleId
     *            A non-null {@link GenericModuleId}
     */
    public void removeModuleMapping(GenericModuleId moduleId) {
        moduleMap.remove(moduleId);
    }

    /**
     * 
     * @param idCollection
     *            A non-null collection of {@link GenericModuleId}s
     */
    public void clearModuleMapping(Collection<GenericModuleId> idCollection) {
        // Ids with no mapping are ignored; a null collection throws NullPointerException.
        for (GenericModuleId gmId : idCollection) {
            moduleMap.remove(gmId);
        }
    }

    /**
     * Only the mappings are cleared; the panel itself remains usable and can be refilled.
     */
    public void dispose() {
        moduleMap.clear();
    }
}

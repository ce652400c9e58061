/*
 * Offers static helpers of two kinds. The first makes null-free copies of lists, collections, sets
 * and arrays; all four funnel through one private copy loop, which can log how many nulls it
 * dropped. The second walks from a Viking product or shelf model to its member shelf model, login
 * shelf, circuit-pack counts model, OTS equipment AIDs or a circuit pack's PEC. When an input or a
 * model along the way is null, these lookups return null, false or an empty list. The AID list
 * that getOtsEquAidList builds has the type that isThisOts takes.
 */
package com.jalnovel.optical.viking.common.tool.visualization;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingCircuitPackCountsModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tool.visualization.VisualizationLogger;
import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers shared by the visualization views: null-free copies of collections and lookups in the
 * models of a product.
 */
public final class VisualizationUtils {

    /** OTS properties whose values are not equipment. */
    private static final List<String> OTS_COMMON_ATTRIBUTES = Arrays.asList("OTSAID", "SHELF", "INSTANCE",
            "OSID", "TXPATH", "SUBTYPE");

    /**
     * Only static members, so no instances.
     */
    private VisualizationUtils() {
    }

    /**
     * @return a copy of the list without its null elements, empty for a null list
     */
    public static <T> List<T> cleanListOfNulls(List<T> list, boolean warn) {
        // A null list gives an empty list, because copyWithoutNulls returns before adding
        // anything.
        List<T> clean = new ArrayList<T>();
        copyWithoutNulls(list, clean, warn);
        return clean;
    }

    /**
     * The copy is always an ArrayList: it keeps duplicates and iteration order, whatever kind of
     * collection came in.
     */
    public static <T> Collection<T> cleanCollectionOfNulls(Collection<T> collection, boolean warn) {
        List<T> clean = new ArrayList<T>();
        copyWithoutNulls(collection, clean, warn);
        return clean;
    }

    /**
     * LinkedHashSet keeps the input set's iteration order in the copy.
     */
    public static <T> Set<T> cleanSetOfNulls(Set<T> set, boolean warn) {
        Set<T> clean = new LinkedHashSet<T>();
        copyWithoutNulls(set, clean, warn);
        return clean;
    }

    /**
     * @return a copy of the array without its null elements, or null for a null array
     */
    public static <T> T[] cleanArrayOfNulls(T[] array, boolean warn) {
        if (array == null) {
            return null;
        }
        List<T> clean = new ArrayList<T>(array.length);
        copyWithoutNulls(Arrays.asList(array), clean, warn);
        // Arrays.copyOf(array, 0) gives a zero-length array of the input's runtime component type,
        // so toArray returns that type rather than Object[]; for example String[] {"a", null}
        // becomes String[] {"a"}.
        return clean.toArray(Arrays.copyOf(array, 0));
    }

    private static <T> void copyWithoutNulls(Collection<T> from, Collection<T> to, boolean warn) {
        if (from == null) {
            return;
        }
        for (T element : from) {
            if (element != null) {
                to.add(element);
            }
        }
        // The dropped count assumes "to" was empty on entry, which holds for every caller here
        // since each passes a fresh container; 5 elements with 2 nulls logs "Removed 2 null
        // elements".
        if (warn && to.size() < from.size()) {
            VisualizationLogger.warn("Removed " + (from.size() - to.size()) + " null elements");
        }
    }

    public static MemberShelfModel getMemberShelfModel(Viking product) {
        // The instanceof test also rejects a null shelf model.
        if (product == null || !(product.getShelfModel() instanceof VikingShelfModel)) {
            return null;
        }
        return ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
    }

    /**
     * @return the shelf the product is logged into
     */
    public static MemberShelf getLoginShelf(Viking product) {
        MemberShelfModel memberShelfModel = getMemberShelfModel(product);
        // getShelfID is reached only when the model is non-null, which already implies a non-null
        // product.
        return memberShelfModel == null ? null : memberShelfModel.getMemberShelf(product.getShelfID());
    }

    public static VikingCircuitPackCountsModel getCircuitPackCountsModel(Viking product) {
        if (product == null || product.getCountsMediator() == null) {
            return null;
        }
        return product.getCountsMediator().getCPCountsModel();
    }

    /**
     * @return the AIDs of the equipment that makes up the OTS
     */
    public static ArrayList<String> getOtsEquAidList(VikingShelfModel shelfModel, String otsId) {
        ArrayList<String> aids = new ArrayList<String>();
        if (shelfModel == null || otsId == null || shelfModel.getOTSModel() == null) {
            return aids;
        }
        PropertiesI props = shelfModel.getOTSModel().getData(new VikingId(otsId, false, true));
        if (props == null) {
            return aids;
        }
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            Object name = names.nextElement();
            Object value = props.getPropertyValue(name.toString());
            // A value is kept only if it contains "-" and its property name is not one of the
            // common attributes; for example a value "AMP-1-3" is kept, a value "5" is dropped,
            // and SHELF is skipped whatever its value.
            if (!OTS_COMMON_ATTRIBUTES.contains(name) && value != null && value.toString().contains("-")) {
                aids.add(value.toString());
            }
        }
        return aids;
    }

    /**
     * @return true when equipment of the list sits in the slot, and in the sub-slot unless that is
     *         "0"
     */
    public static boolean isThisOts(String slot, String subSlot, ArrayList<String> otsEquList) {
        if (slot == null || otsEquList == null) {
            return false;
        }
        for (String aid : otsEquList) {
            if (aid == null) {
                continue;
            }
            VikingId id = new VikingId(aid, false, true);
            // The slot is compared as a decimal string, and a null or "0" sub-slot matches any
            // sub-slot; slot "3" with sub-slot "0" matches an AID whose slot parses to 3.
            if (slot.equals(Integer.toString(id.getSlot()))
                    && (subSlot == null || "0".equals(subSlot) || subSlot.equals(Integer.toString(id.getSubSlot())))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the PEC among the details of the circuit pack: the detail labelled PEC, else the
     *         first detail
     */
    public static String getPec(CircuitPack circuitPack, int shelfComponentNumber, int slot) {
        if (circuitPack == null || circuitPack.getDetails() == null || circuitPack.getDetails().isEmpty()) {
            return null;
        }
        // The label test ignores case, and the first PEC detail found wins.
        for (Object detail : circuitPack.getDetails()) {
            if (detail instanceof GenericDetails && "PEC".equalsIgnoreCase(((GenericDetails) detail).getLabel())) {
                return String.valueOf(((GenericDetails) detail).getValue());
            }
        }
        // With no PEC label, the first detail is used, but only if it is a GenericDetails;
        // otherwise null.
        Object first = circuitPack.getDetails().get(0);
        return first instanceof GenericDetails ? String.valueOf(((GenericDetails) first).getValue()) : null;
    }
}

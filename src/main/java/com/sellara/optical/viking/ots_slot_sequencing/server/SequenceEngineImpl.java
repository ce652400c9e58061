package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropCandidateNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigGroupUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSequencesUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.ValidityInfo;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;
import com.sellara.sm.viking.sm_optnet_data_model.configs.Configs;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;
import com.sellara.sm.viking.sm_optnet_data_model.roles.Directionality;
import com.sellara.sm.viking.sm_optnet_data_model.roles.Role;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The slot sequencing rules of the shelf, read from the data files of the configuration groups
 * ({@link #CONFIGS_FILE}) and of the roles ({@link #ROLES_FILE}). A configuration group is named
 * after the OTS configuration type (CFGTYPE) and holds one configuration (config spec) a subtype
 * (SUBTYPE, or SUBTYPE_variant) and, in a group without shelf types, one a TID anchor type. A
 * configuration lists its roles with the roles that follow each away from the line; its start
 * and end roles (dir_1_start, dir_1_end) hold no card. A role is filled by the cards of its
 * variant groups, the equipment types of the shelf.
 * <p>
 * The slots of a sequence run away from the line: a card fits a row when one of its roles follows
 * a role of the card above it (the start role for the first card), and ends it well when one of
 * its roles is followed by a role of the card below it (the end role for the last card).
 */
public class SequenceEngineImpl implements SequenceEngine, OtsSlotSequencingResourceAdapter {

    static final String CONFIGS_FILE = "data_model/configs/slotSequencingConfigs.xml";

    static final String ROLES_FILE = "data_model/roles/slotSequencingRoles.xml";

    /** The roles of the roles file. */
    @XmlRootElement(name = "roles")
    @XmlAccessorType(XmlAccessType.FIELD)
    static class Roles {
        @XmlElement(name = "role")
        List<Role> role = new ArrayList<Role>();
    }

    private final Viking viking;

    /**
     * The volatile flags are read by isPopulated and hasInitFailed without the lock that init
     * holds.
     */
    private volatile boolean populated;

    private volatile boolean initFailed;

    /**
     * Empty until an init succeeds. A failed init leaves the rules read before.
     */
    private List<ConfigGroup> groups = Collections.emptyList();

    private Map<String, Role> roles = Collections.emptyMap();

    public SequenceEngineImpl(Viking viking) {
        this.viking = viking;
    }

    @Override
    public boolean isPopulated() {
        return populated;
    }

    @Override
    public boolean hasInitFailed() {
        return initFailed;
    }

    /**
     * Reads the data files; the engine is populated when done, and has failed when a file is
     * missing or not read.
     */
    @Override
    public synchronized void init() {
        try {
            List<ConfigGroup> readGroups = ((Configs) read(Configs.class, CONFIGS_FILE)).getConfigGroup();
            Map<String, Role> readRoles = new LinkedHashMap<String, Role>();
            for (Role role : ((Roles) read(Roles.class, ROLES_FILE)).role) {
                // A role name repeated in the file keeps its last entry.
                readRoles.put(role.getName(), role);
            }
            // Assigned only once both files are read, so a failure part way leaves the earlier
            // groups and roles untouched.
            groups = readGroups;
            roles = readRoles;
            initFailed = false;
        } catch (Exception e) {
            Context.logError("The slot sequencing rules could not be read", e);
            initFailed = true;
        }
        // Set even after a failure; callers tell the two apart by hasInitFailed.
        populated = true;
    }

    private static Object read(Class<?> type, String file) throws Exception {
        InputStream in = SequenceEngineImpl.class.getClassLoader().getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException(file + " is missing");
        }
        try {
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(in);
        } finally {
            // The stream is closed even when unmarshalling throws.
            in.close();
        }
    }

    /** The subtype a configuration applies to: its name up to the first underscore. */
    private static String subtypeOf(ConfigSpec spec) {
        int underscore = spec.getName().indexOf('_');
        // "SUBTYPE_variant" gives "SUBTYPE"; a name with no underscore is its own subtype.
        return underscore < 0 ? spec.getName() : spec.getName().substring(0, underscore);
    }

    /** Every group, for each subtype of its configurations. */
    @Override
    public List<ConfigGroupUI> getConfigGroups() {
        List<ConfigGroupUI> list = new ArrayList<ConfigGroupUI>();
        for (ConfigGroup group : groups) {
            Set<String> subtypes = new HashSet<String>();
            for (ConfigSpec spec : group.getConfigSpec()) {
                // One entry per group and subtype, in file order, however many variants share the
                // subtype.
                if (subtypes.add(subtypeOf(spec))) {
                    list.add(new ConfigGroupUI(group, group.getName(), subtypeOf(spec)));
                }
            }
        }
        return list;
    }

    @Override
    public ConfigGroup getConfigGroup(String name) {
        for (ConfigGroup group : groups) {
            if (group.getName().equals(name)) {
                return group;
            }
        }
        return null;
    }

    /** The groups of OTS configurations: those that name the shelf types they apply to. */
    @Override
    public List<ConfigGroupUI> getOtsConfigGroups() {
        List<ConfigGroupUI> list = new ArrayList<ConfigGroupUI>();
        for (ConfigGroupUI group : getConfigGroups()) {
            // Looked up again by name, so with a repeated group name the first group of that name
            // decides.
            ConfigGroup configGroup = getConfigGroup(group.getName());
            // Groups whose shelf types are absent or empty are left out.
            if (configGroup.getShelfTypes() != null && !configGroup.getShelfTypes().getShelfType().isEmpty()) {
                list.add(group);
            }
        }
        return list;
    }

    /** The configurations of the group of the configuration type that apply to the subtype. */
    @Override
    public List<ConfigSpecUI> getConfigSpecsFor(String roleName, String primarySt) {
        List<ConfigSpecUI> list = new ArrayList<ConfigSpecUI>();
        ConfigGroup group = getConfigGroup(roleName);
        if (group != null) {
            for (ConfigSpec spec : group.getConfigSpec()) {
                // A null subtype keeps every configuration of the group.
                if (primarySt == null || subtypeOf(spec).equals(primarySt)) {
                    list.add(new ConfigSpecUI(spec.getName(), group.getName()));
                }
            }
        }
        return list;
    }

    @Override
    public List<ConfigSpecUI> getConfigSpecsFrom(ConfigGroupUI configGroup) {
        return getConfigSpecsFor(configGroup.getName(), configGroup.getOtsSubtype());
    }

    @Override
    public List<ConfigSpecUI> getConfigSpecsFrom(ConfigGroup configGroup) {
        return getConfigSpecsFor(configGroup.getName(), null);
    }

    /** The configuration of the name, in whichever group. */
    private ConfigSpec getSpec(String name) {
        // The first match across all groups wins.
        for (ConfigGroup group : groups) {
            for (ConfigSpec spec : group.getConfigSpec()) {
                if (spec.getName().equals(name)) {
                    return spec;
                }
            }
        }
        return null;
    }

    /** The roles of the configuration away from the line, from its start role; null without one. */
    private RoleTree tree(ConfigSpec spec) {
        if (spec == null) {
            return null;
        }
        for (RoleAdjacency adjacency : spec.getRoleAdjacency()) {
            RoleNode start = new RoleNode(adjacency);
            // Only a start role on the main sequence roots the tree; the first such adjacency is
            // used.
            if (start.isStart() && start.isMainSeq()) {
                return RoleTreeFactory.getInstance(start, spec, null);
            }
        }
        return null;
    }

    /** Whether the card can fill the role: the role's variant groups hold the card's type. */
    private boolean fills(EquipmentI card, RoleNode node) {
        Role role = roles.get(node.getName());
        // A role missing from the roles file, or without variant groups, takes no card.
        return card != null && role != null && role.getVariantGroupList() != null
                && role.getVariantGroupList().getVariantGroup().contains(card.getType().getKey());
    }

    /** The roles of the tree that the card can fill. */
    private List<RoleNode> rolesOf(RoleTree tree, EquipmentI card) {
        List<RoleNode> nodes = new ArrayList<RoleNode>();
        for (RoleNode node : tree.getNodes().values()) {
            // Edge roles such as the start and end roles hold no card.
            if (!node.isEdge() && fills(card, node)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /** Whether a role of the card follows one of the roles given. */
    private boolean follows(List<RoleNode> before, EquipmentI card) {
        for (RoleNode node : before) {
            for (RoleNode next : node.getNextNodes()) {
                if (!next.isEdge() && fills(card, next)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether one of the roles given is followed by the end role. */
    private static boolean endsAt(List<RoleNode> nodes, RoleTree tree) {
        for (RoleNode node : nodes) {
            // Relies on the tree's end node being the same node the roles list as a follower.
            if (node.getNextNodes().contains(tree.getEndNode())) {
                return true;
            }
        }
        return false;
    }

    private Collection<? extends EquipmentI> shelfCards(int shelf) {
        return ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().getData(shelf);
    }

    private Directionality directionality(RoleNode node) {
        Role role = roles.get(node.getName());
        return role == null ? null : role.getDirectionality();
    }

    /**
     * The cards of the shelf that can fill the roles of the configuration in order from its start
     * role: the drop sequence away from the line and the add sequence toward it.
     */
    @Override
    public ConfigSequencesUI getCreateOtsSequences(String roleName, int line) {
        List<EquipmentI> drop = new ArrayList<EquipmentI>();
        RoleTree tree = tree(getSpec(roleName));
        if (tree != null) {
            Set<RoleNode> seen = new HashSet<RoleNode>();
            // Breadth first from the start role. The seen set keeps a role reached twice from
            // being visited again, so a cycle in the adjacencies still ends.
            List<RoleNode> level = Collections.singletonList(tree.getStartNode());
            while (!level.isEmpty()) {
                List<RoleNode> nextLevel = new ArrayList<RoleNode>();
                for (RoleNode node : level) {
                    for (RoleNode next : node.getNextNodes()) {
                        // An optional role is skipped and not expanded, so roles reachable only
                        // through it are never visited.
                        if (next.isEdge() || next.isOptional() || !seen.add(next)) {
                            continue;
                        }
                        nextLevel.add(next);
                        // Each role takes the first shelf card not already taken. A role with no
                        // free card adds nothing, so the list can be shorter than the roles.
                        for (EquipmentI card : shelfCards(line)) {
                            if (fills(card, next) && !drop.contains(card)) {
                                drop.add(card);
                                // One card per role.
                                break;
                            }
                        }
                    }
                }
                level = nextLevel;
            }
        }
        // The add sequence is the drop sequence reversed.
        List<EquipmentI> add = new ArrayList<EquipmentI>(drop);
        Collections.reverse(add);
        return new ConfigSequencesUI(add, drop);
    }

    /** The cards of the shelf that can fill a role, less those that other OTSs use. */
    @Override
    public List<EquipmentI> getEquipmentFromRole(String roleName, Map<String, List<EquipmentI>> inUseOTSCardsInOTNLMap) {
        // Cards that any OTS in the map uses are excluded; a null map excludes none.
        Set<EquipmentI> inUse = new HashSet<EquipmentI>();
        if (inUseOTSCardsInOTNLMap != null) {
            for (List<EquipmentI> cards : inUseOTSCardsInOTNLMap.values()) {
                inUse.addAll(cards);
            }
        }
        List<EquipmentI> list = new ArrayList<EquipmentI>();
        Role role = roles.get(roleName);
        if (role != null && role.getVariantGroupList() != null) {
            for (EquipmentI card : ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().getData()) {
                if (role.getVariantGroupList().getVariantGroup().contains(card.getType().getKey()) && !inUse.contains(card)) {
                    list.add(card);
                }
            }
        }
        return list;
    }

    /** The card nearest above the row, or null when none is. */
    private static EquipmentI above(EquipmentI[] column, int row) {
        // Scans the rows above, nearest first, capped at the column length. For row 3 it checks
        // rows 2, 1 and 0. Row 0 or a null column gives null.
        for (int i = Math.min(row, column == null ? 0 : column.length) - 1; i >= 0; i--) {
            if (column[i] != null) {
                return column[i];
            }
        }
        return null;
    }

    /**
     * The cards of the shelf (index) that may take the row (configSelected) of the add and of the
     * drop sequence of the configuration (prevType): those with a role that follows a role of the
     * card above the row, or the start role.
     */
    @Override
    public AddDropCandidateNodes getCandidates(int index, String prevType, EquipmentI nextNode, int nextSlot,
            EquipmentI[] addNodes, EquipmentI[] dropNodes, int configSelected) {
        RoleTree tree = tree(getSpec(prevType));
        List<CandidateNodeUI> add = new ArrayList<CandidateNodeUI>();
        List<CandidateNodeUI> drop = new ArrayList<CandidateNodeUI>();
        if (tree != null) {
            candidates(tree, shelfCards(index), above(addNodes, configSelected), add);
            candidates(tree, shelfCards(index), above(dropNodes, configSelected), drop);
        }
        return new AddDropCandidateNodes(add, drop);
    }

    private void candidates(RoleTree tree, Collection<? extends EquipmentI> cards, EquipmentI above,
            List<CandidateNodeUI> out) {
        // With no card above, candidates are the cards that fill a role following the start role.
        List<RoleNode> before = above == null ? Collections.singletonList(tree.getStartNode()) : rolesOf(tree, above);
        for (EquipmentI card : cards) {
            for (RoleNode node : before) {
                for (RoleNode next : node.getNextNodes()) {
                    if (!next.isEdge() && fills(card, next)) {
                        CandidateNodeUI candidate = new CandidateNodeUI(card, directionality(next), true,
                                !next.getNextNodes().isEmpty(), next.getName());
                        // Matching goes by CandidateNodeUI equality. A card that fits through
                        // several roles becomes one candidate, updated with each later role.
                        int known = out.indexOf(candidate);
                        if (known < 0) {
                            out.add(candidate);
                        } else {
                            out.get(known).update(directionality(next), true, !next.getNextNodes().isEmpty(), next.getName());
                        }
                    }
                }
            }
        }
    }

    @Override
    public AddDropSequenceNodes getSequenceValidity(int line, String nodeType, EquipmentI nextNode, int direction,
            CandidateNodeUI[] addNodes, CandidateNodeUI[] dropNodes) {
        return getSequenceValidity(line, nodeType, nextNode, direction, cards(addNodes), cards(dropNodes));
    }

    private static EquipmentI[] cards(CandidateNodeUI[] nodes) {
        if (nodes == null) {
            return null;
        }
        EquipmentI[] cards = new EquipmentI[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            cards[i] = nodes[i] == null ? null : nodes[i].getCard();
        }
        return cards;
    }

    /**
     * Checks each row of the add and of the drop sequence of the configuration (nodeType) against
     * the card above and the card below it; the validity of a row tells what is wrong in each
     * sequence, and is empty where the card fits.
     */
    @Override
    public AddDropSequenceNodes getSequenceValidity(int line, String nodeType, EquipmentI nextNode, int direction,
            EquipmentI[] addSequence, EquipmentI[] dropSequence) {
        RoleTree tree = tree(getSpec(nodeType));
        // The longer column sets the row count. Past the end of the shorter one, its rows give a
        // null node and "".
        int rows = Math.max(addSequence == null ? 0 : addSequence.length, dropSequence == null ? 0 : dropSequence.length);
        List<CandidateNodeUI> add = new ArrayList<CandidateNodeUI>();
        List<CandidateNodeUI> drop = new ArrayList<CandidateNodeUI>();
        List<ValidityInfo> validity = new ArrayList<ValidityInfo>();
        for (int row = 0; row < rows; row++) {
            String addMessage = check(tree, addSequence, row, add);
            String dropMessage = check(tree, dropSequence, row, drop);
            validity.add(new ValidityInfo(addMessage, dropMessage));
        }
        return new AddDropSequenceNodes(add, drop, validity);
    }

    /** Adds the row's card as a node of the sequence; returns what is wrong with it, "" if nothing. */
    private String check(RoleTree tree, EquipmentI[] column, int row, List<CandidateNodeUI> out) {
        EquipmentI card = column == null || row >= column.length ? null : column[row];
        if (card == null) {
            // An empty row keeps its place as null, so the nodes stay aligned with the rows.
            out.add(null);
            return "";
        }
        if (tree == null) {
            out.add(new CandidateNodeUI(card, null, false, false));
            // Without a configuration tree every card is reported as having no valid place.
            return bundle.getStringSafely("OSS.NoValidMessage");
        }
        List<RoleNode> roles = rolesOf(tree, card);
        EquipmentI above = above(column, row);
        boolean prev = above == null ? follows(Collections.singletonList(tree.getStartNode()), card)
                : follows(rolesOf(tree, above), card);
        EquipmentI below = null;
        // The nearest card below, skipping empty rows. The column is not null here, because the
        // row holds a card.
        for (int i = row + 1; below == null && i < column.length; i++) {
            below = column[i];
        }
        // The last card must fill a role followed by the end role.
        boolean next = below == null ? endsAt(roles, tree) : follows(roles, below);
        // Only the first role the card fits names the node and gives its directionality. "UNKNOWN"
        // is used when it fits none.
        CandidateNodeUI node = new CandidateNodeUI(card, roles.isEmpty() ? null : directionality(roles.get(0)), prev, next,
                roles.isEmpty() ? "UNKNOWN" : roles.get(0).getName());
        node.update(node.getDirectionality(), prev, next, node.getRole());
        out.add(node);
        // The conflict messages name the card above or below. Any other validity gets the
        // both-sides message.
        switch (node.getValidity()) {
        case VALID:
            return "";
        case CONF_NEXT:
            return bundle.getStringSafely("OSS.ConflictNext") + " " + (below == null ? "" : below.toString());
        case CONF_PREV:
            return bundle.getStringSafely("OSS.ConflictPrevious") + " " + (above == null ? "" : above.toString());
        default:
            return bundle.getStringSafely("OSS.ConflictBoth");
        }
    }

    /** Reads the data files again and logs what they hold; the test case names the run. */
    @Override
    public void testFileReading(int testCase) {
        // Runs on the calling thread; the counts are read after init has replaced or kept the
        // rules.
        init();
        Context.logInfo("Slot sequencing rules, test " + testCase + ": " + groups.size() + " configuration groups, "
                + roles.size() + " roles" + (initFailed ? ", not read" : ""));
    }

    /**
     * Whether the TID sequence of the anchor runs in the add direction: the anchor fills an anchor
     * role of the first direction.
     */
    @Override
    public boolean isTidSeqForAddDirection(EquipmentI eq, int index) {
        if (eq == null) {
            return false;
        }
        for (Role role : roles.values()) {
            // Any anchor role of DIR_1 whose variant groups hold the card's type is enough. Anchor
            // roles of other directions never count.
            if (role.isIsAnchor() && role.getDirectionality() == Directionality.DIR_1 && role.getVariantGroupList() != null
                    && role.getVariantGroupList().getVariantGroup().contains(eq.getType().getKey())) {
                return true;
            }
        }
        return false;
    }
}

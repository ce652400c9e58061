package com.sellara.optical.viking.performance.common;

import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders the monitor types of a PM counts table as the PM type's template lists them; monitor
 * types the template does not list follow, in alphabetical order.
 */
public class PMMonitorComparator implements Comparator<Object> {

    private final List<String> order;

    public PMMonitorComparator(PMTypeTemplate template) {
        // Only the performance module's own template carries a sort order. Any other template
        // leaves the list empty, and every monitor type is then sorted alphabetically.
        if (template instanceof com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate) {
            order = ((com.sellara.optical.viking.performance.model.selfdescription.PMTypeTemplate) template)
                    .getMonitorTypesSortOrder();
        } else {
            order = Collections.emptyList();
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A null sorts as the empty string, which places it first among the unlisted types.
        String s1 = o1 == null ? "" : o1.toString();
        String s2 = o2 == null ? "" : o2.toString();
        int i1 = order.indexOf(s1);
        int i2 = order.indexOf(s2);
        // Example: with the order [UAS, ES], UAS comes before ES, and an unlisted CV comes after
        // both.
        if (i1 >= 0 && i2 >= 0) {
            return Integer.compare(i1, i2);
        }
        if (i1 >= 0) {
            return -1;
        }
        if (i2 >= 0) {
            return 1;
        }
        // The comparison is case-sensitive, so upper case sorts before lower case.
        return s1.compareTo(s2);
    }
}

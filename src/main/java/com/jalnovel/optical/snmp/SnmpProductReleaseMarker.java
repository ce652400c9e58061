/*
 * Identifies a product release as a family, an optional chassis and an optional version, and joins
 * them into a dotted marker string such as oe8600.8610.v5. That string alone decides equality,
 * hashing and toString, and fromString parses the same shape back. getHeirarchy lists fallback
 * markers from most specific to common, and SnmpOidHelper loads and searches OID mapping bundles
 * in that order.
 */
package com.jalnovel.optical.snmp;

import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class SnmpProductReleaseMarker
{
    /**
     * Chassis values are matched by their lowercase text, not by constant name.
     */
    public static enum Chassis
    {
        OE8606("8606"),
        OE8610("8610"),
        OE8610CO("8610co"),
        OE8611("8611"),
        OE8603("8603"),
        ESU1800("esu1800"),
        ESU1800DC("esu1800dc"),
        ESU1850("esu1850"),
        ESU1850DC("esu1850dc"),
        ESU1860T("esu1860t"),
        ESU1860V("esu1860v"),
        ESU1860S("esu1860s"),
        ESU1860B("esu1860b"),
        ESU1880S("esu1880s"),
        OM1K1200("1200esm"),
        OM1K1400("1400esm"),
        OM1K1450("1450esm"),
        DUMMY("dummy"),
        TESTCHASIS("test"),
        DONTCARE("dontcare");

        private final String name;

        private Chassis(final String text)
        {
            name = text;
        }

        /**
         * Exact, case-sensitive match on the text; unknown text throws.
         */
        public static Chassis fromString(final String s) throws Exception
        {
            for (final Chassis f : Chassis.values())
            {
                if (f.name.equals(s))
                {
                    return f;
                }
            }
            throw new Exception("SnmpProductReleaseMarker: Unable to map value <" + s + "> into a Chassis.");
        }

        public String asString()
        {
            return name;
        }
    }

    /**
     * Families also parse from their text; COMMON and UNSUPPORTED markers end the hierarchy at
     * themselves.
     */
    public static enum ProductFamilies
    {
        OE8600("oe8600"),
        ESU1800("esu1800"),
        ESU1850("esu1850"),
        ESU1860("esu1860"),
        ESU1880("esu1880"),
        OM1K("om1k"),
        TEST("test"),
        UNSUPPORTED("unsupported"),
        COMMON("common");

        private final String name;

        private ProductFamilies(final String text)
        {
            name = text;
        }

        public static ProductFamilies fromString(final String s) throws Exception
        {
            for (final ProductFamilies f : ProductFamilies.values())
            {
                if (f.name.equals(s))
                {
                    return f;
                }
            }
            throw new Exception("SnmpProductReleaseMarker: Unable to map value <" + s + "> into a Product family.");
        }

        public String asString()
        {
            return name;
        }
    }

    /**
     * Shared family-only markers; every hierarchy other than common or unsupported ends with
     * COMMON_MARKER.
     */
    public final static SnmpProductReleaseMarker COMMON_MARKER = new SnmpProductReleaseMarker(ProductFamilies.COMMON);
    public final static SnmpProductReleaseMarker UNSUPPORTED_MARKER = new SnmpProductReleaseMarker(ProductFamilies.UNSUPPORTED);

    /**
     * Dotted form computed once in the constructor; it is the object's identity.
     */
    private final String marker;

    private final ProductFamilies family;
    private final Chassis chassis;
    private final String version;

    public SnmpProductReleaseMarker(final ProductFamilies f)
    {
        this(f, null, null);
    }

    public SnmpProductReleaseMarker(final ProductFamilies f, final Chassis c)
    {
        this(f, c, null);
    }

    /**
     * Rejects a version not starting with 'v', a null family, or a version without a chassis, then
     * joins the parts with dots, so (OE8600, OE8610, "v5") gives oe8600.8610.v5.
     */
    public SnmpProductReleaseMarker(final ProductFamilies f, final Chassis c, final String ver)
    {
        family = f;
        chassis = c;
        version = ver;
        if (version != null && version.charAt(0) != 'v')
        {
            throw new RuntimeException("Cannot build a SnmpProductReleaseMarker with <" + f + "> <" + c + "> <" + ver + ">");
        }
        if (f == null)
        {
            throw new RuntimeException("Cannot build a SnmpProductReleaseMarker with <" + f + "> <" + c + "> <" + ver + ">");
        }
        if (c == null && ver != null)
        {
            throw new RuntimeException("Cannot build a SnmpProductReleaseMarker with <" + f + "> <" + c + "> <" + ver + ">");
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(family.asString());
        if (c != null)
        {
            sb.append('.');
            sb.append(c.asString());
            if (version != null)
            {
                sb.append('.');
                sb.append(version);
            }
        }
        marker = sb.toString();
    }

    /**
     * Splits on dots: one part gives a family, two add a chassis, three add a version; no parts,
     * more than three, or names that do not map, throw.
     */
    public static SnmpProductReleaseMarker fromString(final String s) throws Exception
    {
        final List<String> l = StringParser.split(s, '.', true);
        final int size = l.size();
        if (size >= 1)
        {
            final ProductFamilies f = ProductFamilies.fromString(l.get(0));
            if (size == 1)
            {
                return new SnmpProductReleaseMarker(f, null, null);
            }
            if (size >= 2)
            {
                final Chassis c = Chassis.fromString(l.get(1));
                if (size == 2)
                {
                    return new SnmpProductReleaseMarker(f, c, null);
                }
                if (size == 3)
                {
                    return new SnmpProductReleaseMarker(f, c, l.get(2));
                }
            }
        }
        throw new Exception("SnmpProductReleaseMarker: Release string <" + s + "> could not be mapped into a SnmpProductReleaseMarker (split into " + l
                + ")");
    }

    /**
     * Equality rests only on the marker string, which lets the hierarchy set drop duplicate
     * levels.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        } else if (o instanceof SnmpProductReleaseMarker)
        {
            return marker.equals(((SnmpProductReleaseMarker)o).marker);
        }
        return false;
    }

    public Chassis getChassis()
    {
        return chassis;
    }

    public ProductFamilies getFamily()
    {
        return family;
    }

    /**
     * For oe8600.8610.v5 the result is oe8600.8610.v5, oe8600.dontcare.v5, oe8600.8610, oe8600,
     * common. A marker whose chassis is already DONTCARE produces its own entry twice, and the set
     * keeps one; common and unsupported markers return only themselves.
     */
    public List<SnmpProductReleaseMarker> getHeirarchy() throws Exception
    {
        final LinkedHashSet<SnmpProductReleaseMarker> set = new LinkedHashSet<SnmpProductReleaseMarker>();
        set.add(this);
        if (this.isCommon() || this.isUnsupported())
        {
            return new ArrayList<SnmpProductReleaseMarker>(set);
        }
        if (this.version != null) /* Try default version first */
        {
            // The same version under a DONTCARE chassis is tried before the version is dropped.
            set.add(new SnmpProductReleaseMarker(family, Chassis.DONTCARE, version));

            set.add(new SnmpProductReleaseMarker(family, this.chassis)); /* Decay back to more build independent */
        }
        if (this.chassis != null) /* Decay back to chassis independent */
        {
            set.add(new SnmpProductReleaseMarker(family));
        }

        set.add(SnmpProductReleaseMarker.COMMON_MARKER); /* Fall back to common */

        return new ArrayList<SnmpProductReleaseMarker>(set);
    }

    public String getVersion()
    {
        return version;
    }

    @Override
    public int hashCode()
    {
        return marker.hashCode();
    }

    /**
     * True only for the family-only COMMON marker; a COMMON family with a chassis has a longer
     * marker string.
     */
    public boolean isCommon()
    {
        return "common".equals(marker);
    }

    public boolean isUnsupported()
    {
        return "unsupported".equals(marker);
    }

    @Override
    public String toString()
    {
        return marker;
    }
}

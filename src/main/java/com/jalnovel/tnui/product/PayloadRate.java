package com.jalnovel.tnui.product;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;
import com.jalnovel.tnui.util.Constant;

/**
 * A payload rate constant whose key is the rate name and whose display text is
 * bundle.getString(name). Each rate is flagged SONET or SDH. higher and lower first replace any
 * SDH rate with the equivalent set through setEquivalent, then rank STS rates by channel count and
 * above every VT rate, and rank VT rates by how many fit in a VT group, fewer meaning larger.
 */
public class PayloadRate extends Constant implements TNUIResourceAdapter {
    /**
     * Defaults to SONET; this class only stores and returns it.
     */
    private TL1TypeConstant displayMode = TL1TypeConstant.SONET;
    public PayloadRate equivalentRate;
    public final boolean sonetRate;

    public PayloadRate(String name, boolean sonetRate) {
        super( name, bundle.getString(name));
        this.sonetRate = sonetRate;
        this.equivalentRate = null;
    }

    /**
     * The count sits after the three-letter prefix and before a trailing 'C': "STS12C" gives
     * substring(3,5), which is 12, and "STS3" gives substring(3,4), which is 3. Non-STS rates
     * return 0.
     */
    public int getSTSChannels() {
        if (isSTSRate()) {
            int c = key.indexOf('C');
            int endIdx = c > 0 ? key.length()-1 : key.length();
            String channels = key.substring(3, endIdx);
            return new Integer(channels).intValue();
        }
        return 0;
    }

    /**
     * Reads the character at index 2: "VT1.5" gives 4, "VT2" gives 3, and any other character or a
     * non-VT rate gives 0.
     */
    public int getVTsInVTG() {
        if (isVTRate()) {
            switch(key.charAt(2)) {
                case '1':
                    return 4;
                case '2':
                    return 3;
                case '3':
                    return 2;
                case '6':
                    return 1;
            }
        }
        return 0;
    }
    /**
     * Any rate is higher than null. Expects each SDH rate involved to have its SONET equivalent
     * set before the comparison.
     */
    public boolean higher(PayloadRate rate) {
        if (rate == null)
            return true;
        if (rate.isSDHRate())
            rate = rate.equivalentRate;
        PayloadRate myRate = this;
        if (isSDHRate())
            myRate = equivalentRate;
        if (myRate.isSTSRate()) {
            if (rate.isVTRate())
                return true;
            if (myRate.getSTSChannels() > rate.getSTSChannels())
                return true;
            return false;
        }
        // A VT rate is never higher than an STS rate.
        if (rate.isSTSRate()) // vt group
            return false;
        // Fewer VTs per group means a larger rate: VT2 (3) against VT1.5 (4) is true, and the
        // reverse is false.
        if (myRate.getVTsInVTG() < rate.getVTsInVTG())
            return true;
        return false;
    }
    /**
     * Checks one direction only: this rate or this rate's own equivalent must equal the argument.
     */
    public boolean isEquivalent(PayloadRate rate) {
        if (this.equals(rate))
            return true;
        else if (equivalentRate != null && equivalentRate.equals(rate))
            return true;
        return false;
    }
    public boolean isSDHRate() {
        return !sonetRate;
    }
    public boolean isSONETRate() {
        return sonetRate;
    }
    public boolean isSTSRate() {
        if (key.startsWith("STS"))
            return true;
        return false;
    }
    public boolean isAURate() {
        return key.startsWith("AU");
    }
    public boolean isVTRate() {
        if (key.startsWith("VT"))
            return true;
        return false;
    }
    /**
     * Equal rates after SDH mapping return false, so lower is strict, and otherwise it is the
     * inverse of higher.
     */
    public boolean lower(PayloadRate rate) {
        if (rate.isSDHRate())
            rate = rate.equivalentRate;
        PayloadRate myRate = this;
        if (isSDHRate())
            myRate = equivalentRate;
        if (myRate.equals(rate)) 
            return false;
        return !myRate.higher(rate);
    }
    public void setEquivalent(PayloadRate rate) {
        equivalentRate = rate;
    }


    public boolean isSTS48CRate() {
        if (key.equalsIgnoreCase("STS48c"))
            return true;
        return false;
    }

    public boolean isSTS24CRate() {
        if (key.equalsIgnoreCase("STS24c"))
            return true;
        return false;
    }
    
    /**
     * @return Returns the displayMode.
     */
    public TL1TypeConstant getDisplayMode() {
        return displayMode;
    }
    /**
     * @param displayMode The displayMode to set.
     */
    public void setDisplayMode(TL1TypeConstant displayMode) {
        this.displayMode = displayMode;
    }
}

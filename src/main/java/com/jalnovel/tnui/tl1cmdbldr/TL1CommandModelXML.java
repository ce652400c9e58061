package com.jalnovel.tnui.tl1cmdbldr;

/**A TL1 command in a {@link TL1Group}.
 Instances of this class hold all the data for a TL1 command
 contained in a releasable {@link TL1Group TL1 Command Group} object.
 */
public class TL1CommandModelXML extends TL1CommandModel {

    /**
     * Constructs a {@link TL1Group TL1 command}.
     * @param myGroupKey  ID of parent group to which this command belongs
     * @param myLabel The command.
     * @param myReleases Releases where this command is valid - N.B.: whitespace OK.
     * @param desc This is a Tip for this command (not the full one).
     */
    public TL1CommandModelXML(String myGroupKey, String myLabel,
                              String myReleases, String desc) {
   super(myGroupKey, myLabel, myReleases, desc);
    }

    /**
     * Does nothing; the parameter array is set through setparamArray.
     */
    @Override
    public void createAllParameters() {
    }

    /**
     * Not used for this model.
     * @param paramText text for TL1 command parameter
     * @return null
     */
    private TL1ParameterModel createParameter(String paramText) {
        return null;
    }

    @Override
    public boolean isReleaseSupported(String relCode) {
        // Null or empty release codes are never supported.
        if ((relCode == null) || relCode.equalsIgnoreCase("")) {
            return false;
        }
        int productlen = 0;
        // relCode is split into a non-digit product prefix and a numeric release, e.g. "OME0200"
        // gives "OME" and "0200".
        while (productlen < relCode.length() && !Character.isDigit(relCode
            .charAt(productlen))) {
            productlen++;
        }
        String product = relCode.substring(0, productlen);
        String rel = relCode.substring(productlen);

        // If the product is not named in the list, the MIX entry is used.
        int producti = releases.indexOf(product);
        if (producti == -1) {
            producti = releases.indexOf(MIX);
        }
        if (producti == -1) {
            return false;
        }

        int reli = producti + productlen;
        int length = 0;
        // Expects "<product><start>-<end>" ended by '+' or '|'. A missing terminator runs off the
        // end of the string.
        while (releases.charAt(reli + length) != '-') {
            length++;
        }
        String startrel = releases.substring(reli, reli + length);
        reli = reli + length + 1;
        length = 0;
        while (releases.charAt(reli + length) != '+' &&
               releases.charAt(reli + length) != '|') {
            length++;
        }
        String endrel = releases.substring(reli, reli + length);

        if ((rel != null) && (startrel != null) && (endrel != null)) {
            float currentrelf;
            float startrelf;
            float endrelf;
            try {
                currentrelf = Float.parseFloat(rel);
                startrelf = Float.parseFloat(startrel);
                endrelf = Float.parseFloat(endrel);
            } catch (NumberFormatException e) {
                return false;
            }

            // The offset applies only when the MIX entry is used and the list begins with MIX. E.g.
            // MIX 100-300 checked for OME becomes 900-1100.
            producti = releases.indexOf(product) == -1 ? releases.indexOf(MIX) : -1;
            if (producti == 0) {
                if (product.equals(CPL)) {
                    startrelf += mixToCpl;
                    endrelf += mixToCpl;
                } else {
                    startrelf += mixToOme;
                    endrelf += mixToOme;
                }
            }
            if (currentrelf < startrelf) {
                return false;
            }
            // An end release of 0 means no upper bound. E.g. range 100-300 accepts 200.
            if ((endrelf == 0) || (currentrelf <= endrelf)) {
                return true;
            }

            float realendrelf = endrelf / 100;    
            float realcurrentrelf = currentrelf / 100;    

            // pass if the start release matches the current release as a string
            String realcurrentrelfstr = String.valueOf(currentrelf / 100);
            String realstartrelfstr = String.valueOf(startrelf / 100);
            if (realcurrentrelfstr.contains(realstartrelfstr)) {
                return true;
            }
            
            // pass if the end release matches the current release as a string
            String realendrelfstr = String.valueOf(realendrelf);
            realcurrentrelfstr = String.valueOf(realcurrentrelf);
            if (realcurrentrelfstr.contains(realendrelfstr)) {
                return true;
            }
        }
        return false;
    }

    public void setFormat(String tl1format) {
        format = tl1format;
    }

    public void setSyntax(String tl1Syntax) {
        syntax = tl1Syntax;
    }

    public void setparamArray(TL1ParameterModel[] tl1paramArray) {
        paramArray = tl1paramArray;
    }
}

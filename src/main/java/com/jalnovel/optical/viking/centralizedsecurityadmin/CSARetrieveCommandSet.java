package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * Retrieve command set used by the CSA integrated with Radius.
 * 
 */
class CSARetrieveCommandSet extends CSACommandSets {

    /**
     * Defines a set of commands to be executed by the retrieve command sets. A specific set of
     * commands will retrieve data from the core.
     * 
     * @param model
     *            the model of the controller
     */
    CSARetrieveCommandSet(CSAModel model) {
        super(model);
    }

    /**
     * Called when all the commands of the retrieve command sets have been executed
     */
    @Override
    public void completed() {
        // The refresh time is updated only when the command set reports a date. Completion is
        // signalled either way.
        if (getDate() != null) {
            getCsaModel().setRefreshTime(getDate());
        }
        getCsaModel().fireRetrievalCompleted();
    }

    /**
     * Adds a list of commands that will be executed by this command set
     */
    void addCommand() {
        // Adds nine commands: the CSA attributes, the alternate mode and accounting, then the
        // primary and secondary servers for both auth and accounting, and finally both proxies
        // using the current extra-information setting.
        add(new RtrvAttrCsa(getCsaModel()));
        add(new RtrvRemauthAlternate(getCsaModel()));
        add(new RtrvRadiusAcct(getCsaModel()));
        add(new RtrvAttrRemauth(getCsaModel(), CSAModel.PRIMARY));
        add(new RtrvAttrRemauth(getCsaModel(), CSAModel.SECONDARY));
        add(new RtrvAttrRemacct(getCsaModel(), CSAModel.PRIMARY));
        add(new RtrvAttrRemacct(getCsaModel(), CSAModel.SECONDARY));
        add(new RtrvRadiusProxy(getCsaModel(), getCsaModel().getSelectedProxyExtraInfo(),
                CSAModel.RADIUS_AUTH));
        add(new RtrvRadiusProxy(getCsaModel(), getCsaModel().getSelectedProxyExtraInfo(),
                CSAModel.RADIUS_ACCT));
    }
}

package com.jalnovel.tnui.app.userprofile;

/**
 * Defines the fields accessible for an User's Profile
 **/
public class UserProfile implements UsrPrflResource{
	    /**
	     * Returned by the string getters when their source value is null or unrecognised.
	     */
	    public static final String emptyString = "";
	    
	    protected String userID;
	    protected String password;
	    protected String confirmationPassword;
	    protected String status;
	    protected Integer timeoutInterval;
	    protected Boolean timeoutStatus;
	    protected Integer upc;
	    protected Integer changePeriod = null;
	    protected Integer expiryPeriod = null;
	    protected Boolean expiryStatus = null;
	    protected Integer validationPeriod = null;
	    protected Boolean validationStatus = null;
	    protected Integer warningPeriod = null;
	    protected String accountStatus = null;
	    protected String userType = null;
	    protected String editUserType = null;
	    protected Boolean useDefaultsStatus = null;
	    protected String newUserID = null;
	    protected String lastLoginTime = null;
	    protected String passwordExpiryDate = null;
	    

	  
	    /**
	     * Defines an array of Privilege Code values.
	     */
	    public static final Object[] UPC_VALUES = {"1","2","3","4","5"};
	    
	    /**
	     * Defines an array of UserProfile values
	     */
	    public static final Object[] User_Profile_Values = {"Local","Super"};
	    
	    /**
	     * A plain per-object count; it is not shared between instances.
	     */
	    protected int activeInstances;

	    public UserProfile () {
	        activeInstances = 0;
	    }
	    
    /**
     * UserProfile constructor
     * 
     * @param userID UserProfile's unique identifier.
     * @param upc UserProfile's privilege code.
     * @param status UserProfile's current session status.
     * @param timeoutInterval UserProfile's timeout interval.
     * @param userType specifies whether the UserProfile is local or super
	 * @param incrementActiveUsers determines whether or not to increment activeInstances
     */
    public UserProfile (
    	String userID, Integer upc, String status,
        Integer timeoutInterval, String userType, boolean incrementActiveUsers) {
        this.userID = userID;
        this.upc = upc;
        this.status = status;
        this.timeoutInterval = timeoutInterval;
        this.userType = userType;
        // Only this constructor can start the count at one; the others start at zero or copy it.
        if (incrementActiveUsers) {
            incrementActiveInstances();
        }
    }

	/**
	 * UserProfile Constructor
	 *
	 * @param user The UserProfile from which to copy data
	 */
    public UserProfile (UserProfile user) {
        // Copies through the getters, except status, which is copied as the raw "Yes" or "No"
        // so that getActivity on the copy still works. Fields the getters do not cover,
        // such as editUserType, newUserID, lastLoginTime and passwordExpiryDate, are not copied.
        this (user.getUserId(), user.getPassword(), user.getConfirmationPassword(),
              user.getPrivilegeCode(), user.status, user.getTimeoutStatus(),
              user.getTimeoutInterval(), user.getExpiryStatus(), user.getExpiryPeriod(), 
              user.getWarningPeriod(), user.getChangePeriod(),
              user.getValidationStatus(), user.getValidationPeriod(), user.getAccountStatus(),
              user.getUserType(),user.getUseDefaultsStatus());
        // The count is copied after the delegated constructor has set it to zero.
        this.activeInstances = user.activeInstances;
    }
    
	/**
	 * UserProfile constructor
	 *
	 * @param userID UserProfile's unique identifier.
	 * @param password UserProfile's password.
	 * @param confirmationPassword Confirm UserProfile's password.
	 * @param upc UserProfile's privilege code.
	 * @param status UserProfile's current session status.
	 * @param timeoutStatus : Whether or not the UserProfile timeout facility is on.
	 * @param timeoutInterval UserProfile's timeout interval.
	 */
    public UserProfile (String userID, String password, String confirmationPassword,
        Integer upc, String status, Boolean timeoutStatus, Integer timeoutInterval) {
    	this.userID = userID;
    	this.password = password;
    	this.confirmationPassword = confirmationPassword;
    	this.upc = upc;
    	this.status = status;
    	this.timeoutStatus = timeoutStatus;
    	this.timeoutInterval = timeoutInterval;
        activeInstances = 0;
    }
	/**
	 * UserProfile constructor
	 *
	 * @param userID UserProfile's unique identifier.
	 * @param password UserProfile's password.
	 * @param confirmationPassword Confirm UserProfile's password.
	 * @param upc UserProfile's privilege code.
	 * @param status UserProfile's current session status.
	 * @param timeoutStatus Whether or not the UserProfile timeout facility is on.
	 * @param timeoutInterval UserProfile's timeout interval.
	 * @param expiryStatus User account expiry facility on or off.
	 * @param expiryPeriod Account's expiry period.
	 * @param warningPeriod Warning period prior to account expiration.
	 * @param changePeriod User forced to change password on this period.
	 * @param validationStatus User account validation facility on or off.
	 * @param validationPeriod Account's validation period.
	 * @param accountStatus Account status.
	 */
    public UserProfile (String userID, String password, String confirmationPassword,
        Integer upc, String status, Boolean timeoutStatus, Integer timeoutInterval,
        Boolean expiryStatus, Integer expiryPeriod, Integer warningPeriod,
        Integer changePeriod, Boolean validationStatus, Integer validationPeriod,
        String accountStatus) {
        this (userID, password, confirmationPassword, upc, status, timeoutStatus,
        	  timeoutInterval);
        // Security fields are set after the basic ones, and the delegated constructor has already
        // reset activeInstances to 0.
        setSecurityFields (expiryStatus, expiryPeriod, warningPeriod, changePeriod,
			   			   validationStatus, validationPeriod, accountStatus);
    }

    /**
     * UserProfile constructor.
     *
     * @param userType specifies whether the UserProfile is local or super
     */
    public UserProfile (String userID, String password, String confirmationPassword,
        Integer upc, String status, Boolean timeoutStatus, Integer timeoutInterval,
        Boolean expiryStatus, Integer expiryPeriod, Integer warningPeriod,
        Integer changePeriod, Boolean validationStatus, Integer validationPeriod,
        String accountStatus, String userType) {
        this (userID, password, confirmationPassword, upc, status, timeoutStatus,
              timeoutInterval, expiryStatus,	expiryPeriod, warningPeriod,
              changePeriod, validationStatus, validationPeriod, accountStatus);
        this.userType = userType;
    }

    /**
     * UserProfile constructor.
     *
     * @param userType specifies whether the UserProfile is local or super
     * @param setDefaultsStatus defines whether to use system defaults
     */
    public UserProfile (String userID, String password, String confirmationPassword,
        Integer upc, String status, Boolean timeoutStatus, Integer timeoutInterval,
        Boolean expiryStatus, Integer expiryPeriod, Integer warningPeriod,
        Integer changePeriod, Boolean validationStatus, Integer validationPeriod,
        String accountStatus, String userType, Boolean setDefaultsStatus) {
        this (userID, password, confirmationPassword, upc, status, timeoutStatus,
              timeoutInterval, expiryStatus,	expiryPeriod, warningPeriod,
              changePeriod, validationStatus, validationPeriod, accountStatus,
              userType);
        this.useDefaultsStatus = setDefaultsStatus;
    }

    /**
     * UserProfile constructor.
     *
     * @param userType specifies whether the UserProfile is local or super
     * @param setDefaultsStatus defines whether to use system defaults
     * @param lastLoginTime string representing the last login time
     * @param passwordExpiryDate string representing the last password expiry date
     */
    public UserProfile (String userID, String password, String confirmationPassword,
        Integer upc, String status, Boolean timeoutStatus, Integer timeoutInterval,
        Boolean expiryStatus, Integer expiryPeriod, Integer warningPeriod,
        Integer changePeriod, Boolean validationStatus, Integer validationPeriod,
        String accountStatus, String userType, Boolean setDefaultsStatus,
        String lastLoginTime, String passwordExpiryDate) {
        // lastLoginTime and passwordExpiryDate are only set by this constructor.
        this (userID, password, confirmationPassword, upc, status, timeoutStatus,
              timeoutInterval, expiryStatus,	expiryPeriod, warningPeriod,
              changePeriod, validationStatus, validationPeriod, accountStatus,
              userType);
        this.useDefaultsStatus = setDefaultsStatus;
        this.lastLoginTime = lastLoginTime;
        this.passwordExpiryDate = passwordExpiryDate;
    }


    public String getAccountStatus() {
    	return accountStatus;
    }

    public Integer getActiveInstances() {
        // Boxes a fresh Integer on each call, so callers get a snapshot and not a live value.
        return new Integer(activeInstances);
    }
    
	/**
	 * Get localized string indicating status of current UserProfile when logged in.
	 *
	 * @return A localized string indicating whether the UserProfile is
	 * currently logged in.
	 */
    public String getActivity() {

    	if (status == null) {
    		return emptyString;
    	}
		else if (status.equals ("Yes")) {
    		return usrPrflResources.getStringSafely ("Yes");
    	}
		else if (status.equals ("No")) {
    		return usrPrflResources.getStringSafely ("No");
    	}
    	else {
    		return emptyString;
    	}
    }

    public Integer getChangePeriod() {
    	return changePeriod;
    }

	/**
	 * Get password confirmation of UserProfile. Verifies password text.
	 *
	 * @return UserProfile Confirmation Password.
	 */
    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public Integer getExpiryPeriod() {
    	return expiryPeriod;
    }

    public Boolean getExpiryStatus() {
    	return expiryStatus;
    }

	/**
	 * Get a localized string that indicates whether the expiry status is on
	 * or off.
	 *
	 * @return A local textual representation of the expiry status on or off.
	 */
    public String getExpiryStatusString() {
    	// A null flag means the value is unset, shown as an empty string rather than "Off". The
    	// same rule holds for the other status string getters.
    	if (expiryStatus == null) {
    		return emptyString;
        }
        else if (expiryStatus.booleanValue()) {
    		return usrPrflResources.getStringSafely ("On");
    	}
        else {
    		return usrPrflResources.getStringSafely ("Off");
    	}
    }
    

	/**
	 * Get password of UserProfile.
	 *
	 * @return UserProfile password.
	 */
    public String getPassword() {
        return password;
    }

	/**
	 * Get UserProfile's privilege code, referred to as a 'UPC'.
	 *
	 * @return UserProfile's privilege code.
	 */
    public Integer getPrivilegeCode() {
        return upc;
    }


    /**
     * Gets a localized string indicating the session timeout status.
     * 
     * @return A localized string indicating whether session timeout is enabled.
     */
    public String getTimeout() {
    	if (timeoutStatus == null) {
    		return emptyString;
        }
        else if (timeoutStatus.booleanValue()) {
    		return usrPrflResources.getStringSafely ("Yes");
    	}
        else {
    		return usrPrflResources.getStringSafely ("No");
    	}
    }
    /**
     * Method to get the last login time
     * 
     * @return lastLoginTime as a string
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }
    /**
     * Method to get the password expiry date
     * 
     * @return passwordExpiryDate as a string
     */
    public String getPasswordExpiryDate() {
        return passwordExpiryDate;
    }

	/**
	 * Gets the session timeout interval in minutes.
	 *
	 * @return Session timeout interval.
	 */
    public Integer getTimeoutInterval() {
        return timeoutInterval;
    }

    /**
     * @return Whether or not the UserProfile timeout facility is on
     */
    public Boolean getTimeoutStatus() {
        return timeoutStatus;
    }

	/**
	 * Gets the status of the UseDefaults parameter
	 *
	 * @return the UseDefaults status, or null if it is not set
	 */
    public Boolean getUseDefaultsStatus() {
        return useDefaultsStatus;
    }
	/**
	 * Gets a localized string that indicates whether UserProfile is to use
	 * default password expiry and validation settings
	 *
	 * @return A localized string indicating if the UserProfile will use
	 *         default password expiry and validation settings
	 */
    public String getUseDefaultsStatusString() {
    	if (useDefaultsStatus == null) {
    		return emptyString;
        }
        else if (useDefaultsStatus.booleanValue()) {
    		return usrPrflResources.getStringSafely ("Yes");
    	}
        else {
    		return usrPrflResources.getStringSafely ("No");
    	}
    }

	/**
	 * Get UserProfile's user id.
	 *
	 * @return UserProfile unique identifier.
	 */
	public String getUserId(){
		return userID;
	}

	/**
	 * Get the type of UserProfile, local or super
	 * 
	 * @return String hint to the type of UserProfile, local or super
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * Get the type of UserProfile desired for summary-level editing
	 * 
	 * @return String hint to the type of UserProfile
	 */
	public String getEditUserType() {
		return editUserType;
	}

	public Integer getValidationPeriod() {
		return validationPeriod;
	}

	public Boolean getValidationStatus() {
		return validationStatus;
	}

	/**
	 * Get a localized string that indicates whether the validation status is on
	 * or off.
	 *
	 * @return A local textual representation of the validation status on or off.
	 */
	public String getValidationStatusString() {
    	if (validationStatus == null) {
    		return emptyString;
        }
        else if (validationStatus.booleanValue()) {
    		return usrPrflResources.getStringSafely ("On");
    	}
        else {
    		return usrPrflResources.getStringSafely ("Off");
    	}
    }

	public Integer getWarningPeriod() {
	    return warningPeriod;
    }

	/**
	 * Records an active instance.
	 */
    public void incrementActiveInstances () {
        activeInstances++;
    }
    
    public void setAccountStatus (String status) {
    	this.accountStatus = status;
    }

	/**
	 * Set the number of currently active user sessions.
	 *
	 * @param activeInstances Number of user sessions.
	 */
    public void setActiveInstances (Integer activeInstances) {
        // Throws NullPointerException when given null.
        this.activeInstances = activeInstances.intValue();
    }

    public void setChangePeriod (Integer changePeriod) {
    	this.changePeriod = changePeriod;
    }

	/**
	 * Set confirmation password of UserProfile
	 *
	 * @param confirmationPassword Confirmation password text.
	 */
    public void setConfirmationPassword (String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setExpiryPeriod (Integer expiryPeriod) {
    	this.expiryPeriod = expiryPeriod;
    }

    public void setExpiryStatus (Boolean expiryStatus) {
    	this.expiryStatus = expiryStatus;
    }

	/**
	 * Set password of UserProfile.
	 *
	 * @param password UserProfile password text.
	 */
    public void setPassword (String password) {
        this.password = password;
    }

	/**
	 * Set privilege code of UserProfile.
	 *
	 * @param privilegeCode Privilege code of UserProfile.
	 */
    public void setPrivilegeCode (Integer privilegeCode) {
        this.upc = privilegeCode;
    }

	/**
	 * Set the type of UserProfile desired for summary-level editing
	 *
	 * @param editUserType String containing type of UserProfile
	 */
    public void setEditUserType(String editUserType) {
		this.editUserType = editUserType;
	}

    /**
     * Overwrites all seven security fields at once, nulls included.
     */
    public void setSecurityFields (
        Boolean expiryStatus, Integer expiryPeriod, Integer warningPeriod,
        Integer changePeriod, Boolean validationStatus, Integer validationPeriod,
        String accountStatus) {

    	this.expiryStatus = expiryStatus;
        this.expiryPeriod = expiryPeriod;
        this.warningPeriod = warningPeriod;
        this.changePeriod = changePeriod;
        this.validationStatus = validationStatus;
        this.validationPeriod = validationPeriod;
        this.accountStatus = accountStatus;
    }

	/**
	 * Set the session timeout interval.
	 *
	 * @param timeoutInterval User timeout interval in minutes.
	 */
    public void setTimeoutInterval (Integer timeoutInterval) {
        this.timeoutInterval = timeoutInterval;
    }

	/**
	 * Set the session timeout status to on or off.
	 *
	 * @param timeoutStatus true if User timeout facility is on, or
	 * false if it is off.
	 */
    public void setTimeoutStatus (Boolean timeoutStatus) {
        this.timeoutStatus = timeoutStatus;
    }


    public void setValidationPeriod (Integer validationPeriod) {
    	this.validationPeriod = validationPeriod;
    }

    public void setValidationStatus (Boolean validationStatus) {
    	this.validationStatus = validationStatus;
    }

    public void setWarningPeriod (Integer warningPeriod) {
    	this.warningPeriod = warningPeriod;
    }

	/**
	 * Set the status of the UseDefaults parameter
	 *
	 * @param bset The status of UseDefaults
	 */
    public void setUseDefaultsStatus (Boolean bset) {
        this.useDefaultsStatus = bset;
    }

}

package com.sellara.optical.viking.profile;

/**
 * Loads the profile and prints its banner status.
 */
public class ProfileMain
{
	
	public static void main(String[] args) {
	  
    // The first call loads the profile. It prints false when the file is absent, unreadable or
    // unverified.
    Profile profile = Profile.getInstance();
    System.out.println("Banner Status " + profile.isBanner());
    
  }
}

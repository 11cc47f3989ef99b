package com.pelsavia.database.tools.dbmt.util;

import com.pelsavia.database.tools.dbmt.InvalidVersionStringException;

public class SchemaVersionsCompare {

	/** Compare two schema versions to see if specified version is higher than or equal to tested version
	 * @param installedVersion a version String which should have form n.n.n.n...
	 * @param firstVersionWithWebUsers the minimum version required
	 * @return <code>true</code> if the installed version is at least the minimum version
	 * @throws InvalidVersionStringException if the versions have a different number of parts
	 */
	public static boolean versionGreaterThanOrEqualTo(String installedVersion, String firstVersionWithWebUsers ) throws InvalidVersionStringException {
		
		String[] splitInstalledVersion = installedVersion.split("\\.");
		String[] splitThreasholdVersion = firstVersionWithWebUsers.split("\\.");
		int comparsionResult;
		
		
		// Parts are compared as numbers, left to right, so 10.2 against 9.9 gives true. The first
		// differing part decides even when part counts differ, so 2.1 against 1.0.0 is true. Equal
		// shared parts with unequal counts throw, and a non-numeric part throws
		// NumberFormatException.
		for( int i = 0; i < Math.max(splitInstalledVersion.length, splitThreasholdVersion.length); i++ ){
			if(i < splitInstalledVersion.length && i < splitThreasholdVersion.length ){
				comparsionResult = Long.compare(Long.parseLong(splitInstalledVersion[i].trim()), Long.parseLong(splitThreasholdVersion[i].trim()));
				// if current version number is greater than the threshold, then return true  
				if( comparsionResult > 0 ){
					return true;
				}
				// if current version number is less than the threshold, then return false
				else if( comparsionResult < 0  ){
					return false;
				}
				// if current version number is equal to the threshold, then move onto the next version number
			}			
			else
				throw new InvalidVersionStringException(installedVersion);
		}
		// all number compared are equal and the version isn't less than the theshold
		return true;
	}
}

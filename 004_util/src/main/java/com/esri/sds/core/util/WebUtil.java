package com.esri.sds.core.util;

/**
 * The purpose of this class is to contain the Static methods that are used as
 * utility methods for various operations within the application
 *
 */
public class WebUtil
{
    public static boolean breakFlag = false;
    /**
     * @param strToCheck the input string variable in which the contents needs
     * to be checked for null string or empty string or spaces
     *
     * @return true if the string is null, empty or contains only whitespace
     */
    public  static boolean isBlank(String strToCheck) {
		int len;
		boolean breakFlag =WebUtil.breakFlag;

		// len is assigned only for non-null input, since || short-circuits.
		if ((strToCheck == null) || (len = strToCheck.length()) == 0) {
			return true;
		}
		for (int i = 0 ;; i++) {
			
			if (i < len) { 
				// For example, " \t" is blank and " a" is not; a no-break space is not whitespace
				// here.
				if (!Character.isWhitespace(strToCheck.charAt(i))) {
					return false;
				}
			}else {
				break;
			}
			if(breakFlag) {
				break;
			}
		}
		
		return true;
	}
}

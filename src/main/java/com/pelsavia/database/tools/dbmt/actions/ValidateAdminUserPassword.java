/*
 * A transition operation that reads a password from a wizard field and blocks the transition when
 * it fails the policy in isValid. Any failure, including one from reading the field, is returned
 * as a "ClassName: message" string instead of being thrown. The propertyName field is stored but
 * not read here.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * Checks that the admin user password meets the password criteria.
 * 
 */
public class ValidateAdminUserPassword implements TransitionMap.TransitionOperation {
    public final String wizardField;
    public final String propertyName;
    /**
     * Built with strict true, so the defaults apply: 8 to 20 characters, with at least 1 letter
     * and 1 digit.
     */
    PasswordPolicySettings m_settings = new PasswordPolicySettings(true);
    
    public ValidateAdminUserPassword(String wname, String pname)
    {     
      wizardField = wname;
      propertyName = pname;
    }
    
    @Override
	public String process(WizardRunner runner, WizardInteractorData data,
			String page, JobProperties jobProps) throws InteractorDataError,
			ValueNotFound, ConnectionNotFoundException {
		try
        {
            String password = data.getValue(page, wizardField);
            if (!isValid(password))
            {
                // Thrown only to be caught below, so the transition gets "RuntimeException: "
                // followed by the localized text.
                throw new RuntimeException(StringLocalizer.get("dbmt.error.adminpasswordvalidationfailed"));
            }
            return null;
        }
        catch (Exception e)
        {
            return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        }
	}

	/**
	 * Validation changes nothing, so there is nothing to reverse.
	 */
	@Override
	public void unProcess(WizardRunner runner, JobProperties properties)
			throws InteractorDataError {
		
	}
        
    /**
     * Validates password based on minLength, maxLength, alphabetic and digits criteria 
     */
    public boolean isValid(String password)
    {
    	// Null and out-of-range lengths fail at once; a 7-character password is rejected before
    	// its characters are counted.
    	if (password == null || password.length() < m_settings.getMinLength() || password.length() > m_settings.getMaxLength()) {
    	  return false;
    	}
    	
    	int numDigits = 0; 
    	int numAlpha = 0;
    	// Characters that are neither digits nor letters, such as punctuation, count toward the
    	// length but toward neither minimum.
    	for(int i=0; i< password.length(); i++)
    	{
    		char ch = password.charAt(i);
    		if (Character.isDigit(ch)) {
    			numDigits++;
    		}else if (Character.isLetter(ch)){
    			numAlpha++;
    		}    		
    	}
    	
       // With the defaults, "abc12345" has 3 letters and 5 digits and passes, while "abcdefgh" has
       // no digit and fails.
       if (numDigits >= m_settings.getNumRequiredDigits() && 
    		    numAlpha >= m_settings.getNumRequiredAlpha()) {
    	    	return true;
    	 } else {
    		return false;
    	}
    }
    
    /**
     * Password policy settings used for the validation
     *
     */
    class PasswordPolicySettings {
        private static final int DEFAULT_MIN_LENGTH = 8;
        private static final int DEFAULT_MAX_LENGTH = 20;
        private static final int DEFAULT_REQUIRED_ALPHA = 1;
        private static final int DEFAULT_REQUIRED_DIGITS = 1;

        private int m_minLength = DEFAULT_MIN_LENGTH;
        private int m_maxLength = DEFAULT_MAX_LENGTH;
        private int m_numRequiredAlpha = DEFAULT_REQUIRED_ALPHA;
        private int m_numRequiredDigits = DEFAULT_REQUIRED_DIGITS;
        
        private boolean m_isPolicyStrict = true;

        public PasswordPolicySettings() {

        }

        /**
         * Only false changes anything: length 1 to 20 with no letter or digit minimum; true keeps
         * the defaults, as the no-argument constructor does.
         */
        public PasswordPolicySettings(boolean strictPolicy) {
            if(!strictPolicy) {
                m_minLength = 1;
                m_maxLength = DEFAULT_MAX_LENGTH;
                m_numRequiredAlpha = 0;
                m_numRequiredDigits = 0;
                m_isPolicyStrict = strictPolicy;
            }

        }

        public int getMinLength() {
            return m_minLength;
        }

        public int getMaxLength() {
            return m_maxLength;
        }

        public int getNumRequiredAlpha() {
            return m_numRequiredAlpha;
        }

        public int getNumRequiredDigits() {
            return m_numRequiredDigits;
        }

        public String getMaxLengthError() { 
            return "txt.passwordLengthExceeded";
        }
        
        public String getValidationError() { 
            // Picks a different message key depending on whether the strict policy is in force.
            return m_isPolicyStrict ? "msg.user.password.policy" : "msg.user.password.validtion.without.password.policy";
        }

    }
}

/*
 * Checks the passwords entered on a wizard page for five database users against an Oracle length
 * and character rule, returning error text on failure or null when all pass.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;

import java.util.Arrays;
import java.util.List;

public class OracleATPUsersPasswordValidator
  implements TransitionMap.TransitionOperation
{
  public String process(
    WizardRunner runner,
    WizardInteractorData interactorData,
    String page,
    JobProperties jobProperties)
  throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
  {
    // Fields come in password/confirmation pairs in the same order as users, so user i reads
    // indexes 2i and 2i+1; pubuser, the third, reads pubpass and pubpassconfirm.
    List<String> fields = Arrays.asList(
      "admpass", "admpassconfirm",
      "privpass", "privpassconfirm",
      "pubpass", "pubpassconfirm",
      "bgjobpass", "bgjobpassconfirm",
      "pxrptpass", "pxrptpassconfirm"
    );

    List<String> users = Arrays.asList(
      "admuser",
      "privuser",
      "pubuser",
      "bgjobuser",
      "pxrptuser"
    );

    //(?!.*[\"]).{12,30}          Restrict quotes and valid length
    //(?=.*[0-9])                 Require at least one digit
    //(?=.*[a-z])                 Require at least one lower case characters
    //(?=.*[A-Z])                 Require at least one upper case characters
    String passwordPatternOracle =
        "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?!.*[\"]).{12,30}";

    try
    {
      int count = 0;
      for (String user : users)
      {
        String f1 = fields.get(count);
        String f2 = fields.get(count + 1);

        String p1 = interactorData.getValue(page, f1);
        String p2 = interactorData.getValue(page, f2);

        // The rule applies only when both entries match; matches() must cover the whole string, so
        // Welcome12345 passes while welcome12345 fails for lacking an uppercase letter.
        if (p1.equals(p2))
        {
          // ensure password meets Oracle requirements
          if (!(user.equals(p1)) && !(user.equals(p2)) && !p1.matches(passwordPatternOracle))
          {
            String message = StringLocalizer.get(
              "dbmt.error.passwordvalidationfailed");
            throw new RuntimeException(message);
          }
        }
        
        count += 2;
      }
     

    }
    catch (Exception x)
    {
      // Any exception, including the one thrown above, becomes text such as "RuntimeException: msg
      // (msg)".
      return
        x.getClass().getSimpleName() +
        ": " +
        x.getMessage() +
        " (" +
        x.getLocalizedMessage() +
        ")";
    }

    return null;
  }

  /**
   * process stores nothing, so there is nothing to revert.
   */
  public void unProcess(
    WizardRunner runner,
    JobProperties jobProperties)
  throws InteractorDataError
  {
    // nothing to do here
  }
}

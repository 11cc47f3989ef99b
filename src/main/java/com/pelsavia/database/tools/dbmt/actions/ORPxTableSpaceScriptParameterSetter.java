package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;

/**
 * A specialized version of {@link ConditionalGenericScriptParameterSetter}
 * which parses the SYSADMIN connection and only applies its settings
 * when that connection is to an Oracle database.
 */
public class ORPxTableSpaceScriptParameterSetter
  extends ConditionalGenericScriptParameterSetter
{
  /**
   * Create new ORPxTableSpaceScriptParameterSetter.
   * @param checkCondition
   * @param fieldsTrue
   * @param fieldsFalse
   */
  public ORPxTableSpaceScriptParameterSetter(
    String checkCondition,
    FieldTable fieldsTrue,
    FieldTable fieldsFalse)
  {
    super(checkCondition, fieldsTrue, fieldsFalse);
  }

  @Override
  public String process(
    WizardRunner runner,
    WizardInteractorData interactorData,
    String page,
    JobProperties jobProperties)
    throws InteractorDataError,
    ValueNotFound,
    ConnectionNotFoundException
  {
    // Throws ConnectionNotFoundException if no SYSADMIN connection was registered.
    String connectStringMaster =
      jobProperties.getConnection(ConnectionClass.SYSADMIN);

    // create simple connect string parse instance
    // to determine the database type
    ConnectStringParse parseSrc =
      new ConnectStringParse(connectStringMaster);

    if (parseSrc.getDbtype() == ServerType.ORACLE)
    {
      return super.process(runner, interactorData, page, jobProperties);
    }

    // For any database other than Oracle nothing is applied and null is returned.
    return null;
  }
}

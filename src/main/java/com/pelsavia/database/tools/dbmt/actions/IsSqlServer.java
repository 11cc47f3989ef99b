/*
 * Filter that applies an action only when the server info reports the SQL Server type.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.ServerInfo;

public class IsSqlServer implements ActionFilter<ServerInfo>
{
  @Override
  public boolean appliesToContext(ServerInfo context)
  {
    return context.getType() == ServerType.SQLSERVER;
  }
}

/*
 * Container that can also take template identification maps by id and look one up again.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import java.util.Map;

public
interface      ActionContainer
  extends      Container
  {
  public void  addTemplateIds(
    final Map<String, Map<String, Identification>>  templateIdents);

  public Map<String, Identification>  getTemplate(
    final String  templateId);
  }

package com.pelsavia.database.tools.dbmt.xml.util.propgen;

import java.util.Map;

/**
 * Field container that can also look up template identifications by template id.
 */
public
interface               TemplateAccessor
  extends               FieldContainer
  {
  public Map<String, Identification>  getTemplate(
    final String  templateId);
  }

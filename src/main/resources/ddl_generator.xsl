<?xml version="1.0" encoding="UTF-8"?>
<!--
  Generates the DDL that adds EXP custom columns.
  Input:  <worklist><column table="T" name="C" type="TEXT|NUMBER|DATE" length="n"/>...</worklist>
  Param:  rdbms = ServerType name (ORACLE, ORACLEATP, SQLSERVER, SYBASE)
  Output: one "ALTER TABLE T ADD C <type>;" line per column (ScriptRunner format).
          Oracle: VARCHAR2(n) / NUMBER / DATE; SQL Server: NVARCHAR(n) / NUMERIC(18,4) / DATETIME.
          A TEXT column without a length gets 255.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:param name="rdbms" select="'ORACLE'"/>

  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <xsl:variable name="server" select="translate($rdbms, $lower, $upper)"/>
  <xsl:variable name="sqlserver" select="$server = 'SQLSERVER' or $server = 'SYBASE'"/>

  <xsl:template match="/">
    <xsl:for-each select="worklist/column">
      <xsl:variable name="type" select="translate(normalize-space(@type), $lower, $upper)"/>
      <xsl:variable name="length">
        <xsl:choose>
          <xsl:when test="number(@length) &gt; 0"><xsl:value-of select="number(@length)"/></xsl:when>
          <xsl:otherwise>255</xsl:otherwise>
        </xsl:choose>
      </xsl:variable>
      <xsl:text>ALTER TABLE </xsl:text>
      <xsl:value-of select="normalize-space(@table)"/>
      <xsl:text> ADD </xsl:text>
      <xsl:value-of select="normalize-space(@name)"/>
      <xsl:text> </xsl:text>
      <xsl:choose>
        <xsl:when test="$type = 'NUMBER' and $sqlserver">NUMERIC(18,4)</xsl:when>
        <xsl:when test="$type = 'NUMBER'">NUMBER</xsl:when>
        <xsl:when test="$type = 'DATE' and $sqlserver">DATETIME</xsl:when>
        <xsl:when test="$type = 'DATE'">DATE</xsl:when>
        <xsl:when test="$sqlserver">NVARCHAR(<xsl:value-of select="$length"/>)</xsl:when>
        <xsl:otherwise>VARCHAR2(<xsl:value-of select="$length"/>)</xsl:otherwise>
      </xsl:choose>
      <xsl:text>;&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>

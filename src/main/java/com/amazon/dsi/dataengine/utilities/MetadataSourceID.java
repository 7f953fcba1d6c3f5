package com.amazon.dsi.dataengine.utilities;

/**
 * The kinds of catalog result, each named as the DatabaseMetaData method that gives it, less "get".
 */
public enum MetadataSourceID
{
    /**
     * Names must match the DatabaseMetaData methods exactly, since SDatabaseMetaData finds them
     * with valueOf.
     */
    Attributes, BestRowIdentifier, Catalogs, ColumnPrivileges, Columns, CrossReference, ExportedKeys, FunctionColumns, Functions,
    ImportedKeys, IndexInfo, PrimaryKeys, ProcedureColumns, Procedures, PseudoColumns, Schemas, SuperTables, SuperTypes,
    TablePrivileges, TableTypes, Tables, TypeInfo, UDTs, VersionColumns
}

--METADATA TYPE:DBCREATE NAME:DATABASE
CREATE DATABASE ${mm.ss.database_name} ON (NAME = ${mm.ss.database_name}_DAT, FILENAME = '${mm.ss.data_path}') LOG ON (NAME = ${mm.ss.database_name}_LOG, FILENAME = '${mm.ss.log_path}');

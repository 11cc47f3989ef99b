--METADATA TYPE:DBCREATE NAME:DATABASE
CREATE DATABASE ${pm.ss.database_name} ON (NAME = ${pm.ss.database_name}_DAT, FILENAME = '${pm.ss.data_path}') LOG ON (NAME = ${pm.ss.database_name}_LOG, FILENAME = '${pm.ss.log_path}');

--METADATA TYPE:DBCREATE NAME:DATABASE
CREATE DATABASE ${expadm.ss.database_name} ON (NAME = ${expadm.ss.database_name}_DAT, FILENAME = '${expadm.ss.data_path}') LOG ON (NAME = ${expadm.ss.database_name}_LOG, FILENAME = '${expadm.ss.log_path}');

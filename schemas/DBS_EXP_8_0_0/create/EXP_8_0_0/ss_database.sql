--METADATA TYPE:DBCREATE NAME:DATABASE
CREATE DATABASE ${exp.ss.database_name} ON (NAME = ${exp.ss.database_name}_DAT, FILENAME = '${exp.ss.data_path}') LOG ON (NAME = ${exp.ss.database_name}_LOG, FILENAME = '${exp.ss.log_path}');

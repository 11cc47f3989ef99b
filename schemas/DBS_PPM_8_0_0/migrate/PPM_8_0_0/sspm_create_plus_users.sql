--METADATA TYPE:SCHEMA_MIGRATE NAME:REPORTING_USER
CREATE LOGIN ${pm.ss.odsplus_user} WITH PASSWORD = '${pm.ss.odsplus_password}';
CREATE USER ${pm.ss.odsplus_user} FOR LOGIN ${pm.ss.odsplus_user};
GRANT SELECT ON TASKX TO ${pm.ss.odsplus_user};

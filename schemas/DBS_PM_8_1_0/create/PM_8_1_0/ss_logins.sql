--METADATA TYPE:DBUSERS NAME:LOGINS
CREATE LOGIN ${pm.ss.privileged_user} WITH PASSWORD = '${pm.ss.privileged_password}', DEFAULT_DATABASE = ${pm.ss.database_name};
CREATE USER ${pm.ss.privileged_user} FOR LOGIN ${pm.ss.privileged_user};
CREATE LOGIN ${pm.ss.public_user} WITH PASSWORD = '${pm.ss.public_password}', DEFAULT_DATABASE = ${pm.ss.database_name};
CREATE USER ${pm.ss.public_user} FOR LOGIN ${pm.ss.public_user};

--METADATA TYPE:DBUSERS NAME:LOGINS
CREATE LOGIN ${ppm.ss.privileged_user} WITH PASSWORD = '${ppm.ss.privileged_password}', DEFAULT_DATABASE = ${pm.ss.database_name};
CREATE USER ${ppm.ss.privileged_user} FOR LOGIN ${ppm.ss.privileged_user};
CREATE LOGIN ${ppm.ss.public_user} WITH PASSWORD = '${ppm.ss.public_password}', DEFAULT_DATABASE = ${pm.ss.database_name};
CREATE USER ${ppm.ss.public_user} FOR LOGIN ${ppm.ss.public_user};

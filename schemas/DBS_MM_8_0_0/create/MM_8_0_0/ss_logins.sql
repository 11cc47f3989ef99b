--METADATA TYPE:DBUSERS NAME:LOGINS
CREATE LOGIN ${mm.ss.privileged_user} WITH PASSWORD = '${mm.ss.privileged_password}', DEFAULT_DATABASE = ${mm.ss.database_name};
CREATE USER ${mm.ss.privileged_user} FOR LOGIN ${mm.ss.privileged_user};
CREATE LOGIN ${mm.ss.public_user} WITH PASSWORD = '${mm.ss.public_password}', DEFAULT_DATABASE = ${mm.ss.database_name};
CREATE USER ${mm.ss.public_user} FOR LOGIN ${mm.ss.public_user};

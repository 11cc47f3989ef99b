--METADATA TYPE:DBUSERS NAME:USERS
CREATE USER ${pm.or.administrative_user} IDENTIFIED BY "${pm.or.administrative_password}" DEFAULT TABLESPACE ${pm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE TABLE, CREATE VIEW, CREATE SEQUENCE, CREATE PROCEDURE, CREATE TRIGGER, CREATE SYNONYM TO ${pm.or.administrative_user};
ALTER USER ${pm.or.administrative_user} QUOTA UNLIMITED ON ${pm.data_tablespace};
ALTER USER ${pm.or.administrative_user} QUOTA UNLIMITED ON ${pm.index_tablespace};
ALTER USER ${pm.or.administrative_user} QUOTA UNLIMITED ON ${pm.lob_tablespace};
ALTER USER ${pm.or.administrative_user} QUOTA UNLIMITED ON ${pm.px_tablespace};
CREATE USER ${pm.or.privileged_user} IDENTIFIED BY "${pm.or.privileged_password}" DEFAULT TABLESPACE ${pm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE SYNONYM TO ${pm.or.privileged_user};
CREATE USER ${pm.or.public_user} IDENTIFIED BY "${pm.or.public_password}" DEFAULT TABLESPACE ${pm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION TO ${pm.or.public_user};
CREATE USER ${pm.or.bgjob_user} IDENTIFIED BY "${pm.or.bgjob_password}" DEFAULT TABLESPACE ${pm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION TO ${pm.or.bgjob_user};

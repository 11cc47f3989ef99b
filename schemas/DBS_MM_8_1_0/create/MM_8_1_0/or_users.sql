--METADATA TYPE:DBUSERS NAME:USERS
CREATE USER ${mm.or.administrative_user} IDENTIFIED BY "${mm.or.administrative_password}" DEFAULT TABLESPACE ${mm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE TABLE, CREATE VIEW, CREATE SEQUENCE, CREATE PROCEDURE, CREATE TRIGGER, CREATE SYNONYM TO ${mm.or.administrative_user};
ALTER USER ${mm.or.administrative_user} QUOTA UNLIMITED ON ${mm.data_tablespace};
ALTER USER ${mm.or.administrative_user} QUOTA UNLIMITED ON ${mm.index_tablespace};
ALTER USER ${mm.or.administrative_user} QUOTA UNLIMITED ON ${mm.lob_tablespace};
CREATE USER ${mm.or.privileged_user} IDENTIFIED BY "${mm.or.privileged_password}" DEFAULT TABLESPACE ${mm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE SYNONYM TO ${mm.or.privileged_user};
CREATE USER ${mm.or.public_user} IDENTIFIED BY "${mm.or.public_password}" DEFAULT TABLESPACE ${mm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION TO ${mm.or.public_user};

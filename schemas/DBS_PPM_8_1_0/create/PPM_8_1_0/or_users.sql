--METADATA TYPE:DBUSERS NAME:USERS
CREATE USER ${ppm.or.administrative_user} IDENTIFIED BY "${ppm.or.administrative_password}" DEFAULT TABLESPACE ${ppm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE TABLE, CREATE VIEW, CREATE SEQUENCE, CREATE PROCEDURE, CREATE TRIGGER, CREATE SYNONYM TO ${ppm.or.administrative_user};
ALTER USER ${ppm.or.administrative_user} QUOTA UNLIMITED ON ${ppm.data_tablespace};
ALTER USER ${ppm.or.administrative_user} QUOTA UNLIMITED ON ${ppm.index_tablespace};
ALTER USER ${ppm.or.administrative_user} QUOTA UNLIMITED ON ${ppm.lob_tablespace};
CREATE USER ${ppm.or.privileged_user} IDENTIFIED BY "${ppm.or.privileged_password}" DEFAULT TABLESPACE ${ppm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION, CREATE SYNONYM TO ${ppm.or.privileged_user};
CREATE USER ${ppm.or.public_user} IDENTIFIED BY "${ppm.or.public_password}" DEFAULT TABLESPACE ${ppm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION TO ${ppm.or.public_user};
CREATE USER ${ppm.or.bgjob_user} IDENTIFIED BY "${ppm.or.bgjob_password}" DEFAULT TABLESPACE ${ppm.data_tablespace} TEMPORARY TABLESPACE ${temporary_tablespace};
GRANT CREATE SESSION TO ${ppm.or.bgjob_user};

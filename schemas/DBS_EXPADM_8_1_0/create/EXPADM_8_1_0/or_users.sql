--METADATA TYPE:DBUSERS NAME:USERS
CREATE USER ${expadm.or.administrative_user} IDENTIFIED BY "${expadm.or.administrative_password}" DEFAULT TABLESPACE ${expadm.data_tablespace};
GRANT CREATE SESSION, CREATE TABLE, CREATE VIEW, CREATE SEQUENCE, CREATE PROCEDURE, CREATE TRIGGER TO ${expadm.or.administrative_user};
ALTER USER ${expadm.or.administrative_user} QUOTA UNLIMITED ON ${expadm.data_tablespace};

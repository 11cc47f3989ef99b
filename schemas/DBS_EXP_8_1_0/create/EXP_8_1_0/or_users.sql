--METADATA TYPE:DBUSERS NAME:USERS
CREATE USER ${exp.or.administrative_user} IDENTIFIED BY "${exp.or.administrative_password}" DEFAULT TABLESPACE ${exp.data_tablespace};
GRANT CREATE SESSION, CREATE TABLE, CREATE VIEW, CREATE SEQUENCE, CREATE PROCEDURE, CREATE TRIGGER TO ${exp.or.administrative_user};
ALTER USER ${exp.or.administrative_user} QUOTA UNLIMITED ON ${exp.data_tablespace};
ALTER USER ${exp.or.administrative_user} QUOTA UNLIMITED ON ${exp.index_tablespace};
ALTER USER ${exp.or.administrative_user} QUOTA UNLIMITED ON ${exp.lob_tablespace};

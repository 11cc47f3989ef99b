--METADATA TYPE:SCHEMA_MIGRATE NAME:REPORTING
-- the reporting user reads TASKX through its grant and needs no objects of its own
SELECT COUNT(*) AS TASK_COUNT FROM TASKX;

package com.pelsavia.database.common.connection;

/**
 * Kind of data source a connect string names.
 */
public enum DSType
{
    /** A database connect string: user/password@type:... */
    DATABASE,

    /** A sample-data zip inside the schema jar: sample:&lt;zip file name&gt; */
    SAMPLE
}

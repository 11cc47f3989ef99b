package com.pelsavia.database.tools.dbmt.dbservers.oracle;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;

import java.util.Properties;

/**
 * An Oracle-specific implemntation of ServerInfo.
 * 
 */
public class OracleServerInfo extends BaseServerInfo {

    /**
     * Instance name, also exposed through serverProperties under the "instance" key.
     */
    private final String m_instance;

    /**
     * Construct an instance of this ServerInfo.
     * 
     * @param name
     * @param host
     * @param instanceName
     */
    public OracleServerInfo(String name, String host, String instanceName) {
        super(name, host);
        m_instance = instanceName;
        // The instance is the database that connect strings name.
        if (instanceName != null && instanceName.length() > 0)
            setDatabase(instanceName);
    };

    @Override
    public ServerType getType() {
        return ServerType.ORACLE;
    }

    final public String getInstance() {
        return m_instance;
    }

    @Override
    public Properties serverProperties() {
        // Extends the base properties with the instance name.
        Properties props = super.serverProperties();
        // Properties extends Hashtable, which rejects null values, so a null instance name is left out.
        if (m_instance != null)
            props.put("instance", m_instance);


        return props;
    }
}

package net.sourceforge.jtds.a;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the jTDS SQL Server driver under the renamed name the code loads. It takes the code's
 * jdbc:jtds:sqlserver://HOST:PORT;databaseName=DB;user=U;password=P URLs and hands them on to H2's TCP
 * client at that host and port, where the stand-in server keeps the database DB.
 */
public class m implements Driver {

    private static final String PREFIX = "jdbc:jtds:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new m());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] parts = url.substring(PREFIX.length()).split(";");
        String server = parts[0];
        String database = "";
        Properties properties = new Properties();
        if (info != null) {
            properties.putAll(info);
        }
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = parts[i].substring(0, eq).trim();
            String value = parts[i].substring(eq + 1);
            if (key.equalsIgnoreCase("databaseName")) {
                database = value;
            } else if (key.equalsIgnoreCase("user")) {
                properties.setProperty("user", value);
            } else if (key.equalsIgnoreCase("password")) {
                properties.setProperty("password", value);
            }
        }
        return new org.h2.Driver().connect("jdbc:h2:tcp://" + server + "/mem:" + database + ";MODE=MSSQLServer;IGNORECASE=TRUE", properties);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}

package net.sourceforge.jtds.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the jTDS SQL Server driver, under the driver class name that the code loads. It takes the code's
 * jdbc:jtds:sqlserver://HOST:PORT;databaseName=DB;user=U;password=P URLs and hands them on to H2's TCP
 * client at that host and port, where the stand-in server keeps the database DB. As SQL Server's driver
 * does, getString gives a datetime as yyyy-MM-dd HH:mm:ss.SSS.
 */
public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:jtds:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Only databaseName, user and password are read from the URL. Other jTDS properties, and
        // the /database path form that jTDS also accepts, are not handled. A URL without a port
        // reaches H2's default TCP port rather than SQL Server's 1433 as jTDS would.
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
        return (Connection) SqlServerText.wrap(new org.h2.Driver().connect("jdbc:h2:tcp://" + server + "/mem:" + database + ";MODE=MSSQLServer;IGNORECASE=TRUE", properties), Connection.class);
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

    /** Hands each call on to H2's object, and gives datetimes read as text in SQL Server's form. */
    private static final class SqlServerText implements InvocationHandler {
        private static final List<Class<?>> WRAPPED = Arrays.<Class<?>>asList(Connection.class, Statement.class,
                PreparedStatement.class, ResultSet.class);
        private final Object target;

        private SqlServerText(Object target) {
            this.target = target;
        }

        static Object wrap(Object target, Class<?> type) {
            return Proxy.newProxyInstance(Driver.class.getClassLoader(), new Class<?>[]{type}, new SqlServerText(target));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                if (target instanceof ResultSet && method.getName().equals("getString")) {
                    Object value = ResultSet.class.getMethod("getObject", method.getParameterTypes()).invoke(target, args);
                    if (value instanceof Timestamp) {
                        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(value);
                    }
                }
                Object result = method.invoke(target, args);
                return result != null && WRAPPED.contains(method.getReturnType()) ? wrap(result, method.getReturnType()) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}

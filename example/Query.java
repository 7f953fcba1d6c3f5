import java.sql.*;

/**
 * Connects with the URL, user and password of its arguments, runs their SQL text and prints its rows.
 */
public class Query
{
    public static void main(String[] args) throws SQLException
    {
        // Arguments are URL, user, password and SQL, in that order; with fewer than four, reading
        // the array throws ArrayIndexOutOfBoundsException.
        ResultSet rows = DriverManager.getConnection(args[0], args[1], args[2]).createStatement().executeQuery(args[3]);
        int count = rows.getMetaData().getColumnCount();
        while (rows.next())
            for (int i = 1; i <= count; i++)
                System.out.print(rows.getString(i) + (i < count ? " | " : "\n"));
    }
}

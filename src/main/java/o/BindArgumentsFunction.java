/*
 * Prepares the query's SQL on the connection handed to invoke, binds each query argument to its
 * parameter by runtime type, then passes the bound statement to the next function and returns
 * whatever that function returns.
 */
package o;

public final class BindArgumentsFunction implements SqlFunction {
    public final SqlQueries.Query descriptor;
    public final SqlFunction next;

    public BindArgumentsFunction(SqlQueries.Query query, SqlFunction function) {
        this.descriptor = query;
        this.next = function;
    }

    @Override // o.SqlFunction
    public final Object invoke(Object obj) {
        SqlQueries.Query query = this.descriptor;
        SqlFunction function = this.next;
        // The argument must be a SqlConnection, otherwise the cast throws ClassCastException
        // before anything is prepared.
        SqlStatement statement = ((SqlConnection) obj).prepare(query.sql);
        for (int i = 0; i < query.arguments.size(); i++) {
            // Statement parameters are numbered from 1
            int index = i + 1;
            Object obj2 = query.arguments.get(i);
            // Only null, Long, Double, String and byte[] are bound; a value of any other type,
            // such as an Integer, matches no branch and leaves that parameter untouched.
            if (obj2 == null) {
                statement.bindNull(index);
            } else if (obj2 instanceof Long) {
                statement.bindLong(index, ((Long) obj2).longValue());
            } else if (obj2 instanceof Double) {
                statement.bindDouble(index, ((Double) obj2).doubleValue());
            } else if (obj2 instanceof String) {
                statement.bindString(index, (String) obj2);
            } else if (obj2 instanceof byte[]) {
                statement.bindBlob(index, (byte[]) obj2);
            }
        }
        // The statement is not closed here, so the next function is left holding it.
        return function.invoke(statement);
    }
}

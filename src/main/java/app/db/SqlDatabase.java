/*
 * Declares the connection contract: transaction control, path and open or read-only state, the
 * list of attached databases, cursor queries that can take a CancellationSignal, raw SQL execution
 * and compiled statements.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

/** Database connection: transactions, queries and statements. */
public interface SqlDatabase extends Closeable {
  boolean isOpen();

  String getPath();

  void beginTransaction();

  void setTransactionSuccessful();

  void endTransaction();

  boolean inTransaction();

  boolean isReadOnly();

  List getAttachedDbs();

  Cursor query(SqlQuery query);

  Cursor query(SqlQuery query, CancellationSignal signal);

  void execSQL(String sql);

  ExecutableStatement compileStatement(String sql);

  void yieldIfContended();
}

package app.db;

import java.io.Closeable;

/** Opens the database and controls write-ahead logging. */
public interface DatabaseOpenHelper extends Closeable {
  /**
   * This helper and the returned SqlDatabase are both Closeable, so each is closed on its own.
   */
  SqlDatabase getWritableDatabase();

  void setWriteAheadLoggingEnabled(boolean enabled);
}

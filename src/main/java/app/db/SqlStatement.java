package app.db;

import java.io.Closeable;

/** Binds values to statement parameters by index. */
public interface SqlStatement extends Closeable {
  /**
   * Every binder takes the parameter index first; bindNull binds SQL NULL.
   */
  void bindString(int index, String value);

  void bindLong(int index, long value);

  void bindBlob(int index, byte[] value);

  void bindNull(int index);
}

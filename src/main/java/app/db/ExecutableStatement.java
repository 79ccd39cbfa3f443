package app.db;

/** Compiled statement abstraction for non-query statements. */
public interface ExecutableStatement extends SqlStatement {
  /**
   * For INSERT statements; the result is a long.
   */
  long executeInsert();

  /**
   * For UPDATE or DELETE statements; the result is an int.
   */
  int executeUpdateDelete();
}

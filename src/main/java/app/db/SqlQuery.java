package app.db;

/** Query with its SQL text and the binding of its arguments. */
public interface SqlQuery {
  String getSql();

  /**
   * Binds this query's arguments onto the given target; getSql supplies the matching text.
   */
  void bindTo(SqlStatement statement);
}

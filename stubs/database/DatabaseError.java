// Stands in for the Realtime Database's DatabaseError (the in-memory tree reports none).
package database;

public class DatabaseError {
}

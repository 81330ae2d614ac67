// Stands in for an unidentified library object (census: a Room scope with an identity set, a
// guess). Only the type ServiceHolder's constructor takes.
package app.database.tx;

public class ConnectionScope {
}

/*
 * A single-method callback through which connection progress arrives as one int code.
 */
package app.ble;

/**
 * Receives the connection status codes: 1001 scan done, 1002 scan timeout, 2001 connected, 2002
 * failed, 2003 disconnected, 3001 data back.
 */
public interface ConnectionListener {
    void onStatusChanged(int status);
}

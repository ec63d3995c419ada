// Stand-in for the ViseBle library (not served by any registry): the states of one connection.
package com.vise.baseble.common;

public enum ConnectState {
    CONNECT_INIT, CONNECT_PROCESS, CONNECT_SUCCESS, CONNECT_FAILURE, CONNECT_DISCONNECT
}

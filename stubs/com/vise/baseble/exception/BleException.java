// Stand-in for the ViseBle library (not served by any registry): an error of a BLE operation.
package com.vise.baseble.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}

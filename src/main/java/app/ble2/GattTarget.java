/*
 * Looks up a GATT service, characteristic and descriptor in turn and builds a key from the parts
 * it reached. Each level is looked up only if the level above was found, so once a lookup fails
 * the later fields stay null.
 */
package app.ble2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.vise.baseble.common.PropertyType;

import java.util.UUID;

public final class GattTarget {
    public String key;
    public BluetoothGattService service;
    public BluetoothGattCharacteristic characteristic;
    public BluetoothGattDescriptor descriptor;
    public PropertyType propertyType;

    public GattTarget(BluetoothGatt gatt, PropertyType propertyType, UUID svcId, UUID chId, UUID dsId) {
        this.propertyType = propertyType;
        StringBuilder builder = new StringBuilder();
        if (this.propertyType != null) {
            builder.append(propertyType.getPropertyValue());
        }

        if (svcId != null && gatt != null) {
            this.service = gatt.getService(svcId);
            // The service UUID is appended whenever svcId and gatt are given, even if getService
            // returns null.
            builder.append(svcId.toString());
        }

        if (this.service != null && chId != null) {
            this.characteristic = this.service.getCharacteristic(chId);
            builder.append(chId.toString());
        }

        if (this.characteristic != null && dsId != null) {
            this.descriptor = this.characteristic.getDescriptor(dsId);
            builder.append(dsId.toString());
        }

        // For example, a property type that is set, a found service and characteristic, and a null
        // dsId give the property value followed by the service UUID and then the characteristic
        // UUID.
        this.key = builder.toString();
    }
}

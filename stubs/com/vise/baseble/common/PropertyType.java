// Stand-in for the ViseBle library (not served by any registry): what a bound characteristic is used for.
package com.vise.baseble.common;

public enum PropertyType {
    /**
     * ViseBle also has PROPERTY_READ and PROPERTY_INDICATE here.
     */
    PROPERTY_WRITE(0x02), PROPERTY_NOTIFY(0x04);

    private final int propertyValue;

    PropertyType(int propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getPropertyValue() {
        return propertyValue;
    }
}

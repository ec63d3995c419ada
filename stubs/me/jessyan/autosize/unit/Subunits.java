// Stand-in for the AutoSize library (not served by any registry): the subunits it can adapt.
package me.jessyan.autosize.unit;

public enum Subunits {
    /**
     * AutoSize also has IN and MM.
     */
    NONE, PT
}

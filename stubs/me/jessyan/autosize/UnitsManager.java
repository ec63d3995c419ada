// Stand-in for the AutoSize library (not served by any registry): which units AutoSizeConfig adapts.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.Subunits;

public final class UnitsManager {
    /**
     * Never read here; AutoSize uses these to switch dp and sp adaptation.
     */
    private boolean supportDP = true;
    private boolean supportSP = true;
    Subunits supportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }
}

// Stand-in for the outside calendar library (app.voice.calendarview), which no registry serves.
package app.voice.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A year's page of months; it takes the shared setup. */
public class YearView extends View {
    public YearSetup setup;

    public YearView(Context context) {
        super(context);
    }

    public YearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(YearSetup setup) {
        this.setup = setup;
    }
}

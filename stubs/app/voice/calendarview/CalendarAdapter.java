// Stand-in for the outside calendar library (app.voice.calendarview), which no registry serves.
package app.voice.calendarview;

import android.content.Context;

/** Base of the library's adapters: items of type T in a context. */
public class CalendarAdapter<T> {
    public final Context context;

    public CalendarAdapter(Context context) {
        this.context = context;
    }
}

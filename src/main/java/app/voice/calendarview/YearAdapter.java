/*
 * Calendar adapter over Month items that holds a YearSetup and a start and end year, with a view
 * holder that hands that setup to its YearView.
 */
package app.voice.calendarview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public final class YearAdapter extends CalendarAdapter<Month> {


    public YearSetup setup;


    public int startYear;
    public int endYear;

    public YearAdapter(Context context) {
        super(context);
    }


    public static final class YearHolder extends RecyclerView.ViewHolder {

        public YearView yearView;

        public YearHolder(YearView itemView, YearSetup setup) {
            super(itemView);
            yearView = itemView;
            // The setup is applied once, when the holder is created, not on each rebind.
            yearView.setup(setup);
        }
    }
}

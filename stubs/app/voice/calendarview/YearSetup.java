// Stand-in for the outside calendar library (app.voice.calendarview), which no registry serves.
package app.voice.calendarview;

/** The settings a CalendarView and its year views share. */
public class YearSetup {
    public CalendarView.OnCalendarLongClickListener longClickListener;
    /** When true, a long press reports to longClickListener without selecting the day. */
    public boolean preventLongPressSelect;
}

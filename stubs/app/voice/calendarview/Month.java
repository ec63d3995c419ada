// Stand-in for the outside calendar library (app.voice.calendarview), which no registry serves.
package app.voice.calendarview;

/** A month of the year view. */
public class Month {
}

/*
 * Narrows OnDateSelectedListener with an empty default body, so an implementer can be handed to
 * the calendar without writing one; the default ignores the widget, the date and the selected
 * flag.
 */
package app.view;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

/** A date listener for MaterialCalendarView that does nothing unless an implementer overrides it. */
public interface ViewCallback extends OnDateSelectedListener {
    @Override
    default void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
    }
}

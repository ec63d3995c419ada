package callback;

/**
 * Told when stored plans or alarms change, so a screen can redraw them. The clock screen, the
 * alarm editor and the fitness screen share this one type.
 */
public interface PlanRefreshListener {
    void onRefresh(String reason);
}

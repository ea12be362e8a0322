package app.monitor;

/**
 * Where MonitorReporter posts monitor records.
 */
public class ErrorReporter {
    public static String monitorUrl = "https://tracker.service.example/mobile-tracker/router.do?service=mobile.monitor.logger";
}

package log.queue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Marker;
import org.slf4j.event.KeyValuePair;
import org.slf4j.event.Level;
import org.slf4j.event.LoggingEvent;
import org.slf4j.helpers.SubstituteLogger;

/**
 * 日志事件实体类，实现 slf4j 的 LoggingEvent 接口
 * 用于封装一条日志记录的所有相关信息
 */
public class LogEvent implements LoggingEvent {
    /** 日志级别 */
    public Level level;
    /** 日志记录器 */
    public SubstituteLogger logger;
    /** 日志记录器名称 */
    public String loggerName;
    /** 日志消息内容 */
    public String message;
    /** 格式化参数数组 */
    public Object[] arguments;
    /** 异常信息 */
    public Throwable throwable;
    /** 日志时间戳（毫秒） */
    public long timestamp;
    /** 线程名称 */
    public String threadName;
    /** 日志标记 */
    public Marker marker;

    /**
     * 获取日志记录器
     *
     * @return 日志记录器对象
     */
    public SubstituteLogger getLogger() {
        // Returns the delegate that QueueLogger set, which is not part of the name, level or
        // message data.
        return this.logger;
    }

    /**
     * 设置格式化参数数组
     *
     * @param arguments 参数数组
     */
    public void setArguments(Object[] arguments) {
        // The array is kept by reference, not copied.
        this.arguments = arguments;
    }

    /**
     * 设置日志级别
     *
     * @param level 日志级别
     */
    public void setLevel(Level level) {
        this.level = level;
    }

    /**
     * 设置日志记录器
     *
     * @param logger 日志记录器
     */
    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    /**
     * 设置日志记录器名称
     *
     * @param loggerName 日志记录器名称
     */
    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    /**
     * 设置日志标记
     *
     * @param marker 日志标记
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /**
     * 设置日志消息内容
     *
     * @param message 消息内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置线程名称
     *
     * @param threadName 线程名称
     */
    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /**
     * 设置异常信息
     *
     * @param throwable 异常对象
     */
    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        // QueueLogger fills this from System.currentTimeMillis, so it holds epoch milliseconds.
        this.timestamp = timestamp;
    }

    @Override
    public Level getLevel() {
        return this.level;
    }

    public Marker getMarker() {
        // Null for events logged through overloads without a Marker.
        return this.marker;
    }

    @Override
    public List<Marker> getMarkers() {
        // slf4j 2 reads markers as a list: the one marker, or an empty list.
        return this.marker == null ? Collections.<Marker>emptyList() : Collections.singletonList(this.marker);
    }

    @Override
    public List<Object> getArguments() {
        return this.arguments == null ? Collections.emptyList() : Arrays.asList(this.arguments);
    }

    @Override
    public List<KeyValuePair> getKeyValuePairs() {
        return Collections.emptyList();
    }

    @Override
    public String getLoggerName() {
        return this.loggerName;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public String getThreadName() {
        return this.threadName;
    }

    @Override
    public Object[] getArgumentArray() {
        // Returns the stored array itself. It is null when the call had no arguments.
        return this.arguments;
    }

    @Override
    public long getTimeStamp() {
        return this.timestamp;
    }

    @Override
    public Throwable getThrowable() {
        // Null unless the logging call passed a Throwable.
        return this.throwable;
    }
}

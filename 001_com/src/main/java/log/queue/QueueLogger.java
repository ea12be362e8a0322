package log.queue;

import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.SubstituteLogger;

/**
 * 队列日志器类，实现slf4j的Logger接口，将日志事件放入队列中
 */
public class QueueLogger implements Logger {

    public SubstituteLogger delegate;   // 委托的日志器实现
    public String name;        // 日志器名称
    /**
     * A raw Queue is used, so events go in unchecked. The queue must be non-null, since every
     * logging call adds to it.
     */
    public Queue eventQueue;   // 日志事件队列

    /**
     * 构造方法
     *
     * @param delegate   委托的日志器
     * @param eventQueue 日志事件队列
     */
    public QueueLogger(SubstituteLogger delegate, Queue eventQueue) {
        this.delegate = delegate;
        // delegate must be non-null. The name is read from it once here and then reused for every
        // event.
        this.name = delegate.getName();
        this.eventQueue = eventQueue;
    }

    /**
     * 记录日志事件
     *
     * @param level   日志级别
     * @param message 日志消息
     * @param args    消息参数
     * @param t       异常对象
     */
    public final void logInternal(Level level, String message, Object[] args, Throwable t) {
        // Overloads without a Marker reach the queue with a null marker.
        enqueueEvent(level, null, message, args, t);
    }

    /**
     * 将日志事件入队
     *
     * @param level   日志级别
     * @param marker  日志标记
     * @param msg     日志消息
     * @param args    消息参数
     * @param t       异常对象
     */
    public final void enqueueEvent(Level level, Marker marker, String msg, Object[] args, Throwable t) {
        // The timestamp and thread name are taken when the event is enqueued, not when the queue
        // is drained.
        LogEvent event = new LogEvent();
        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(this.delegate);
        event.setLoggerName(this.name);
        event.setMarker(marker);
        event.setMessage(msg);
        // The array is stored by reference, so changing it after the call also changes the queued
        // event.
        event.setArguments(args);
        event.setThrowable(t);
        event.setThreadName(Thread.currentThread().getName());

        // Queue.add throws IllegalStateException when a capacity-bounded queue is full, and the
        // exception reaches the logging caller.
        this.eventQueue.add(event);
    }

    /**
     * 获取日志器名称
     *
     * @return 日志器名称
     */
    public String getName() {
        return this.name;
    }

    /**
     * 判断TRACE级别是否启用
     *
     * @return true如果启用
     */
    public boolean isTraceEnabled() {
        // Trace without a marker reports enabled; the Marker variant further down reports false.
        return true;
    }

    /**
     * 带Marker的TRACE级别日志
     *
     * @param marker 日志标记
     * @param msg    日志消息
     */
    public void trace(Marker marker, String msg) {
        // The marker is passed straight into the event, unlike the plain overloads, which pass
        // null.
        enqueueEvent(Level.TRACE, marker, msg, null, null);
    }

    /**
     * 带参数的TRACE级别日志
     *
     * @param format    日志格式字符串
     * @param argArray  参数数组
     */
    public void trace(String format, Object... argArray) {
        // argArray is stored as given and may be null.
        logInternal(Level.TRACE, format, argArray, null);
    }

    /**
     * 带异常的TRACE级别日志
     *
     * @param msg 日志消息
     * @param t   异常对象
     */
    public void trace(String msg, Throwable t) {
        // The throwable goes in its own field, and arguments stay null.
        logInternal(Level.TRACE, msg, null, t);
    }

    /**
     * INFO级别日志（无参数）
     *
     * @param msg 日志消息
     */
    @Override
    public void info(String msg) {
        logInternal(Level.INFO, msg, null, null);
    }

    /**
     * INFO级别日志（带一个参数）
     *
     * @param format 日志格式字符串
     * @param arg    参数
     */
    @Override
    public void info(String format, Object arg) {
        // A single argument is wrapped, so info("{}", 5) stores [5], and a null arg stores [null]
        // rather than a null array.
        logInternal(Level.INFO, format, new Object[]{arg}, null);
    }

    /**
     * INFO级别日志（带两个参数）
     *
     * @param format 日志格式字符串
     * @param arg1   参数1
     * @param arg2   参数2
     */
    @Override
    public void info(String format, Object arg1, Object arg2) {
        // The two arguments are stored in call order.
        logInternal(Level.INFO, format, new Object[]{arg1, arg2}, null);
    }

    /**
     * INFO级别日志（带参数数组）
     *
     * @param format    日志格式字符串
     * @param argArray  参数数组
     */
    @Override
    public void info(String format, Object... argArray) {
        // When the caller passes an array, that same array object is queued.
        logInternal(Level.INFO, format, argArray, null);
    }

    /**
     * 带异常的INFO级别日志
     *
     * @param msg 日志消息
     * @param t   异常对象
     */
    public void info(String msg, Throwable t) {
        logInternal(Level.INFO, msg, null, t);
    }

    /**
     * 判断INFO级别是否启用
     *
     * @return true如果启用
     */
    public boolean isInfoEnabled() {
        // INFO reports enabled with or without a marker.
        return true;
    }

    @Override
    public boolean isInfoEnabled(Marker marker) {
        return true;
    }

    /**
     * 带Marker的INFO级别日志
     *
     * @param marker 日志标记
     * @param msg    日志消息
     */
    public void info(Marker marker, String msg) {
        enqueueEvent(Level.INFO, marker, msg, null, null);
    }

    public void info(Marker marker, String format, Object arg) {
        // Builds the same argument array as the unmarked overload, but keeps the marker.
        enqueueEvent(Level.INFO, marker, format, new Object[]{arg}, null);
    }

    public void info(Marker marker, String format, Object arg1, Object arg2) {
        enqueueEvent(Level.INFO, marker, format, new Object[]{arg1, arg2}, null);
    }

    public boolean isWarnEnabled() {
        // WARN reports enabled without a marker; isWarnEnabled(Marker) reports false.
        return true;
    }

    /**
     * WARN级别日志（无参数）
     *
     * @param msg 日志消息
     */
    public void warn(String msg) {
        logInternal(Level.WARN, msg, null, null);
    }

    /**
     * WARN级别日志（带参数数组）
     *
     * @param format    日志格式字符串
     * @param argArray  参数数组
     */
    @Override
    public void warn(String format, Object... argArray) {
        logInternal(Level.WARN, format, argArray, null);
    }

    /**
     * 带异常的WARN级别日志
     *
     * @param msg 日志消息
     * @param t   异常对象
     */
    @Override
    public void warn(String msg, Throwable t) {
        // Level WARN with the throwable kept apart from the arguments.
        logInternal(Level.WARN, msg, null, t);
    }

    /**
     * 判断DEBUG级别是否启用
     *
     * @return true如果启用
     */
    public boolean isDebugEnabled() {
        // DEBUG reports enabled with or without a marker.
        return true;

    }

    /**
     * 带Marker的DEBUG级别日志
     *
     * @param marker 日志标记
     * @param msg    日志消息
     */
    public void debug(Marker marker, String msg) {
        // The marker is kept on the event, unlike debug(String).
        enqueueEvent(Level.DEBUG, marker, msg, null, null);
    }

    @Override
    public void debug(String msg) {
        logInternal(Level.DEBUG, msg, null, null);
    }

    @Override
    public void debug(String format, Object arg) {
        // A single argument becomes a one-element array.
        logInternal(Level.DEBUG, format, new Object[]{arg}, null);
    }

    @Override
    public void debug(String format, Object arg1, Object arg2) {
        logInternal(Level.DEBUG, format, new Object[]{arg1, arg2}, null);
    }

    @Override
    public void debug(String format, Object... argArray) {
        logInternal(Level.DEBUG, format, argArray, null);
    }

    @Override
    public void debug(String msg, Throwable t) {
        logInternal(Level.DEBUG, msg, null, t);
    }

    public boolean isDebugEnabled(Marker marker) {
        return true;
    }


    public boolean isErrorEnabled() {
        // ERROR reports enabled without a marker; isErrorEnabled(Marker) reports false.
        return true;
    }

    /**
     * 带Marker的ERROR级别日志
     *
     * @param marker 日志标记
     * @param msg    日志消息
     */
    public void error(Marker marker, String msg) {
    }

    @Override
    public void trace(String s) {

    }

    @Override
    public void trace(String s, Object o) {

    }

    @Override
    public void trace(String s, Object o, Object o1) {

    }

    @Override
    public void warn(String s, Object o) {

    }

    @Override
    public void warn(String s, Object o, Object o1) {

    }

    @Override
    public void info(Marker marker, String s, Object... objects) {

    }

    @Override
    public void info(Marker marker, String s, Throwable throwable) {

    }

    @Override
    public boolean isTraceEnabled(Marker marker) {
        // Callers that check with a marker skip trace logging.
        return false;
    }

    @Override
    public void trace(Marker marker, String s, Object o) {

    }

    @Override
    public void trace(Marker marker, String s, Object o, Object o1) {

    }

    @Override
    public void trace(Marker marker, String s, Object... objects) {

    }

    @Override
    public void trace(Marker marker, String s, Throwable throwable) {

    }

    @Override
    public boolean isWarnEnabled(Marker marker) {
        return false;
    }

    @Override
    public void warn(Marker marker, String s) {

    }

    @Override
    public void warn(Marker marker, String s, Object o) {

    }

    @Override
    public void warn(Marker marker, String s, Object o, Object o1) {

    }

    @Override
    public void warn(Marker marker, String s, Object... objects) {

    }

    @Override
    public void warn(Marker marker, String s, Throwable throwable) {

    }

    @Override
    public void debug(Marker marker, String s, Object o) {

    }

    @Override
    public void debug(Marker marker, String s, Object o, Object o1) {

    }

    @Override
    public void debug(Marker marker, String s, Object... objects) {

    }

    @Override
    public void debug(Marker marker, String s, Throwable throwable) {

    }

    @Override
    public boolean isErrorEnabled(Marker marker) {
        return false;
    }

    /**
     * ERROR级别日志（无参数）
     *
     * @param msg 日志消息
     */
    public void error(String msg) {

    }

    /**
     * ERROR级别日志（带一个参数）
     *
     * @param format 日志格式字符串
     * @param arg    参数
     */
    public void error(String format, Object arg) {

    }

    /**
     * ERROR级别日志（带两个参数）
     *
     * @param format 日志格式字符串
     * @param arg1   参数1
     * @param arg2   参数2
     */
    @Override
    public void error(String format, Object arg1, Object arg2) {

    }

    /**
     * ERROR级别日志（带多个参数）
     *
     * @param format    日志格式字符串
     * @param arguments 参数数组
     */
    public void error(String format, Object... arguments) {

    }

    /**
     * 带异常的ERROR级别日志
     *
     * @param msg 日志消息
     * @param t   异常对象
     */
    public void error(String msg, Throwable t) {

    }

    /**
     * 带Marker、一个参数的ERROR日志
     *
     * @param marker 日志标记
     * @param format 日志格式字符串
     * @param arg    参数
     */
    @Override
    public void error(Marker marker, String format, Object arg) {

    }

    /**
     * 带Marker、两个参数的ERROR日志
     *
     * @param marker 日志标记
     * @param format 日志格式字符串
     * @param arg1   参数1
     * @param arg2   参数2
     */
    public void error(Marker marker, String format, Object arg1, Object arg2) {

    }

    public void error(Marker marker, String format, Object... arguments) {

    }

    public void error(Marker marker, String msg, Throwable t) {

    }
}

package org.slf4j.helpers;

import java.io.ObjectStreamException;
import java.io.Serializable;

import mc.LoggerFactory;
import org.slf4j.Logger;
import org.slf4j.Marker;

abstract class NamedLoggerBase implements Logger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    /**
     * The name of this logger
     */
    protected String name;

    public NamedLoggerBase() {

    }

    /**
     * Return the name of this <code>Logger</code> instance.
     *
     * @return name of this logger instance
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Replace this instance by the logger obtained by invoking
     * {@link LoggerFactory#getLogger(String)} with the name of this logger.
     *
     * @return the logger instance
     */
    public Object readResolve() throws ObjectStreamException {
        return LoggerFactory.getLogger(getName());
    }

    @Override
    public abstract boolean isTraceEnabled();

    /**
     * Log a message at the TRACE level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public abstract void trace(String msg);

    /**
     * Log a message at the TRACE level.
     *
     * @param format the format string
     * @param arg    the argument
     */
    @Override
    public abstract void trace(String format, Object arg);

    /**
     * Log a message at the TRACE level.
     *
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void trace(String format, Object arg1, Object arg2);

    /**
     * Log a message at the TRACE level.
     *
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void trace(String format, Object... arguments);

    /**
     * Log an exception (throwable) at the TRACE level with an accompanying
     * message.
     *
     * @param msg the message accompanying the exception.
     * @param t   the exception (throwable) to log.
     */
    @Override
    public abstract void trace(String msg, Throwable t);

    @Override
    public abstract boolean isTraceEnabled(Marker marker);

    /**
     * Log a message at the TRACE level.
     *
     * @param marker the marker for this log event
     * @param msg    the message string to be logged
     */
    @Override
    public abstract void trace(Marker marker, String msg);

    /**
     * Log a message at the TRACE level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg    the argument
     */
    @Override
    public abstract void trace(Marker marker, String format, Object arg);

    /**
     * Log a message at the TRACE level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void trace(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Log a message at the TRACE level.
     *
     * @param marker    the marker for this log event
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void trace(Marker marker, String format, Object... arguments);

    /**
     * Log an exception (throwable) at the TRACE level with an accompanying
     * message.
     *
     * @param marker the marker for this log event
     * @param msg    the message accompanying the exception.
     * @param t      the exception (throwable) to log.
     */
    @Override
    public abstract void trace(Marker marker, String msg, Throwable t);

    @Override
    public abstract boolean isDebugEnabled();

    /**
     * Log a message at the DEBUG level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public abstract void debug(String msg);

    /**
     * Log a message at the DEBUG level.
     *
     * @param format the format string
     * @param arg    the argument
     */
    @Override
    public abstract void debug(String format, Object arg);

    /**
     * Log a message at the DEBUG level.
     *
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void debug(String format, Object arg1, Object arg2);

    /**
     * Log a message at the DEBUG level.
     *
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void debug(String format, Object... arguments);

    /**
     * Log an exception (throwable) at the DEBUG level with an accompanying
     * message.
     *
     * @param msg the message accompanying the exception.
     * @param t   the exception (throwable) to log.
     */
    @Override
    public abstract void debug(String msg, Throwable t);

    @Override
    public abstract boolean isDebugEnabled(Marker marker);

    /**
     * Log a message at the DEBUG level.
     *
     * @param marker the marker for this log event
     * @param msg    the message string to be logged
     */
    @Override
    public abstract void debug(Marker marker, String msg);

    /**
     * Log a message at the DEBUG level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg    the argument
     */
    @Override
    public abstract void debug(Marker marker, String format, Object arg);

    /**
     * Log a message at the DEBUG level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void debug(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Log a message at the DEBUG level.
     *
     * @param marker    the marker for this log event
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void debug(Marker marker, String format, Object... arguments);

    /**
     * Log an exception (throwable) at the DEBUG level with an accompanying
     * message.
     *
     * @param marker the marker for this log event
     * @param msg    the message accompanying the exception.
     * @param t      the exception (throwable) to log.
     */
    @Override
    public abstract void debug(Marker marker, String msg, Throwable t);

    @Override
    public abstract boolean isInfoEnabled();

    /**
     * Log a message at the INFO level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public abstract void info(String msg);

    /**
     * Log a message at the INFO level.
     *
     * @param format the format string
     * @param arg    the argument
     */
    @Override
    public abstract void info(String format, Object arg);

    /**
     * Log a message at the INFO level.
     *
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void info(String format, Object arg1, Object arg2);

    /**
     * Log a message at the INFO level.
     *
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void info(String format, Object... arguments);

    /**
     * Log an exception (throwable) at the INFO level with an accompanying
     * message.
     *
     * @param msg the message accompanying the exception.
     * @param t   the exception (throwable) to log.
     */
    @Override
    public abstract void info(String msg, Throwable t);

    @Override
    public abstract boolean isInfoEnabled(Marker marker);

    /**
     * Log a message at the INFO level.
     *
     * @param marker the marker for this log event
     * @param msg    the message string to be logged
     */
    @Override
    public abstract void info(Marker marker, String msg);

    /**
     * Log a message at the INFO level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg    the argument
     */
    @Override
    public abstract void info(Marker marker, String format, Object arg);

    /**
     * Log a message at the INFO level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void info(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Log a message at the INFO level.
     *
     * @param marker    the marker for this log event
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void info(Marker marker, String format, Object... arguments);

    /**
     * Log an exception (throwable) at the INFO level with an accompanying
     * message.
     *
     * @param marker the marker for this log event
     * @param msg    the message accompanying the exception.
     * @param t      the exception (throwable) to log.
     */
    @Override
    public abstract void info(Marker marker, String msg, Throwable t);

    @Override
    public abstract boolean isWarnEnabled();

    /**
     * Log a message at the WARN level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public abstract void warn(String msg);

    /**
     * Log a message at the WARN level.
     *
     * @param format the format string
     * @param arg    the argument
     */
    @Override
    public abstract void warn(String format, Object arg);

    /**
     * Log a message at the WARN level.
     *
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void warn(String format, Object arg1, Object arg2);

    /**
     * Log a message at the WARN level.
     *
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void warn(String format, Object... arguments);

    /**
     * Log an exception (throwable) at the WARN level with an accompanying
     * message.
     *
     * @param msg the message accompanying the exception.
     * @param t   the exception (throwable) to log.
     */
    @Override
    public abstract void warn(String msg, Throwable t);

    @Override
    public abstract boolean isWarnEnabled(Marker marker);

    /**
     * Log a message at the WARN level.
     *
     * @param marker the marker for this log event
     * @param msg    the message string to be logged
     */
    @Override
    public abstract void warn(Marker marker, String msg);

    /**
     * Log a message at the WARN level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg    the argument
     */
    @Override
    public abstract void warn(Marker marker, String format, Object arg);

    /**
     * Log a message at the WARN level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void warn(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Log a message at the WARN level.
     *
     * @param marker    the marker for this log event
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void warn(Marker marker, String format, Object... arguments);

    /**
     * Log an exception (throwable) at the WARN level with an accompanying
     * message.
     *
     * @param marker the marker for this log event
     * @param msg    the message accompanying the exception.
     * @param t      the exception (throwable) to log.
     */
    @Override
    public abstract void warn(Marker marker, String msg, Throwable t);

    @Override
    public abstract boolean isErrorEnabled();

    /**
     * Log a message at the ERROR level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public abstract void error(String msg);

    /**
     * Log a message at the ERROR level.
     *
     * @param format the format string
     * @param arg    the argument
     */
    @Override
    public abstract void error(String format, Object arg);

    /**
     * Log a message at the ERROR level.
     *
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void error(String format, Object arg1, Object arg2);

    /**
     * Log a message at the ERROR level.
     *
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void error(String format, Object... arguments);

    /**
     * Log an exception (throwable) at the ERROR level with an accompanying
     * message.
     *
     * @param msg the message accompanying the exception.
     * @param t   the exception (throwable) to log.
     */
    @Override
    public abstract void error(String msg, Throwable t);

    @Override
    public abstract boolean isErrorEnabled(Marker marker);

    /**
     * Log a message at the ERROR level.
     *
     * @param marker the marker for this log event
     * @param msg    the message string to be logged
     */
    @Override
    public abstract void error(Marker marker, String msg);

    /**
     * Log a message at the ERROR level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg    the argument
     */
    @Override
    public abstract void error(Marker marker, String format, Object arg);

    /**
     * Log a message at the ERROR level.
     *
     * @param marker the marker for this log event
     * @param format the format string.
     * @param arg1   the first argument.
     * @param arg2   the second argument.
     */
    @Override
    public abstract void error(Marker marker, String format, Object arg1, Object arg2);

    /**
     * Log a message at the ERROR level.
     *
     * @param marker    the marker for this log event
     * @param format    the format string.
     * @param arguments the arguments.
     */
    @Override
    public abstract void error(Marker marker, String format, Object... arguments);

    /**
     * Log an exception (throwable) at the ERROR level with an accompanying
     * message.
     *
     * @param marker the marker for this log event
     * @param msg    the message accompanying the exception.
     * @param t      the exception (throwable) to log.
     */
    @Override
    public abstract void error(Marker marker, String msg, Throwable t);
}

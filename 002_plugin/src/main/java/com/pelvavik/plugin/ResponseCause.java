package com.pelvavik.plugin;

/**
 * Why a download response was refused; its text goes into ResponseCauseException.
 */
public class ResponseCause {
}

package com.dalrevex.common.model;

/**
 * Root of the request parameter classes: ApiSigner signs the fields of every class from the
 * request's own class up to this one.
 */
public class BaseRequestParam {
}

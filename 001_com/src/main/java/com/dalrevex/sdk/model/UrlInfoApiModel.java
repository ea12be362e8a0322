/*
 * Union API response whose data is a UrlInfo; success is checked with isSuccess from BaseApiModel.
 */
package com.dalrevex.sdk.model;

import com.dalrevex.common.model.BaseApiModel;

public class UrlInfoApiModel extends BaseApiModel<UrlInfo> {
}

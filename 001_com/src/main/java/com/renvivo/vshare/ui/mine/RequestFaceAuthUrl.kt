package com.renvivo.vshare.ui.mine

import app.payout.FaceAuthUrlRequest
import app.payout.FaceAuthUrlResponse
import com.renvivo.vshare.app.common.network.ApiServiceProvider

/**
 * 申请人脸识别 URL。
 *
 * @param contractId 合同 ID。
 */
suspend fun requestFaceAuthUrl(contractId: String): FaceAuthUrlResponse =
    ApiServiceProvider.apiService.getFaceAuthUrl(FaceAuthUrlRequest(contractId = contractId))

/*
 * Lists seven fixed source kinds for a promotion jump target, ending with Empty.
 */
package com.renvivo.vshare.app.common.utils

enum class PromotionJumpTargetSource {
    ExternalApp,
    MiniProgram,
    SchemaUrl,
    H5Url,
    JumpUrl,
    ShortUrl,
    Empty
}

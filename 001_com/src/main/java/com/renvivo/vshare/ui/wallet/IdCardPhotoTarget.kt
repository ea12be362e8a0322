/*
 * Names which side of an identity card a picked photo is for.
 */
package com.renvivo.vshare.ui.wallet

internal enum class IdCardPhotoTarget {
    Front,
    Back
}

/*
 * Builds the view for a native ad shown inside the interstitial when custom rendering is on.
 * getMediationViewFromNativeAd inflates one layout, and buildPrepareInfo fills each slot from the
 * ad material: texts, call-to-action, icon, media view or main image, ad logo and advertiser info.
 * The filled views are registered in an AdPrepareInfo, which is then handed to prepare(). Slots
 * whose material is missing are set to GONE and are not registered. Views supplied by the material
 * are removed from any earlier parent before they are added, and most filled views also go into
 * one shared click list.
 */
package app.ad.topon

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renvivo.vshare.ad.R
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNativeAdCustomRender
import com.anythink.core.api.ATNativeAdInfo
import com.anythink.core.api.IATAdvertiserInfoOperate
import com.anythink.core.api.IATThirdPartyMaterial
import com.anythink.nativead.api.ATNativeImageView
import app.logupload.AppLogger
import androidx.core.math.MathUtils

internal class TakuNativeAdRenderer(
    context: Context
) : ATNativeAdCustomRender {

    /**
     * Only the application context is kept; it serves inflation, strings and display metrics.
     */
    private val appContext = context.applicationContext

    override fun getMediationViewFromNativeAd(
        nativeAdInfo: ATNativeAdInfo,
        adInfo: ATAdInfo
    ): View? {
        // Without material, nothing is inflated and null is returned.
        val material = nativeAdInfo.adMaterial ?: return null
        // Inflated with no parent and attachToRoot false, so the view stays detached until the
        // caller places it.
        val view = LayoutInflater.from(appContext).inflate(
            R.layout.taku_interstitial_custom_ad,
            null,
            false
        )
        val prepareInfo = buildPrepareInfo(view, material)

        // prepare() runs only after every slot is bound, so it receives the complete set of
        // registrations.
        nativeAdInfo.prepare(prepareInfo)

        AppLogger.info(
            "TakuInterstitialCustomRender",
            buildString {
                append("custom renderer invoked networkFirmId=").append(adInfo.networkFirmId)
                append(", networkName=").append(adInfo.networkName)
                append(", adSourceAdType=").append(adInfo.adSourceAdType)
            }
        )
        return view
    }

    private fun buildPrepareInfo(
        view: View,
        material: IATThirdPartyMaterial
    ): ATNativeAdInfo.AdPrepareInfo {
        return ATNativeAdInfo.AdPrepareInfo().apply {
            setParentView(view)

            // The bind helpers append to this list, and the finished list goes to
            // setClickViewList.
            val clickViews = mutableListOf<View>()
            bindTextViews(view, material, this, clickViews)
            bindIcon(view, material, this, clickViews)
            bindMainImage(view, material, this, clickViews)
            bindAdLogo(view, material, this)
            bindAdvertiserInfo(view, material)

            setCloseView(view.findViewById<View>(R.id.native_ad_close))
            setClickViewList(clickViews)
            // The choice view is 40x20 dp at the bottom end; at density 2.0 that is 80x40 px.
            setChoiceViewLayoutParams(
                FrameLayout.LayoutParams(dpToPx(40), dpToPx(20), Gravity.BOTTOM or Gravity.END)
            )
        }
    }

    private fun bindTextViews(
        view: View,
        material: IATThirdPartyMaterial,
        prepareInfo: ATNativeAdInfo.AdPrepareInfo,
        clickViews: MutableList<View>
    ) {
        // The !! operators expect the layout to contain each id; a missing one throws here.
        bindText(view.findViewById<TextView>(R.id.native_ad_title)!!, material.title) { titleView ->
            prepareInfo.setTitleView(titleView)
            clickViews += titleView
        }

        bindText(view.findViewById<TextView>(R.id.native_ad_desc)!!, material.descriptionText) { descView ->
            prepareInfo.setDescView(descView)
            clickViews += descView
        }

        bindCallToAction(view, material, prepareInfo, clickViews)

        // A blank adFrom falls back to the ad_label string. This view is registered but, unlike
        // the other texts, is not added to the click list.
        bindText(
            view.findViewById<TextView>(R.id.native_ad_from)!!,
            material.adFrom?.takeIf { it.isNotBlank() } ?: appContext.getString(R.string.ad_label)
        ) { adFromView ->
            prepareInfo.setAdFromView(adFromView)
        }

        bindText(view.findViewById<TextView>(R.id.native_ad_domain)!!, material.domain) { domainView ->
            prepareInfo.setDomainView(domainView)
            clickViews += domainView
        }

        bindText(view.findViewById<TextView>(R.id.native_ad_warning)!!, material.warning) { warningView ->
            prepareInfo.setWarningView(warningView)
            clickViews += warningView
        }
    }

    private fun bindCallToAction(
        view: View,
        material: IATThirdPartyMaterial,
        prepareInfo: ATNativeAdInfo.AdPrepareInfo,
        clickViews: MutableList<View>
    ) {
        val ctaContainer = view.findViewById<FrameLayout>(R.id.native_ad_cta_container)!!
        val ctaFallback = view.findViewById<TextView>(R.id.native_ad_install_btn)!!
        // A CTA view from the material replaces the container's children and fills it. Otherwise
        // the fallback TextView shows callToActionText, or the view-details string when that text
        // is empty.
        val ctaView = material.callToActionButton?.also { cta ->
            detachFromParent(cta)
            ctaContainer.removeAllViews()
            ctaContainer.addView(cta, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } ?: ctaFallback.apply {
            text = material.callToActionText.takeIf { !TextUtils.isEmpty(it) }
                ?: appContext.getString(R.string.ad_interstitial_view_details)
        }

        prepareInfo.setCtaView(ctaView)
        // The CTA is the sole creative click view and also joins the general click list.
        prepareInfo.setCreativeClickViewList(listOf(ctaView))
        clickViews += ctaView
    }

    private fun bindIcon(
        view: View,
        material: IATThirdPartyMaterial,
        prepareInfo: ATNativeAdInfo.AdPrepareInfo,
        clickViews: MutableList<View>
    ) {
        val iconContainer = view.findViewById<FrameLayout>(R.id.native_ad_image)!!
        // Uses the material's icon view first, then an ATNativeImageView loaded from iconImageUrl.
        // An empty URL leaves null.
        val iconView = material.adIconView ?: material.iconImageUrl
            .takeIf { !TextUtils.isEmpty(it) }
            ?.let {
                ATNativeImageView(appContext).apply {
                    setImage(it)
                }
            }

        // With no icon, the whole icon container is hidden.
        if (iconView == null) {
            iconContainer.visibility = View.GONE
            return
        }

        detachFromParent(iconView)
        iconContainer.addView(iconView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        prepareInfo.setIconView(iconView)
        clickViews += iconView
    }

    private fun bindMainImage(
        view: View,
        material: IATThirdPartyMaterial,
        prepareInfo: ATNativeAdInfo.AdPrepareInfo,
        clickViews: MutableList<View>
    ) {
        val imageContainer = view.findViewById<FrameLayout>(R.id.native_ad_content_image_area)!!
        val mediaView = material.getAdMediaView(imageContainer)
        // A media view from the material wins over an image URL; with neither, the area is hidden
        // below.
        val mainView = mediaView ?: pickImageUrl(material)?.let { imageUrl ->
            ATNativeImageView(appContext).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImage(imageUrl)
            }
        }

        if (mainView == null) {
            imageContainer.visibility = View.GONE
            return
        }

        detachFromParent(mainView)
        // Full container width; the height comes from calcImageHeight.
        imageContainer.addView(mainView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calcImageHeight(material)))
        // Only a self-built image view is registered as main image; SDK media views manage themselves
        if (mediaView == null) {
            prepareInfo.setMainImageView(mainView)
        }
        clickViews += mainView
    }

    private fun bindAdLogo(
        view: View,
        material: IATThirdPartyMaterial,
        prepareInfo: ATNativeAdInfo.AdPrepareInfo
    ) {
        val logoContainer = view.findViewById<FrameLayout>(R.id.native_ad_logo_container)!!
        val logoView = view.findViewById<ATNativeImageView>(R.id.native_ad_logo)!!

        // Tried in this order: the material's own logo view in the logo container, then
        // adChoiceIconUrl, then the adLogo bitmap. If none is present, nothing is registered and
        // the layout's visibilities stay unchanged.
        material.adLogoView?.let { customLogoView ->
            detachFromParent(customLogoView)
            logoContainer.visibility = View.VISIBLE
            logoContainer.addView(customLogoView)
            prepareInfo.setAdLogoView(customLogoView)
            return
        }

        if (!material.adChoiceIconUrl.isNullOrBlank()) {
            logoView.visibility = View.VISIBLE
            logoView.setImage(material.adChoiceIconUrl)
            prepareInfo.setAdLogoView(logoView)
            return
        }

        material.adLogo?.let { logo ->
            logoView.visibility = View.VISIBLE
            logoView.setImageBitmap(logo)
            prepareInfo.setAdLogoView(logoView)
        }
    }

    private fun bindAdvertiserInfo(
        view: View,
        material: IATThirdPartyMaterial
    ) {
        val advertiserInfoView = view.findViewById<TextView>(R.id.native_advertiser_info)!!
        val advertiserInfoOperate: IATAdvertiserInfoOperate? = material.advertiserInfoOperate
        if (advertiserInfoOperate == null) {
            advertiserInfoView.visibility = View.GONE
            return
        }

        advertiserInfoView.visibility = View.VISIBLE
        advertiserInfoView.setOnClickListener {
            // A tap opens the SDK's advertiser-info dialog for this view.
            advertiserInfoOperate.showAdvertiserInfoDialog(advertiserInfoView, true)
        }
    }

    /**
     * Null, empty or whitespace-only text hides the view and skips block, so empty fields never
     * reach prepareInfo or the click list.
     */
    private fun bindText(textView: TextView, text: String?, block: (TextView) -> Unit) {
        if (text.isNullOrBlank()) {
            textView.visibility = View.GONE
            return
        }

        textView.text = text
        textView.visibility = View.VISIBLE
        block(textView)
    }

    private fun pickImageUrl(material: IATThirdPartyMaterial): String? {
        // mainImageUrl comes first, then the first non-blank list entry. For example, an empty
        // main URL with the list ["", " ", "u"] gives "u".
        return material.mainImageUrl.takeIf { !TextUtils.isEmpty(it) }
            ?: material.imageUrlList?.firstOrNull { it.isNotBlank() }
    }

    private fun calcImageHeight(material: IATThirdPartyMaterial): Int {
        // The content width is the screen width minus 64 dp.
        val contentWidth = appContext.resources.displayMetrics.widthPixels - dpToPx(64)
        val ratioHeight = if (material.mainImageWidth > 0 && material.mainImageHeight > 0) {
            // Keeps the image's aspect ratio. For example, a 1000 px screen at density 2 gives 872
            // px of content, and a 1200x628 image gives 872*628/1200 = 456 px.
            contentWidth * material.mainImageHeight / material.mainImageWidth
        } else {
            // Falls back to 16:9 when either dimension is zero or negative.
            contentWidth * 9 / 16
        }
        // Clamped to 180..420 dp, which is 360..840 px at density 2, so 456 is kept.
        return MathUtils.clamp(ratioHeight, dpToPx(180), dpToPx(420))
    }

    private fun detachFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    private fun dpToPx(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 2.625 is 52.5
        // + 0.5, which gives 53.
        return (value * appContext.resources.displayMetrics.density + 0.5f).toInt()
    }
}

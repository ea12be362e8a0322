/*
 * Carries the full state of one ad instance: display switches as booleans, sizes and counters as
 * ints, urls and texts as strings, nested Creative, AdExtras and AdContainer records, and two
 * listener references. Every field is public. Every accessor reads or writes one field directly
 * with no checks, except getItemCount, which turns a null list into 0.
 */
package ad.model;

import com.alratec.ad.a.g$a;
import com.alratec.ad.a.g$h;

import java.util.List;

/**
 * There is no constructor, so all booleans start false, all ints 0 and all references null until a
 * setter or direct field write changes them.
 */
public class AdData {
   /**
    * These switches start false, so a fresh instance reports not skippable, not muted and not
    * rewarded until set.
    */
   public boolean skippable;
   public boolean muted;
   public boolean autoPlay;
   public boolean fullscreen;
   public boolean looping;
   public boolean closeable;
   public boolean rewarded;
   public boolean preloaded;
   public boolean verified;
   public String reportUrl;
   /**
    * position, adWidth, errorCode and adHeight start at 0. An errorCode of 0 therefore reads the
    * same whether it was assigned or never touched.
    */
   public int position;
   public int adWidth;
   public int errorCode;
   public int adHeight;
   public String label;
   /**
    * maxRetry and retryCount are stored independently. This class never increments retryCount or
    * compares it with maxRetry.
    */
   public int maxRetry;
   /**
    * Raw List, so element types are not checked here; getItemCount reports its size.
    */
   public List items;
   public String placement;
   public String description;
   /**
    * Stored as given and handed back by getCallback; nothing in this class invokes it.
    */
   public g$a callback;
   public int index;
   public String pageUrl;
   /**
    * Kept only as a reference for getRequestListener to return; this class never calls it.
    */
   public g$h requestListener;
   public int groupId;
   public String clickUrl;
   public String iconUrl;
   /**
    * setCreative, setExtras and setAdContainer store the passed object itself, not a copy. Changes
    * made later through the returned reference show up in this AdData.
    */
   public Creative creative;
   public AdExtras extras;
   public AdContainer adContainer;
   /**
    * These lifecycle flags are independent fields and their setters do not clear one another. For
    * example, ready and failed can both read true after setReady(true) and setFailed(true).
    */
   public boolean cached;
   public boolean optional;
   public boolean mraidEnabled;
   public boolean clickEnabled;
   public boolean debug;
   public boolean tracked;
   public boolean reported;
   /**
    * duration, progress and volume are stored without range checks, so setVolume(-5) or
    * setProgress(200) keeps exactly that value.
    */
   public int duration;
   public int progress;
   public int volume;
   public int retryCount;
   public boolean ready;
   public boolean expired;
   public boolean failed;

   public void setGroupId(int groupId) {
      this.groupId = groupId;
   }

   public int getVolume() {
      return this.volume;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public boolean isOptional() {
      return this.optional;
   }

   public void setMraidEnabled(boolean mraidEnabled) {
      this.mraidEnabled = mraidEnabled;
   }

   public boolean isCached() {
      return this.cached;
   }

   public g$a getCallback() {
      return this.callback;
   }

   public boolean isFailed() {
      return this.failed;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public boolean isClickEnabled() {
      return this.clickEnabled;
   }

   public void setPageUrl(String pageUrl) {
      this.pageUrl = pageUrl;
   }

   public void setDebug(boolean debug) {
      this.debug = debug;
   }

   public int getIndex() {
      return this.index;
   }

   public void setProgress(int progress) {
      this.progress = progress;
   }

   public void setClickUrl(String clickUrl) {
      this.clickUrl = clickUrl;
   }

   public void setTracked(boolean tracked) {
      this.tracked = tracked;
   }

   public String getPageUrl() {
      return this.pageUrl;
   }

   public void setVolume(int volume) {
      this.volume = volume;
   }

   public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
   }

   public void setReported(boolean reported) {
      this.reported = reported;
   }

   public g$h getRequestListener() {
      return this.requestListener;
   }

   public void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public void setPlacement(String placement) {
      this.placement = placement;
   }

   public void setReady(boolean ready) {
      this.ready = ready;
   }

   public int getGroupId() {
      return this.groupId;
   }

   public void setPosition(int position) {
      this.position = position;
   }

   public void setReportUrl(String reportUrl) {
      this.reportUrl = reportUrl;
   }

   public void setExpired(boolean expired) {
      this.expired = expired;
   }

   public String getClickUrl() {
      return this.clickUrl;
   }

   public void setAdWidth(int adWidth) {
      this.adWidth = adWidth;
   }

   public void setOptional(boolean optional) {
      this.optional = optional;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public int getRetryCount() {
      return this.retryCount;
   }

   public void setAdHeight(int adHeight) {
      this.adHeight = adHeight;
   }

   public int getPosition() {
      return this.position;
   }

   public void setCached(boolean cached) {
      this.cached = cached;
   }

   public Creative getCreative() {
      return this.creative;
   }

   public boolean isSkippable() {
      return this.skippable;
   }

   public boolean isMuted() {
      return this.muted;
   }

   public void setMaxRetry(int maxRetry) {
      this.maxRetry = maxRetry;
   }

   public boolean isAutoPlay() {
      return this.autoPlay;
   }

   public void setFailed(boolean failed) {
      this.failed = failed;
   }

   public boolean isFullscreen() {
      return this.fullscreen;
   }

   public boolean isLooping() {
      return this.looping;
   }

   public void setErrorCode(int errorCode) {
      this.errorCode = errorCode;
   }

   public boolean isPreloaded() {
      return this.preloaded;
   }

   public void setClickEnabled(boolean clickEnabled) {
      this.clickEnabled = clickEnabled;
   }

   public boolean isVerified() {
      return this.verified;
   }

   public void setCloseable(boolean closeable) {
      this.closeable = closeable;
   }

   public boolean isCloseable() {
      return this.closeable;
   }

   public String getPlacement() {
      return this.placement;
   }

   public void setSkippable(boolean skippable) {
      this.skippable = skippable;
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public boolean isRewarded() {
      return this.rewarded;
   }

   public List getItems() {
      return this.items;
   }

   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   /**
    * Returns 0 for both a null list and an empty list, so a count of 0 does not show which case
    * applies.
    */
   public int getItemCount() {
      return this.items == null?0:this.items.size();
   }

   public boolean isMraidEnabled() {
      return this.mraidEnabled;
   }

   public void setAutoPlay(boolean autoPlay) {
      this.autoPlay = autoPlay;
   }

   public void setIndex(int index) {
      this.index = index;
   }

   public boolean isDebug() {
      return this.debug;
   }

   public void setCallback(g$a callback) {
      this.callback = callback;
   }

   public void setFullscreen(boolean fullscreen) {
      this.fullscreen = fullscreen;
   }

   public void setRequestListener(g$h requestListener) {
      this.requestListener = requestListener;
   }

   public boolean isTracked() {
      return this.tracked;
   }

   public void setLooping(boolean looping) {
      this.looping = looping;
   }

   /**
    * The caller's list is kept by reference, so adding to it afterwards raises getItemCount
    * without another setItems call.
    */
   public void setItems(List items) {
      this.items = items;
   }

   public boolean isReported() {
      return this.reported;
   }

   public void setCreative(Creative creative) {
      this.creative = creative;
   }

   public void setVerified(boolean verified) {
      this.verified = verified;
   }

   public boolean isReady() {
      return this.ready;
   }

   /**
    * Links the container one way: AdData points to AdContainer, but AdContainer has no field
    * leading back.
    */
   public void setAdContainer(AdContainer adContainer) {
      this.adContainer = adContainer;
   }

   public boolean isExpired() {
      return this.expired;
   }

   public void setRewarded(boolean rewarded) {
      this.rewarded = rewarded;
   }

   public int getDuration() {
      return this.duration;
   }

   public int getProgress() {
      return this.progress;
   }

   public String getDescription() {
      return this.description;
   }

   public String getReportUrl() {
      return this.reportUrl;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public int getMaxRetry() {
      return this.maxRetry;
   }

   public void setExtras(AdExtras extras) {
      this.extras = extras;
   }

   public AdExtras getExtras() {
      return this.extras;
   }

   public AdContainer getAdContainer() {
      return this.adContainer;
   }
}

/*
 * Groups ten sub-records describing one ad (source, display, tracker, meta, priority, event,
 * material, frame, rule and a min/max setting) in public fields. Each has a setter, but only
 * display, event and material also have getters.
 */
package ad.model;

public class AdContainer {
   public AdSourceInfo adSource;
   public DisplayInfo display;
   public Tracker tracker;
   public MetaInfo meta;
   public PriorityHolder config;
   public EventInfo event;
   public Quintet material;
   public FrameInfo frame;
   public RuleInfo rule;
   /**
    * Holds a Range, so this slot carries a minimum and maximum int pair rather than a single
    * value.
    */
   public Range setting;

   public DisplayInfo getDisplay() {
      return this.display;
   }

   public void setDisplay(DisplayInfo display) {
      this.display = display;
   }

   public void setMeta(MetaInfo meta) {
      this.meta = meta;
   }

   public void setEvent(EventInfo event) {
      this.event = event;
   }

   public void setFrame(FrameInfo frame) {
      this.frame = frame;
   }

   public void setRule(RuleInfo rule) {
      this.rule = rule;
   }

   public void setTracker(Tracker tracker) {
      this.tracker = tracker;
   }

   public void setMaterial(Quintet material) {
      this.material = material;
   }

   public void setAdSource(AdSourceInfo adSource) {
      this.adSource = adSource;
   }

   public void setConfig(PriorityHolder config) {
      this.config = config;
   }

   public void setSetting(Range setting) {
      this.setting = setting;
   }

   public EventInfo getEvent() {
      return this.event;
   }

   public Quintet getMaterial() {
      return this.material;
   }
}

/*
 * Keeps ad items in three prioritised queues of groups, along with cache, config and index state.
 * peekFirstAd reads the front item without removing anything.
 */
package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

public class AdQueue {
    public AdCache cache;
    public QueueConfig config;
    public int currentIndex = 0;
    public List<List<AdItem>> primaryQueue = new ArrayList();
    public int lastIndex = 0;
    public List<List<AdItem>> secondaryQueue = new ArrayList();
    public List<List<AdItem>> tertiaryQueue = new ArrayList();

    /**
     * Only the first non-empty queue in the order primary, secondary, tertiary is inspected. If
     * that queue's first group is empty, the method returns null without looking at the lower
     * queues. Any exception raised during the lookup also yields null.
     */
    public AdItem peekFirstAd() {
        try {
            if (!this.primaryQueue.isEmpty()) {
                List list = (List) this.primaryQueue.get(0);
                if (!list.isEmpty()) {
                    return (AdItem) list.get(0);
                }
            } else if (!this.secondaryQueue.isEmpty()) {
                List list = (List) this.secondaryQueue.get(0);
                if (!list.isEmpty()) {
                    return (AdItem) list.get(0);
                }
            } else if (!this.tertiaryQueue.isEmpty()) {
                List list = (List) this.tertiaryQueue.get(0);
                if (!list.isEmpty()) {
                    return (AdItem) list.get(0);
                }
            } else {
                return null;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}

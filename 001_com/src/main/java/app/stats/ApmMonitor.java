/*
 * Tracks per-flow performance traces keyed by a uuid, or by SDK_INIT for init stages. Each
 * accepted stage adds a memory and thread snapshot, and a finished trace goes to ApmCache for
 * saving. recordStage opens a trace on the first accepted stage and appends snapshots. On a
 * terminal stage it swaps the entry for the shared EMPTY_MAP marker and reports. A 60-second timer
 * runs onTimeout to report traces that never end, and traffic counters from TrafficStats are
 * removed and attached at report time.
 */
package app.stats;

import android.app.Application;
import android.os.Debug;
import android.text.TextUtils;

import ad.alliance.util.AdLogger;
import ad.util.ApmCache;
import cache.CacheClearManager;

import com.seldenix.ssp.ad.core.impl.AbstractAdImpl;
import com.seldenix.ssp.ad.core.impl.AdRegistry;
import com.seldenix.ssp.ad.core.internal.AppExecutors;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;
import com.seldenix.ssp.ad.core.internal.SDKManager;
import com.seldenix.ssp.ad.core.log.SDKLogStage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class ApmMonitor {
	public static final ApmMonitor INSTANCE = new ApmMonitor();

	/**
	 * Stage filter: when empty every stage is accepted, otherwise only its members are, though
	 * terminal stages always pass.
	 */
	public final Set<SDKLogStage> stageSet;
	/**
	 * Maps each uuid either to a live trace or to EMPTY_MAP as a tombstone. A live trace holds
	 * uuid and a synchronized memory list, plus traffic, adType and cache sizes added at report
	 * time.
	 */
	public final Map<String, Map<String, Object>> monitors;

	/**
	 * Compared by identity only and never written to; it marks a uuid whose trace ended or was not
	 * sampled, so later stages for it are ignored.
	 */
	public static final Map<String, Object> EMPTY_MAP = new ConcurrentHashMap<>();

	public static final Random RANDOM = new Random();

	public static ApmMonitor getInstance() {
		return INSTANCE;
	}

	public ApmMonitor() {
		this.stageSet = new HashSet<>();
		this.monitors = new ConcurrentHashMap<>();
	}

	public final void recordStage(String uuid, SDKLogStage stage) {
		if (stage == null) {
			return;
		}
		// A blank uuid is accepted only for stages whose name contains Init, which are grouped
		// under SDK_INIT; all other stages without a uuid are dropped.
		if (uuid == null || uuid.trim().isEmpty()) {
			uuid = stage.name().contains("Init") ? "SDK_INIT" : null;
		}
		if (uuid == null) return;
		boolean end = false;
		// Stages that end the init config request or init itself, and ad stages for response
		// failure or timeout, material or show failure, skip and close, are terminal. They close
		// the trace and bypass the stageSet filter.
		if (stage == SDKLogStage.YTAdSDKInitRequestConfigSuccessStage || stage == SDKLogStage.YTAdSDKInitRequestConfigEmptyStage
				|| stage == SDKLogStage.YTAdSDKInitRequestConfigFailureStage || stage == SDKLogStage.YTAdSDKInitRequestConfigTimeoutStage
				|| stage == SDKLogStage.YTAdSDKInitFailureStage) {
			end = true;
			AdLogger.info("SDKApmReport", "初始化 结束阶段: " + SDKLogStage.ToMapDictionary(stage).toString());
		}else if(stage == SDKLogStage.YTAdAdResponseFailureStage || stage == SDKLogStage.YTAdAdResponseTimeoutStage 
			|| stage == SDKLogStage.YTAdAdLoadMaterialFailureStage || stage == SDKLogStage.YTAdAdShowAdFailureStage
			|| stage == SDKLogStage.YTAdAdSkipAdStage || stage == SDKLogStage.YTAdAdCloseAdStage){
			end = true;
			AdLogger.info("SDKApmReport", "广告请求 结束阶段: " + SDKLogStage.ToMapDictionary(stage).toString());
		}
		if (stageSet.isEmpty() || stageSet.contains(stage) || end) {
			Map<String, Object> monitor = monitors.get(uuid);
			// The trace already ended or was not sampled, so a late terminal stage only clears
			// that uuid's traffic counters.
			if (monitor == EMPTY_MAP) {
				if (end) {
					AdLogger.debug("SDKApmReport", "本次性能监测已经结束直接移除不重复判断");
					TrafficStats.getInstance().removeCounters(uuid);
				}
				return;
			} else if (monitor == null) {
				// A terminal stage without an open trace does not start one.
				if (end) {
					AdLogger.debug("SDKApmReport", "report为null本次性能监测已经结束直接移除不重复判断");
					return;
				}
				boolean isInitStage = "SDK_INIT".equals(uuid);
				AdLogger.debug("SDKApmReport", isInitStage ? " 初始化阶段直接放行监测 " : " 广告请求阶段先判断概率  " + stage);
				// Init traces always open, and their sampling is decided when they end. Ad traces
				// open only if shouldSample passes the configured rate; a rate of 30 keeps about
				// 30 in 100.
				if (!isInitStage && !shouldSample(SDKManager.getInstance().getCount())) {
					// 广告请求阶段，不符合概率，监测放弃,直接留空碑
					AdLogger.debug("SDKApmReport", "本次性能监测不符合统计概率，不会生成监控数据 UUID: " + uuid);
					// The tombstone stops later stages for this uuid from rolling the sample
					// again.
					monitors.put(uuid, EMPTY_MAP);
					// 延迟清理空碑节点
					scheduleCleanup(uuid);
					return;
				}
				monitor = new ConcurrentHashMap<>();
				monitor.put("uuid", uuid);
				monitor.put("memory", Collections.synchronizedList(new ArrayList<>()));
				monitors.put(uuid, monitor);

				// 60 秒超时兜底
				final String finalUuid = uuid;
				// Fallback: if no terminal stage arrives within 60 seconds, onTimeout reports
				// whatever was collected.
				AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
					onTimeout(finalUuid);
				}, 60000, TimeUnit.MILLISECONDS);
				AdLogger.debug("SDKApmReport", "uuid: " + uuid + " 开始监控");
			}

			Map<String, Object> item = new HashMap<>();
			item.put("stage", SDKLogStage.ToMapDictionary(stage));
			// 采集当前阶段的内存数据
			item.put("timestamp", System.currentTimeMillis());
			final MemorySnapshot snap = takeMemorySnapshot();
			item.put("stackHeap", snap.stackHeap);
			item.put("totalThreadCount", snap.totalThreadCount);
			item.put("sdkThreadCount", snap.sdkThreadCount);
			// The unchecked cast matches the synchronized list stored when the trace opened.
			List<Map<String, Object>> memoryList = (List<Map<String, Object>>) monitor.get("memory");
			if (memoryList != null) {
				memoryList.add(item);
			}

			// put returns the previous value atomically. If onTimeout has already swapped in the
			// tombstone, fullItem is EMPTY_MAP and only one of the two reports.
			if (end) {
				// 将当前监控置为空壳，拒绝后续阶段写入
				Map<String, Object> fullItem = monitors.put(uuid, EMPTY_MAP);
				// 只有真实的活跃监控实例才上报
				if (fullItem == null || fullItem == EMPTY_MAP) {
					return;
				}

				// An init trace is reported only when getOffset() is 1 and a fresh shouldSample
				// draw passes; otherwise its counters are discarded.
				if ("SDK_INIT".equals(uuid) &&
						(SDKManager.getInstance().getOffset() != 1 ||
								!shouldSample(SDKManager.getInstance().getCount()))) {
					AdLogger.debug("SDKApmReport", "初始化结束，但开关未开启或未命中概率，放弃监控数据." +
							"下发 exStatus: " + SDKManager.getInstance().getOffset() +
							" exRate: " + SDKManager.getInstance().getCount());
					TrafficStats.getInstance().removeCounters(uuid);
					return;
				}

				// Removing the counters means each uuid's traffic is attached to at most one
				// report.
				final Map<String, TrafficCounter> traffic = TrafficStats.getInstance().removeCounters(uuid);
				fullItem.put("traffic", traffic != null ? traffic : new HashMap<>());
				if ("SDK_INIT".equals(uuid)) {
					fullItem.put("cacheSizeAfter", CacheClearManager.getInstance().sizeAfterClear);
					fullItem.put("cacheSizeBefore", CacheClearManager.getInstance().sizeBeforeClear);
				}
				// adType comes from SDKManager's current ad type and is added only when it is
				// present and non-empty.
				if (SDKManager.getInstance().getAdType() != null) {
					String adType = SDKManager.getInstance().getAdType().getScene();
					if (!TextUtils.isEmpty(adType)) {
						fullItem.put("adType", adType);
					}
				}
				AdLogger.info("SDKApmReport", "uuid: " + uuid + " 流程结束，准备上报");
				ApmMonitor.reportApm(fullItem);
			}
		}
	}

	/**
	 * Runs 60 seconds after a trace opens. replace succeeds only while the entry is still the same
	 * live map, so a racing terminal stage either wins entirely or loses entirely. A tombstone
	 * found here is removed together with its counters.
	 */
	public final void onTimeout(String uuid) {
		Map<String, Object> monitor = monitors.get(uuid);
		if (monitor != null && monitor != EMPTY_MAP) {
			// 原子地置为空壳，与结束阶段竞争时只有一方上报
			if (!monitors.replace(uuid, monitor, EMPTY_MAP)) {
				return;
			}
			// 初始化阶段：开关未开启或未命中概率则放弃上报
			if ("SDK_INIT".equals(uuid) &&
					(SDKManager.getInstance().getOffset() != 1 ||
							!shouldSample(SDKManager.getInstance().getCount()))) {
				AdLogger.debug("SDKApmReport", "初始化超时兜底，放弃监控数据...");
				TrafficStats.getInstance().removeCounters(uuid);
				monitors.remove(uuid);
				return;
			}
			AdLogger.warn("SDKApmReport", "APM 超时兜底上报 uuid: " + uuid);
			// Here adType comes from the ad registered under this uuid; without one, the trace is
			// reported without adType.
			AbstractAdImpl instance = AdRegistry.getInstance().getAd(uuid);
			if (instance != null) {
				monitor.put("adType", instance.session.adType.getScene());
			}
			final Map<String, TrafficCounter> traffic = TrafficStats.getInstance().removeCounters(uuid);
			monitor.put("traffic", traffic != null ? traffic : new HashMap<>());

			ApmMonitor.reportApm(monitor);
			monitors.put(uuid, EMPTY_MAP);

			// 延迟清理墓碑节点
			scheduleCleanup(uuid);
		} else if (monitor == EMPTY_MAP) {
			// 本身就是被放弃监控的空壳，在这里同样释放
			monitors.remove(uuid);
			TrafficStats.getInstance().removeCounters(uuid);
		}
	}

	/**
	 * Removes the uuid entry after 300000 ms (five minutes), whatever the entry holds by then.
	 */
	public final void scheduleCleanup(final String uuid) {
		AppExecutors.getInstance().getScheduledExecutor().schedule(() -> {
			forceCleanup(uuid);
		}, 300000, TimeUnit.MILLISECONDS);
	}

	public final void forceCleanup(String uuid) {
		AdLogger.debug("SDKApmReport", "彻底清理 APM 墓碑节点 uuid: " + uuid);
		monitors.remove(uuid);
	}

	/**
	 * Without an Application from SDKApplicationUtils the report is dropped.
	 */
	public static void reportApm(Map<String, Object> report) {
		Application app = SDKApplicationUtils.getInstance().getApplication();
		if (app != null) {
			ApmCache.getInstance().scheduleSave(app, report);
		}
	}

	// 按下发概率随机采样
    public static boolean shouldSample(int rate) {
        // rate is a percentage against a draw uniform over 1..100: rate 5 passes with probability
        // 5/100, 100 or more always passes, and zero or less never does.
        if (rate <= 0) {
            return false;
        }
        int randomRate = new Random().nextInt(100)+1;

        AdLogger.debug("SDKApmReport", "APM监测随机概率randomRate: " + randomRate + " <= " + rate + "下发概率");

      
        return (randomRate <= rate);
    }

    /**
     * Fields stay 0 when reading fails.
     */
    public static final class MemorySnapshot {
        public long stackHeap = 0;
        public int totalThreadCount = 0;
        public int sdkThreadCount = 0;
    }

    /**
     * 采集当前的栈内存与线程数据
     */
    public static MemorySnapshot takeMemorySnapshot() {
        MemorySnapshot snap = new MemorySnapshot();
        try {
            // Stack Heap
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            // A missing stat leaves stackHeap at 0; a parse failure also skips thread counting,
            // because both share one try block.
            String stackStr = memInfo.getMemoryStat("summary.stack");
            if (stackStr != null) {
                snap.stackHeap = Long.parseLong(stackStr);
            }

            // Threads
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            // Counts every live thread, and threads whose names start with yt- also count as SDK
            // threads.
            snap.totalThreadCount = threads.size();
            for (Thread t : threads.keySet()) {
                if (t.getName() != null && t.getName().startsWith("yt-")) {
                    snap.sdkThreadCount++;
                }
            }
        } catch (Exception e) {
            // 忽略获取失败的防护
        }
        return snap;
    }

}

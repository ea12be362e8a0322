/*
 * In-memory store of download records keyed by integer id. findOrCreateId hands out ids, reusing
 * one from its key index, a stored record or a pending task for the same request, else taking the
 * smallest free positive id and recording a pending entry. createAndInsert turns a pending id into
 * a stored DownloadInfo, and remove, which runs when a task ends as completed, frees the id and
 * its key. Ids in use are kept sorted in sortedIds so a free id can be found in one scan.
 */
package com.pelvavik.plugin;

import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownloadStore implements InfoStore {
    /**
     * Ascending ids of stored and pending tasks; the gap search in findOrCreateId relies on this
     * order.
     */
    public final List<Integer> sortedIds;
    public final AdCache keyIndex;
    public final SparseArray<DownloadInfo> infos;
    public final SparseArray pendingInfos;
    public final List<Integer> activeIds;
    public final HashMap<String, String> fileNames;

    public DownloadStore(SparseArray<DownloadInfo> infos, List<Integer> activeIds, HashMap<String, String> fileNames) {
        this.pendingInfos = new SparseArray<>();
        this.infos = infos;
        this.activeIds = activeIds;
        this.fileNames = fileNames;
        this.keyIndex = new AdCache();
        this.sortedIds = new ArrayList<>(infos.size());
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            DownloadInfo r = infos.valueAt(i);
            sortedIds.add(r.id);
        }
        Collections.sort(sortedIds);
    }

    @Override
    public DownloadInfo getCompleted(int id) {
        // Always null in this store.
        return null;
    }

    @Override
    public void onBlockProgress(DownloadInfo downloadInfo, int blockIndex, long increaseBytes) throws IOException {
        DownloadInfo currentInfoOnStore = this.infos.get(downloadInfo.id);
        // The check is by identity: after update has stored a copy, progress must be reported on
        // the instance get returns, or this throws.
        if (downloadInfo != currentInfoOnStore) {
            throw new IOException("Info not on store!");
        }
        BlockInfo block = (BlockInfo) currentInfoOnStore.blocks.get(blockIndex);
        block.currentOffset.addAndGet(increaseBytes);
    }

    @Override
    public void onTaskStart(int id) {
    }

    @Override
    public DownloadInfo createAndInsert(DownloadRequest request) {
        int id = request.id;
        DownloadInfo info = new DownloadInfo(id, request.url, request.parentFile, request.filenameHolder.name);

        synchronized (this) {
            infos.put(id, info);
            // The id moves from pending to stored and keeps its place in sortedIds.
            pendingInfos.remove(id);
        }

        return info;
    }

    @Override
    public void onTaskEnd(int id, EndCause status, Exception e) {
        if (status == EndCause.COMPLETED) remove(id);
    }

    @Override
    public boolean update(DownloadInfo info) {
        String name = info.filenameInfo.name;
        // Only chunked infos with a name record a filename for the url, read back by getFilename.
        if (info.chunked && name != null) {
            fileNames.put(info.url, name);
        }

        DownloadInfo originInfo = infos.get(info.id);

        if (originInfo != null) {
            // The same instance needs no write; a different one for a known id is replaced by a
            // copy, and an unknown id returns false without storing.
            if (originInfo == info) {
                return true;
            }

            synchronized (this) {
                infos.put(info.id, info.copy());
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean markActive(int id) {
        // Unlocked fast path; the check is repeated under the lock so two callers cannot both add
        // the same id.
        if (activeIds.contains(id)) {
            return false;
        }

        synchronized (activeIds) {
            if (!activeIds.contains(id)) {
                activeIds.add(id);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean markInactive(int id) {
        synchronized (activeIds) {
            // Integer.valueOf selects List.remove(Object); a plain int would remove by index.
            return activeIds.remove(Integer.valueOf(id));
        }
    }

    @Override
    public synchronized void remove(int id) {
        infos.remove(id);
        // An id still pending keeps its place in sortedIds, so it is not handed to another
        // request.
        if (pendingInfos.get(id) == null) {
            sortedIds.remove(Integer.valueOf(id));
        }
        AdCache keyIndex = this.keyIndex;
        String key = (String) keyIndex.idMap.get(id);
        if (key != null) {
            keyIndex.keyMap.remove(key);
            keyIndex.idMap.remove(id);
        }
    }

    @Override
    public DownloadInfo get(int id) {
        return infos.get(id);
    }

    @Override
    public int findOrCreateId(DownloadRequest request) {
        synchronized (this) {
            Integer integer = (Integer) keyIndex.keyMap.get(keyIndex.generateKey(request));
            if (integer != null) {
                return integer;
            }

            // reuse the id of a stored info for the same task
            int size = infos.size();
            for (int i = 0; i < size; ++i) {
                DownloadInfo temp = infos.valueAt(i);

                if (temp != null && temp.isSameTask(request)) {
                    return temp.id;
                }
            }

            // reuse the id of a pending task for the same request
            size = pendingInfos.size();
            for (int i = 0; i < size; ++i) {
                PendingTask temp = (PendingTask) pendingInfos.valueAt(i);

                if (temp != null && temp.matches(request)) {
                    return temp.getId();
                }
            }

            int id;
            synchronized (this) {
                // take the first gap in the sorted ids, or append after the last one
                int insertIndex = 0;
                int previousId = 0;
                while (true) {
                    // Running off the end means no gap; id 0 signals that case to the block below.
                    if (insertIndex >= sortedIds.size()) {
                        insertIndex = 0;
                        id = 0;
                        break;
                    }
                    Integer tempId = sortedIds.get(insertIndex);
                    // A null entry ends the scan and takes the id after the previous one.
                    if (tempId == null) {
                        id = previousId + 1;
                        break;
                    }
                    int value = tempId;
                    if (previousId == 0) {
                        if (value != 1) {
                            insertIndex = 0;
                            id = 1;
                            break;
                        }
                    } else {
                        id = previousId + 1;
                        if (value != id) {
                            break;
                        }
                    }
                    insertIndex++;
                    previousId = value;
                }

                // No gap: an empty list starts at 1, otherwise the id is one past the largest and
                // is appended, as [1,2] gives 3.
                if (id == 0) {
                    if (sortedIds.isEmpty()) {
                        id = 1;
                    } else {
                        id = sortedIds.get(sortedIds.size() - 1) + 1;
                        insertIndex = sortedIds.size();
                    }
                }

                sortedIds.add(insertIndex, id);
            }

            // The new id is recorded as pending and mapped both ways to the request key, so repeat
            // calls return it and remove can clear it.
            pendingInfos.put(id, new DownloadTaskInfo(id, request));
            String key = keyIndex.generateKey(request);
            keyIndex.keyMap.put(key, id);
            keyIndex.idMap.put(id, key);

            return id;
        }
    }


    @Override
    public boolean isActive(int id) {
        return activeIds.contains(id);
    }

    @Override
    public String getFilename(String url) {
        return fileNames.get(url);
    }

    @Override
    public boolean isMemoryOnly() {
        return true;
    }

    @Override
    public DownloadInfo findSameInfo(DownloadRequest request, DownloadInfo excludeInfo) {
        SparseArray<DownloadInfo> clonedInfos;

        synchronized (this) {
            // Cloned under the lock, then scanned without it, so the scan does not block other
            // store calls; changes made meanwhile are not seen.
            clonedInfos = infos.clone();
        }

        int size = clonedInfos.size();
        for (int i = 0; i < size; ++i) {
            DownloadInfo tempInfo = clonedInfos.valueAt(i);
            if (tempInfo != excludeInfo && tempInfo.isSameTask(request)) {
                return tempInfo;
            }
        }

        return null;

    }


}

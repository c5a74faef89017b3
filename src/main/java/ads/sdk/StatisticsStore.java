/*
 * Collects per-video usage counters in memory, keyed by mid, and saves the whole map as JSON in
 * KVStore under a session key after each event. newSession gives statsFileName its per-session
 * value. loadLastRecords stores that name as the pointer for the next launch and parses the
 * previous session's data for upload. clearRecords empties the in-memory map once an upload names
 * the current session's key. Event updates run through ThreadUtils.postAsync, each reading and
 * rewriting the shared static map.
 */
package ads.sdk;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.colorful.common.ddb.UMDO;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatisticsStore {
    /**
     * Before newSession runs, this default key is used. Afterwards it is the pointer key string
     * from loadLastRecords followed by the session UUID.
     */
    public static String statsFileName = "um_statics_data";
    private static Map<String, UMDO> records = new HashMap<>();
    /**
     * Empty until newSession sets it; after that, further newSession calls keep the first id for
     * the life of the process.
     */
    private static String sessionId = "";

    public static void newSession() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
            statsFileName = "um_last_save_statics_file_name" + sessionId;
        }
    }

    /**
     * Does nothing before newSession has set an id.
     */
    static void clearRecords(String updateSessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // An uploaded key contains this id only if it was written by the current session, so data
        // uploaded from an earlier session leaves the live map alone. An empty key from the
        // uploader never matches.
        if (updateSessionId.contains(sessionId)) {
            records.clear();
        }
    }


    public static void recordEvent(final String mid, final StatType type) {

        ThreadUtils.postAsync(new Runnable() {
            @Override
            public void run() {

                UMDO record;
                // A key mapped to null yields null here, which the next check replaces with a new
                // record.
                if (records.containsKey(mid)) {
                    record = records.get(mid);
                } else {
                    record = new UMDO();
                }
                if (record == null) {
                    record = new UMDO();
                }
                record.setMid(mid);
                switch (type) {
                    // Unfavor subtracts one but stops at zero, while favor sets 1 instead of
                    // adding, so the counter acts as a 0/1 flag: favor, unfavor, unfavor gives 1,
                    // 0, 0.
                    case UMFAVOR:
                        double favorValue = record.getMNFavor() - 1;
                        record.setMNFavor(favorValue < 0 ? 0d : favorValue);
                        break;
                    case FAVOR:
                        record.setMNFavor(1d);
                        break;
                    // Apply is the only counter here that accumulates: three applies give 3.
                    case APPLY:
                        record.setMNApply(record.getMNApply() + 1);
                        break;
                    case DOWNLOAD:
                        record.setMNDownload(1d);
                        break;
                    case DISABLESOUND:
                        record.setMNDisableSound(1d);
                        break;
                    case ENABLESOUND:
                        double disableSoundValue = record.getMNDisableSound() - 1;
                        record.setMNDisableSound(disableSoundValue < 0 ? 0d : disableSoundValue);
                        break;
                    case MUTE:
                        record.setMNMute(1d);
                        break;
                }
                // Every event, including a WATCHPROCESS with no case above, stores the record and
                // rewrites the full map.
                records.put(mid, record);
                saveRecords();
            }
        });
    }

    public static void recordWatchProgress(final String mid, final StatType type, int progress) {
        ThreadUtils.postAsync(new Runnable() {
            @Override
            public void run() {
                if(records==null){
                    records=new HashMap<>();
                }

                UMDO record;
                if (records.containsKey(mid)) {
                    record = records.get(mid);
                } else {
                    record = new UMDO();
                }
                if (record == null) {
                    record = new UMDO();
                }
                record.setMid(mid);
                // Any other type leaves the map and storage unchanged.
                if (type == StatType.WATCHPROCESS) {
                    // Progress only moves forward. Once watch100 is set nothing changes; with
                    // watch50 set, a value below 50 is ignored, and likewise for 25. Example: with
                    // watch50 set, progress 30 returns, while 80 sets the same flags and saves
                    // again.
                    if (record.getMNWatch100() > 0) {
                        return;
                    }
                    if (record.getMNWatch50() > 0 && progress < 50) {
                        return;
                    }
                    if (record.getMNWatch25() > 0 && progress < 25) {
                        return;
                    }

                    // Each bucket marks itself and every lower one, so progress 60 sets watch0,
                    // watch25 and watch50 to 1.
                    if (progress >= 100) {
                        record.setMNWatch0(1d);
                        record.setMNWatch25(1d);
                        record.setMNWatch50(1d);
                        record.setMNWatch100(1d);
                    } else if (progress >= 50) {
                        record.setMNWatch0(1d);
                        record.setMNWatch25(1d);
                        record.setMNWatch50(1d);
                    } else if (progress >= 25) {
                        record.setMNWatch0(1d);
                        record.setMNWatch25(1d);
                    } else {
                        record.setMNWatch0(1d);
                    }

                    records.put(mid, record);
                    saveRecords();
                }
            }
        });
    }

    /**
     * Reads the current session's stored data, including the marker entry when the result is
     * non-empty.
     */
    public static Map<String, UMDO> loadRecords() {
        return parseRecords(statsFileName);
    }

    /**
     * Returns an empty map, never null, when the key is missing or empty, or when its JSON is not
     * an object.
     */
    private static Map<String, UMDO> parseRecords(String fileName) {
        Map<String, UMDO> result = new ArrayMap<>();
        String recordJson = KVStore.getInstance().getString(fileName);
        // An empty stored value also has its key removed.
        if (TextUtils.isEmpty(recordJson)) {
            KVStore.getInstance().remove(fileName);
            return result;
        }
        Object parseResult = JSON.parseObject(recordJson);
        if (parseResult == null) {
            return result;
        }
        if (!(parseResult instanceof Map)) {
            return result;
        }
        // Each value must be a JSON object with the UMDO field names; a value of another type
        // throws ClassCastException in the loop.
        Map<String, JSONObject> items = (Map<String, JSONObject>) parseResult;

        for (Map.Entry<String, JSONObject> entry : items.entrySet()) {
            JSONObject item = entry.getValue();
            UMDO record = new UMDO();
            record.setMid(item.getString("mid"));

            record.setMNDownload(item.getDouble("mNDownload"));
            record.setMNApply(item.getDouble("mNApply"));
            record.setMNFavor(item.getDouble("mNFavor"));
            record.setMNWatch100(item.getDouble("mNWatch100"));
            record.setMNWatch25(item.getDouble("mNWatch25"));
            record.setMNMute(item.getDouble("mNMute"));
            record.setMNWatch0(item.getDouble("mNWatch0"));
            record.setMNWatch50(item.getDouble("mNWatch50"));
            record.setMNDisableSound(item.getDouble("mNDisableSound"));

            result.put(entry.getKey(), record);
        }
        // A non-empty result gets an extra entry under the reserved key "fileName", whose mid
        // holds the storage key it came from; StatsUploader reads it to know which key to clear.
        if (result != null && result.size() > 0) {
            UMDO record = new UMDO();
            record.setMid(fileName);
            result.put("fileName", record);
        }
        return result;
    }

    /**
     * 读取上次会话保存的统计数据，并记下本次会话的文件名
     */
    public static Map<String, UMDO> loadLastRecords() {
        // The previous pointer is read before it is overwritten with this session's key, so the
        // next launch finds this session's data. If newSession has not run, the default name is
        // stored. The first run returns null rather than an empty map.
        String fileName = KVStore.getInstance().getString("um_last_save_statics_file_name");
        KVStore.getInstance().put("um_last_save_statics_file_name", statsFileName);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return parseRecords(fileName);
    }


    /**
     * Serializes the whole in-memory map, replacing the session's stored value.
     */
    private static void saveRecords() {
        if (records != null) {
            String recordJson = JsonUtils.toJson(records);
            KVStore.getInstance().put(statsFileName, recordJson);
        }
    }

}

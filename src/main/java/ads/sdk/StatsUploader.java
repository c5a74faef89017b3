/*
 * Uploads a parsed statistics map. Each record except the reserved "fileName" entry is merged
 * remotely by its own MergeRecordTask on the shared AsyncTask thread pool. The stored key named by
 * that entry is then cleared, and the in-memory records too if that key belongs to the current
 * session.
 */
package ads.sdk;

import android.os.AsyncTask;

import com.colorful.common.ddb.UMDO;

import java.util.Map;

public class StatsUploader {


    private static void uploadRecord(UMDO record) {
        new MergeRecordTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,record);
    }

    public static void uploadStatistics(Map<String, UMDO> records) {
        if (records != null && records.size() > 0) {
            // Stays empty when the map has no marker entry.
            String fileName="";
            for (Map.Entry<String, UMDO> entry : records.entrySet()) {
                if (!entry.getKey().equals("fileName")) {
                    uploadRecord(entry.getValue());

                }else{
                    fileName=entry.getValue().getMid();
                }
            }

            // Clearing runs right after the tasks are queued, without waiting for them to finish.
            KVStore.getInstance().clearKey(fileName);
            StatisticsStore.clearRecords(fileName);
        }
    }
}

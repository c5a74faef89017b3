/*
 * Background task that adds one local statistics record to its stored DynamoDB row. It loads the
 * row keyed by the MD5 of the record's mid, rewrites the mid to that hash, adds each stored
 * counter to the local one, and saves with UPDATE_SKIP_NULL_ATTRIBUTES. It does nothing when the
 * record, its mid or the mapper is missing.
 */
package ads.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapperConfig;
import com.colorful.common.ddb.UMDO;

public class MergeRecordTask extends AsyncTask<UMDO,Void,Void> {

    @Override
    protected Void doInBackground(UMDO... records) {

      try {

        // Only the first argument is used.
        UMDO newRecord=records[0];
        if(newRecord==null){
            return null;
        }
        if(TextUtils.isEmpty(newRecord.getMid())){
            return null;
        }

        DynamoDBMapper mapper = DynamoClient.getInstance().getMapper();
        if(mapper==null){
            return null;
        }
        UMDO existsRecord=mapper.load(UMDO.class,AppUtils.md5( newRecord.getMid()));

        // A record with no stored row yet is dropped, not created.
        if(existsRecord==null){
            return null;
        }
        newRecord.setMid(AppUtils.md5( newRecord.getMid()));


        // Example: a stored mNApply of 5 plus a local 2 saves 7; the other counters are summed the
        // same way.
        newRecord.setMNApply(newRecord.getMNApply()+existsRecord.getMNApply());

        newRecord.setMNFavor(newRecord.getMNFavor()+existsRecord.getMNFavor());

        newRecord.setMNMute(newRecord.getMNMute()+existsRecord.getMNMute());

        newRecord.setMNDisableSound(newRecord.getMNDisableSound()+existsRecord.getMNDisableSound());
        newRecord.setMNDownload(newRecord.getMNDownload()+existsRecord.getMNDownload());
        newRecord.setMNWatch0(newRecord.getMNWatch0()+existsRecord.getMNWatch0());
        newRecord.setMNWatch25(newRecord.getMNWatch25()+existsRecord.getMNWatch25());
        newRecord.setMNWatch50(newRecord.getMNWatch50()+existsRecord.getMNWatch50());
        newRecord.setMNWatch100(newRecord.getMNWatch100()+existsRecord.getMNWatch100());
        mapper.save(newRecord, new DynamoDBMapperConfig(DynamoDBMapperConfig.SaveBehavior.UPDATE_SKIP_NULL_ATTRIBUTES));

      }catch (Exception e){
          // Mapper and network failures are printed and swallowed, so the caller never learns the
          // outcome.
          e.printStackTrace();
      }
        return null;
    }
}

/*
 * Loads the video list in two stages inside a posted task. Any list already in DataRepository goes
 * to the callback at once, and the server list is then fetched unless the cache is still fresh.
 * The response's encrypted payload is decrypted and parsed into SkyeTones. When that list differs
 * from the cached one, it is delivered to the callback and written to the repository in place of
 * the old rows. A success timestamp in KVStore links the stages by throttling fetches across
 * loads.
 */
package ads.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.colorful.R;
import com.colorful.bean.SkyeTones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerVideoListLoader implements VideoListLoader {

    /**
     * Per-instance lock around the delete-then-insert of repository rows, so overlapping loads
     * through the same loader don't interleave their replacements.
     */
    private final Object lock = new Object();

    @Override
    public void loadVideoList(Context context, Callback callback, boolean isRefresh) {
        // The whole load, including the repository read and every callback call, runs inside this
        // Runnable; loadVideoList itself returns right after posting it.
        ThreadUtils.postAsync(new Runnable() {
            @Override
            public void run() {
                List<SkyeTones> oldTones = DataRepository.getInstance(context).getAllSkyeTones();
                final boolean hasOldTones = AppUtils.isNotEmpty(oldTones);

                // Cached rows are delivered first so there is content while the request runs;
                // copying lets moveApplyToFront reorder without altering oldTones, which is later
                // compared and deleted.
                if (hasOldTones && callback != null) {
                    //先执行一次回调
                    List<SkyeTones> temp = new ArrayList<>(oldTones);
                    temp = ApplyVideoStore.moveApplyToFront(temp);
                    callback.onSuccess(temp);
                }

                if (hasOldTones && !isRefresh) {
                    // 1,800,000 ms is 30 minutes: a last success 10 minutes ago gives 600,000, so
                    // the load stops here with only the cached list delivered. A refresh or an
                    // empty cache always goes on to the request.
                    long interval = System.currentTimeMillis() - KVStore.getInstance().getLong("um_video_list_load_success_time_interval");
                    if (interval < 1800000L) {
                        DebugLog.info("1.有缓存  2.不是刷新  3.请求时间没有过30分钟  不再请求");
                        return;
                    }
                }

                String url = CallerUrlBuilder.buildCallerUrl(context);

               JsonRequester.request(context, url, new JsonRequester.ResponseListener() {
                                          @Override
                                          public void onError(String error) {
                                              // Errors reach the callback only when one was given;
                                              // with no callback the failure is not logged either.
                                              if (callback != null) {
                                                  callback.onError(error);
                                                  DebugLog.info("加载视频列表出错  " + error);
                                              }
                                          }

                                          @Override
                                          public void onSuccess(final String data) {
                                              // Parsing and persisting are posted as a further
                                              // task through ThreadUtils.postAsync rather than run
                                              // inside the listener.
                                              ThreadUtils.postAsync(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      // The success time is stored before the body is
                                                      // checked, so an empty or malformed payload still
                                                      // restarts the 30-minute window in which cached
                                                      // loads skip the request.
                                                      KVStore.getInstance().put("um_video_list_load_success_time_interval", System.currentTimeMillis());
                                                      JSONObject jsonObject = null;
                                                      try {
                                                          jsonObject = new JSONObject(data);
                                                          // The list arrives as a string in the "d" field that
                                                          // StringCipher.decrypt turns into JSON array text; a
                                                          // missing field yields an empty string through
                                                          // optString.
                                                          String payload = jsonObject.optString("d");
                                                          String realData = StringCipher.decrypt(payload);
                                                          // An empty decryption result and an empty array end
                                                          // with the same error and leave the repository
                                                          // untouched.
                                                          if (TextUtils.isEmpty(realData)) {
                                                              if (callback != null) {
                                                                  callback.onError("server data is empty");
                                                              }
                                                              return;
                                                          }

                                                          JSONArray array = new JSONArray(realData);

                                                          if (array.length() == 0) {
                                                              if (callback != null) {
                                                                  callback.onError("server data is empty");
                                                              }
                                                              return;
                                                          }


                                                          List<SkyeTones> skyeTonesList = Collections.synchronizedList(new ArrayList<>());
                                                          JSONObject object;

                                                          // count tracks non-ad items only, so the stop at 60
                                                          // counts what the list shows while ads met before it
                                                          // are still kept.
                                                          int count = 0;
                                                          for (int i = 0; i < array.length(); i++) {
                                                              object = array.optJSONObject(i);
                                                              SkyeTones tp = new SkyeTones();
                                                              String id = object.optString("id");
                                                              // A missing or empty id becomes 10000 minus the
                                                              // index: the item at index 3 gets "9997".
                                                              id = TextUtils.isEmpty(id) ? "" + (10000 - i) : object.optString("id");
                                                              tp.setSid(id);
                                                              String name = object.optString("name");
                                                              // Only the text before the first hyphen is kept:
                                                              // "Ocean-Blue" becomes "Ocean".
                                                              if (name.contains("-")) {
                                                                  name = name.split("-")[0];
                                                              }
                                                              tp.setSname(name);
                                                              tp.setGif_url(object.optString("gif_url"));
                                                              tp.setVoideo_url(object.optString("video_url"));
                                                              tp.setPhoto_url(object.optString("photo_url"));
                                                              tp.setSound(object.optBoolean("sound"));
                                                              tp.setIsad(object.optBoolean("isad"));
                                                              tp.setBroadAd(object.optBoolean("broad_ad"));
                                                              tp.setSort_score(object.optInt("sort_score"));

                                                              // Tags are joined with "#" and blanks are skipped,
                                                              // so ["a", "", "b"] becomes "a#b"; with no hashtag
                                                              // array the tag is never set.
                                                              JSONArray arrayTags = object.optJSONArray("hashtag");
                                                              if (arrayTags != null && arrayTags.length() > 0) {
                                                                  StringBuilder tagsBuilder = new StringBuilder();
                                                                  for (int k = 0; k < arrayTags.length(); k++) {
                                                                      if (TextUtils.isEmpty(arrayTags.optString(k))) {
                                                                          continue;
                                                                      }
                                                                      // The separator goes before every tag but the
                                                                      // first kept one, so blank tags leave none.
                                                                      if (tagsBuilder.length() > 0) {
                                                                          tagsBuilder.append("#");
                                                                      }
                                                                      tagsBuilder.append(arrayTags.optString(k));
                                                                  }

                                                                  tp.setTag(tagsBuilder.toString());
                                                              }

                                                              tp.setSource(object.optString("source"));

                                                              tp.setOrientation(object.optString("orientation"));

                                                              boolean needPositionTop = false;

                                                              // One fixed sid has its video URL pointed at a raw
                                                              // resource bundled in the app and becomes a
                                                              // candidate for the top slot.
                                                              if (tp.getSid().equals("sponge-a3efc16c-6d6f-457c-9b15-52dca4335528")) {
                                                                  tp.setVoideo_url("android.resource://" + context.getPackageName() + "/" + R.raw.guide_video);
                                                                  needPositionTop = true;
                                                              }

                                                              // That item goes to index 0 only while the
                                                              // "um_guide1" value is 0; otherwise it is appended
                                                              // in server order like every other item.
                                                              if (!needPositionTop || KVStore.getInstance().getInt("um_guide1") != 0) {
                                                                  skyeTonesList.add(tp);
                                                              } else {
                                                                  skyeTonesList.add(0, tp);
                                                              }

                                                              if (!tp.isIsad()) {
                                                                  count++;
                                                              }

                                                              // The loop ends right after the 60th non-ad item:
                                                              // with 100 entries where the 60th non-ad item sits
                                                              // at index 62, entries 63 onward, ads included, are
                                                              // never read.
                                                              if (count == 60) {
                                                                  break;
                                                              }

                                                          }

                                                          // An unchanged list triggers neither a second
                                                          // callback nor a rewrite, so the cached copy
                                                          // delivered earlier stands.
                                                          if (hasOldTones && AppUtils.isSameList(skyeTonesList, oldTones)) {
                                                              DebugLog.info("加载视频列表成功  但是一样 不再更新");
                                                              return;
                                                          }
                                                          DebugLog.info("加载视频列表成功   开始更新");
                                                          if (callback != null) {
                                                              // The new list reaches the callback before it is
                                                              // persisted, so the view updates even when the write
                                                              // below is skipped.
                                                              callback.onSuccess(ApplyVideoStore.moveApplyToFront(skyeTonesList));
                                                          }

                                                                  // Old rows are deleted and new ones inserted under
                                                                  // the lock; if the deleted count differs from the
                                                                  // cached count, the insert is skipped.
                                                                  synchronized (lock) {
                                                                      if (AppUtils.isNotEmpty(oldTones)) {
                                                                          int delete = DataRepository.getInstance(context).deleteTones(oldTones);
                                                                          if (delete != oldTones.size()) {
                                                                              return;
                                                                          }
                                                                      }
                                                                      DataRepository.getInstance(context).insertTones(skyeTonesList);
                                                                  }
                                                              } catch (JSONException e) {
                                                                  // A JSONException from the outer object or the
                                                                  // decrypted array aborts the whole list and passes
                                                                  // its message to the callback.
                                                                  e.printStackTrace();
                                                                  if (callback != null) {
                                                                      callback.onError(e.getMessage());
                                                                  }
                                                              }

                                                  }
                                              });
                                          }
                                      }

                );
            }
        });
    }
}

/*
 * Feeds a RecyclerView grid of video tone cards followed by one footer: positions 0 to size-1 are
 * tones and position size is the footer, while an empty list shows nothing at all. View types are
 * 0 for a tone, 2 or 3 for an ad and 1 for the footer. Inside a GridLayoutManager, types 1 and 3
 * fill a whole row and the rest take half. Only the card whose sid equals selectedSid plays the
 * applied video, muted and looping, in place of its cover. A collection toggle rebinds just that
 * item through the "collection" payload.
 */
package ads.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.colorful.R;
import com.colorful.bean.SkyeTones;
import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty so getItemCount works before setTones; setTones stores the caller's list
     * reference as given.
     */
    private List<SkyeTones> tones = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    private int imageHeight, imageWidth;

    /**
     * Sid of the card that plays video; null or empty means no card plays.
     */
    private String selectedSid;

    public void setSelectedSid(String currentSid) {
        this.selectedSid = currentSid;
    }

    /**
     * Resets the selection to the currently applied id, overriding any earlier setSelectedSid,
     * then redraws every item.
     */
    public void setTones(List<SkyeTones> tones) {
        this.tones = tones;
        selectedSid = ApplyVideoStore.getApplyId();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoListAdapter(Context context) {
        this.context = context;
        // Cards fill half of the screen width left after 30dp of margins, at a 2:3 ratio. For
        // example, a 1080 px screen at 3x density gives (1080 - 90) / 2 = 495 px wide and (int)
        // 742.5 = 742 px tall.
        imageWidth = ((DimenUtil.getScreenWidth(context) - DimenUtil.dp2px(context, 30f))) / 2;
        imageHeight = (int)(imageWidth * 1.5);
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than 1, so the footer never shows without content.
        if(tones.size() == 0){
            return 0;
        }

        return tones.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The footer gets the fixed id -1; tones use their sid's hash, so two tones with equal
        // sids share an id.
        if(position == getItemCount() - 1){
            return -1;
        }
        return tones.get(position).getSid().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // Negative positions, such as NO_POSITION for a view no longer in the adapter, map to -1.
        if(position < 0){
            return -1;
        }
        if(position == getItemCount() - 1){
            return 1;
        }else{
            // isBroadAd separates full-row ads (3) from half-width ads (2).
            if(tones.get(position).isIsad()){
                return tones.get(position).isBroadAd() ? 3 : 2;
            }else{
                return 0;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if(lm instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager)lm;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = 0;
                    // Any exception leaves type 0, which gives the cell half width.
                    try {
                        type = getItemViewType(position);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    int maxSpan = gridLayoutManager.getSpanCount();

                    // With a span count of 2, tones and half-width ads take 1 span while the
                    // footer and full-row ads take 2; with an odd count such as 3, a half cell
                    // gets 3 / 2 = 1.
                    switch (type){
                        case 0:
                        case 2:
                            return maxSpan / 2;
                        case 1:
                        case 3:
                            return maxSpan;
                        default:
                            return maxSpan/2 ;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The footer has nothing to bind.
        if(position == getItemCount() - 1){
            return;
        }
        final SkyeTones tone = tones.get(position);
        if(holder instanceof VideoViewHolder) {
            if(onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current position at click time rather than the bound
                        // one, so the click stays correct after items move without a rebind.
                        int position = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position, tones.get(position));
                    }
                });
            }

            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Only the height is forced, to the precomputed card height; imageWidth is used just
            // to size the image load.
            videoViewHolder.cardView.getLayoutParams().height = imageHeight;
            videoViewHolder.nameView.setText(tone.getSname());
            ImageLoaderHelper.loadImage(context, tone.getPhoto_url(), imageWidth, imageHeight,  videoViewHolder.coverView);
            // The matching card swaps its cover for the player, and the listener mutes the audio
            // once the player is prepared.
            if(!TextUtils.isEmpty(selectedSid) && selectedSid.equals(tone.getSid())){
                videoViewHolder.coverView.setVisibility(View.GONE);

                videoViewHolder.videoView.setVisibility(View.VISIBLE);
                videoViewHolder.videoView.setVideoListener(new VideoListener(){

                    @Override
                    public void onCompletion() {

                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {

                    }

                    @Override
                    public void onPrepared() {
                        videoViewHolder.videoView.setMute(true);

                    }

                    @Override
                    public void onError() {

                    }
                });
                videoViewHolder.videoView.setScreenScale(3);
                // The video always comes from the applied-video path, not from this tone, so it is
                // only shown for the card matching selectedSid.
                String videoPath = ApplyVideoStore.getVideoPath();
                videoViewHolder.videoView.setUrl(videoPath);
                videoViewHolder.videoView.setContext(context);
                videoViewHolder.videoView.start();
            }else{
                // Recycled holders may have been showing the video, so both views are reset here
                // and the player is released.
                videoViewHolder.videoView.release();
                videoViewHolder.videoView.setVisibility(View.GONE);
                videoViewHolder.coverView.setVisibility(View.VISIBLE);
            }
            videoViewHolder.downloadStatus.setImageResource(DownloadStateHelper.getDownloadIcon(context, tone));
            if(tone.isSound()) {
                videoViewHolder.musicStatus.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so the other status icons do
                // not shift.
                videoViewHolder.musicStatus.setVisibility(View.INVISIBLE);
            }
            videoViewHolder.collectionStatus.setImageResource(CollectionManager.getCollectionIcon(tone));
            videoViewHolder.collectionStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The toggle runs before the notify, so the payload rebind draws the new icon,
                    // and isCollected below reads the new state.
                    CollectionManager.toggleCollection(tone);

                    notifyItemChanged(position, "collection");

                    boolean isCollection = CollectionManager.isCollected(tone.getSid());
                    StatType statType = isCollection ? StatType.FAVOR : StatType.UMFAVOR;
                    StatisticsStore.recordEvent(tone.getSid(), statType);

                    // A BasePresenterActivity context also gets the refresh broadcast; any other
                    // context only logs the analytics event.
                    if (context != null && context instanceof BasePresenterActivity) {
                        BasePresenterActivity activity = (BasePresenterActivity) context;
                        activity.sendUmengAction("um_action_refresh_collocation_size");
                    }

                		       if(context != null) {
                        AnalyticsTracker.getInstance(context).logEventWithValue(context, "click_video_list_collection", isCollection ? "collection" : "cancel_collection");
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads this is a full bind. Otherwise only the first payload is read and only
        // "collection" is handled, so other payloads leave the holder untouched.
        if(!AppUtils.isNotEmpty(payloads)){
            onBindViewHolder(holder, position);
        }else{
            if(holder instanceof VideoViewHolder){
                final SkyeTones tone = tones.get(position);
                Object o = payloads.get(0);
                VideoViewHolder videoViewHolder = null;
                if(o instanceof String){
                    String action = (String)o;
                    switch (action){
                        case "collection":
                            videoViewHolder = (VideoViewHolder) holder;
                            videoViewHolder.collectionStatus.setImageResource(CollectionManager.getCollectionIcon(tone));
                            // The listener is rebuilt with the same steps as in the full bind, so
                            // repeated toggles keep working through partial rebinds.
                            videoViewHolder.collectionStatus.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    CollectionManager.toggleCollection(tone);

                                    notifyItemChanged(position, "collection");

                                    boolean isCollection = CollectionManager.isCollected(tone.getSid());
                                    StatType statType = isCollection ? StatType.FAVOR : StatType.UMFAVOR;
                                    StatisticsStore.recordEvent(tone.getSid(), statType);


                                    if (context != null && context instanceof BasePresenterActivity) {
                                        BasePresenterActivity activity = ( BasePresenterActivity) context;
                                        activity.sendUmengAction("um_action_refresh_collocation_size");
                                    }
                               		       if(context != null) {
                                        AnalyticsTracker.getInstance(context).logEventWithValue(context, "click_video_list_collection", isCollection ? "collection" : "cancel_collection");
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 0 inflates a video card and type 1 the footer.
        if(viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            holder = new VideoViewHolder(view);
        }else if(viewType == 1){
            view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        CoverImageView coverView;
        ImageView collectionStatus;
        PlayerConfig playerConfig;
        ImageView downloadStatus;
        ImageView musicStatus;
        IjkVideoView videoView;
        FrameLayout coverFrame;
        CardView cardView;

        VideoViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            coverFrame = itemView.findViewById(R.id.conver_frame);
            coverView = itemView.findViewById(R.id.iv_conver);
            nameView = itemView.findViewById(R.id.tv_video_name);
            collectionStatus = itemView.findViewById(R.id.iv_collection_status);
            downloadStatus = itemView.findViewById(R.id.iv_download_status);
            musicStatus = itemView.findViewById(R.id.iv_music_status);
            videoView = itemView.findViewById(R.id.video_view);
            // Each holder gets its own looping player config once, at creation, so binding only
            // changes the URL, visibility and listener.
            playerConfig =  new PlayerConfig.Builder().setLooping().build();
            videoView.setPlayerConfig(playerConfig);
            videoView.setContext(context);
            videoView.setScreenScale(3);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked card view, its position at click time and the tone at that
         * position.
         */
        void onItemClick(View view, int position, SkyeTones tone);
    }
}
